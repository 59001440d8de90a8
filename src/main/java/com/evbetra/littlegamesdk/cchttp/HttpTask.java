/*
 * Sends one form-encoded POST on a background thread and reports the outcome through an
 * HttpAdapter. onPreExecute signals the start and makes sure a parameter map exists.
 * doInBackground then adds device, app and user fields from TemporaryDataCenter, signs the map and
 * posts it, and onPostExecute parses the JSON reply on the main thread. A reply whose "code" is
 * "1" goes to onHttpSuccess, while any other result goes to onHttpFailure or onHttpException; when
 * a listener is set, onHttpFinish follows in every case.
 */
package com.evbetra.littlegamesdk.cchttp;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.evbetra.littlegamesdk.facilitators.HttpAdapter;
import com.github.kevinsawicki.http.HttpRequest;
import com.evbetra.littlegamesdk.utils.Logger;
import com.evbetra.littlegamesdk.utils.TemporaryDataCenter;
import com.evbetra.littlegamesdk.utils.UtilTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpTask extends AsyncTask<String, String, String> {
    private String url;//异步任务的超链接
    private Map<String, String> params;//异步任务的请求参数
    private HttpAdapter listener;//异步任务的请求结果监听器

    public HttpTask(String url, Map<String, String> params, HttpAdapter listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onHttpStart();//请求开始时执行
        }
        // A null map is replaced here so the puts in doInBackground do not throw; when the caller
        // passes a map, that map itself gets the extra entries.
        if (this.params == null) {
            this.params = new HashMap<>();
        }
    }

    @Override
    protected String doInBackground(String... urls) {
        this.params.put("channel", TemporaryDataCenter.getInstance().getCid());//渠道id
        this.params.put("channelId", TemporaryDataCenter.getInstance().getCid());//渠道id
        this.params.put("udid", TemporaryDataCenter.getInstance().getUDID());//唯一识别号
        this.params.put("gameId", TemporaryDataCenter.getInstance().getAppId());//app的id
        this.params.put("cid", TemporaryDataCenter.getInstance().getCid());
        this.params.put("sdkVersion", "1.1.0");
        this.params.put("appVersion", TemporaryDataCenter.getInstance().getVersionName());
        this.params.put("gameVersion", TemporaryDataCenter.getInstance().getVersionName());
        this.params.put("imei", TemporaryDataCenter.getInstance().getIMEI());//设备码
        this.params.put("mac", TemporaryDataCenter.getInstance().getMAC());//mac地址
        this.params.put("os", "Android" + ":" + android.os.Build.VERSION.RELEASE);//安卓版本号
        this.params.put("tBrand", Build.BRAND + Build.MODEL);//手机品牌
        this.params.put("model", Build.BRAND + Build.MODEL);//手机型号
        this.params.put("userId", TemporaryDataCenter.getInstance().getUid());//用户id
        this.params.put("uid", TemporaryDataCenter.getInstance().getUid());//用户id
        this.params.put("platformType", "0");//平台类型
        this.params.put("platformId", "4");//平台id
        // Signing happens after all common fields are put and before "sign" is added, so the
        // signature covers every other entry; any put after this line would be left out of it.
        String sign = UtilTools.getParamsSign(this.params);//进行签名
        this.params.put("sign", sign);//签名字符串
        String response = null;
        Logger.e("url : " + url + " - " + params.toString());
        try {
            // Both timeouts are 30 seconds. A status other than 200 leaves response null, and so
            // does any exception, which is logged rather than rethrown.
            HttpRequest request = HttpRequest.post(url).readTimeout(30000).connectTimeout(30000).form(params);
            if (request.ok()) {
                response = request.body();
            }
        } catch (Exception e) {
            Logger.e("Exception : " + e.getMessage());
        }
        return response;
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        Logger.i("HttpTask_url= " + url);
        Logger.i("HttpTask_params= " + params.toString());
        Logger.i("HttpTask_response= " + response);
        if (listener != null) {
            try {
                // A null or empty body, whether from a failed request or an empty reply, becomes
                // failure code "-1".
                if (TextUtils.isEmpty(response)) {
                    listener.onHttpFailure("-1", "服务出错，数据为空");
                } else {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    Logger.i("code= " + code + " msg= " + msg);
                    // A missing "msg" is replaced by a default text before onHttpFailure;
                    // onHttpSuccess receives the whole object instead.
                    msg = TextUtils.isEmpty(msg) ? "网络异常，请稍后再试" : msg;
                    if (TextUtils.equals(code, "1")) {
                        listener.onHttpSuccess(jsonObject);
                    } else {
                        listener.onHttpFailure(code, msg);
                    }
                }
            } catch (Exception e) {
                // A body that is not JSON makes the JSONObject constructor throw, and that lands
                // here and goes to onHttpException; onHttpFinish still runs after it.
                e.printStackTrace();
                listener.onHttpException(e.toString());
            }
            listener.onHttpFinish();
        } else {
            Logger.e("IHttpListener is null.");
        }
    }
}
