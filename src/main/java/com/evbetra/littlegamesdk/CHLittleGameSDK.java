/*
 * Bridges the host framework's CHSYSSDK to MiCommplatform and a little-game adapter through one
 * shared instance. initSDK(params) reads the configuration, starts the adapter and MiCommplatform
 * on the host activity, and hooks activity callbacks and a verify listener; the instance then
 * serves login, payment, role data, exit, share and video-ad calls. A state field sets the order:
 * a login that arrives before init only sets loginAfterInit and runs init, which calls login
 * itself once it reaches StateInited. Login data is cached through ChooseLoginsShared; the verify
 * listener adds the openid to it, and logout or switchLogin clears it. Results go back through
 * CHSYSSDK.onResult and onLoginResult.
 */
package com.evbetra.littlegamesdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.evbetra.fuse.sdk.CHSYSSDK;
import com.evbetra.fuse.sdk.bean.CHPayParamsBean;
import com.evbetra.fuse.sdk.bean.LoginBean;
import com.evbetra.fuse.sdk.bean.UserExtraBean;
import com.evbetra.fuse.sdk.facilitators.ADNativeCall;
import com.evbetra.fuse.sdk.facilitators.ActivityCallbackAdapter;
import com.evbetra.fuse.sdk.inter.ICHSYSVerifyListener;
import com.evbetra.fuse.sdk.utils.LogUtils;
import com.evbetra.fuse.sdk.verify.EVBETRAParams;
import com.evbetra.fuse.sdk.verify.EVBETRATools;
import com.evbetra.littlegamesdk.common.Consts;
import com.evbetra.littlegamesdk.facilitators.CHLittleGameSDKAdapter;
import com.evbetra.littlegamesdk.facilitators.CHTotalSDKAdapter;
import com.evbetra.littlegamesdk.utils.ChooseLoginsShared;
import com.evbetra.littlegamesdk.utils.TemporaryDataCenter;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CHLittleGameSDK {
    /**
     * States are listed in lifecycle order, and login compares ordinals, so StateDefault and
     * StateIniting both count as not initialized; a new state must be inserted in the right place
     * to keep that comparison valid.
     */
    enum SDKState {
        StateDefault,
        StateIniting,
        StateInited, //初始化成功
        StateLogin,
        StateLogined,//登陆成功
    }
    private static CHLittleGameSDK instance;
    private SDKState state =SDKState.StateDefault;
    /**
     * Set by login when it arrives before init; initSDK clears it and calls login once state
     * reaches StateInited.
     */
    private boolean loginAfterInit =false;
    /**
     * Copied into the static LogUtils.DEBUG_MODES at the start of initSDK.
     */
    private boolean DEBUG_MODES = false;
    /**
     * Passed to the adapter under Consts.CHLITTLE_WXAPPID; it stays null if parsing failed before
     * it was read.
     */
    private String wxappid ;
    /**
     * Lazily creates the single shared instance under the class lock; the share and user classes
     * reach the SDK only through this method.
     */
    public static CHLittleGameSDK getInstance(){
        if (instance==null){
            synchronized (CHLittleGameSDK.class){
                if (instance==null){
                    instance = new CHLittleGameSDK();
                }
            }
        }
        return instance;
    }

    /**
     * Parsing must come first because initSDK reads the debug flag and the WX app id from the
     * fields that parseSDKParams fills.
     */
    public void initSDK(EVBETRAParams params){
        parseSDKParams(params);
        initSDK();
    }


    private void parseSDKParams(EVBETRAParams params) {
        // If a lookup throws, the fields after it keep their previous values (null on the first
        // call), because the exception ends the block and is only printed.
        try {
            DEBUG_MODES = params.getBoolean("DEBUG_MODES");
            wxappid = params.getString("evbetra_wxappid");
            fullVideoCodeid = params.getString("fullVideoCodeid");
            rewardVideoCodeid = params.getString("rewardVideoCodeid");

            LogUtils.getInstance().d("--parseSDKParams()--");
            LogUtils.getInstance().d("--fullVideoCodeid-- " + fullVideoCodeid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs synchronously and does not wait for adapter or MiCommplatform callbacks before
     * reporting success with CHSYSSDK.onResult.
     */
    private void initSDK() {
    // configure sdk params
        if(DEBUG_MODES){
            LogUtils.DEBUG_MODES = true;
        }else {
            LogUtils.DEBUG_MODES = false;
        }
        LogUtils.getInstance().d("--initSDK()--");
        state = SDKState.StateIniting;
        try {
            // The map carries CHSYSSDK's app key, app id and current channel plus the parsed WX
            // app id, keyed by the Consts names the adapter reads.
            Map<String, String> map = new HashMap<>();
            map.put(Consts.CHLITTLE_APPKEY, CHSYSSDK.getInstance().getAppKey());
            map.put(Consts.CHLITTLE_WXAPPID, wxappid);
            map.put(Consts.CHLITTLE_APPID, CHSYSSDK.getInstance().getAppID());
            map.put(Consts.CHLITTLE_CID, CHSYSSDK.getInstance().getCurrChannel());
            // littleGameAdapter and listener are declared further down, but field initializers run
            // at construction, so both are non-null here.
            littleGameAdapter.initSDK(CHSYSSDK.getInstance().getActivity(),map,listener);
            MiCommplatform.getInstance().onMainActivityCreate(CHSYSSDK.getInstance().getActivity());
            // Installs this SDK's activity callback on CHSYSSDK, which forwards new intents,
            // permission results and destroy events here.
            CHSYSSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
                @Override
                public void onNewIntent(Intent intent) {
                    super.onNewIntent(intent);
                    try {
                        // setIntent makes later getIntent calls on the activity return this intent
                        // instead of the one that launched it.
                        CHSYSSDK.getInstance().getActivity().setIntent(intent);
                        String user_openId =intent.getStringExtra("openId");
                        String accessToken = intent.getStringExtra("accessToken");
                        String refreshToken= intent.getStringExtra("refreshToken");
                        String scope=  intent.getStringExtra("scope");
                        LogUtils.getInstance().e("==user_openId== "+user_openId);
                        // token values are masked in the log
                        LogUtils.getInstance().e("==accessToken== "+(accessToken == null ? "null" : "***"));
                        LogUtils.getInstance().e("==refreshToken=== "+(refreshToken == null ? "null" : "***"));
                        LogUtils.getInstance().e("==scope== "+scope);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    // Permission results go only to the adapter; unlike the other two overrides,
                    // super is not called.
                    CHLittleGameSDK.this.littleGameAdapter.onRequestPermissionsResult( requestCode, permissions, grantResults);
                }


                @Override
                public void onDestroy() {
                    super.onDestroy();
                    // Pairs with the onMainActivityCreate call made during init.
                    MiCommplatform.getInstance().onMainActivityDestory();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered outside the try block, so it is installed, and init is reported as
        // successful, even if the adapter or MiCommplatform setup threw.
        CHSYSSDK.getInstance().setICHSYSVerifyListener(new ICHSYSVerifyListener() {
            @Override
            public void getToken() {

            }

            @Override
            public void getObjects() {

            }

            @Override
            public  void onVerifyAthResult(LoginBean token) {
                if(token != null) {
                    try {
                        String openid = token.getFuseUserID();
                        TemporaryDataCenter.getInstance().setUid(openid);
                        //用户中心获取的fuseUserID

                        String result = ChooseLoginsShared.getInstance().getI();
                        // getI returns "NULL" when no login has been saved, and in that case there
                        // is nothing to enrich.
                        if (!TextUtils.equals(result, "NULL")) {
                            //解析登录数据
                            JSONObject json = new JSONObject(result);
                            json.put("openid", openid);
                            ChooseLoginsShared.getInstance().saveI(json.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });



        LogUtils.getInstance().e("======初始化成功======");
        state = SDKState.StateInited;
        CHSYSSDK.getInstance().onResult(1, "初始化成功");
        // A login that was requested before init finished runs here; the flag is cleared first so
        // that a later initSDK call does not log in again.
        if(loginAfterInit) {
            loginAfterInit = false;
            login();
        }
    }

    /**
     * On code 0, marks the SDK as logged in and hands uid, session and nickname to CHSYSSDK as
     * JSON, with the nickname stored under the key nnikeName; every other code is only logged and
     * leaves the state unchanged.
     */
    private final OnLoginProcessListener loginProcessListener = new OnLoginProcessListener() {

        /**
         * 登录结果回调
         *
         * @param code
         *            0 成功，-12 取消，-102 失败，-18006 操作正在进行中
         * @param miAccountInfo
         *            登录成功后，可以通过{@link MiAccountInfo#getUid}和{@link MiAccountInfo#getSessionId}获得uid和sessionId
         */
        @Override
        public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
            String msg;
            switch (code) {
                case 0:
                    // miAccountInfo is read only in the success branch.
                    String uid = miAccountInfo.getUid();
                    String session = miAccountInfo.getSessionId();
                    String nickName = miAccountInfo.getNikename();
                    state = SDKState.StateLogined;
                    CHSYSSDK.getInstance().onResult(4, "login success");
                    try {
                        JSONObject json = new JSONObject();
                        json.put("uid", uid);
                        json.put("session", session);
                        json.put("nnikeName", nickName);
                        CHSYSSDK.getInstance().onLoginResult(json.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                case -12:
                    msg = "取消登录";
                    LogUtils.getInstance().e(msg);
                    return;
                case -102:
                    msg = "登陆失败";
                    LogUtils.getInstance().e(msg);
                    return;
                case -18006:
                    msg = "登录操作正在进行中";
                    LogUtils.getInstance().e(msg);
                    return;
                default:
                    msg = "登陆失败";
                    LogUtils.getInstance().e(msg);
                    return;
            }
        }
    };


    /**
     * 登录：未初始化时先初始化；
     * 本地没有保存的登录数据时调用第三方登录，否则直接返回保存的登录数据
     */
    public void login(){
        // Before init, login only records the request and runs initSDK; that call ends by invoking
        // login again with the state already at StateInited.
        if(state.ordinal()<SDKState.StateInited.ordinal()){
            loginAfterInit = true;
            initSDK();
        }else {
            // With no network, login reports an error code and leaves the state as it was.
            if (!EVBETRATools.isNetworkAvailable(CHSYSSDK.getInstance().getActivity())) {
                CHSYSSDK.getInstance().onResult(0, "The network now is unavailable");
            } else {
                try {
                    state = SDKState.StateLogin;
                    //登录
                    String result = ChooseLoginsShared.getInstance().getI();
                    if (TextUtils.equals(result, "NULL")) {//第一次进入,用户未登陆请先登录
                        LogUtils.getInstance().d("wxSDK 第一次进入 ");
                        littleGameAdapter.onLogin();
                    } else {
                        CHSYSSDK.getInstance().onLoginResult(result);

                    }
                    // Reached from both branches when nothing throws; on an exception the state
                    // falls back to StateInited, so a retry skips init.
                    state = SDKState.StateLogined;
                } catch (Exception e) {
                    e.printStackTrace();
                    state = SDKState.StateInited;
                    LogUtils.getInstance().i("Login Exception..." + e.getMessage());
                    CHSYSSDK.getInstance().onResult(5, e.getMessage() + "Login onError...");
                }
            }
        }
    }

    /**
     * The price string is parsed as a float and truncated to whole units for the amount, so "6.5"
     * charges 6 and "0.99" is refused by the check below.
     */
    public void pay(CHPayParamsBean params){
        float money = Float.valueOf(params.getPrice());
        // A price below 1 starts no payment and is reported as a failed purchase (-18003).
        if(money<1.0f){
            LogUtils.getInstance().e("最少只能购买1米币对应的虚拟币");
            CHSYSSDK.getInstance().onResult(-18003, "最少只能购买1米币对应的虚拟币");
        }else{
            MiBuyInfo miBuyInfo = new MiBuyInfo();
            miBuyInfo.setCpOrderId(params.getOrderID());
            // The order id fills both the CP order id and the CP user info.
            miBuyInfo.setCpUserInfo(params.getOrderID());
            miBuyInfo.setAmount((int) money);//整数米币
            Bundle mBundle = new Bundle();
            // The extra bundle repeats the raw price string as balance along with the role fields;
            // partyName is always empty.
            mBundle.putString("balance", params.getPrice());
            mBundle.putString("vip",  params.getVip());
            mBundle.putString("lv", String.valueOf(params.getRoleLevel()));
            mBundle.putString("partyName","");
            //门派可以传入空
            mBundle.putString("roleName", params.getRoleName());
            mBundle.putString("roleId", params.getRoleId());
            mBundle.putString("serverName", params.getServerName());

            miBuyInfo.setExtraInfo(mBundle);
            // Completion is asynchronous; CHSYSSDK receives the code only from the callback, never
            // from pay itself.
            MiCommplatform.getInstance().miUniPay(CHSYSSDK.getInstance().getActivity(), miBuyInfo, new OnPayProcessListener() {
                @Override
                public void finishPayProcess(int code) {
                    LogUtils.getInstance().e("支付结果，code："+code);
                    String msg;
                    // The result is mapped to a message, logged and passed on to CHSYSSDK with
                    // Mi's code.
                    switch (code) {
                        case 0:
                            msg = "购买成功";
                            break;
                        case -18004:
                            msg = "取消购买";
                            break;
                        case -18003:
                            msg = "购买失败";
                            break;
                        case -18006:
                            msg = "操作正在进行中";
                            break;
                        default:
                            msg = "购买失败";
                            break;
                    }
                    LogUtils.getInstance().e("code：" + code + "; msg = " + msg);
                    CHSYSSDK.getInstance().onResult(code, msg);
                }
            });
        }
    }

    /**
     * Needs network; resets the state to StateInited so the next login skips init, clears the
     * cached login so that login goes through the adapter again, then signals an account switch.
     */
    public void logout(){
        if(!EVBETRATools.isNetworkAvailable(CHSYSSDK.getInstance().getActivity())){
            CHSYSSDK.getInstance().onResult(0, "WARNING:The network now is unavailable");
        }else{
            try{
                state = SDKState.StateInited;
                LogUtils.getInstance().d("=======switchLogin======");
                ChooseLoginsShared.getInstance().clear();
                CHSYSSDK.getInstance().onSwitchAccount();
            } catch (Exception e) {
                LogUtils.getInstance().e("切换账号失败"+ e.getMessage());
            }
        }

    }
    /**
     * 切换账号
     */
    public void switchLogin(){
        // Same steps as logout, including the log tag and the cleared cache.
        if(!EVBETRATools.isNetworkAvailable(CHSYSSDK.getInstance().getActivity())){
            CHSYSSDK.getInstance().onResult(0, "WARNING:The network now is unavailable");
        }else{
            try{
                state = SDKState.StateInited;
                LogUtils.getInstance().d("=======switchLogin======");
                ChooseLoginsShared.getInstance().clear();
                CHSYSSDK.getInstance().onSwitchAccount();
            } catch (Exception e) {
                LogUtils.getInstance().e("切换账号失败"+ e.getMessage());
            }
        }

    }


    /**
     *  提交角色信息
     */
    public void submitExtraData(UserExtraBean userExtraData) {
        // Zone fields are fixed placeholders, and the server id is made a string by concatenation,
        // for example 12 becomes "12"; any failure is only printed.
        try {
            RoleData roleData = new RoleData();
            roleData.setLevel(userExtraData.getRoleLevel());
            roleData.setRoleId(userExtraData.getRoleID());
            roleData.setRoleName(userExtraData.getRoleName());
            roleData.setServerId("" + userExtraData.getServerID());
            roleData.setServerName(userExtraData.getServerName());
            roleData.setZoneId("无");
            roleData.setZoneName("无");
            MiCommplatform.getInstance().submitRoleData(CHSYSSDK.getInstance().getActivity(),roleData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出函数(确认退出后结束Activity并结束进程)
     */
    public void exit(){
        // Does nothing without an activity. In the callback only code 10001 acts: it confirms the
        // quit to the host, finishes the activity and kills the process, while any other code
        // leaves the game running.
        if(CHSYSSDK.getInstance().getActivity() !=null){
            LogUtils.getInstance().d("-miAppExit-");
            MiCommplatform.getInstance().miAppExit(CHSYSSDK.getInstance().getActivity(), new OnExitListner() {
                @Override
                public void onExit(int code) {
                    switch (code) {
                        // 退出游戏
                        case 10001:
                            CHSYSSDK.getInstance().onAffirmQuit();
                            CHSYSSDK.getInstance().getActivity().finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            break;
                    }
                }
            });
        }
    }

    /**
     * Passed to the adapter's initSDK; the subclass body is empty, so the CHTotalSDKAdapter
     * defaults handle its callbacks.
     */
    private CHTotalSDKAdapter listener = new CHTotalSDKAdapter(){
    };
    /**
     * Target of every share, ad, login and permission call in this class.
     */
    private CHLittleGameSDKAdapter littleGameAdapter = new CHLittleGameSDKAdapter();


    /**
     * Each share method logs its input and delegates to the adapter inside a try, so adapter
     * exceptions are printed and never reach the caller.
     */
    public void onShareWXText(String text, int type){
        try {
            LogUtils.getInstance().d("-onShareWXText-");
            LogUtils.getInstance().d("text : " + text + "  type: " + type);
            littleGameAdapter.onShareWXText(text, type);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void onShareWXImage(String path, int type){
        try {
            LogUtils.getInstance().d("-onShareWXImage-");
            LogUtils.getInstance().d("path : " + path + "  type: " + type);
            littleGameAdapter.onShareWXImage(path, type);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null bitmap is logged and not forwarded, so nothing is shared.
     */
    public void onShareWXImage(Bitmap bmp, int type){
        try {

            if (bmp == null){
                LogUtils.getInstance().d("-onShareWXImage- bmp为空");
            }else{
                LogUtils.getInstance().d("-onShareWXImage-");
                LogUtils.getInstance().d("type: " + type);
                littleGameAdapter.onShareWXImage(bmp, type);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onShareWXMusic(String musicUrl, Bitmap bmp, String title, String description, int type){
        try {
            LogUtils.getInstance().d("-onShareWXMusic-");
            LogUtils.getInstance().d("musicUrl : " + musicUrl + "  type: " + type);
            littleGameAdapter.onShareWXMusic(musicUrl, bmp, title, description, type);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the adapter's onShareWXMusic, the same call used by the music share above.
     */
    public void onShareWXMusicData(String musicUrl, Bitmap bmp, String title, String description, int type){
        try {
            LogUtils.getInstance().d("-onShareWXMusicData-");
            LogUtils.getInstance().d("musicUrl : " + musicUrl + "  type: " + type);
            littleGameAdapter.onShareWXMusic(musicUrl, bmp, title, description, type);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onShareWXVideo(String videoUrl, Bitmap bmp, String title, String description, int type){
        try {
            LogUtils.getInstance().d("-onShareWXVideo-");
            LogUtils.getInstance().d("videoUrl : " + videoUrl + "  type: " + type);
            littleGameAdapter.onShareWXVideo(videoUrl, bmp, title, description, type);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onShareWXVideoFile(String videoPath, Bitmap bmp, String title, String description, int type){
        try {
            LogUtils.getInstance().d("-onShareWXVideoFile-");
            LogUtils.getInstance().d("videoPath : " + videoPath + "  type: " + type);
            littleGameAdapter.onShareWXVideoFile(videoPath, bmp, title, description, type);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onShareWXWeb(String webpageUrl, Bitmap bmp, String title, String description, int type){
        try {
            LogUtils.getInstance().d("-onShareWXWeb-");
            LogUtils.getInstance().d("webpageUrl : " + webpageUrl + "  type: " + type);
            littleGameAdapter.onShareWXWeb(webpageUrl, bmp, title, description, type);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Filled by parseSDKParams; null if parsing never ran or stopped before them.
     */
    private String fullVideoCodeid;
    private String rewardVideoCodeid;
    /**
     * Only orientation 2 or 1 is forwarded with the parsed full-screen code id; any other value
     * does nothing and never calls back.
     */
    public void onFullScreenVideo(int orientation, ADNativeCall mADNativeCall){
        try {
            if (orientation == 2){
                littleGameAdapter.onFullScreenVideo(fullVideoCodeid,2,mADNativeCall);
            }else if(orientation == 1){
                littleGameAdapter.onFullScreenVideo(fullVideoCodeid,1,mADNativeCall);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same orientation rule as the full-screen video, using the reward code id.
     */
    public void onRewardVideo(int orientation, ADNativeCall mADNativeCall){
        try {
            if (orientation == 2){
                littleGameAdapter.onRewardVideo(rewardVideoCodeid,2,mADNativeCall);
            }else if(orientation == 1){
                littleGameAdapter.onRewardVideo(rewardVideoCodeid,1,mADNativeCall);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
