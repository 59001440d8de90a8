/*
 * Counts play time for as long as a client stays bound. onBind resets the hour count and schedules
 * mTipRunnable one hour ahead on the main looper, and the runnable reposts itself every hour after
 * each toast. Unbinding or destruction removes the pending runnable, which stops the count.
 * Clients reach setAppname through the binder's getService.
 */
package com.evbetra.fuse.sdk.verify;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

/**
 * 防沉迷游戏时长监控：绑定期间开始计时，每连续游戏 60 分钟提示一次休息；解绑或销毁时停止计时。
 */
public class TimingService extends Service {
    private static final long ONE_HOUR = 60 * 60 * 1000L;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TimingServiceBinder mBinder = new TimingServiceBinder();
    private String appname = "";
    private int hours;

    private final Runnable mTipRunnable = new Runnable() {
        @Override
        public void run() {
            // The count rises before the toast, so the first reminder after 60 minutes reads 1
            // hour and the next, 60 minutes later, reads 2.
            hours++;
            Toast.makeText(TimingService.this, "《" + appname + "》已连续游戏" + hours + "小时，请注意休息", Toast.LENGTH_LONG).show();
            mHandler.postDelayed(this, ONE_HOUR);
        }
    };

    public class TimingServiceBinder extends Binder {
        public TimingService getService() {
            return TimingService.this;
        }
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    @Override
    public IBinder onBind(Intent intent) {
        hours = 0;
        // Removing first keeps a single pending reminder even if a bind arrives while one is
        // already scheduled.
        mHandler.removeCallbacks(mTipRunnable);
        mHandler.postDelayed(mTipRunnable, ONE_HOUR);
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        mHandler.removeCallbacks(mTipRunnable);
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mTipRunnable);
        super.onDestroy();
    }
}
