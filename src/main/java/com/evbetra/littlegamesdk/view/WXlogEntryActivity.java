/*
 * Receives WeChat OpenSDK callbacks. onCreate builds an IWXAPI with the WeChat app id from
 * TemporaryDataCenter and passes the launching intent to handleIntent, which calls back onReq or
 * onResp. onNewIntent does the same when the activity instance is reused. For a successful auth
 * response, onResp packs the returned fields into JSON, stores it through ChooseLoginsShared and
 * hands it to CHSYSSDK.onLoginResult. Other response types are only logged, and each callback ends
 * by finishing the activity.
 */
package com.evbetra.littlegamesdk.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evbetra.fuse.sdk.CHSYSSDK;
import com.evbetra.littlegamesdk.utils.ChooseLoginsShared;
import com.evbetra.littlegamesdk.utils.Logger;
import com.evbetra.littlegamesdk.utils.TemporaryDataCenter;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WXlogEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Any exception here is only printed, which leaves api null.
            api = WXAPIFactory.createWXAPI(this, TemporaryDataCenter.getInstance().getWXappid(), false);
            api.registerApp(TemporaryDataCenter.getInstance().getWXappid());
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            setIntent(intent);
            // If creation in onCreate failed, api is null and the resulting NullPointerException
            // is caught and printed here.
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onReq(BaseReq req) {
        // Requests are only logged; the switch has no cases, so every request just closes the
        // activity.
        int type = req.getType();
        Logger.e("-onReq-  type : " + type);
        switch (type) {
            default:
                break;
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {

        String result = "";

        // The text is logged, and a failed login reports it with result code 5.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "发送成功";

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "发送取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "发送被拒绝";
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = "不支持错误";
                break;
            default:
                result = "发送返回";
                break;
        }

        Logger.e("-onResp-  :  " + result);


        int type = resp.getType();
        Logger.e("-ConstantsAPI-   type:  " + type);
        // The cast assumes COMMAND_SENDAUTH always carries a SendAuth.Resp.
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            //登录回调
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            int errCode = authResp.errCode;
            String errStr = authResp.errStr;
            Logger.e("-errCode-  :  " + errCode + "     errStr : " + errStr);
            // Only a successful authorisation reports a login. Cancel, denial and other codes
            // report a login error (code 5) instead.
            if (errCode == BaseResp.ErrCode.ERR_OK) {


                String code = authResp.code;
                String openId = authResp.openId;
                String country = authResp.country;
                String url = authResp.url;
                String state = authResp.state;
                try {
                    // JSONObject.put with a null value stores no mapping, so a missing openId or
                    // state leaves that key out of the JSON.
                    JSONObject json = new JSONObject();
                    json.put("code", code);
                    json.put("openid", openId);
                    json.put("country", country);
                    json.put("url", url);
                    json.put("state", state);
                    // saveI commits synchronously, so getI already returns this JSON when
                    // onLoginResult runs.
                    ChooseLoginsShared.getInstance().saveI(json.toString());
                    Logger.e("-authResp-  :  " + json.toString());
                    CHSYSSDK.getInstance().onLoginResult( json.toString());

                } catch (Exception e) {
                    // A failure while building the JSON or inside onLoginResult is only printed,
                    // and no error result is sent to CHSYSSDK.
                    e.printStackTrace();
                }

            } else {
                CHSYSSDK.getInstance().onResult(5, result + "Login onError...");
            }
        } else if (type == ConstantsAPI.COMMAND_OPEN_BUSINESS_WEBVIEW) {
            WXOpenBusinessWebview.Resp response = (WXOpenBusinessWebview.Resp) resp;
            // Used only for logging, and Logger discards its input.
            String strMsg = String.format("businessType=%d\nresultInfo=%s\nret=%d", response.businessType, response.resultInfo, response.errCode);
            Logger.e("-response-  :  " + strMsg);

        } else if (type == ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW) {

            WXOpenBusinessView.Resp businessViewResp = (WXOpenBusinessView.Resp) resp;
            String strMsg = String.format("openid=%s\nextMsg=%s\nerrStr=%s\nbusinessType=%s", businessViewResp.openId, businessViewResp.extMsg, businessViewResp.errStr, businessViewResp.businessType);
            Logger.e("-WXOpenBusinessView-  :  " + strMsg);
        } else if (type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {

            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String strMsg = String.format("openid=%s\nextMsg=%s\nerrStr=%s", launchMiniProgramResp.openId, launchMiniProgramResp.extMsg, launchMiniProgramResp.errStr);
            Logger.e("-launchMiniProgramResp-  :  " + strMsg);

        } else if (type == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE) {

            SubscribeMessage.Resp subscribeMsgResp = (SubscribeMessage.Resp) resp;
            String strMsg = String.format("openid=%s\ntemplate_id=%s\nscene=%d\naction=%s\nreserved=%s", subscribeMsgResp.openId, subscribeMsgResp.templateID, subscribeMsgResp.scene, subscribeMsgResp.action, subscribeMsgResp.reserved);
            Logger.e("-subscribeMsgResp-  :  " + strMsg);

        }
        // Runs for every response type, so the activity never stays open after a callback.
        finish();
    }
}
