/*
 * Drives the SDK's login flow under Robolectric, starting from the state SdkTestBase sets up. The
 * game calls EVBETRAUser login, the SDK starts an intent to WeChat, the test answers through
 * WXEntryActivity, and SDKServerStub verifies the code. Results come back through the callbacks
 * the base class records in calls and truth. The tests also cover the saved login in
 * ChooseLoginsShared, refusal while offline, switching account and logout, and the real-name
 * CertificationDialog.
 */
package com.evbetra.fuse.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.evbetra.fuse.sdk.bean.LoginBean;
import com.evbetra.fuse.sdk.plugin.EVBETRAUser;
import com.evbetra.fuse.sdk.view.CertificationDialog;
import com.evbetra.littlegamesdk.utils.ChooseLoginsShared;
import com.evbetra.littlegamesdk.utils.TemporaryDataCenter;
import com.evbetra.littlegamesdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {

    @Test
    public void firstLoginAsksWeChatAndIsVerifiedBySdkServer() throws Exception {
        // With no saved login, the call must start an activity in WeChat's package; its state
        // extra "8" is the same value wechatAnswer sends back.
        EVBETRAUser.getInstance().login();
        Intent request = nextStartedIntent();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));
        assertEquals("8", request.getStringExtra("_wxapi_sendauth_req_state"));

        LoginBean bean = wechatAnswers("wx-code-1");
        // The login JSON is the second recorded callback, and it carries WeChat's code and state
        // unchanged; the same JSON is sent as the extension parameter checked below.
        assertEquals("login {\"code\":\"wx-code-1\",\"state\":\"8\"}", calls.get(1));
        assertEquals(10001, bean.getUserID());
        // The verified user 10001 shows up as "F10001" in CHSYSSDK, TemporaryDataCenter and the
        // openid of the saved login, so a later login can skip WeChat.
        assertEquals("F10001", CHSYSSDK.getInstance().getuid());
        assertEquals("F10001", TemporaryDataCenter.getInstance().getUid());
        assertEquals("F10001", new JSONObject(ChooseLoginsShared.getInstance().getI()).getString("openid"));
        assertParams(requestsTo("/api/getToken.html").get(0), "appID", "1001", "channelID", "8",
                "extension", "{\"code\":\"wx-code-1\",\"state\":\"8\"}");
        // After a completed login, exactly one service connection is bound on the application.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
    }

    @Test
    public void refusedLoginGivesNoTruthResult() throws Exception {
        EVBETRAUser.getInstance().login();
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled answer goes straight to a fresh WXEntryActivity and must end as onCallResult
        // code 5, not as a truth result.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(cancelled);
        assertEquals("result 5 发送取消Login onError...", calls.get(calls.size() - 1));

        EVBETRAUser.getInstance().login();
        // A success answer with a null code fails during server verification off the main thread,
        // so the test waits for the failure log before checking that truth, uid and user ID stay
        // empty.
        wechatAnswer(null);
        await(() -> ShadowLog.getLogsForTag("evbetra").stream().anyMatch(l -> l.msg.contains("融合login失败")));
        assertNull(truth);
        assertNull(CHSYSSDK.getInstance().getuid());
        assertEquals(0, CHSYSSDK.getInstance().getLoginBean().getUserID());
    }

    @Test
    public void savedLoginSkipsWeChatAndOfflineLoginReportsZero() throws Exception {
        // The first login stores a saved login, so the second call must reach the server without
        // starting WeChat.
        LoginBean first = login("wx-code-1");
        EVBETRAUser.getInstance().login();
        // The comparison is by identity: it waits for a new bean, which has the same user 10001
        // but a fresh token.
        await(() -> truth != first);
        assertNull(nextStartedIntent());
        assertEquals(10001, truth.getUserID());
        assertNotEquals(first.getToken(), truth.getToken());

        // With no active network, both login and switchLogin answer result 0 with the network
        // message, and the saved openid is kept.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        EVBETRAUser.getInstance().login();
        EVBETRAUser.getInstance().switchLogin();
        assertEquals(List.of("result 0 The network now is unavailable", "result 0 WARNING:The network now is unavailable"),
                calls.subList(calls.size() - 2, calls.size()));
        assertEquals("F10001", new JSONObject(ChooseLoginsShared.getInstance().getI()).getString("openid"));
    }

    @Test
    public void switchAccountAndLogoutClearTheSavedLogin() throws Exception {
        login("wx-code-1");
        // switchLogin reports onSwitchoverAccount and overwrites the saved login with the string
        // "NULL"; the next login therefore goes through WeChat again, and wx-code-2 yields user
        // 10002.
        EVBETRAUser.getInstance().switchLogin();
        assertEquals("switch", calls.get(calls.size() - 1));
        assertEquals("NULL", ChooseLoginsShared.getInstance().getI());
        assertEquals(10002, login("wx-code-2").getUserID());

        // Logout is reported through onSwitchoverAccount too, not onLogout, and it clears the
        // saved login the same way.
        EVBETRAUser.getInstance().logout();
        assertEquals("switch", calls.get(calls.size() - 1));
        assertEquals("NULL", ChooseLoginsShared.getInstance().getI());
    }

    @Test
    public void realNameDialogRefusesEmptyFieldsAndCertifies() throws Exception {
        // A first login leaves a CertificationDialog showing with its close control visible.
        login("wx-code-1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CertificationDialog && dialog.isShowing());
        assertEquals(View.VISIBLE, find(dialog, "关闭").getVisibility());
        // The fields are collected depth-first, so index 0 is the name field and index 1 is the
        // ID-number field.
        List<EditText> fields = views(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<>());

        // Empty fields are refused locally with a toast, and nothing is sent to bindIDCard.
        find(dialog, "提交认证").performClick();
        assertEquals("请输入真实姓名和身份证号", ShadowToast.getTextOfLatestToast());
        assertTrue(requestsTo("/api/bindIDCard.html").isEmpty());

        fields.get(0).setText("张三");
        // A 17-character number is sent to the server, which answers with a format error; that
        // request becomes bindIDCard index 0 and the dialog stays open.
        fields.get(1).setText("11010519491231002");
        find(dialog, "提交认证").performClick();
        await(() -> "身份证号格式错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        fields.get(1).setText("11010519491231002X");
        find(dialog, "提交认证").performClick();
        await(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // Index 1 is the accepted 18-character attempt, sent with the logged-in user's ID and
        // token.
        assertParams(requestsTo("/api/bindIDCard.html").get(1), "userID", "10001", "token", truth.getToken(), "name", "张三");

        // Once the server's IDC status is set to 2, the next saved login returns isBindCard 1 and
        // no dialog is shown.
        server.setStatusIDC(2);
        EVBETRAUser.getInstance().login();
        LoginBean certified = truth;
        await(() -> truth != certified);
        assertEquals(1, truth.getIsBindCard());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A first login as another account shows the dialog again, this time with the close
        // control GONE.
        EVBETRAUser.getInstance().switchLogin();
        login("wx-code-2");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, find(ShadowDialog.getLatestDialog(), "关闭").getVisibility());
    }
}
