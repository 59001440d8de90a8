package com.evbetra.fuse.sdk.bean;

/**
 * 分享参数（ICHShare.share 的参数类型）
 */
public class ShareParamsBean {
}
