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
     * @param ids
     * @param payListener
     */
    void initSDK(Activity activity, Map<String, String> ids, CHTotalSDKAdapter payListener);

    /**
     * 支付
     *
     * @param payInfoBean
     */
    void purchase(PayInfoBean payInfoBean);

    /**
     * 消息分享接口
     *
     * @param content 分享的消息
     * @param scene   分享的场景
     */
    void onShareWXText(String content, int scene);

    /**
     * 图片分享
     *
     * @param imageUrl 远程或者本地图片地址
     * @param scene
     */
    void onShareWXImage(String imageUrl, int scene);

    /**
     * 图片分享
     *
     * @param bitmap
     * @param scene
     */
    void onShareWXImage(Bitmap bitmap, int scene);

    /**
     * 音乐分享
     *
     * @param musicUrl
     * @param description
     */
    void onShareWXMusic(String musicUrl, Bitmap thumb, String title, String description, int scene);

    /**
     * 音乐分享
     *
     * @param musicUrl
     * @param description
     */
    void onShareWXMusicData(String musicUrl, Bitmap thumb, String title, String description, int scene);

    /**
     * 视频分享
     *
     * @param videoUrl
     * @param description
     */
    void onShareWXVideo(String videoUrl, Bitmap thumb, String title, String description, int scene);

    /**
     * 视频文件分享
     *
     * @param videoPath
     * @param description
     */
    void onShareWXVideoFile(String videoPath, Bitmap thumb, String title, String description, int scene);



    /**
     * 网页分享
     *
     * @param webpageUrl
     * @param description
     */
    void onShareWXWeb(String webpageUrl, Bitmap thumb, String title, String description, int scene);

    /**
     * Login takes no parameters and returns nothing, so an implementation has to report its result
     * through a callback it already holds, such as the one passed to initSDK.
     */
    void onLogin();



    /**
     * 全屏广告
     *
     * @param codeId
     */
    void onFullScreenVideo(String codeId, int orientation, ADNativeCall adNativeCall);

    /**
     * 激励广告
     *
     * @param codeId
     */
    void onRewardVideo(String codeId, int orientation, ADNativeCall adNativeCall);


    /**
     * Same signature as Activity.onRequestPermissionsResult. The host activity is expected to pass
     * its own arguments through unchanged, so the SDK can react to the permissions it requested.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions,
                                    int[] grantResults);
}
