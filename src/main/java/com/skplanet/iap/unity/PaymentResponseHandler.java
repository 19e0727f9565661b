/*
 * Callback target for payment results that keeps the given Context; its start, completion and
 * error hooks are empty here.
 */
package com.skplanet.iap.unity;

import android.content.Context;

import org.json.JSONObject;

public class PaymentResponseHandler {
	private Context _context;
	public PaymentResponseHandler(Context context) {
		_context = context;
	}
	
	public void onStart() { }
	
	public void onComplete(int status, JSONObject result) { }

	public void onError(int errorCode, JSONObject errorMsg) { }
}
