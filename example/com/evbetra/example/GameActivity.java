/*
 * Shows a minimal game screen in which each button calls one SDK feature, and in which the
 * activity itself receives every SDK result through ICHOverallCallInter. `onCreate` builds the
 * view tree first and then calls `CHSYSSDK.init` with a channel, app key and app id map. Button
 * labels serve both as the visible text and as the switch keys in `onButton`, and ExampleRun finds
 * the buttons by the same text. Each callback, including the ad callbacks in LogADCall, goes
 * through `log`, which appends to `tv_log` and prints to stdout. Every lifecycle callback is
 * forwarded to CHSYSSDK.
 */
package com.evbetra.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evbetra.fuse.sdk.CHSYSSDK;
import com.evbetra.fuse.sdk.bean.CHPayParamsBean;
import com.evbetra.fuse.sdk.bean.LoginBean;
import com.evbetra.fuse.sdk.bean.UserExtraBean;
import com.evbetra.fuse.sdk.facilitators.ADNativeCall;
import com.evbetra.fuse.sdk.inter.ICHOverallCallInter;
import com.evbetra.fuse.sdk.plugin.EVBETRAShare;
import com.evbetra.fuse.sdk.plugin.EVBETRAUser;
import com.evbetra.littlegamesdk.CHLittleGameSDK;
import com.evbetra.littlegamesdk.bean.PayInfoBean;
import com.evbetra.littlegamesdk.utils.TemporaryDataCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 示例游戏主界面：每个按钮调用一项 SDK 功能，SDK 的每个回调都写进日志框并打印到标准输出
 */
public class GameActivity extends Activity implements ICHOverallCallInter {
    /**
     * Order here is the on-screen order; each label must match a case in `onButton`, or its click
     * does nothing.
     */
    private static final String[] BUTTONS = {"登录", "切换账号", "提交角色", "米币支付", "下单支付",
            "分享文本", "分享网页", "全屏视频", "激励视频", "退出"};
    /**
     * The log view; it is created in `createContentViews` before `init` runs, so it exists when
     * SDK callbacks call `log`.
     */
    private TextView tv_log;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set before `init` so `tv_log` is ready for any callback that `init`
        // triggers.
        setContentView(createContentViews());
        Map<String, String> map = new HashMap<>();
        // These keys are the ones that `ChDataplugin.initData` reads.
        map.put("evbetra_channel", "8");
        map.put("evbetra_appkey", "sampleappkey1001");
        map.put("evbetra_appid", "1001");
        // The activity is passed both as the context and as the result callback.
        CHSYSSDK.getInstance().init(this, map, this);
    }

    /**
     * Builds ScrollView > vertical LinearLayout > one Button per label followed by `tv_log`;
     * ExampleRun relies on this shape to find the log view as the last child.
     */
    private View createContentViews() {
        LinearLayout layout_view = new LinearLayout(this);
        layout_view.setOrientation(LinearLayout.VERTICAL);
        for (final String text : BUTTONS) {
            Button button = new Button(this);
            button.setText(text);
            // The final loop variable `text` is captured, so each listener passes its own label to
            // `onButton`.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButton(text);
                }
            });
            layout_view.addView(button);
        }
        tv_log = new TextView(this);
        layout_view.addView(tv_log);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout_view);
        return scrollView;
    }

    private void onButton(String text) {
        // Unknown labels match no case and are ignored.
        switch (text) {
            case "登录":
                EVBETRAUser.getInstance().login();
                break;
            case "切换账号":
                EVBETRAUser.getInstance().switchLogin();
                break;
            case "提交角色":
                UserExtraBean extraBean = new UserExtraBean();
                extraBean.setRoleID("r1001");
                extraBean.setRoleName("勇者");
                extraBean.setRoleLevel("10");
                extraBean.setServerID(1);
                extraBean.setServerName("一区");
                EVBETRAUser.getInstance().submitExtraData(extraBean);
                break;
            case "米币支付":
                CHPayParamsBean payParams = new CHPayParamsBean();
                // The price is passed as a decimal string, as the bean field expects.
                payParams.setPrice("6.9");
                // The current time in milliseconds gives each click a different order ID unless
                // two clicks land in the same millisecond.
                payParams.setOrderID("cp" + System.currentTimeMillis());
                payParams.setVip("vip1");
                payParams.setRoleId("r1001");
                payParams.setRoleName("勇者");
                // Role level is an int here, while UserExtraBean stores it as a String.
                payParams.setRoleLevel(10);
                payParams.setServerName("一区");
                CHLittleGameSDK.getInstance().pay(payParams);
                break;
            case "下单支付":
                PayInfoBean payInfo = new PayInfoBean();
                payInfo.setCpOrderID("cp" + System.currentTimeMillis());
                payInfo.setMoney("6");
                payInfo.setRoleID("r1001");
                payInfo.setRoleName("勇者");
                payInfo.setServerID("1");
                payInfo.setServerName("一区");
                payInfo.setProductName("60元宝");
                payInfo.setProductDesc("充值60元宝");
                // This path goes through the listener held by TemporaryDataCenter, not a method on
                // CHLittleGameSDK.
                TemporaryDataCenter.getInstance().getLittleGameSDKLintener().purchase(payInfo);
                break;
            case "分享文本":
                EVBETRAShare.getInstance().onShareWXText("一起来玩小游戏吧", 0);
                break;
            case "分享网页":
                // No thumbnail bitmap is passed; the last argument differs from the text share's
                // 0.
                EVBETRAShare.getInstance().onShareWXWeb("https://www.example.com/game", null, "小游戏", "一起来玩小游戏吧", 1);
                break;
            case "全屏视频":
                // Each ad call gets its own LogADCall, so its callbacks are logged under the
                // button's name.
                EVBETRAUser.getInstance().onFullScreenVideo(2, new LogADCall("全屏视频"));
                break;
            case "激励视频":
                EVBETRAUser.getInstance().onRewardVideo(2, new LogADCall("激励视频"));
                break;
            case "退出":
                EVBETRAUser.getInstance().exit();
                break;
        }
    }

    private void log(String line) {
        // The newline keeps callbacks on separate lines, so a search such as `onTruthResult` in
        // ExampleRun matches one entry.
        tv_log.append(line + "\n");
        System.out.println(line);
    }

    /**
     * 把每个广告回调写进日志
     */
    private class LogADCall extends ADNativeCall {
        private final String name;

        LogADCall(String name) {
            this.name = name;
        }

        @Override
        public void onError(int code, String message) {
            log(name + " onError " + code + " " + message);
        }

        @Override
        public void onAdShow() {
            log(name + " onAdShow");
        }

        @Override
        public void onAdVideoBarClick() {
            log(name + " onAdVideoBarClick");
        }

        @Override
        public void onAdClose() {
            log(name + " onAdClose");
        }

        @Override
        public void onVideoComplete() {
            log(name + " onVideoComplete");
        }

        @Override
        public void onVideoError() {
            log(name + " onVideoError");
        }

        @Override
        public void onSkippedVideo() {
            log(name + " onSkippedVideo");
        }

        @Override
        public void onIdle() {
            log(name + " onIdle");
        }

        @Override
        public void onDownloadActive() {
            log(name + " onDownloadActive");
        }

        @Override
        public void onDownloadPaused() {
            log(name + " onDownloadPaused");
        }

        @Override
        public void onDownloadFailed() {
            log(name + " onDownloadFailed");
        }

        @Override
        public void onDownloadFinished() {
            log(name + " onDownloadFinished");
        }

        @Override
        public void onInstalled() {
            log(name + " onInstalled");
        }
    }

    /********************************** SDK 回调 **************/

    @Override
    public void onCallResult(int resultID, String msg) {
        // The init result arrives here; ExampleRun waits for `onCallResult 1` right after setup.
        log("onCallResult " + resultID + " " + msg);
    }

    @Override
    public void onLoginCallResult(String json) {
        log("onLoginCallResult " + json);
    }

    @Override
    public void onSwitchoverAccount() {
        log("onSwitchoverAccount");
    }

    @Override
    public void onSwitchoverAccount(String newtoken) {
        log("onSwitchoverAccount " + newtoken);
    }

    @Override
    public void onLogout() {
        log("onLogout");
    }

    @Override
    public void onTruthResult(LoginBean loginBean) {
        // Prints the login identity fields and the real-name mode, so the login result can be
        // checked from the output.
        log("onTruthResult userID=" + loginBean.getUserID() + " fuseUserID=" + loginBean.getFuseUserID()
                + " token=" + loginBean.getToken() + " statusIDC=" + loginBean.getStatusIDC());
    }

    @Override
    public void onAffirmQuit() {
        log("onAffirmQuit");
    }

    @Override
    public void onCancelQuit() {
        log("onCancelQuit");
    }

    /********************************** 生命周期转给 SDK **************/

    @Override
    protected void onStart() {
        // Each lifecycle hook below runs the framework's version first and then forwards the same
        // call and arguments to CHSYSSDK.
        super.onStart();
        CHSYSSDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CHSYSSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CHSYSSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CHSYSSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CHSYSSDK.getInstance().onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        CHSYSSDK.getInstance().onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CHSYSSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CHSYSSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CHSYSSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CHSYSSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CHSYSSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Unlike the other hooks, the SDK is told first, because the default back handling can
        // finish the activity.
        CHSYSSDK.getInstance().onBackPressed();
        super.onBackPressed();
    }
}
