/*
 * Robolectric tests of the fuse SDK core, built on SdkTestBase, whose setup has already
 * initialised the SDK and records listener callbacks in calls. The base class also provides
 * helpers for logging in and for inspecting requests to the SDK server stub. The tests cover
 * Application callbacks forwarded to the game's class, one-time initialisation and where the app
 * and channel figures come from. They also cover install and registration reports, lifecycle and
 * permission handling, and the hourly play reminder.
 */
package com.evbetra.fuse.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import com.evbetra.fuse.sdk.inter.IApplicationCallInter;
import com.evbetra.stubs.server.SDKServerStub;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FuseCoreTest extends SdkTestBase {

    /** The game's Application class, named by the meta-data EVBETRA_Game_Application. */
    public static class GameApplication implements IApplicationCallInter {
        /**
         * Static so that the instance the SDK creates from the class name and the test share one
         * record; it outlives each test, so the test clears it first.
         */
        static final List<String> hooks = new ArrayList<>();

        public void onAppAttachBaseContext(Context base) { hooks.add("attach"); }
        public void onAppCreate() { hooks.add("create"); }
        public void onAppConfigurationChanged(Configuration newConfig) { hooks.add("configuration"); }
        public void onAppTerminate() { hooks.add("terminate"); }
        public void onAppTrimMemory(int level) { hooks.add("trim " + level); }
        public void onAppLowMemory() { hooks.add("low memory"); }
    }

    @Test
    public void applicationHooksReachTheGameApplication() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("EVBETRA_Game_Application", GameApplication.class.getName());
        meta.putString("EVBETRA_APPLICATION_PROXY_NAME", ".NoSuchApplication");
        // Meta-data is set on the shadow package info so CHSYSApplication can read it. The proxy
        // name points at a class that does not exist, yet the hooks still reach GameApplication.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        GameApplication.hooks.clear();

        // Calls are made in framework order, and the expected list checks both that each one is
        // forwarded and that the order is kept; trim level 20 passes through unchanged.
        CHSYSApplication sdkApp = new CHSYSApplication();
        sdkApp.attachBaseContext(app);
        sdkApp.onCreate();
        sdkApp.onConfigurationChanged(new Configuration());
        sdkApp.onTrimMemory(20);
        sdkApp.onLowMemory();
        sdkApp.onTerminate();

        assertEquals(List.of("attach", "create", "configuration", "trim 20", "low memory", "terminate"), GameApplication.hooks);
        assertEquals(GameApplication.class.getName(), CHSYSSDK.getInstance().getMetaData().getString("EVBETRA_Game_Application"));
    }

    @Test
    public void initReportsSuccessOnceAndNeedsThreeEntries() {
        // The base setup's init has already produced exactly one result callback. The user plugin
        // supports login, while pay is not supported.
        assertEquals(Collections.singletonList("result 1 初始化成功"), calls);
        assertTrue(CHSYSSDK.getInstance().isUserSupport("login"));
        assertFalse(CHSYSSDK.getInstance().isPaySupport("pay"));

        // A repeat init with the same map, and another with a different listener and no
        // evbetra_appkey, add no callback to either listener.
        CHSYSSDK.getInstance().init(activity, initMap(), this);
        SdkTestBase other = new SdkTestBase() {};
        Map<String, String> two = initMap();
        two.remove("evbetra_appkey");
        CHSYSSDK.getInstance().init(activity, two, other);
        assertEquals(1, calls.size());
        assertTrue(other.calls.isEmpty());
    }

    @Test
    public void channelFiguresComeFromParamsThenTheInitMapAndTheApk() throws Exception {
        CHSYSSDK sdk = CHSYSSDK.getInstance();
        assertEquals("1001", sdk.getAppID());
        assertEquals("8", sdk.getCurrChannel());
        assertEquals(APP_KEY, sdk.getAppKey());
        assertEquals("1.1.0", sdk.getSDKVersionCode());

        Application app = RuntimeEnvironment.getApplication();
        // A context whose getAssets returns null leaves the assets unreadable. After that, the app
        // ID, channel and app key become 2002, 9 and mapkey2002, and the SDK version code becomes
        // empty.
        sdk.onApplicationAttachBaseContext(app, new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return null;
            }
        });
        assertEquals("2002", sdk.getAppID());
        assertEquals("9", sdk.getCurrChannel());
        assertEquals("mapkey2002", sdk.getAppKey());
        assertEquals("", sdk.getSDKVersionCode());

        // getLogicChannel reads the APK on each call: with only a manifest entry it gives 0, and
        // once the file holds META-INF/CHCID_37 it gives 37.
        File apk = File.createTempFile("game", ".apk");
        app.getApplicationInfo().sourceDir = apk.getPath();
        writeApk(apk, "META-INF/MANIFEST.MF");
        assertEquals(0, sdk.getLogicChannel());
        writeApk(apk, "META-INF/CHCID_37");
        assertEquals(37, sdk.getLogicChannel());
    }

    /**
     * Overwrites the file with a zip that holds one empty entry of the given name.
     */
    private static void writeApk(File apk, String entry) throws Exception {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.closeEntry();
        }
    }

    @Test
    public void installReportCarriesTheOaidAndRegistrationSendsItsEvent() throws Exception {
        // The install report sent during setup must carry oaid a1b2c3 alongside the game ID and
        // channel. onRegisterSDK must then send a monitor request with event 52466 and the same
        // two fields.
        assertParams(monitorRequestCarrying("oaid", "a1b2c3"), "gameId", "1001", "cid", "8");

        CHSYSSDK.getInstance().onRegisterSDK();
        assertParams(monitorRequestCarrying("event", "52466"), "gameId", "1001", "cid", "8");
    }

    /** Waits for the monitor request that carries this value: an earlier test's late install report may come first. */
    private SDKServerStub.Recorded monitorRequestCarrying(String name, String value) throws InterruptedException {
        List<SDKServerStub.Recorded> found = new ArrayList<>();
        await(() -> {
            // Re-reads the recorded requests to the monitor path on each poll and keeps the first
            // whose named parameter equals the value.
            requestsTo("/appSysUser/savetfpageclick_and.do").stream().filter(r -> value.equals(r.params.get(name))).findFirst().ifPresent(found::add);
            return !found.isEmpty();
        });
        return found.get(0);
    }

    @Test
    public void activityLifecycleReachesTheChannel() throws Exception {
        // Setup requested permissions with code 144. A granted result shows no toast, and a denied
        // one shows the storage message.
        assertEquals(144, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        CHSYSSDK.getInstance().onRequestPermissionsResult(144, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getTextOfLatestToast());
        CHSYSSDK.getInstance().onRequestPermissionsResult(144, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please give me storage permission!", ShadowToast.getTextOfLatestToast());

        Intent intent = new Intent().putExtra("openId", "o1");
        // onNewIntent must install the new intent on the activity, checked by identity.
        CHSYSSDK.getInstance().onNewIntent(intent);
        assertSame(intent, activity.getIntent());

        // A destroy before login clears the channel SDK's main activity. After login one service
        // connection is bound, and the next destroy unbinds it.
        CHSYSSDK.getInstance().onDestroy();
        assertNull(MiCommplatform.getInstance().getMainActivity());

        login("wx-code-1");
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        CHSYSSDK.getInstance().onDestroy();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void playTimeReminderComesEveryHourWhileBound() throws Exception {
        login("wx-code-1");
        // The main looper's clock is advanced by hand: nothing appears at 59 minutes, the first
        // reminder comes at 60, and the second comes 60 minutes later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("《小游戏》已连续游戏1小时，请注意休息", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        assertEquals("《小游戏》已连续游戏2小时，请注意休息", ShadowToast.getTextOfLatestToast());

        // onDestroy removes the pending reminder, so after another hour the toast count is still
        // 2.
        CHSYSSDK.getInstance().onDestroy();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
