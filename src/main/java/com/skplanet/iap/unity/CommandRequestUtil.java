package com.skplanet.iap.unity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the command requests that IapManager sends through the plugin, as JSON text naming the
 * method, the app id and the product ids.
 */
public class CommandRequestUtil {
	private static final String METHOD_PURCHASE_HISTORY = "request_purchase_history";

	/**
	 * An empty productId asks about every product of the app.
	 */
	public String makeCommandRequest(String appId, String productId, String method, int timeout) {
		JSONArray productIds = new JSONArray();
		if (productId != null && productId.length() > 0) {
			productIds.put(productId);
		}
		return makeCommand(method, appId, productIds, timeout);
	}

	public String makeCommandPurchaseHistroyRequest(String appId, String[] productIds) {
		JSONArray ids = new JSONArray();
		for (String id : productIds) {
			ids.put(id);
		}
		return makeCommand(METHOD_PURCHASE_HISTORY, appId, ids, 0);
	}

	private String makeCommand(String method, String appId, JSONArray productIds, int timeout) {
		JSONObject command = new JSONObject();
		try {
			command.put("method", method);
			command.put("appid", appId);
			command.put("product_id", productIds);
			command.put("timeout", timeout);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return command.toString();
	}
}
