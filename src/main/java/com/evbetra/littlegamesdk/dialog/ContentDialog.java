/*
 * Shows a web page, by default a payment page, in a full-width dialog anchored to the bottom of
 * the screen, with a title bar and a close button. Each constructor builds the views, configures
 * the WebView, blocks the back key, wires the close button and only then loads the URL, so the
 * WebViewClient is in place before the first request. The client hands phone, WeChat, Alipay and
 * UnionPay scheme links and "platformapi…startapp" URLs to other apps through intents, and lets
 * the WebView load everything else. baseFunction shows a progress dialog when a page starts and
 * hides it when the page finishes or after 6 seconds.
 */
package com.evbetra.littlegamesdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evbetra.littlegamesdk.utils.Logger;
import com.evbetra.littlegamesdk.utils.TemporaryDataCenter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 软件在线支付页面
 */
public class ContentDialog extends BaseDialog {

    /**
     * Values for type: the four-argument constructor takes one as payType, while the two-argument
     * constructor keeps TYPE_PAY.
     */
    public static final int TYPE_PAY = 100;
    public static final int TYPE_IDSTATUS = 101;
    /**
     * Created in each constructor before createContentViews, which adds this same instance to the
     * layout, so it must not be null by then.
     */
    private ProgressWebView pWebView;
    private int type = TYPE_PAY;
    /**
     * Read by createContentViews, so the four-argument constructor assigns it before the views are
     * built.
     */
    private String title = "支付页面";
    /**
     * Assigned in createContentViews; initData attaches its click listener, so initData must run
     * after the views exist.
     */
    private Button but_close;

    /**
     * Created in initWebView and shared by onPageStarted, onPageFinished and the timer task that
     * hides the progress dialog.
     */
    private BaseFunction baseFunction;

    public ContentDialog(Context context, String url) {
        super(context);
        pWebView = new ProgressWebView(context);
        setContentView(createContentViews(context));
        initWebView();
        //屏蔽Dialog点击返回按钮
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so pressing back does not close the dialog
                // and the close button is the way out; other keys return false and get default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        initData();
        loadForURL(url);
    }

    /**
     * Same setup as the two-argument constructor, but type and title are assigned first because
     * createContentViews reads title when it builds the title bar.
     */
    public ContentDialog(Context context, String url, int payType, String title) {
        super(context);
        this.type = payType;
        this.title = title;
        pWebView = new ProgressWebView(context);
        setContentView(createContentViews(context));
        initWebView();
        //屏蔽Dialog点击返回按钮
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        initData();
        loadForURL(url);
    }


    /**
     * Builds a vertical white column: a title bar of height dip2px(context, 35) holding a centered
     * title and a 50-wide close button on the right, then the WebView below it.
     */
    private View createContentViews(Context context) {
        LinearLayout layout_view = new LinearLayout(context);
        LinearLayout.LayoutParams params_view = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout_view.setOrientation(LinearLayout.VERTICAL);
        layout_view.setLayoutParams(params_view);
        layout_view.setBackgroundColor(Color.parseColor("#ffffff"));

        FrameLayout titlelayout = new FrameLayout(context);
        LinearLayout.LayoutParams titlelayoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dip2px(context, 35));
        titlelayout.setLayoutParams(titlelayoutparams);
        titlelayout.setBackgroundDrawable(getFilletDrawable("#ECF5EF"));

        TextView titleText = new TextView(context);
        FrameLayout.LayoutParams titleparams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        titleparams.gravity = Gravity.CENTER;
        titleText.setText(title);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.parseColor("#3c3c3c"));
        titleText.setTextSize(18);
        titleText.setLayoutParams(titleparams);

        but_close = new Button(context);
        FrameLayout.LayoutParams but_closeparams = new FrameLayout.LayoutParams(
                dip2px(context, 50),
                FrameLayout.LayoutParams.MATCH_PARENT);
        but_closeparams.gravity = Gravity.RIGHT;
        but_close.setLayoutParams(but_closeparams);
        // An alpha of 00 makes the button background fully transparent, so only the red "关闭" text
        // shows over the title bar.
        but_close.setBackgroundColor(Color.parseColor("#00ffffff"));
        but_close.setText("关闭");
        but_close.setTextSize(12);
        but_close.setPadding(0,0,0,0);
        but_close.setGravity(Gravity.CENTER);
        but_close.setTextColor(Color.parseColor("#fb1414"));

        titlelayout.addView(titleText);
        titlelayout.addView(but_close);

        layout_view.addView(titlelayout);

        // In the vertical LinearLayout, MATCH_PARENT here lets the WebView take the height left
        // below the title bar.
        LinearLayout.LayoutParams paramspWebView = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        pWebView.setLayoutParams(paramspWebView);
        layout_view.addView(pWebView);

        return layout_view;
    }

    private void initData() {
        but_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContentDialog.this.dismiss();
            }
        });
    }

    /**
     * Settings must be applied before loadForURL runs, which the constructors ensure by calling
     * this first.
     */
    private void initWebView() {
        pWebView.getSettings().setTextZoom(100);
        pWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染等级
        pWebView.getSettings().setBuiltInZoomControls(true);//打开缩放设置
        pWebView.getSettings().setJavaScriptEnabled(true);//支持js
        pWebView.getSettings().setDefaultTextEncodingName("UTF-8");//默认字符集
        pWebView.getSettings().setUseWideViewPort(true);//自适应屏幕
        pWebView.getSettings().setLoadWithOverviewMode(true); //打开页面时， 自适应屏幕
        // Every load goes to the network instead of using a cached copy, so a payment page is
        // always fetched fresh.
        pWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        pWebView.setVerticalScrollBarEnabled(false);
        pWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        pWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        pWebView.getSettings().setDomStorageEnabled(true);//开启DOM storage API 功能
        // Downloads are not handled in the WebView; the URL is handed to any app that can view it,
        // and a failure such as no matching app is silently ignored.
        pWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

        // Picks the default zoom from screen density: 240 dpi gives FAR, 160 dpi gives MEDIUM, and
        // any other value, for example 320 or 480 dpi, gives CLOSE.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int scale = dm.densityDpi;
        if (scale == DisplayMetrics.DENSITY_HIGH) {
            pWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (scale == DisplayMetrics.DENSITY_MEDIUM) {
            pWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            pWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        baseFunction = new BaseFunction();
        pWebView.setWebViewClient(new WebViewClient() {           //WebViewClient帮助WebView去处理一些页面控制和请求通知
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = false;
                try {

                    if (url.startsWith("tel:") || url.startsWith("weixin:") || url.startsWith("alipays:") || url.startsWith("upwrp:")) {
                        try{
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            mContext.startActivity(intent);
                        }catch (Exception ex) {
                            Toast.makeText(mContext, "请先安装客户端App后再支付！", Toast.LENGTH_LONG).show();
                        }

                        ret = true;

                    } else if (parseScheme(url)) {
                        //调用第三方支付宝
                        try {
                            // URI_INTENT_SCHEME parses an "intent:" URL into an Intent; adding
                            // BROWSABLE and clearing the component and selector make it resolve
                            // like a link opened from a browser rather than naming a specific
                            // component.
                            Intent intent = Intent.parseUri(url,
                                    Intent.URI_INTENT_SCHEME);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setComponent(null);
                            // setSelector exists only from API 15, hence the version check.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                intent.setSelector(null);
                            }
                            mContext.startActivity(intent);
                            ret = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If the URL can't be parsed or started, fall back to the default
                            // decision so the WebView may try to load it.
                            ret = super.shouldOverrideUrlLoading(view, url);
                        }
                    } else {
                        ret = super.shouldOverrideUrlLoading(view, url);
                    }
                } catch (Exception e) {
                    // Any other exception leaves ret false, so the WebView goes on to load the
                    // URL.
                    e.printStackTrace();
                }

                return ret;
            }

            // 支付宝
            public boolean parseScheme(String url) {

                // True when the URL contains "platformapi/startapp", or, above API 8, when both
                // substrings appear anywhere; e.g. "…platformapi/x?startapp" passes only the
                // second test.
                if (url.contains("platformapi/startapp")) {
                    return true;
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                    if (url.contains("platformapi") && url.contains("startapp")) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the progress dialog shown in onPageStarted, using the Activity held by
                // TemporaryDataCenter; any exception is only logged so it can't break page
                // handling.
                super.onPageFinished(view, url);
                try {
                    Logger.d("-------------onPageFinished()--------------" + baseFunction);
                    baseFunction.hideProgressDialog(TemporaryDataCenter.getInstance().getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    super.onPageStarted(view, url, favicon);
                    Logger.d("-------------onPageStarted()--------------" + baseFunction);
                    // Shown for every page start, including redirects inside the WebView, each of
                    // which also schedules its own timeout task.
                    baseFunction.showProgressDialog(TemporaryDataCenter.getInstance().getActivity(), "努力加载中…");
                    // The timer hides the progress dialog after 6000 ms even if onPageFinished
                    // never fires. Each page start creates its own Timer, and the task runs on
                    // that Timer's thread, which the task then ends.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            Logger.d("baseFunction进度框在定时器作用下进行隐藏");
                            baseFunction.hideProgressDialog(TemporaryDataCenter.getInstance().getActivity());
                            timer.cancel();
                        }
                    }, 6000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        pWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
    }



    //异步加载数据
    private void loadForURL(String url) {
        // Called last in each constructor, after the WebViewClient and settings are set, so the
        // first page load already goes through them.
        pWebView.loadUrl(url);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(type==TYPE_PAY){
        }

    }

    @Override
    public void show() {
        // Window attributes are changed after super.show(): the dialog is placed at the bottom,
        // full width, with height wrapping its content, and the decor view's padding is removed so
        // the content reaches the screen edges.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and above the dialog's window hides the status bar while it is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public class JavascriptInterface {
        private Activity context;
        public JavascriptInterface(Activity context){
            this.context=context;
        }
    }
}
