/*
 * Posts a receipt as a UTF-8 JSON body to the URL given at construction, and on an HTTP 200 reply
 * reads the whole body as UTF-8 text. doInBackground runs on a worker thread and returns that
 * text, or null for any other status or any exception. onPostExecute then passes the result on the
 * main thread to the static listener. Only the first string passed to execute is sent.
 */
package com.skplanet.iap.unity;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a receipt to the confirm URL off the UI thread and hands the reply body to
 * mPurchaseConfirmListener on the UI thread; the body is null when the call fails.
 */
public class ReceiptConfirm extends AsyncTask<String, Void, String> {
	private static final String TAG = "ReceiptConfirm";

	public interface OnPurchaseConfirm {
		void onResult(String data);
	}

	/**
	 * Static, so one listener serves every task. It must be set before a task finishes, and while
	 * it is null the result is dropped.
	 */
	public static OnPurchaseConfirm mPurchaseConfirmListener = null;

	private final String mConfirmURL;

	public ReceiptConfirm(String confirmURL) {
		mConfirmURL = confirmURL;
	}

	@Override
	protected String doInBackground(String... receipt) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(mConfirmURL).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(receipt[0].getBytes("UTF-8"));
			}
			// Any status other than 200 counts as failure, including other 2xx codes.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, "confirm failed: HTTP " + conn.getResponseCode());
				return null;
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1; ) {
					body.write(buffer, 0, n);
				}
			}
			return body.toString("UTF-8");
		} catch (Exception e) {
			Log.e(TAG, "confirm failed: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String data) {
		if (mPurchaseConfirmListener != null) {
			mPurchaseConfirmListener.onResult(data);
		}
	}
}
