/*
 * Builds its form in code: a title, name and ID card fields, a submit button and a close button in
 * a vertical layout. Submitting checks both fields locally, then posts them with the user ID and
 * token from the LoginBean on a worker thread. The raw reply comes back to the main thread, where
 * onSubmitResult parses it and either dismisses the dialog or shows an error toast. setLoginBean
 * must be called before the user can submit.
 */
package com.evbetra.fuse.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evbetra.fuse.sdk.CHSYSSDK;
import com.evbetra.fuse.sdk.bean.LoginBean;
import com.evbetra.fuse.sdk.utils.LogUtils;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实名认证页面：填写真实姓名和身份证号提交到 SDK 服务器。返回键和点击外部都不能关闭，
 * disview() 隐藏关闭按钮后只能认证成功才会关闭。
 */
public class CertificationDialog extends Dialog {
    /**
     * Fixed endpoint; the form is sent here as a POST with 30-second connect and read timeouts.
     */
    private static final String BIND_URL = "https://sdk.sdkhost.example/api/bindIDCard.html";
    /**
     * Source of the userID and token sent with each submission.
     */
    private LoginBean loginBean;
    private EditText et_name;
    private EditText et_idcard;
    /**
     * Kept as a field so disview can hide it after construction.
     */
    private Button but_close;

    public CertificationDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(createContentViews(activity));
    }

    private View createContentViews(Activity activity) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounded to the nearest pixel: at density 2.0, 16 dp gives
        // (int)(32 + 0.5) = 32 px, and the 300 dp minimum width gives 600 px.
        int pad = (int) (16 * density + 0.5f);
        LinearLayout layout_view = new LinearLayout(activity);
        layout_view.setOrientation(LinearLayout.VERTICAL);
        layout_view.setBackgroundColor(Color.parseColor("#ffffff"));
        layout_view.setPadding(pad, pad, pad, pad);
        layout_view.setMinimumWidth((int) (300 * density + 0.5f));

        TextView titleText = new TextView(activity);
        titleText.setText("实名认证");
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.parseColor("#3c3c3c"));
        titleText.setTextSize(18);
        layout_view.addView(titleText);

        et_name = new EditText(activity);
        et_name.setHint("真实姓名");
        et_name.setSingleLine(true);
        layout_view.addView(et_name);

        et_idcard = new EditText(activity);
        et_idcard.setHint("身份证号");
        et_idcard.setSingleLine(true);
        layout_view.addView(et_idcard);

        Button but_submit = new Button(activity);
        but_submit.setText("提交认证");
        but_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        layout_view.addView(but_submit);

        but_close = new Button(activity);
        but_close.setText("关闭");
        but_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout_view.addView(but_close);
        return layout_view;
    }

    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
    }

    /**
     * 隐藏关闭按钮：必须完成实名认证
     */
    public void disview() {
        but_close.setVisibility(View.GONE);
    }

    private void submit() {
        // Values are trimmed, so input of only spaces counts as empty and is rejected before any
        // request is made.
        final String name = et_name.getText().toString().trim();
        final String idCard = et_idcard.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            Toast.makeText(getContext(), "请输入真实姓名和身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        final Map<String, String> map = new HashMap<>();
        // The map is filled on the main thread and only read by the worker, so editing the fields
        // afterwards does not change a request already in flight.
        map.put("userID", String.valueOf(loginBean.getUserID()));
        map.put("token", loginBean.getToken());
        map.put("name", name);
        map.put("idCard", idCard);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                try {
                    HttpRequest request = HttpRequest.post(BIND_URL).connectTimeout(30000).readTimeout(30000).form(map);
                    // A status that is not OK, or an exception, leaves response null, and
                    // onSubmitResult treats that as failure.
                    if (request.ok()) {
                        response = request.body();
                    }
                } catch (Exception e) {
                    LogUtils.getInstance().e("实名认证请求异常：" + e.getMessage());
                }
                final String result = response;
                // dismiss and Toast must run on the UI thread, so the result is posted back
                // through the SDK's main-thread helper.
                CHSYSSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        onSubmitResult(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Handles three outcomes. State 1 dismisses the dialog and confirms. Any other state shows the
     * server's msg, or the default text when msg is absent. An empty, null or unparsable body
     * shows the default text.
     */
    private void onSubmitResult(String response) {
        String msg = "认证失败，请稍后再试";
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject(response);
                if (json.optInt("state") == 1) {
                    dismiss();
                    Toast.makeText(getContext(), "认证成功", Toast.LENGTH_SHORT).show();
                    return;
                }
                msg = json.optString("msg", msg);
            }
        } catch (Exception e) {
            LogUtils.getInstance().e("实名认证结果解析异常：" + e.getMessage());
        }
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
