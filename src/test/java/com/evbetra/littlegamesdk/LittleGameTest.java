/*
 * Covers the CHLittleGameSDK paths that the fused SDK reaches. These are role data and payment
 * handed to MiCommplatform, the progress dialog, server orders shown as web pages in a
 * ContentDialog, WeChat sharing intents, ad video callbacks and the exit dialog. Each test
 * inherits SdkTestBase, so it starts from an initialised SDK with callbacks recorded in calls.
 */
package com.evbetra.littlegamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.webkit.WebView;
import android.widget.EditText;

import com.evbetra.fuse.sdk.SdkTestBase;
import com.evbetra.fuse.sdk.bean.CHPayParamsBean;
import com.evbetra.fuse.sdk.bean.UserExtraBean;
import com.evbetra.fuse.sdk.facilitators.ADNativeCall;
import com.evbetra.fuse.sdk.plugin.EVBETRAShare;
import com.evbetra.fuse.sdk.plugin.EVBETRAUser;
import com.evbetra.fuse.sdk.verify.EVBETRAParams;
import com.evbetra.littlegamesdk.bean.PayInfoBean;
import com.evbetra.littlegamesdk.dialog.BaseFunction;
import com.evbetra.littlegamesdk.dialog.ContentDialog;
import com.evbetra.littlegamesdk.facilitators.CHTotalSDKAdapter;
import com.evbetra.littlegamesdk.utils.TemporaryDataCenter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

public class LittleGameTest extends SdkTestBase {

    @Test
    public void roleDataReachesTheMiPlatform() {
        UserExtraBean extra = new UserExtraBean();
        extra.setRoleID("r7");
        extra.setRoleName("剑客");
        extra.setRoleLevel("12");
        extra.setServerID(3);
        extra.setServerName("三区");
        // The numeric server ID 3 arrives as "3", and the zone fields, which the bean never sets,
        // arrive as "无".
        EVBETRAUser.getInstance().submitExtraData(extra);

        RoleData role = MiCommplatform.getInstance().getLastRoleData();
        assertEquals(List.of("r7", "剑客", "12", "3", "三区", "无", "无"), List.of(role.getRoleId(), role.getRoleName(),
                role.getLevel(), role.getServerId(), role.getServerName(), role.getZoneId(), role.getZoneName()));
    }

    @Test
    public void miPayTruncatesTheAmountAndRefusesLessThanOne() {
        CHPayParamsBean params = new CHPayParamsBean();
        params.setPrice("0.5");
        // A price of 0.5 is below 1, so no buy info reaches the Mi platform.
        CHLittleGameSDK.getInstance().pay(params);
        assertNull(MiCommplatform.getInstance().getLastBuyInfo());

        params.setPrice("6.9");
        params.setOrderID("cp-1");
        params.setRoleName("剑客");
        params.setRoleLevel(12);
        CHLittleGameSDK.getInstance().pay(params);
        MiBuyInfo buy = MiCommplatform.getInstance().getLastBuyInfo();
        // 6.9 is truncated to 6, not rounded to 7, while the balance extra keeps the text "6.9"
        // and level 12 becomes "12".
        assertEquals(6, buy.getAmount());
        assertEquals("cp-1", buy.getCpOrderId());
        Bundle extra = buy.getExtraInfo();
        assertEquals(List.of("6.9", "12", "剑客"), List.of(extra.getString("balance"), extra.getString("lv"), extra.getString("roleName")));
        // The Mi platform answers with failure -18003; the SDK logs it and passes it to
        // onCallResult.
        assertTrue(ShadowLog.getLogsForTag("evbetra").stream().anyMatch(l -> l.msg.equals("code：-18003; msg = 购买失败")));
        assertEquals("result -18003 购买失败", calls.get(calls.size() - 1));
    }

    @Test
    public void progressDialogShowsOnTheActivityItIsGiven() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        BaseFunction progress = new BaseFunction();
        // The dialog is first shown on another activity, which is then destroyed; the second call
        // must attach to the activity it is given.
        progress.showProgressDialog(first.get(), "努力加载中…");
        first.destroy();

        progress.showProgressDialog(activity, "努力加载中…");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals(activity, ((ContextWrapper) shown.getContext()).getBaseContext());
    }

    @Test
    public void serverOrderOpensBindPageThenPayPageAndReportsRefusal() throws Exception {
        // The login leaves the certification dialog open, and the adapter below collects payment
        // failures.
        login("wx-code-1");
        Dialog certification = ShadowDialog.getLatestDialog();
        List<String> failures = new ArrayList<>();
        TemporaryDataCenter.getInstance().setCHTotalSDKAdapter(new CHTotalSDKAdapter() {
            @Override
            public void onPayFailure(String code, String errorMsg) {
                failures.add(code + " " + errorMsg);
            }
        });

        // Before certification the order opens the bind page for user F10001; getOrder receives
        // the order ID and money "6".
        assertEquals("http://127.0.0.1:" + server.getPort() + "/uc/pay/bind.html?userId=F10001", orderPage("cp-1", "实名认证"));
        assertParams(requestsTo("/uc/pay/getOrder.do").get(0), "gameId", "1001", "channel", "8", "cid", "8", "userId", "F10001",
                "cpOrderID", "cp-1", "money", "6");

        List<EditText> fields = views(certification.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        fields.get(0).setText("张三");
        fields.get(1).setText("11010519491231002X");
        find(certification, "提交认证").performClick();
        // After a successful certification, the next order opens the cashier page for order O2
        // instead.
        await(() -> !certification.isShowing());
        assertEquals("http://127.0.0.1:" + server.getPort() + "/uc/pay/cashier.html?orderID=O2", orderPage("cp-2", "支付页面"));

        // An order with no order ID or amount fails with code 0 and the message below, reported
        // through onPayFailure.
        TemporaryDataCenter.getInstance().getLittleGameSDKLintener().purchase(new PayInfoBean());
        await(() -> !failures.isEmpty());
        assertEquals(List.of("0 订单号和金额不能为空"), failures);
    }

    /** Places an order and returns the URL its dialog loads, checking the dialog's title. */
    private String orderPage(String cpOrderID, String title) throws InterruptedException {
        PayInfoBean pay = new PayInfoBean();
        pay.setCpOrderID(cpOrderID);
        pay.setMoney("6");
        pay.setProductName("元宝");
        TemporaryDataCenter.getInstance().getLittleGameSDKLintener().purchase(pay);
        // The isShowing check waits for a new dialog, because the previous order page was
        // dismissed.
        await(() -> ShadowDialog.getLatestDialog() instanceof ContentDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog page = ShadowDialog.getLatestDialog();
        // find fails the test if the title is not shown, so this line checks which page opened.
        find(page, title);
        String url = shadowOf(views(page.getWindow().getDecorView(), WebView.class, new ArrayList<>()).get(0)).getLastLoadedUrl();
        // Dismissing the page lets the next orderPage call tell its own dialog apart.
        page.dismiss();
        return url;
    }

    @Test
    public void weChatShareHandsOverTextAndWebPage() {
        // Empty text starts no intent.
        EVBETRAShare.getInstance().onShareWXText("", 0);
        assertNull(nextStartedIntent());

        EVBETRAShare.getInstance().onShareWXText("来玩吧", 1);
        SendMessageToWX.Req text = new SendMessageToWX.Req(nextStartedIntent().getExtras());
        // Scene 1 goes to the timeline; scene 2 below goes to favourites.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, text.scene);
        assertEquals("来玩吧", ((WXTextObject) text.message.mediaObject).text);

        EVBETRAShare.getInstance().onShareWXWeb("https://game.example/p", null, "标题", "描述", 2);
        Intent intent = nextStartedIntent();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        SendMessageToWX.Req web = new SendMessageToWX.Req(intent.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneFavorite, web.scene);
        assertEquals("https://game.example/p", ((WXWebpageObject) web.message.mediaObject).webpageUrl);
        assertEquals("标题", web.message.title);
    }

    @Test
    public void adVideosCallTheGameBack() {
        List<String> events = new ArrayList<>();
        EVBETRAUser.getInstance().onFullScreenVideo(2, record(events));
        EVBETRAUser.getInstance().onRewardVideo(1, record(events));
        EVBETRAUser.getInstance().onRewardVideo(3, record(events));
        // Idling runs work the ad calls posted; the list then holds two full show, complete, close
        // runs, in order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "complete", "close", "show", "complete", "close"), events);

        events.clear();
        // Re-initialising with empty Properties leaves no ad code ID, so the load reports -1 right
        // away, with no idle needed.
        CHLittleGameSDK.getInstance().initSDK(new EVBETRAParams(new Properties()));
        EVBETRAUser.getInstance().onRewardVideo(2, record(events));
        assertEquals(List.of("error -1 广告位ID为空"), events);
    }

    private static ADNativeCall record(final List<String> events) {
        // Each callback appends one word, so the order of events can be checked as a list.
        return new ADNativeCall() {
            @Override
            public void onError(int code, String message) {
                events.add("error " + code + " " + message);
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onVideoComplete() {
                events.add("complete");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }
        };
    }

    @Test
    public void exitCancelledKeepsPlayingAndConfirmedQuits() {
        EVBETRAUser.getInstance().exit();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog without onAffirmQuit, and the activity keeps
        // running.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(calls.contains("quit"));
        assertFalse(activity.isFinishing());

        EVBETRAUser.getInstance().exit();
        // The positive button calls onAffirmQuit, finishes the activity and kills the process, as
        // ShadowProcess records.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("quit", calls.get(calls.size() - 1));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
