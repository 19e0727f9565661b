/*
 * Integer payment outcome codes for user cancellation, failure and success.
 */
package com.skplanet.iap.unity;

public class PaymentStatus {
	public static final int USER_CANCELED = -1;
	public static final int FAILED = 0;
	public static final int SUCCEEDED = 1;
}
