/*
 * Gives empty bodies for all five IHttpListener callbacks, so a caller can subclass it and
 * override only the request stages it handles, such as onHttpSuccess.
 */
package com.evbetra.littlegamesdk.facilitators;

import com.evbetra.littlegamesdk.listener.IHttpListener;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpAdapter implements IHttpListener{
	@Override
	public void onHttpStart() {

	}

	@Override
	public void onHttpSuccess(JSONObject result) throws JSONException {

	}

	@Override
	public void onHttpFailure(String code, String errorMsg) {

	}

	@Override
	public void onHttpException(String errorMsg) {

	}
	@Override
	public void onHttpFinish() {

	}
}
