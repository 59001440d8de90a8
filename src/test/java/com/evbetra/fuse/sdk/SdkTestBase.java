/*
 * Sets up each Robolectric test the way a game would. It starts an SDKServerStub, fixes the device
 * ID, registers a WeChat package, builds an activity and calls CHSYSSDK.init with this object as
 * the ICHOverallCallInter. Every callback appends a readable line to calls, and onTruthResult also
 * keeps the bean in truth. Helpers play WeChat's side, pump the main looper until a condition
 * holds, filter the requests the server recorded, and search dialog view trees. After each test
 * the singleton fields are nulled, so no state leaks into the next test.
 */
package com.evbetra.fuse.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evbetra.fuse.sdk.bean.LoginBean;
import com.evbetra.fuse.sdk.inter.ICHOverallCallInter;
import com.evbetra.fuse.sdk.plugin.ChDataplugin;
import com.evbetra.fuse.sdk.plugin.EVBETRAAnalytics;
import com.evbetra.fuse.sdk.plugin.EVBETRADownload;
import com.evbetra.fuse.sdk.plugin.EVBETRAPay;
import com.evbetra.fuse.sdk.plugin.EVBETRAPush;
import com.evbetra.fuse.sdk.plugin.EVBETRAShare;
import com.evbetra.fuse.sdk.plugin.EVBETRAUser;
import com.evbetra.fuse.sdk.verify.PluginFactory;
import com.evbetra.littlegamesdk.CHLittleGameSDK;
import com.evbetra.littlegamesdk.utils.ChooseLoginsShared;
import com.evbetra.littlegamesdk.utils.TemporaryDataCenter;
import com.evbetra.littlegamesdk.wxapi.WXEntryActivity;
import com.evbetra.stubs.server.SDKServerStub;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the server stand-in and inits the SDK as a game does; records what the game's callback receives. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase implements ICHOverallCallInter {
    /**
     * This is the key the server is started with; the SDK's own init keys come from initMap.
     */
    protected static final String APP_KEY = "sampleappkey1001";
    protected SDKServerStub server;
    protected Activity activity;
    /**
     * Entries are added in arrival order, in the form "result 0 msg", "login json", "switch" and
     * so on; tests mostly read the last one.
     */
    protected final List<String> calls = new ArrayList<>();
    /**
     * wechatAnswers sets this to null before an answer, and tests compare it by identity to detect
     * a new bean.
     */
    protected LoginBean truth;

    @Before
    public void startSdk() throws Exception {
        server = SDKServerStub.start(APP_KEY);
        // A fixed ANDROID_ID gives every run the same device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Registering a package named com.tencent.mm makes package lookups for WeChat succeed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // setup() drives the activity through create, start and resume before it is handed to
        // init.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CHSYSSDK.getInstance().init(activity, initMap(), this);
        // Runs the main-thread work that init posted, before the test body starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Each loop step consumes one started intent, so later nextStartedIntent calls see only
        // intents the test itself caused.
        while (nextStartedIntent() != null) {
            // the storage permission request started at init
        }
    }

    /**
     * These are the channel, app key and app ID the SDK is initialised with.
     */
    protected static Map<String, String> initMap() {
        Map<String, String> map = new HashMap<>();
        map.put("evbetra_channel", "9");
        map.put("evbetra_appkey", "mapkey2002");
        map.put("evbetra_appid", "2002");
        return map;
    }

    /** Every singleton starts anew in the next test, as in a new process. */
    @After
    public void stopSdk() throws Exception {
        // The server stops first, so no request from the finished test is still answered while
        // singletons are reset.
        server.stop();
        // Only static fields whose type is exactly the declaring class are set to null, that is,
        // the singleton instances; other static fields keep their values.
        for (Class<?> c : new Class<?>[]{CHSYSSDK.class, CHLittleGameSDK.class, TemporaryDataCenter.class, ChooseLoginsShared.class,
                PluginFactory.class, ChDataplugin.class, EVBETRAUser.class, EVBETRAPay.class, EVBETRAPush.class, EVBETRAShare.class,
                EVBETRAAnalytics.class, EVBETRADownload.class, MiCommplatform.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    // setAccessible is required because singleton fields are usually private.
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Runs the main looper until the condition holds, while background HTTP work goes on. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 seconds from the call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling each round runs callbacks that background HTTP work has posted to the main
            // thread, which is what most conditions wait for.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition that turns true at
            // the last moment still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The 20 ms pause gives background threads time between polls.
            Thread.sleep(20);
        }
    }

    /** The next activity intent the SDK started (requests to WeChat go this way). */
    protected Intent nextStartedIntent() {
        // Each call removes one intent and returns null when none are left; this is how tests
        // assert that WeChat was not asked.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Plays WeChat's part: its answer to the auth request reaches WXEntryActivity. */
    protected void wechatAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 marks success; state "8" matches the state of the SDK's auth request.
        resp.errCode = 0;
        resp.code = code;
        resp.state = "8";
        // The response is delivered to a newly created WXEntryActivity, just as WeChat would start
        // it.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
    }

    protected LoginBean wechatAnswers(String code) throws InterruptedException {
        // Clearing truth first makes the await wait for this answer's bean rather than an earlier
        // one.
        truth = null;
        wechatAnswer(code);
        await(() -> truth != null);
        return truth;
    }

    /** A first login: the game asks, WeChat answers, the SDK server verifies. */
    protected LoginBean login(String code) throws InterruptedException {
        EVBETRAUser.getInstance().login();
        // Consumes the WeChat intent, and fails if a saved login skipped WeChat.
        assertNotNull(nextStartedIntent());
        return wechatAnswers(code);
    }

    /**
     * Arguments come as name, value pairs, for example "appID", "1001" checks params.get("appID")
     * equals "1001"; the name also serves as the failure message, and an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    protected static void assertParams(SDKServerStub.Recorded request, String... namesAndValues) {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            assertEquals(namesAndValues[i], namesAndValues[i + 1], request.params.get(namesAndValues[i]));
        }
    }

    /**
     * Matches by path suffix and keeps the server's recording order, so get(0) is the earliest
     * matching request.
     */
    protected List<SDKServerStub.Recorded> requestsTo(String path) {
        List<SDKServerStub.Recorded> found = new ArrayList<>();
        for (SDKServerStub.Recorded r : server.requests()) {
            if (r.path.endsWith(path)) {
                found.add(r);
            }
        }
        return found;
    }

    @Override
    public void onCallResult(int code, String msg) {
        // For example, code 0 with the network message becomes "result 0 The network now is
        // unavailable".
        calls.add("result " + code + " " + msg);
    }

    @Override
    public void onLoginCallResult(String json) {
        calls.add("login " + json);
    }

    @Override
    public void onSwitchoverAccount() {
        calls.add("switch");
    }

    @Override
    public void onSwitchoverAccount(String token) {
        calls.add("switch " + token);
    }

    @Override
    public void onLogout() {
        calls.add("logout");
    }

    @Override
    public void onTruthResult(LoginBean bean) {
        // The bean is stored after the line is recorded; any await on truth sees it once this
        // callback has run.
        calls.add("truth " + bean.getUserID());
        truth = bean;
    }

    @Override
    public void onAffirmQuit() {
        calls.add("quit");
    }

    @Override
    public void onCancelQuit() {
        calls.add("cancel quit");
    }

    /** The view in the dialog that shows this text. */
    protected static TextView find(Dialog dialog, String text) {
        // Returns the first view in depth-first order whose text equals the argument exactly; a
        // missing text fails the test.
        for (TextView view : views(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /**
     * Walks the tree pre-order, root first, and adds every view of the type to the list it
     * returns.
     */
    protected static <T extends View> List<T> views(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
        return into;
    }
}
