/*
 * Puts the app id, product id and name, tid and bp_info under fixed keys in one JSON object and
 * returns it as text.
 */
package com.skplanet.iap.unity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a payment request as JSON text.
 */
public class PaymentRequestUtil {
	public String makePaymentRequest(String appId, String productId, String productName, String tid, String bpInfo) {
		// A null argument leaves its key out, because JSONObject.put with a null value removes the
		// name.
		JSONObject request = new JSONObject();
		try {
			request.put("appid", appId);
			request.put("product_id", productId);
			request.put("product_name", productName);
			request.put("tid", tid);
			request.put("bp_info", bpInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request.toString();
	}
}
