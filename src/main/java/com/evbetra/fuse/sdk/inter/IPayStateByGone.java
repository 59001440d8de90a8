package com.evbetra.fuse.sdk.inter;

/**
 * 支付状态监听（由 CHSYSSDK.setGoPay 登记）
 */
public interface IPayStateByGone {
}
