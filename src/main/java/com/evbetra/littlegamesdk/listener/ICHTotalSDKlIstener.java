package com.evbetra.littlegamesdk.listener;

/**
 * 支付回调接口
 */
public interface ICHTotalSDKlIstener{
	/**
	 * 支付异常
	 * @param errorMsg
	 */

	public void onPayException(String errorMsg);

	/**
	 * 支付失败
	 * @param errorMsg
	 */
	public void onPayFailure(String code,String errorMsg);
}
