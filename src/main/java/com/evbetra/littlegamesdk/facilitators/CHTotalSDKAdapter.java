/*
 * Implements both ICHTotalSDKlIstener pay callbacks as empty methods, so subclasses override only
 * the ones they need.
 */
package com.evbetra.littlegamesdk.facilitators;

import com.evbetra.littlegamesdk.listener.ICHTotalSDKlIstener;

public class CHTotalSDKAdapter implements ICHTotalSDKlIstener{
	@Override
	public void onPayFailure(final String code,final String errorMsg) {

	}

	@Override
	public void onPayException(String errorMsg) {

	}



}
