/*
 * Adds nothing, so WXlogEntryActivity's callback handling runs under the wxapi.WXEntryActivity
 * name that WeChat's SDK calls back.
 */
package com.evbetra.littlegamesdk.wxapi;

import com.evbetra.littlegamesdk.view.WXlogEntryActivity;

public class WXEntryActivity extends WXlogEntryActivity {
}
