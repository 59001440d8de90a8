/*
 * Base SDK dialog that removes the title bar, goes fullscreen over a transparent background and
 * blocks closing by back key or outside touch. Subclasses get a helper for a filled
 * rounded-rectangle background built from a color string. They also get a dp-to-pixel conversion
 * that caches the display density after the first call.
 */
package com.evbetra.littlegamesdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * Description: sdk dialog基类
 */

public class BaseDialog extends Dialog {

    protected Context mContext;
    private boolean isscale = false;
    private float scale;

    public BaseDialog(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    public BaseDialog(Context context, int defStyle) {
        super(context, defStyle);
        this.mContext = context;
        init(context);
    }


    /**
     * requestWindowFeature must run before content is set, and calling init from the constructor
     * guarantees it runs before a subclass adds its layout.
     */
    private void init(Context ctx) {
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //全屏处理
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //设置点击对话框以外的区域时对话框是否取消
        setCanceledOnTouchOutside(false);
        //用户是否可以按“退出键” 取消对话框
        setCancelable(false);
        //设置当用户按退出键时是否调用 onCancel(DialogInterface dialog) 方法
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // 这里就执行退出
                dismiss();
            }
        });
        //isKeyEvent true，取消按键事件传递下去。false，就不取消
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the first back key event; repeats fall through, and
                // setCancelable(false) already keeps the dialog open for them.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    protected ShapeDrawable getFilletDrawable(String color) {
        return circular(false, color);
    }

    /**
     * iscircu picks corner radii of 100 for a pill-like outline or 10 otherwise. The color string
     * must be in a form Color.parseColor accepts, such as "#RRGGBB", or an
     * IllegalArgumentException is thrown.
     */
    protected ShapeDrawable circular(boolean iscircu, String color) {
        float outerR[];
        if (iscircu) {
            outerR = new float[]{100, 100, 100, 100, 100, 100, 100, 100};
        } else {
            outerR = new float[]{10, 10, 10, 10, 10, 10, 10, 10};
        }
        RectF inset = new RectF(0, 0, 0, 0);
        //半径
        float a = 20;
        float r[] = new float[]{a, a, a, a, a, a, a, a};
        RoundRectShape rrs = new RoundRectShape(outerR, inset, r);
        ShapeDrawable sd = new ShapeDrawable(rrs);
        sd.getPaint().setColor(Color.parseColor(color));
        sd.getPaint().setStyle(Paint.Style.FILL);
        return sd;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: density 2.0 and 15.3 dp give
     * 30.6 + 0.5 = 31.1, so 31. The density comes from the first context passed and is reused for
     * every later call, whatever context those calls pass.
     */
    protected int dip2px(Context context, float dpValue) {
        if (isscale) {
            return (int) (scale * dpValue + 0.5f);
        } else {
            final float scale = context.getResources().getDisplayMetrics().density;
            this.scale = scale;
            isscale = true;
            return (int) (scale * dpValue + 0.5f);
        }

    }
}
