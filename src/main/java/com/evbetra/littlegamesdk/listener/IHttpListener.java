/*
 * Declares callbacks for the stages of an HTTP request: start, success with a JSON result, failure
 * with a code and message, exception, and finish.
 */
package com.evbetra.littlegamesdk.listener;

import org.json.JSONException;
import org.json.JSONObject;

public interface IHttpListener{
	/**
	 * 开始请求
	 */
	void onHttpStart();

	/**
	 * 请求成功
	 */
	void onHttpSuccess(JSONObject result) throws JSONException;

	/**
	 * 请求失败
	 */
	void onHttpFailure(String code,String errorMsg);

	/**
	 * 请求出现异常
	 */
	void onHttpException(String errorMsg);
	/**
	 * 请求结束
	 */
	void onHttpFinish();
}
