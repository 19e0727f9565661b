/*
 * String constants that name payment actions and the JSON keys used in requests, results and saved
 * purchase entries.
 */
package com.skplanet.iap.unity;

public class PaymentStringKey {

	/**
	 * These are compile-time constants, so they can be read as Action.PURCHASE without an instance
	 * of the outer class.
	 */
	public class Action {
		public static final String INITIALIZE = "INITIALIZE";
		public static final String PURCHASE = "PURCHASE";
		public static final String GET_PRODUCT_INFO = "GET_PRODUCT_INFO";
		/**
		 * The value is exactly the same as the constant name, so any peer comparing action strings
		 * must use this spelling.
		 */
		public static final String GET_PURCHASE_HISTROY = "GET_PURCHASE_HISTROY";
		public static final String CHECK_UNFINISHED_PAYMENT = "CHECK_UNFINISHED_PAYMENT";
		public static final String CLEAR_HISTORY = "CLEAR_HISTORY";
		public static final String CLEAR_HISTORY_ALL = "CLEAR_HISTORY_ALL";
	}
	
	/**
	 * Unlike the other keys, this field is not final, so other code can reassign it at runtime.
	 */
	public static String action = "action";
	
	public static final String error = "error";

	public static final String EXTRA_DATA = "extraData";
	public static final String ITEM_TYPE = "itemType";
	public static final String IS_DEBUG = "isDebug";
	
	public static final String product = "product";
	//products
	public static final String PRODUCT_INFO = "productInfo";
	public static final String SUBS_IDS = "subsIds";
	public static final String ITEM_IDS = "itemIds";
	public static final String ITEM_ID = "itemId";
	
	public static final String PRODUCT_NAME = "productName";

	public static final String PURCHASE_INFO = "purchaseInfo";
	public static final String PURCHASE_DATA = "purchaseData";
	public static final String SIGNATURE = "signature";
	/**
	 * Also the key of the receipt inside each entry that StorageUtil saves.
	 */
	public static final String SIGNED_DATA = "signedData";
	/**
	 * StorageUtil also writes this key inside each saved entry, where it holds the order id.
	 */
	public static final String ORDER_ID = "orderId";

	public static final String result = "result";
	public static final String status = "status";
	/**
	 * The key text is the short form "msg", not the constant's name.
	 */
	public static final String message = "msg";
	
	public static final String SAVED_PAYMENT_DATA = "savedPaymentData";
	public static final String MARKET = "market";
	public static final String MARKET_APPID = "marketAppId";
}
