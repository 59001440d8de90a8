package com.evbetra.littlegamesdk.listener;

import android.app.Activity;
import android.graphics.Bitmap;

import com.evbetra.fuse.sdk.facilitators.ADNativeCall;
import com.evbetra.littlegamesdk.bean.PayInfoBean;
import com.evbetra.littlegamesdk.facilitators.CHTotalSDKAdapter;

import java.util.Map;

/**
 * 公司SDK集成接口
 */
public interface ICHLittleGameSDKLintener {
    /**
     * SDK初始化接口
     *
     * @param activity
     * @param eventpar
     * @param iChtotalsdklistener
     */
    void initSDK(Activity activity, Map<String, String> eventpar, CHTotalSDKAdapter iChtotalsdklistener);

    /**
     * 支付
     *
     * @param payInfoBeanConfig
     */
    void purchase(PayInfoBean payInfoBeanConfig);

    /**
     * 消息分享接口
     *
     * @param content     分享的消息
     * @param shareScence 分享的场景
     */
    void onShareWXText(String content, int shareScence);

    /**
     * 图片分享
     *
     * @param imageUrl    远程或者本地图片地址
     * @param shareScence
     */
    void onShareWXImage(String imageUrl, int shareScence);

    /**
     * 图片分享
     *
     * @param bitmap
     * @param shareScence
     */
    void onShareWXImage(Bitmap bitmap, int shareScence);

    /**
     * 音乐分享
     *
     * @param musicUrl
     * @param musicTitle
     */
    void onShareWXMusic(String musicUrl, Bitmap logoBitmap, String title, String musicTitle, int shareScence);

    /**
     * 音乐分享
     *
     * @param musicUrl
     * @param musicTitle
     */
    void onShareWXMusicData(String musicUrl, Bitmap logoBitmap, String title, String musicTitle, int shareScence);

    /**
     * 视频分享
     *
     * @param videoUrl
     * @param musicTitle
     */
    void onShareWXVideo(String videoUrl, Bitmap logoBitmap, String title, String musicTitle, int shareScence);

    /**
     * 视频文件分享
     *
     * @param videofilepath
     * @param musicTitle
     */
    void onShareWXVideoFile(String videofilepath, Bitmap logoBitmap, String title, String musicTitle, int shareScence);



    /**
     * 网页分享
     *
     * @param videoUrl
     * @param musicTitle
     */
    void onShareWXWeb(String videoUrl, Bitmap logoBitmap, String title, String musicTitle, int shareScence);

    /**
     * Login takes no parameters and returns nothing, so an implementation has to report its result
     * through a callback it already holds, such as the one passed to initSDK.
     */
    void onLogin();



    /**
     * 全屏广告
     *
     * @param videoUrl
     */
    void onFullScreenVideo(String videoUrl, int shareScence, ADNativeCall adNativeCall);

    /**
     * 激励广告
     *
     * @param videoUrl
     */
    void onRewardVideo(String videoUrl, int shareScence, ADNativeCall adNativeCall);


    /**
     * Same signature as Activity.onRequestPermissionsResult. The host activity is expected to pass
     * its own arguments through unchanged, so the SDK can react to the permissions it requested.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions,
                                    int[] grantResults);
}
