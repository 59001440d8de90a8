/*
 * Implements ICHShare by passing each WX share call, with its arguments unchanged, to the shared
 * CHLittleGameSDK instance, which logs it and forwards it to its little-game adapter. The
 * constructor ignores its activity, share() does nothing, and isSupportMethod accepts every method
 * name.
 */
package com.evbetra.littlegamesdk;

import android.app.Activity;
import android.graphics.Bitmap;

import com.evbetra.fuse.sdk.bean.ShareParamsBean;
import com.evbetra.fuse.sdk.inter.ICHShare;

public class CHLittleGameShare implements ICHShare {

    /**
     * The activity is not kept; the share calls do not use it.
     */
    public CHLittleGameShare(Activity act){

    }

    @Override
    public void share(ShareParamsBean shareParamsBean) {

    }

    @Override
    public void onShareWXText(String text, int type) {
        CHLittleGameSDK.getInstance().onShareWXText(text, type);
    }

    @Override
    public void onShareWXImage(String path, int type) {
        CHLittleGameSDK.getInstance().onShareWXImage(path,type);
    }

    @Override
    public void onShareWXImage(Bitmap bmp, int type) {
        CHLittleGameSDK.getInstance().onShareWXImage(bmp,type);
    }

    @Override
    public void onShareWXMusic(String musicUrl, Bitmap bmp, String title, String description, int type) {
        CHLittleGameSDK.getInstance().onShareWXMusic(musicUrl, bmp, title, description, type);
    }

    @Override
    public void onShareWXMusicData(String musicDataUrl, Bitmap bmp, String title, String description, int type) {
        CHLittleGameSDK.getInstance().onShareWXMusicData(musicDataUrl, bmp, title, description, type);
    }

    @Override
    public void onShareWXVideo(String videoUrl, Bitmap bmp, String title, String description, int type) {
        CHLittleGameSDK.getInstance().onShareWXVideo(videoUrl, bmp, title, description, type);
    }

    @Override
    public void onShareWXVideoFile(String videoPath, Bitmap bmp, String title, String description, int type) {
        CHLittleGameSDK.getInstance().onShareWXVideoFile(videoPath, bmp, title, description, type);
    }

    @Override
    public void onShareWXWeb(String webpageUrl, Bitmap bmp, String title, String description, int type) {
        CHLittleGameSDK.getInstance().onShareWXWeb(webpageUrl, bmp, title, description, type);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Returns true for any name, including share, whose body is empty.
        return true;
    }


}
