/*
 * Runs the example game end to end under Robolectric: it starts the server stub, installs a fake
 * WeChat package, opens GameActivity, presses each SDK button in turn and prints what came of it.
 * The `app`, `layout` and `tv_log` fields are filled at the start of `run` and then read by the
 * helpers. Progress is detected by watching text appended to the activity's log view. `idle`
 * drains the main looper and gives background threads time to post their results. The WeChat login
 * reply is built by hand and delivered to WXEntryActivity, as WeChat itself would.
 */
package com.evbetra.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evbetra.littlegamesdk.dialog.ContentDialog;
import com.evbetra.littlegamesdk.wxapi.WXEntryActivity;
import com.evbetra.stubs.server.SDKServerStub;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * 示例运行：启动服务器替身，打开 GameActivity，依次点击每个按钮，替微信回应登录，打印 SDK 的回调
 * （mvn -B -q test -Dtest=ExampleRun）
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    private Application app;
    private LinearLayout layout;
    private TextView tv_log;

    @Test
    public void run() throws Exception {
        // The stub gets the same app key that GameActivity passes to `init`; it is stopped in the
        // finally block so a failed step does not leave it running.
        SDKServerStub server = SDKServerStub.start("sampleappkey1001");
        try {
            app = RuntimeEnvironment.getApplication();
            // 装上微信，微信 SDK 才会启动微信的页面来交出请求
            PackageInfo wechat = new PackageInfo();
            wechat.packageName = "com.tencent.mm";
            shadowOf(app.getPackageManager()).installPackage(wechat);

            // `setup` drives the activity through create, start and resume, so GameActivity's
            // `onCreate` has already called `CHSYSSDK.init` when this returns.
            ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
            // GameActivity's content view is a ScrollView holding one vertical LinearLayout, so
            // child 0 of the content frame is that ScrollView.
            ScrollView scrollView = (ScrollView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
            layout = (LinearLayout) scrollView.getChildAt(0);
            // GameActivity adds the log TextView after all its buttons, so it is the layout's last
            // child.
            tv_log = (TextView) layout.getChildAt(layout.getChildCount() - 1);
            // Waits for the callback that `init` reports through `onCallResult`, searching the
            // whole log from offset 0.
            waitFor(0, "onCallResult 1");

            click("登录", null);
            Intent auth = nextWeChatIntent();
            System.out.println("交给微信的登录请求：" + describe(auth));
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = 0;
            resp.code = "wx-code-1";
            // 微信原样带回请求里的 state（渠道 id）
            resp.state = auth.getStringExtra("_wxapi_sendauth_req_state");
            // The current log length is recorded before the reply goes in, so `waitFor` matches
            // only text appended afterwards; if the log is 120 chars long, the search is
            // `indexOf(expect, 120)`.
            int from = tv_log.getText().length();
            entry.onResp(resp);
            waitFor(from, "onTruthResult");
            // 登录后弹出的实名认证框：填写姓名和身份证号提交
            Dialog certification = ShadowDialog.getLatestDialog();
            // The name and ID fields are taken in view-tree order, so index 0 is the first
            // EditText in the dialog and index 1 the second.
            List<EditText> inputs = find(certification.getWindow().getDecorView(), EditText.class);
            inputs.get(0).setText("张三");
            inputs.get(1).setText("11010119900307123X");
            clickText(certification.getWindow().getDecorView(), "提交认证");
            // Polls up to 200 times, about 10 seconds of sleep, until the dialog closes after the
            // submit round trip.
            for (int i = 0; i < 200 && certification.isShowing(); i++) {
                idle();
            }
            System.out.println("实名认证：" + ShadowToast.getTextOfLatestToast()
                    + "，TimingService 绑定数 " + shadowOf(app).getBoundServiceConnections().size());

            // Waits for `onSwitchoverAccount` to appear in text logged after the click.
            click("切换账号", "onSwitchoverAccount");
            click("提交角色", null);
            System.out.println("提交角色：小米平台收到角色 " + MiCommplatform.getInstance().getLastRoleData().getRoleName());
            click("米币支付", null);
            System.out.println("米币支付：金额 " + MiCommplatform.getInstance().getLastBuyInfo().getAmount()
                    + " 米币，SDK 日志 " + lastLog("code："));

            click("下单支付", null);
            // Polls until the newest dialog is a ContentDialog, because other dialogs may still be
            // the latest when the click returns.
            for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof ContentDialog); i++) {
                idle();
            }
            Dialog order = ShadowDialog.getLatestDialog();
            WebView webView = find(order.getWindow().getDecorView(), WebView.class).get(0);
            System.out.println("支付页面：" + shadowOf(webView).getLastLoadedUrl());
            // Dismissing the dialog first keeps it out of the way of the later button lookups,
            // which only search the main layout.
            order.dismiss();

            click("分享文本", null);
            System.out.println("交给微信的文本分享：" + describe(nextWeChatIntent()));
            click("分享网页", null);
            System.out.println("交给微信的网页分享：" + describe(nextWeChatIntent()));
            click("全屏视频", "全屏视频 onAdClose");
            click("激励视频", "激励视频 onAdClose");

            click("退出", null);
            AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
            // Record the length again so the `onAffirmQuit` search ignores any earlier log text.
            from = tv_log.getText().length();
            quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(from, "onAffirmQuit");
            System.out.println("退出后 Activity isFinishing=" + controller.get().isFinishing());
            // Tearing the activity down sends its pause, stop and destroy through GameActivity's
            // overrides to CHSYSSDK.
            controller.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    /** 点击按钮，等到日志里出现 expect（为 null 时只让主线程跑完） */
    private void click(String text, String expect) throws InterruptedException {
        // Remember where the log ends so `expect` is matched only in output caused by this click.
        int from = tv_log.getText().length();
        clickText(layout, text);
        if (expect == null) {
            idle();
        } else {
            waitFor(from, expect);
        }
    }

    /**
     * Gives up silently after 200 rounds of `idle`, so a missing callback shows up in a later step
     * or in the printed output, not here.
     */
    private void waitFor(int from, String expect) throws InterruptedException {
        for (int i = 0; i < 200 && tv_log.getText().toString().indexOf(expect, from) < 0; i++) {
            idle();
        }
    }

    /**
     * The first idle runs anything already posted; the sleep lets worker threads finish and post
     * back; the second idle runs what they posted.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks only the first matching Button found in depth-first order, then returns; if no
     * button's text equals `text`, it throws AssertionError.
     */
    private static void clickText(View root, String text) {
        for (Button button : find(root, Button.class)) {
            if (text.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("没有按钮 " + text);
    }

    /**
     * Depth-first, pre-order search that includes `view` itself, so results follow the order in
     * which the views were added.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** 下一个启动到微信的 Intent */
    private Intent nextWeChatIntent() {
        Intent intent;
        // Each call consumes started-activity intents from the shadow's queue and discards those
        // not aimed at the WeChat package, so skipped intents cannot be read again.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && "com.tencent.mm".equals(intent.getComponent().getPackageName())) {
                return intent;
            }
        }
        throw new AssertionError("没有交给微信的请求");
    }

    private static String describe(Intent intent) {
        Bundle extras = intent.getExtras();
        StringBuilder text = new StringBuilder(intent.getComponent().flattenToShortString());
        // Keys are sorted through a TreeSet so the printed line has a stable order.
        for (String key : new TreeSet<>(extras.keySet())) {
            Object value = extras.get(key);
            // Only String and Integer extras are printed, and keys matching the package,
            // SDK-version and identifier patterns are dropped, so the line shows just the request
            // content.
            if ((value instanceof String || value instanceof Integer)
                    && !key.matches("_mmessage_(appPackage|sdkVersion)|_wxobject_(identifier_|sdkVer)")) {
                text.append(' ').append(key).append('=').append(value);
            }
        }
        return text.toString();
    }

    /**
     * Returns the last message logged under tag `evbetra` that contains `part`, or null if none
     * does.
     */
    private static String lastLog(String part) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("evbetra")) {
            if (item.msg.contains(part)) {
                found = item.msg;
            }
        }
        return found;
    }
}
