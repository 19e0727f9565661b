/*
 * Keeps signed purchase data in one private SharedPreferences file, with one string entry for each
 * order id. saveSignedData wraps the order id and the data in a JSON object stored under that id.
 * getAllData and isExistSavedData read the whole file, and clearData and clearDataAll remove one
 * entry or all of them. Every write uses apply, so it is committed asynchronously.
 */
package com.skplanet.iap.unity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageUtil {
	private static final String StorageName = "OneStorePurchase";

	public static boolean isExistSavedData(Context context) {
		SharedPreferences pref = context.getSharedPreferences(StorageName, Context.MODE_PRIVATE);
		// Returns true once any key is stored, whatever value it holds.
		return !pref.getAll().isEmpty();
	}

	public static void saveSignedData(Context context, String orderId, JSONObject data) {
		try {
			JSONObject newData = new JSONObject();
			// putOpt skips null values, so a null orderId or data leaves that key out of the
			// entry.
			newData.putOpt(PaymentStringKey.ORDER_ID, orderId);
			newData.putOpt(PaymentStringKey.SIGNED_DATA, data);

			SharedPreferences pref = context.getSharedPreferences(StorageName, Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = pref.edit();
			// Saving the same orderId again overwrites its earlier entry.
			ed.putString(orderId, newData.toString());
			ed.apply();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static Map<String, ?> getAllData(Context context) {
		SharedPreferences pref = context.getSharedPreferences(StorageName, Context.MODE_PRIVATE);
		// The values are the JSON strings that saveSignedData writes, keyed by order id.
		return pref.getAll();
	}

	public static void clearData(Context context, String orderId) {
		SharedPreferences pref = context.getSharedPreferences(StorageName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();
		ed.remove(orderId);
		ed.apply();
	}

	public static void clearDataAll(Context context) {
		SharedPreferences pref = context.getSharedPreferences(StorageName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = pref.edit();
		ed.clear();
		ed.apply();
	}
}
