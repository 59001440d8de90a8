/*
 * Connects a little-game host to the WeChat Open SDK for login and sharing, to the TTAdSdk library
 * for full-screen and rewarded video ads, and to an HTTP order endpoint for payments. initSDK must
 * run first, because it stores the passed IDs and activity in TemporaryDataCenter and then builds
 * the WeChat api and the ad loader that later calls use. Each share method builds a media object,
 * wraps it in a WXMediaMessage with an optional 150x150 PNG thumbnail from bmpToByteArray, maps
 * the scene number through onScene and sends the request. Ad calls load an ad, pass its play and
 * download events on to the caller's ADNativeCall, and show it on the main thread.
 */
package com.evbetra.littlegamesdk.facilitators;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.evbetra.fuse.sdk.CHSYSSDK;
import com.evbetra.fuse.sdk.facilitators.ADNativeCall;
import com.evbetra.fuse.sdk.utils.LogUtils;
import com.evbetra.littlegamesdk.bean.PayInfoBean;
import com.evbetra.littlegamesdk.cchttp.HttpApi;
import com.evbetra.littlegamesdk.cchttp.HttpUtils;
import com.evbetra.littlegamesdk.common.Consts;
import com.evbetra.littlegamesdk.dialog.ContentDialog;
import com.evbetra.littlegamesdk.listener.ICHLittleGameSDKLintener;
import com.evbetra.littlegamesdk.listener.ICHTotalSDKlIstener;
import com.evbetra.littlegamesdk.utils.Logger;
import com.evbetra.littlegamesdk.utils.TemporaryDataCenter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXGameVideoFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance holds one WeChat api and one ad loader, so callers keep a single adapter whose
 * initSDK has run. Both fields stay null until then, and login, share and ad calls dereference
 * them.
 */
public class CHLittleGameSDKAdapter implements ICHLittleGameSDKLintener {

    /**
     * WeChat handle created in initWX with the app ID read from TemporaryDataCenter; onLogin and
     * every share method send through it.
     */
    private IWXAPI api;
    /**
     * Activity passed to initSDK; it is used for the WeChat api, the permission request, showing
     * ads and the denial toast.
     */
    private Activity activity;
    private TTAdManager ttAdManager;
    /**
     * Ad loader made from the application context in initTTads; both ad methods load through it.
     */
    private TTAdNative mTTAdNative;
    /**
     * Holds the rewarded ad from the latest onRewardVideoAdLoad; each new load replaces it.
     */
    private TTRewardVideoAd mTTRewardVideoAd;

    /**
     * Download gate for rewarded ads. It is set on the first onDownloadActive and cleared by
     * onIdle, so the caller gets onDownloadActive once per active stretch rather than on every
     * progress tick. It is shared by all rewarded loads on this instance.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * The same gate for full-screen ads, kept apart from mHasShowDownloadActive so one ad kind's
     * download state does not hold back the other's callback.
     */
    private boolean mHasShowDownload = false;

    /**
     * The order of steps matters. The ID map must be stored before initWX, because createWXAPI and
     * registerApp read the WeChat app ID back from TemporaryDataCenter. The activity is also
     * published there so purchase can open its dialogs.
     */
    @Override
    public void initSDK(Activity act, Map<String, String> ids, CHTotalSDKAdapter evbetraSDKAdapter) {
        this.activity = act;
        //初始化临时数据
        TemporaryDataCenter.getInstance().initData(ids);
        TemporaryDataCenter.getInstance().setCHTotalSDKAdapter(evbetraSDKAdapter);
        TemporaryDataCenter.getInstance().setActivity(activity);
        // initWX also requests storage permission, and the answer arrives later in
        // onRequestPermissionsResult, so initialisation does not wait for the user.
        initWX();
        initTTads();
    }

    private void initWX() {
        // The third argument, false, turns off the SDK's app signature check for this api
        // instance.
        api = WXAPIFactory.createWXAPI(activity, TemporaryDataCenter.getInstance().getWXappid(), false);
        // Registration is done once with the same app ID; every later sendReq goes through this
        // registered api.
        api.registerApp(TemporaryDataCenter.getInstance().getWXappid());
        //检测权限
        checkPermission();
    }

    private void initTTads() {
        // The ad manager comes from the library's global TTAdSdk, so the ad SDK itself must
        // already be set up before initSDK runs.
        ttAdManager = TTAdSdk.getAdManager();
        // 请求权限
        ttAdManager.requestPermissionIfNecessary(activity);
        // The loader is built from the application held by CHSYSSDK rather than from the activity;
        // the activity is only used when an ad is shown.
        mTTAdNative =ttAdManager.createAdNative(CHSYSSDK.getInstance().getApplication());
    }


    /**
     * Requests write-external-storage only when it is not yet granted. The request code
     * PERMISSIONS_REQUEST_STORAGE is the one onRequestPermissionsResult matches on.
     */
    private void checkPermission() {
        int permission = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有存储权限，去申请存储权限。
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Consts.PERMISSIONS_REQUEST_STORAGE);
        }
    }

    //微信登录
    @Override
    public void onLogin() {
        // Builds a WeChat OAuth request. The snsapi_userinfo scope asks for the user's profile,
        // and state carries the cid from TemporaryDataCenter so that it comes back with the auth
        // response.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = TemporaryDataCenter.getInstance().getCid();
        api.sendReq(req);
    }

    //分享文本
    @Override
    public void onShareWXText(String text, int scene) {
        // A null or empty text is logged and dropped, and no request is sent.
        if (TextUtils.isEmpty(text)){
            Logger.e("-onShareWXText-  text为空");
            return;
        }
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The description repeats the full text, so the message body and its preview match.
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each share kind uses its own fixed transaction string; text shares use evbetra_text.
        req.transaction = "evbetra_text";
        req.message = msg;
        // The scene must be written before sendReq; onScene fills req.scene from the caller's
        // number.
        onScene(scene, req);
        api.sendReq(req);
    }

    //分享图片
    @Override
    public void onShareWXImage(String path, int scene) {
        Logger.d("-onShareWXImage-  path : " + path);
        // A path to a missing file is logged and the share is skipped without any callback.
        File file = new File(path);
        if (!file.exists()) {
            Logger.d("-onShareWXImage- 文件不存在  path : " + path);
            return;
        }

        WXImageObject imgObj = new WXImageObject();
        // The full image goes to WeChat by path, and only the thumbnail is embedded as bytes.
        imgObj.setImagePath(path);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The whole file is decoded only to make the thumbnail. The full bitmap is recycled right
        // after scaling, and bmpToByteArray recycles the scaled copy too, so no bitmap outlives
        // this call.
        Bitmap bmp = BitmapFactory.decodeFile(path);
        // Scaling ignores the aspect ratio: a 600x300 image becomes a 150x150 thumbnail.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "evbetra_img";
        req.message = msg;
        onScene(scene, req);
        api.sendReq(req);
    }

    //分享图片
    @Override
    public void onShareWXImage(Bitmap bmp, int scene) {
        // Bitmap variant: the image object is built from the caller's bitmap, and that bitmap is
        // recycled after the thumbnail is made, so the caller must not draw or reuse it
        // afterwards.
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is scaled from bmp before bmp is recycled; reversing these two steps would
        // scale a recycled bitmap.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "evbetra_img";
        req.message = msg;
        onScene(scene, req);
        api.sendReq(req);
    }

    //分享音乐
    @Override
    public void onShareWXMusic(String musicUrl, Bitmap thumb, String title, String description, int scene) {
        // An empty music URL is logged and the share is skipped. Title and description pass
        // through as given, and a null thumb leaves thumbData unset.
        if (TextUtils.isEmpty(musicUrl)) {
            Logger.d("-onShareWXMusic- musicUrl为空");
            return;
        }
        Logger.d("-onShareWXMusic-  musicUrl: " + musicUrl);

        WXMusicObject music = new WXMusicObject();
        music.musicUrl = musicUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = title;
        msg.description = description;

        // The thumbnail is optional. When one is given, the caller's bitmap is recycled here and
        // must not be reused.
        if (null != thumb) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            thumb.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "evbetra_music";
        req.message = msg;
        onScene(scene, req);
        api.sendReq(req);
    }

    //分享音乐数据
    @Override
    public void onShareWXMusicData(String musicUrl, Bitmap thumb, String title, String description, int scene) {
        // Uses the same empty-URL check and the same thumbnail handling as onShareWXMusic.
        if (TextUtils.isEmpty(musicUrl)) {
            Logger.d("-onShareWXMusicData- musicUrl为空");
            return;
        }
        Logger.d("-onShareWXMusicData-  musicUrl: " + musicUrl);

        final WXMusicObject music = new WXMusicObject();
        // This share sets musicDataUrl, while onShareWXMusic sets musicUrl; both use the
        // "evbetra_music" transaction.
        music.musicDataUrl = musicUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = title;
        msg.description = description;

        // A given thumb is recycled here, just as in onShareWXMusic.
        if (null != thumb) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            thumb.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "evbetra_music";
        req.message = msg;
        onScene(scene, req);
        api.sendReq(req);
    }

    //分享视频
    @Override
    public void onShareWXVideo(String videoUrl, Bitmap thumb, String title, String description, int scene) {
        // The video URL is set as given. WXMediaMessage(video) sets mediaObject through its
        // constructor.
        final WXVideoObject video = new WXVideoObject();
        video.videoUrl = videoUrl;

        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = description;

        // Same optional thumbnail as the music shares, and the caller's thumb is recycled.
        if (null != thumb) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            thumb.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "evbetra_video";
        req.message = msg;
        onScene(scene, req);
        api.sendReq(req);
    }

    //分享视频文件
    @Override
    public void onShareWXVideoFile(String videoPath, Bitmap thumb, String title, String description, int scene) {
        // Game video file shares go by local path. The thumbnail is handed to setThumbImage
        // without the 150x150 scaling, and the caller's bitmap is not recycled here.
        WXGameVideoFileObject gameVideoFileObject = new WXGameVideoFileObject();
        gameVideoFileObject.filePath = videoPath;

        WXMediaMessage msg = new WXMediaMessage();
        //设置视频缩略图
        if (null != thumb) {
            msg.setThumbImage(thumb);
        }
        msg.title = title;
        msg.description = description;
        msg.mediaObject = gameVideoFileObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The video-file share uses "evbetra_appdata" instead of "evbetra_video", so the two video
        // shares can be told apart.
        req.transaction = "evbetra_appdata";
        req.message = msg;
        onScene(scene, req);
        api.sendReq(req);
    }

    //分享链接
    @Override
    public void onShareWXWeb(String webpageUrl, Bitmap thumb, String title, String description, int scene) {
        // Web page share. It uses the same optional 150x150 thumbnail, and the caller's thumb is
        // recycled.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        if (null != thumb) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            thumb.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "evbetra_webpage";
        req.message = msg;
        onScene(scene, req);
        api.sendReq(req);
    }

    //设置分享场景
    private void onScene(int scene, SendMessageToWX.Req req) {
        // Maps the caller's scene number: 0 is a chat session, 1 is the timeline and 2 is
        // favorites. Any other value leaves req.scene untouched, so for example scene 5 sends with
        // whatever the Req already holds.
        switch (scene) {
            case 0:
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case 1:
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case 2:
                req.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
            default:
                break;
        }
    }

    /**
     * Encodes the bitmap to bytes for thumbData. It is used for every scaled thumbnail in this
     * class, each time with needRecycle true.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // With needRecycle true the bitmap is freed after encoding, so pass true only for bitmaps
        // the caller owns and will not use again.
        if (needRecycle) {
            bmp.recycle();
        }

        // The bytes are taken before closing. A failed close is only printed, and the encoded
        // array is still returned.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /*==广告===begin*/
    /**
     * 全屏视频广告
     */
    @Override
    public void onFullScreenVideo(final String codeId, final int orientation, final ADNativeCall mADNativeCall) {
        // The code ID selects the ad placement, and the orientation passes through unchanged. Deep
        // links are allowed for this ad.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setOrientation(orientation)
                .build();
        // Loading is asynchronous, so the listener's methods run later. Every call forward is
        // guarded because mADNativeCall may be null, in which case the ad still loads and shows
        // but nobody is told.
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load errors are forwarded with the library's code and message, and no ad is
                // shown.
                LogUtils.getInstance().e("onError: " + code + ", " + message);
                if(mADNativeCall!=null){
                    mADNativeCall.onError(code,message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                LogUtils.getInstance().e("onFullScreenVideoAdLoad");
                LogUtils.getInstance().e("FullVideoAd loaded  广告类型：" + getAdType(ad.getFullVideoAdType()));
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.getInstance().e( "FullVideoAd 显示广告");
                        if(mADNativeCall!=null){
                            mADNativeCall.onAdShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.getInstance().e( "FullVideoAd 广告的下载bar点击回调");
                        if(mADNativeCall!=null){
                            mADNativeCall.onAdVideoBarClick();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        LogUtils.getInstance().e( "FullVideoAd 广告关闭的回调");
                        if(mADNativeCall!=null){
                            mADNativeCall.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        LogUtils.getInstance().e( "FullVideoAd 视频播放完毕的回调");
                        if(mADNativeCall!=null){
                            mADNativeCall.onVideoComplete();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.getInstance().e( "FullVideoAd 跳过视频播放");
                        if(mADNativeCall!=null){
                            mADNativeCall.onSkippedVideo();
                        }
                    }
                });
                // Download events for apps promoted by the ad are passed on to the caller; only
                // onDownloadActive is gated, by mHasShowDownload.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Resetting the gate here lets the next active download report
                        // onDownloadActive again.
                        mHasShowDownload = false;
                        if (mADNativeCall != null) {
                            mADNativeCall.onIdle();
                        }
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.getInstance().d("onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        // Only the first progress report after idle is forwarded. For example,
                        // three progress ticks produce one onDownloadActive call.
                        if (!mHasShowDownload) {
                            mHasShowDownload = true;
                            LogUtils.getInstance().d("下载中，点击下载区域暂停");
                            if (mADNativeCall != null) {
                                mADNativeCall.onDownloadActive();
                            }
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.getInstance().d("onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (mADNativeCall != null) {
                            mADNativeCall.onDownloadPaused();
                        }
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.getInstance().d("onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (mADNativeCall != null) {
                            mADNativeCall.onDownloadFailed();
                        }
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtils.getInstance().d("onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (mADNativeCall != null) {
                            mADNativeCall.onDownloadFinished();
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtils.getInstance().d("onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        if (mADNativeCall != null) {
                            mADNativeCall.onInstalled();
                        }
                    }
                });
                // Showing is posted through CHSYSSDK to the main thread rather than done inside
                // the load callback. It uses the GAME_GIFT_BONUS scene and no custom scene name.
                CHSYSSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.getInstance().e("onFullScreenVideoCached");
            }
        });
    }

    //激励视频
    @Override
    public void onRewardVideo(final String codeId, final int orientation, final ADNativeCall mADNativeCall) {
        // The rewarded slot also carries the user ID from CHSYSSDK and the fixed media extra
        // string "media_extra", besides the same code ID, deep-link flag and orientation as
        // full-screen ads.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setUserID(CHSYSSDK.getInstance().getuid())//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(orientation)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load errors go to the caller, and nothing is stored or shown.
                LogUtils.getInstance().e("onError: " + code + ", " + message);
                if(mADNativeCall!=null){
                    mADNativeCall.onError(code,message);
                }
            }

            @Override
            public void onRewardVideoCached() {
                // The cache callback only logs; the ad is shown from onRewardVideoAdLoad.
                LogUtils.getInstance().e("onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                LogUtils.getInstance().e("onRewardVideoAdLoad");
                // The loaded ad is kept in mTTRewardVideoAd before its listeners are attached and
                // before it is shown.
                mTTRewardVideoAd = ad;
                LogUtils.getInstance().e("rewardVideoAd loaded 广告类型：" + getAdType(ad.getRewardVideoAdType()));
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtils.getInstance().e("rewardVideoAd show");
                        if(mADNativeCall!=null){
                            mADNativeCall.onAdShow();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtils.getInstance().e("rewardVideoAd bar click");
                        if(mADNativeCall!=null){
                            mADNativeCall.onAdVideoBarClick();
                        }
                    }

                    @Override
                    public void onAdClose() {LogUtils.getInstance().e("rewardVideoAd close");
                        if(mADNativeCall!=null){
                            mADNativeCall.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {LogUtils.getInstance().e("rewardVideoAd complete");
                        if(mADNativeCall!=null){
                            mADNativeCall.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        LogUtils.getInstance().e("rewardVideoAd error");
                        if(mADNativeCall!=null){
                            mADNativeCall.onVideoError();
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        LogUtils.getInstance().e("verify:"+rewardVerify+" amount:"+rewardAmount+" name:"+rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtils.getInstance().e("rewardVideoAd has onSkippedVideo");
                        if(mADNativeCall!=null){
                            mADNativeCall.onSkippedVideo();
                        }
                    }
                });
                // Rewarded download events are passed on the same way as for full-screen ads, but
                // they are gated by mHasShowDownloadActive.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        // Clearing the gate lets the next active download notify the caller once
                        // more.
                        mHasShowDownloadActive = false;
                        if (mADNativeCall != null) {
                            mADNativeCall.onIdle();
                        }
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.getInstance().d("onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        // Forwards only the first progress report after idle to the caller.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                            LogUtils.getInstance().e("下载中，点击下载区域暂停");
                            if (mADNativeCall != null) {
                                mADNativeCall.onDownloadActive();
                            }
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.getInstance().d("onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (mADNativeCall != null) {
                            mADNativeCall.onDownloadPaused();
                        }
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtils.getInstance().d("onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (mADNativeCall != null) {
                            mADNativeCall.onDownloadFailed();
                        }
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtils.getInstance().d("onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        if (mADNativeCall != null) {
                            mADNativeCall.onDownloadFinished();
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtils.getInstance().d("onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        if (mADNativeCall != null) {
                            mADNativeCall.onInstalled();
                        }
                    }
                });
                // 在主线程展示激励视频
                CHSYSSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shown with CUSTOMIZE_SCENES and the scene name "scenes_evbetra", posted
                        // to the main thread like the full-screen ad.
                        ad.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_evbetra");
                    }
                });
            }
        });
    }

    // 广告类型描述：0 普通视频，1 Playable视频，2 纯Playable
    private String getAdType(int type) {
        // Turns the ad type number into text for logging only. For example, 1 gives
        // "Playable视频，type=1" and 7 falls to the default, giving "未知类型+type=7".
        String tv = "";
        switch (type) {
            case 0:
                tv = "普通视频，type=" + type;
                break;
            case 1:
                tv = "Playable视频，type=" + type;
                break;
            case 2:
                tv = "纯Playable，type=" + type;
                break;
            default:
                tv = "未知类型+type=" + type;
                break;
        }
        return tv;
    }
    /*==广告===end*/


    @Override
    public void purchase(PayInfoBean mPayInfoBean) {
        // A null bean sends nothing and calls no listener.
        if (mPayInfoBean != null) {
            // report() from the bean supplies the POST body for the order request.
            HttpUtils.post(HttpApi.PAY_ORDER,
                    mPayInfoBean.report(),
                    new HttpAdapter() {
                        @Override
                        public void onHttpSuccess(JSONObject json) throws JSONException {
                            try {
                                // optJSONObject returns null when "data" is absent, and the next
                                // line then throws; the catch below passes it on as onHttpException.
                                JSONObject data = json.optJSONObject("data");
                                // Fields are read with opt calls, so a missing key gives an empty
                                // string, or 0 for IDStatus. A reply without IDStatus therefore
                                // takes the else branch and opens url.
                                String bindUrl = data.optString("bindUrl");
                                int idStatus = data.optInt("IDStatus");
                                String orderID = data.optString("orderID");
                                String cpOrderID = data.optString("cpOrderID");
                                String url = data.optString("url");
                                String extension = data.optString("extension");
                                // IDStatus 1 opens a TYPE_IDSTATUS dialog on bindUrl titled 实名认证
                                // in place of the payment page. Any other value, including 0 or a
                                // missing key, opens the dialog on url.
                                if (idStatus == 1) {
                                    // Dialogs use the activity stored in TemporaryDataCenter by
                                    // initSDK, not the activity field of this instance.
                                    new ContentDialog(TemporaryDataCenter.getInstance().getActivity(), bindUrl, ContentDialog.TYPE_IDSTATUS, "实名认证").show();
                                } else {
                                    new ContentDialog(TemporaryDataCenter.getInstance().getActivity(), url).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any parsing or dialog error goes down the same onHttpException
                                // path, so the caller's listener gets onPayException.
                                onHttpException(e.toString());
                            }
                        }

                        @Override
                        public void onHttpFailure(String code, String errormsg) {
                            // The parent handler runs first, then the failure is logged and passed
                            // to the total-SDK listener if one is registered.
                            super.onHttpFailure(code, errormsg);
                            Logger.d("purchase -- code : " + code + "     errormsg: " + errormsg);
                            ICHTotalSDKlIstener ichTotalSDKlIstener = TemporaryDataCenter.getInstance().getICHTotalSDKlIstener();
                            if (ichTotalSDKlIstener != null) {
                                ichTotalSDKlIstener.onPayFailure(code, errormsg);
                            }
                        }

                        @Override
                        public void onHttpException(String errormsg) {
                            // The parent handler runs first, and then onPayException reaches the
                            // total-SDK listener if one is registered; with no listener the error
                            // is only logged.
                            super.onHttpException(errormsg);
                            Logger.d("purchase  --  errormsg: " + errormsg);
                            ICHTotalSDKlIstener ichTotalSDKlIstener = TemporaryDataCenter.getInstance().getICHTotalSDKlIstener();
                            if (ichTotalSDKlIstener != null) {
                                ichTotalSDKlIstener.onPayException(errormsg);
                            }
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only PERMISSIONS_REQUEST_STORAGE is handled; results for other codes are ignored.
        switch (requestCode) {
            case Consts.PERMISSIONS_REQUEST_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // granted, nothing more to do
                } else {
                    // A denied or cancelled request only shows this toast, and permission is not
                    // asked for again here.
                    Toast.makeText(activity, "Please give me storage permission!", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

}
