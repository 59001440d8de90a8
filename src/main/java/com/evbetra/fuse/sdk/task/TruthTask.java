/*
 * Posts the channel login extension, the SDK's app ID and the current channel as a form to the
 * auth URL on a background thread, and turns the JSON reply into a LoginBean. The bean is marked
 * successful only after every field of data has been read. Each early return and each caught
 * exception therefore leaves it unsuccessful. onPostExecute hands it to CHSYSSDK.onAuthResult on
 * the main thread.
 */
package com.evbetra.fuse.sdk.task;

import android.os.AsyncTask;

import com.evbetra.fuse.sdk.CHSYSSDK;
import com.evbetra.fuse.sdk.bean.LoginBean;
import com.evbetra.fuse.sdk.utils.LogUtils;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录鉴权：把渠道登录数据（JSON）发给 SDK 服务器换取融合用户信息，结果在主线程交给
 * CHSYSSDK.onAuthResult。任何失败都给出 suc 为 false 的 LoginBean，从不为 null。
 */
public class TruthTask extends AsyncTask<String, Void, LoginBean> {
    /**
     * Optional; it is sent as the flag form field only when the constructor that takes it was
     * used.
     */
    private String flag;

    public TruthTask() {
    }

    public TruthTask(String flag) {
        this.flag = flag;
    }

    @Override
    protected LoginBean doInBackground(String... params) {
        LoginBean bean = new LoginBean();
        bean.setSuc(false);
        try {
            Map<String, String> map = new HashMap<>();
            map.put("appID", CHSYSSDK.getInstance().getAppID());
            map.put("channelID", CHSYSSDK.getInstance().getCurrChannel());
            // execute() must be given at least one string; the first is sent as extension and any
            // others are ignored.
            map.put("extension", params[0]);
            if (flag != null) {
                map.put("flag", flag);
            }
            // Connect and read timeouts are 30 seconds each; a failed connection throws and ends
            // in the catch below.
            HttpRequest request = HttpRequest.post(CHSYSSDK.getInstance().getAuthURL()).connectTimeout(30000).readTimeout(30000).form(map);
            if (!request.ok()) {
                LogUtils.getInstance().e("鉴权请求失败，HTTP " + request.code());
                return bean;
            }
            JSONObject json = new JSONObject(request.body());
            // A reply such as {"state":0,"msg":"..."} is logged and yields the unsuccessful bean;
            // a missing state reads as 0 and fails the same way.
            if (json.optInt("state") != 1) {
                LogUtils.getInstance().e("鉴权失败：" + json.optString("msg"));
                return bean;
            }
            JSONObject data = json.getJSONObject("data");
            // userID is required: getInt throws when it is absent or not a number, and the catch
            // turns that into an unsuccessful bean, while the other fields fall back to empty
            // strings or 0.
            bean.setUserID(data.getInt("userID"));
            bean.setFuseUserID(data.optString("fuseUserID"));
            bean.setToken(data.optString("token"));
            bean.setSuid(data.optString("suid"));
            bean.setExtension(data.optString("extension"));
            bean.setIsBindCard(data.optInt("isBindCard"));
            bean.setStatusIDC(data.optInt("statusIDC"));
            bean.setSuc(true);
        } catch (Exception e) {
            LogUtils.getInstance().e("鉴权异常：" + e.getMessage());
        }
        return bean;
    }

    @Override
    protected void onPostExecute(LoginBean bean) {
        CHSYSSDK.getInstance().onAuthResult(bean);
    }
}
