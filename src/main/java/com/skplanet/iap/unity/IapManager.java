/*
 * Connects a Unity game to an in-app payment plugin. Unity passes JSON commands carrying an action
 * field into sendPaymentMessageToNative. Results and errors go back as JSON strings through
 * UnitySendMessage, to the complete or error method of the PaymentResponseHandler object.
 * INITIALIZE must run first, because it creates the plugin and the callbacks that PURCHASE,
 * CHECK_UNFINISHED_PAYMENT and GET_PRODUCT_INFO depend on. A purchase goes from PaymentRequest
 * through the plugin to setPurchaseInfo, which stores the receipt and hands it to ReceiptConfirm;
 * sendPurchaseSuccess then turns the verification reply into a result. Product queries run through
 * CommandRequest, first fetching purchase history when subscription ids are given, and the product
 * names they return are cached for later purchases.
 */
package com.skplanet.iap.unity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.skplanet.dev.guide.helper.ConverterFactory;
import com.skplanet.dev.guide.pdu.Response;
import com.skplanet.dev.guide.pdu.VerifyReceipt;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;
import com.skplanet.dodo.ProcessType;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IapManager {
    
	/**
	 * Class.toString() prefixes the name with "class ", so every log line is tagged "class
	 * com.skplanet.iap.unity.IapManager".
	 */
	private static final String TAG = IapManager.class.toString();
	/**
	 * Static because createInstance sets it. initialize reads it to choose the plugin mode and the
	 * receipt-confirm endpoint.
	 */
	private static boolean IS_DEBUG = false;
	
	/**
	 * Filled once by createInstance and never replaced afterwards.
	 */
	public static IapManager instance = null;
	
	private static final String UNITY_RESPONSE_CLASS = "PaymentResponseHandler";
	private static final String UNITY_RESPONSE_METHOD = "OnPaymentResponseComplete";
	private static final String UNITY_ERROR_METHOD = "OnPaymentResponseError";
	
	private IapPlugin mPlugin = null;
    private Activity mActivity = null;
    private CommandRequestUtil mCommandRequestUtil = new CommandRequestUtil();
    private PaymentRequestUtil mPaymentRequestUtil = new PaymentRequestUtil();
    /**
     * CommandRequest writes this before posting its runnable, and the runnable reads it when it
     * runs. A later CommandRequest call overwrites it, so each runnable sends whatever value is
     * current at that moment.
     */
    private static String queryParam;
    private static String paymentParam;
    /**
     * Stays empty until initialize sets it. GetPurchaseInfo hands it to every ReceiptConfirm it
     * creates.
     */
    private String mConfirmURL = "";
    private String appId = null;
    
    private HashMap<String, PaymentResponseHandler> handlers = new HashMap<String, PaymentResponseHandler>();
    /**
     * Maps product id to display name. sendProductInfoSuccess fills it and PaymentRequest reads
     * it.
     */
    private HashMap<String, String> marketName = new HashMap<String, String>();
    
    /**
     * appId may be an empty string or null, depending on what createInstance could read from the
     * manifest.
     */
    public IapManager(Activity activity, String appId) {
    	this.mActivity = activity;
    	this.appId = appId;
    }
    
    /* Public interface as singleton instance */
    public static String createInstance(Activity activity, boolean bIsDebugBuild) {
    	// The id comes from the application's manifest meta-data. If metaData is missing, the
    	// NullPointerException is caught and the id stays an empty string. If only the key is
    	// missing, getString returns null and the id becomes null.
    	if(instance == null) {
    		String onestoreAppId = "";
    		try {
    			ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
    			Bundle bundle = appInfo.metaData;
    			onestoreAppId = bundle.getString("onestore_app_id");
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
			} catch (NullPointerException e) {
				Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
			}
    		
        	instance = new IapManager(activity, onestoreAppId);
        	// Both arguments take effect only on the first call; later calls change neither the
        	// activity nor the debug flag.
        	IapManager.IS_DEBUG = bIsDebugBuild;
        }
    	
    	// Returns this fixed string whether the instance was created now or already existed.
    	return "instance";
    }
    
    public void sendPaymentMessageToNative (String params) {
    	Log.d(TAG, "[IapManager(sendPaymentMessageToNative)] params (" + params + ")");
        execute(mActivity, params);
    }

    /**
     * Malformed JSON is only printed, so Unity receives no reply for that command.
     */
    public void execute(Activity activity, final String params) {
    	
    	Log.d(TAG, "[IapManager(execute)] with params (" + params + ")");
    	
    	try {
			process(activity, new JSONObject(params));
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * optString returns an empty string when "action" is absent, so such a command, like any
     * unknown action, matches no branch and gets no reply. All branches run on the UI thread.
     */
    protected void process(final Activity inActivity, final JSONObject inParam) {
        final String actionName = inParam.optString(PaymentStringKey.action);
        
        Log.d(TAG, "[IapManager(process)] actionName (" + actionName + ")");

        inActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	// INITIALIZE is the one action that works while mPlugin is null; the three
            	// plugin-backed actions below report "mPlugin==null" until it has succeeded.
            	if (actionName.equals("INITIALIZE")) {
            		initialize(inActivity);
            	} else if (actionName.equals("PURCHASE")) {
                    if (mPlugin == null) {
                    	sendErrorWith(actionName, PaymentStatus.FAILED, "mPlugin==null");
                        return;
                    }
                    // Missing itemId or extraData become empty strings. extraData "" splits to
                    // [""], so index 0 exists later.
                    PaymentRequest(appId, inParam.optString("itemId"), inParam.optString("extraData"));
            	} else if (actionName.equals("CHECK_UNFINISHED_PAYMENT")) {
                    if (mPlugin == null) {
                        sendErrorWith(actionName, PaymentStatus.FAILED, "mPlugin==null");
                        return;
                    }
                    checkUnfinishindPayment(inActivity);
            	} else if (actionName.equals("CLEAR_HISTORY_ALL")) {
            		// Both clear-history actions only touch local storage and send no reply to
            		// Unity.
            		StorageUtil.clearDataAll(inActivity);
            	} else if (actionName.equals("CLEAR_HISTORY")) {
            		StorageUtil.clearData(inActivity, inParam.optString("orderId"));
            	} else if (actionName.equals("GET_PRODUCT_INFO")) {
                    if (mPlugin == null) {
                        sendErrorWith(actionName, PaymentStatus.FAILED, "mPlugin==null");
                        return;
                    }
                    // itemIds is read but GetProductInfo uses only subsIds to pick its path.
                    GetProductInfo(inParam.optString("itemIds"), inParam.optString("subsIds"));
            	}
            }
        });
	}
    
    /**
     * Built by initialize. CommandRequest and runSendPaymentRequest rebuild a callback if it is
     * still null when they need it.
     */
    private IapPlugin.RequestCallback _paymentRequestCallback;
    private IapPlugin.RequestCallback _getPurchaseHistoryRequestCallback;
    private IapPlugin.RequestCallback _getProductInfoRequestCallback;
    
    private void updatePaymentRequestCallback() {
    	_paymentRequestCallback = new IapPlugin.RequestCallback() {
            public void onResponse(IapResponse data) {
            	
                // A reply with content is converted to a Response. Only result code "0000"
                // continues to setPurchaseInfo; any other code, a failed conversion or an empty
                // reply becomes a PURCHASE error.
                if (data != null && data.getContentLength() > 0) {
                    String actionType = "PURCHASE";
                    Response response = ConverterFactory.getConverter().fromJson(data.getContentToString());
                    if (response == null) {
                    	sendErrorWith(actionType, PaymentStatus.FAILED, "onResponse() invalid response data");
                        return;
                    }

                    if (!response.result.code.equals("0000")) {
                    	sendErrorWith(actionType, PaymentStatus.FAILED, "Failed to request to purchase a item");
                    	return;
                    }
                    setPurchaseInfo(response);
                } else {
                	sendErrorWith("PURCHASE", PaymentStatus.FAILED, "onResponse() response data is null");
                }
            }

            public void onError(String requestIdentifier, String errorCode, String message) {
                // Only the plugin's message reaches Unity; the request id and error code are
                // dropped.
                sendErrorWith("PURCHASE", PaymentStatus.FAILED, message);
            }
        };
    		
    	Log.d(TAG, "[IapManager(updatePaymentRequestCallback)] Payment RequestCallback member initialized");
    }

    public void initialize(Activity activity) {
    	Log.d(TAG, "[IapManager(initialize)] Start");
    	// When called from process this already runs on the UI thread, and runOnUiThread then
    	// executes the runnable immediately.
    	mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	
                // - 개발(development)/운영(release) 서버 구분
                		
            	try {
	            	// Debug builds use the plugin's "development" mode and the development confirm
	            	// endpoint; all other builds use "release".
	            	if(IS_DEBUG)
	            	{
	            		mPlugin = IapPlugin.getPlugin(mActivity, "development");
	            		mConfirmURL = "https://iapdev.tstore.co.kr/digitalsignconfirm.iap";
	            	}
	            	else	{
	            		mPlugin = IapPlugin.getPlugin(mActivity, "release");
	            		mConfirmURL = "https://iap.tstore.co.kr/digitalsignconfirm.iap";
	            	}
	            	
	            	Log.d(TAG, "[IapManager(initialize)] Plugin Object ("+mPlugin.toString()+"), ConfirmURL ("+mConfirmURL+")");
	            	
	            	updatePaymentRequestCallback();
	            	updateGetPurchaseHistoryRequestCallback();
	            	updateGetProductInfoRequestCallback();
            	} catch(Exception e){
            		// Exceptions are only logged. Success below depends only on mPlugin being
            		// non-null, so a plugin created before a later step threw still counts as
            		// initialized.
            		Log.d(TAG, "[IapManager(initialize)] Exception occured : " + e.toString());
            	}
            	
            	if(mPlugin != null)
            	{
            		Log.d(TAG, "[IapManager(initialize)] initialize success -> will call sendSuccess function");
            		// With org.json, putting a null value removes the key, so this message carries
            		// only the action.
            		sendSuccess("INITIALIZE", null);
            	}
            	else
            	{
            		sendErrorWith("INITIALIZE", PaymentStatus.FAILED, "mPlugin == null");
            	}
            }
    	});
    }
    
    /**
     * Checks at most one stored purchase per call. It takes the first key the map yields, uses
     * that key as the txid, and re-verifies the entry's "signedData" object.
     */
    private void checkUnfinishindPayment(Activity activity) {
    	Log.d(TAG, "checkUnfinishindPayment");
    	Map<String, ?> purchasesMap = StorageUtil.getAllData(activity.getApplicationContext());

    	String key;
    	JSONObject objOldPurchaseInfo;
    	
        try {
        	Iterator<String> it = purchasesMap.keySet().iterator();
        	while(it.hasNext()) {
        		key = it.next();
        		objOldPurchaseInfo = new JSONObject((String) purchasesMap.get(key));
        		GetPurchaseInfo("CHECK_UNFINISHED_PAYMENT", key, objOldPurchaseInfo.getJSONObject("signedData").toString());
        		return;
        	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
        
        // Reached when storage is empty or the first entry fails to parse. In both cases Unity
        // gets a FAILED error with an empty message.
        sendErrorWith("CHECK_UNFINISHED_PAYMENT", PaymentStatus.FAILED, "");
    }

    public void sendSuccess(String actionType, JSONObject result) {
    	JSONObject json = new JSONObject();    	
    	try {
			json.put(PaymentStringKey.action, actionType);
			// Sent as {"action":…,"result":…} to the complete method.
			json.put("result", result);
			
			Log.d(TAG, "sendSuccess: " + json.toString());
			
	    	UnityPlayer.UnitySendMessage(UNITY_RESPONSE_CLASS, UNITY_RESPONSE_METHOD, json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    public void sendError(String actionType, JSONObject error) {
    	JSONObject json = new JSONObject();
    	try {
    		// Errors from the purchase-history step reach Unity as GET_PRODUCT_INFO, because that
    		// step only exists inside a product-info query.
    		if (actionType.equals("GET_PURCHASE_HISTROY")) {
    			json.put(PaymentStringKey.action, "GET_PRODUCT_INFO");
    		} else {
    			json.put(PaymentStringKey.action, actionType);			
    		}
			json.put("error", error);
			
	    	UnityPlayer.UnitySendMessage(UNITY_RESPONSE_CLASS, UNITY_ERROR_METHOD, json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Wraps status and message into {"status":…,"msg":…}. A null message removes the msg key from
     * the object.
     */
    private void sendErrorWith(String inAction, int inStatus, String inMessage) {
    	Log.d(TAG, "sendErrorWith inAction " + inMessage);
    	JSONObject error = new JSONObject();
    	try {
    		error.put("status", inStatus);
    		error.put("msg", inMessage);
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	sendError(inAction, error);
    }
    
    /**
     * Only starts the request. The purchase outcome arrives later through _paymentRequestCallback.
     */
    public void runSendPaymentRequest(final String appId, final String productId,
                final String productName, final String extraData) {
    	
    	Log.d(TAG, "[IapManager(runSendPaymentRequest)] appId ("+appId+"), productId ("+productId+"), productName ("+productName+"), extraData ("+extraData+")");
    	
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String actionType = "PURCHASE";

                if (_paymentRequestCallback == null) {
                	updatePaymentRequestCallback();
                }
                
                // mPlugin is not checked here; process rejects PURCHASE before this point when it
                // is null. For extraData "payload;note", "payload" goes as the fourth argument and
                // the whole string as the fifth.
                final Bundle request = mPlugin.sendPaymentRequest(appId, productId, productName, extraData.split(";")[0], extraData, _paymentRequestCallback);
                
                if (request == null) {
                    sendErrorWith(actionType, PaymentStatus.FAILED, "Payment request was failure.");
                	return;
                }
                
                // The plugin signals a started request by a non-empty "req.id" in the returned
                // Bundle; without one the purchase is reported as failed at once.
                String requestIdentifier = request.getString("req.id");
                if (requestIdentifier == null || requestIdentifier.length() == 0) {
                    sendErrorWith(actionType, PaymentStatus.FAILED, "Payment request was failure.");
                    return;
                }
            }
        });
    }
    
    public void PaymentRequest(final String appId, final String productId, final String extraData) {

    	// Falls back to the id as the name when no product-info reply has cached one. If
    	// marketName maps "gold100" to "100 Gold", the request uses "100 Gold".
    	String productName = productId;
    	if (marketName.containsKey(productId)) {
        	productName = marketName.get(productId);
        }
    	Log.d(TAG, "[IapManager(PaymentRequest)] PaymentRequest appId ("+appId+"), productId ("+productId+"), productName ("+productName+"), extraData ("+extraData+")");
    	
    	paymentParam = mPaymentRequestUtil.makePaymentRequest(appId, productId, productName, extraData.split(";")[0], extraData); 
        runSendPaymentRequest(appId, productId, productName, extraData);
    }

    /**
     * Saves the receipt under its txid before verification, so CHECK_UNFINISHED_PAYMENT can retry
     * it if the app stops first. The stored JSON string is also the receipt that gets verified.
     */
    private void setPurchaseInfo(Response response) {
    	JSONObject purchaseInfo = new JSONObject();
    	String txid = "";
		try {
			txid = response.result.txid;
			
			// putOpt skips null values, so a missing txid or receipt simply leaves that key out.
			purchaseInfo.putOpt("appid", appId);
			purchaseInfo.putOpt("txid", response.result.txid);
			purchaseInfo.putOpt("signdata", response.result.receipt);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	StorageUtil.saveSignedData(mActivity.getApplicationContext(), txid, purchaseInfo);
    	GetPurchaseInfo("PURCHASE", txid, purchaseInfo.toString());
    }
    
    /**
     * receipt is echoed back unchanged as signedData in the success result.
     */
    private void GetPurchaseInfo(final String action, final String txid, final String receipt) {
    	
    	Log.d(TAG, "GetPurchaseInfo url" + mConfirmURL + " txid "+txid+ " receipt "+receipt);
    	
		ReceiptConfirm receiptConfirm = new ReceiptConfirm(mConfirmURL);
		
		// The listener is a static field on ReceiptConfirm, so each call replaces the one set by
		// the previous call.
		ReceiptConfirm.mPurchaseConfirmListener = new ReceiptConfirm.OnPurchaseConfirm() {
			@Override
			public void onResult(final String data) {
				sendPurchaseSuccess(action, txid, receipt, data);
			}
		};

		receiptConfirm.execute(new String[] {receipt});
    }

    private void sendPurchaseSuccess(String actionType, String txid, String receiptData, String responseData) {
    	Log.d(TAG, "sendPurchaseSuccess "+ actionType);
    	// A null or empty verification reply fails before any parsing.
    	if (TextUtils.isEmpty(responseData)) {
        	sendErrorWith(actionType, PaymentStatus.FAILED, "PurchaseComplete, E-receipt verification fail");
        	return;
    	}
    	
    	VerifyReceipt recieptdata = ConverterFactory.getConverter().fromJson2VerifyReceipt(responseData);
    	
	    // For example, detail "9100" yields "…verification error - 9100", and detail "1234" yields
	    // "…verification error - 1234".
	    if (recieptdata.status == 9) {
	    	// verification API call error.
	    	if (recieptdata.detail.equalsIgnoreCase("1000")) {
	        	sendErrorWith(actionType, PaymentStatus.FAILED, "PurchaseComplete, E-receipt verification error - 1000");
	    	} else if (recieptdata.detail.equalsIgnoreCase("9100")) {
	        	sendErrorWith(actionType, PaymentStatus.FAILED, "PurchaseComplete, E-receipt verification error - 9100");
	    	} else {
	        	sendErrorWith(actionType, PaymentStatus.FAILED, "PurchaseComplete, E-receipt verification error - " + recieptdata.detail);
	    	}
	    	return;
	    	
	    } else {
	    	// Any status other than 9 passes only when detail equals "0000", ignoring case.
	    	if (recieptdata.detail.equalsIgnoreCase("0000")) {
		        // verification ok.
	    	} else {
		    	// receipt verification fail
	        	sendErrorWith(actionType, PaymentStatus.FAILED, "PurchaseComplete, E-receipt verification error");
	        	return;
	    	}
	    }

        // Produces result {status, purchaseInfo:{signature, signedData, orderId,
        // purchaseData:{…}}}, which sendSuccess nests under "result".
        JSONObject purchaseInfo = new JSONObject();
        JSONObject purchaseData = new JSONObject();
        JSONObject result = new JSONObject();
		try {
        purchaseInfo.putOpt("market", "onestore");
        purchaseInfo.putOpt("purchaseState", 0);
        // purchaseState is always 0 and the token and signature are always empty, since the
        // verification reply carries neither.
        purchaseInfo.putOpt("purchaseToken", "");

        // Only the first product of the verification reply fills the product fields below.
        VerifyReceipt.Product pinfo = recieptdata.product.get(0);
            
        if (pinfo != null) {
        	purchaseInfo.putOpt("purchaseTime", pinfo.log_time);
            purchaseInfo.putOpt("developerPayload", pinfo.bp_info);
            purchaseInfo.putOpt("ticketId", pinfo.tid);
            purchaseInfo.putOpt("productId", pinfo.product_id);
            purchaseInfo.putOpt("appid", pinfo.appid);
            purchaseInfo.putOpt("charge_amount", pinfo.charge_amount);
        } else {
        	purchaseInfo.putOpt("purchaseTime", "");
            purchaseInfo.putOpt("developerPayload", "");
        }
        
        // The package name comes from the activity, not from the receipt.
        purchaseInfo.putOpt("packageName", mActivity.getPackageName());

        purchaseData.putOpt("signature", "");
        purchaseData.putOpt("signedData", receiptData);
        purchaseData.putOpt("orderId", txid);
        purchaseData.putOpt("purchaseData", purchaseInfo);
            

        result.put("status", PaymentStatus.SUCCEEDED);
        result.put("purchaseInfo", purchaseData);
				
		sendSuccess(actionType, result);
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON failure while building the result still gives Unity an error under the same
			// action.
			sendErrorWith(actionType, PaymentStatus.FAILED, "purchase json error");
		}
    }

    /**
     * Used when a command reply parses to null. It asks the plugin for product info directly, for
     * this appId, with FOREGROUND_IF_NEEDED.
     */
    private void GetProductInfoExplicit() {
    	
        Log.d(TAG, "[IapManager(GetProductInfoExplicit)] run!");
        
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	mPlugin.sendCommandProductInfo(new IapPlugin.RequestCallback() {
					@Override
					public void onResponse(IapResponse response) {
			           	
						if (response == null || response.getContentLength() == 0) {
							sendErrorWith("GET_PRODUCT_INFO", PaymentStatus.FAILED, "onResponse() response data is null");
			           		return;
			           	}
						
						Response res;
						try {
							Log.d(TAG, "[IapManager(GetProductInfoExplicit)] response data = ("+response.getContentToString().trim()+")");
							res = ConverterFactory.getConverter().fromJson(response.getContentToString().trim());
			           	} catch (Exception e) {
							e.printStackTrace();
							sendErrorWith("GET_PRODUCT_INFO", PaymentStatus.FAILED, "Error with gson parsing");
							return;
						}
			           	
			           	// A null parse here sends nothing back to Unity.
			           	if (res == null) {
			           		return;
			           	}
			           	
			           	Log.d(TAG, "[IapManager(GetProductInfoExplicit)] success!!");
			           	
			           	sendProductInfoSuccess(res);
					}
		
					@Override
					public void onError(String requestIdentifier, String code,
							String message) {
						sendErrorWith("GET_PRODUCT_INFO", PaymentStatus.FAILED, "onError() identifier:"+requestIdentifier+" code:"+code+" msg:"+message);
					}
            	}, ProcessType.FOREGROUND_IF_NEEDED, appId);
            }
        });
	}

    /**
     * An empty subsIds goes straight to product info. Otherwise subsIds is read as a JSON array
     * string such as ["sub_a","sub_b"], and purchase history is fetched first.
     */
    private void GetProductInfo(String itemIds, String subsIds) {
    	Log.d(TAG, "GetProductInfo items ("+itemIds+") / subs ("+subsIds+")");

    	if (subsIds == null || subsIds == "" || subsIds.length() == 0)
    	{
    		// The product id is left empty, so the query covers all of the app's products.
    		CommandRequest("GET_PRODUCT_INFO", appId, "", "request_product_info", 0);
    	}else
    	{
    		CommandRequest("GET_PURCHASE_HISTROY", appId, subsIds, "request_purchase_history", 0);
    	}
	}
	
	/**
	 * Stays null until a history reply arrives. It keeps its last value and is attached to every
	 * later product-info result; while null, the key is left out.
	 */
	JSONArray subsPurchaseInfo = null;
	
	private JSONObject getProductInfoJsonObjFromProduct(final Response.Product product) {
		JSONObject newProductObj = new JSONObject();
		try {
			newProductObj.putOpt("productId", product.id);
			// Only kind "consumable" maps to "inapp"; every other kind, including null, maps to
			// "subs".
			if ("consumable".equals(product.kind)) {
				newProductObj.putOpt("type", "inapp");
			} else {
				newProductObj.putOpt("type", "subs");
			}
			newProductObj.putOpt("price", product.price);
			// The price is multiplied as a double, so price 1200 gives 1.2E9. The currency code is
			// fixed and the name fills both title and description.
			newProductObj.putOpt("price_amount_micros", product.price * 1E06);
			newProductObj.putOpt("price_currency_code", "KRW");
			newProductObj.putOpt("title", product.name);
			newProductObj.putOpt("description", product.name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		return newProductObj;
	}

	/**
	 * purchaseTime comes from startDate and purchaseState holds the product's status as is.
	 */
	private JSONObject getPurchaseHistroyInfoJsonObjFromProduct(final Response.Product product) {
		JSONObject productObj = new JSONObject();
		JSONObject purchaseInfo = new JSONObject();
		try {
			purchaseInfo.putOpt("packageName", mActivity.getPackageName());
			purchaseInfo.putOpt("productId", product.id);
			purchaseInfo.putOpt("purchaseTime", product.startDate);
			purchaseInfo.putOpt("purchaseState", product.status);
			purchaseInfo.putOpt("purchaseToken", "");//product 정보엔 없음
             purchaseInfo.putOpt("appid", appId);
             purchaseInfo.putOpt("market", "onestore");
             // signedData holds the purchase details as a JSON string, not as a nested object.
             productObj.putOpt("signedData", purchaseInfo.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return productObj;
	}

  	private void sendProductInfoSuccess(Response response) {
  		Log.d(TAG, "sendProductInfoSuccess "+ response.toString());
  		JSONObject result = new JSONObject();
  		JSONArray productArray = new JSONArray();
  		
          try {
          	// A null product list still yields a SUCCEEDED result with an empty productInfo array.
          	if (response.result.product != null) {
          		for (final Response.Product product : response.result.product) {
          			productArray.put(getProductInfoJsonObjFromProduct(product));
          			// Caches each display name for PaymentRequest; a repeated id keeps the last
          			// name seen.
          			marketName.put(product.id, product.name);
          		}
          	}
          	
          	result.put("status", PaymentStatus.SUCCEEDED);
          	result.put("productInfo", productArray);
          	result.put("purchaseInfo", subsPurchaseInfo);
          } catch (JSONException e) {
          	e.printStackTrace();
          }
          
          sendSuccess("GET_PRODUCT_INFO", result);
  	}

	/**
	 * Rebuilt from scratch on every history reply, so subscriptions from an earlier reply do not
	 * carry over.
	 */
	private void setSubsPurchaseInfo(Response response) {
      	subsPurchaseInfo = new JSONArray();
      	if (response.result.product != null) {
          	for (final Response.Product product : response.result.product) {
    			if (product.status == null || product.status.code == null) {
    				continue;
    			}
    			// Only status code "PH00" is kept. Products with a null status or status code are
    			// skipped.
    			if (product.status.code.equals("PH00")) {//only display activated subscription
    				subsPurchaseInfo.put(getPurchaseHistroyInfoJsonObjFromProduct(product));
    			}
          	}
      	}
	}
	
    private void updateGetPurchaseHistoryRequestCallback() {
    	_getPurchaseHistoryRequestCallback = new IapPlugin.RequestCallback() {
              @Override
              public void onResponse(IapResponse data) {
                Log.d(TAG, "[IapManager(updateGetPurchaseHistoryRequestCallback-onResponse)]");

              	// This error uses the history action, which sendError reports to Unity as
              	// GET_PRODUCT_INFO.
              	if (data == null || data.getContentLength() == 0) {
              		sendErrorWith("GET_PURCHASE_HISTROY", PaymentStatus.FAILED, "onResponse() response data is null");
              		return;
              	}
              	
              	Response res = null;
              	
              	try {
                      Log.d(TAG, "[IapManager(updateGetPurchaseHistoryRequestCallback)] response data = ("+data.getContentToString().trim()+")");
                      res = ConverterFactory.getConverter().fromJson(data.getContentToString().trim());
              	} catch (Exception e) {
						e.printStackTrace();
						sendErrorWith("GET_PURCHASE_HISTROY", PaymentStatus.FAILED, "Error with gson parsing");
						return;
              	}
				
				// When the reply parses to nothing, the fallback asks the plugin for product info
				// directly. Otherwise only active subscriptions are kept and then the
				// product-info request is issued.
				if (res == null) {
					GetProductInfoExplicit();
			    	return;
				} else {
              		setSubsPurchaseInfo(res);
  		            // The follow-up product-info reply is handled by
  		            // _getProductInfoRequestCallback, whose result includes the subsPurchaseInfo
  		            // just built.
  		            CommandRequest("GET_PRODUCT_INFO", appId, "", "request_product_info", 0);
				}
              }
              
              @Override
      		public void onError(String requestIdentifier, String code,
      				String message) {
      			sendErrorWith("GET_PURCHASE_HISTROY", PaymentStatus.FAILED, "onError() identifier:"+requestIdentifier+" code:"+code+" msg:"+message);
      		}
          };
      }

    private void updateGetProductInfoRequestCallback() {
      	// Handles product-info replies for both the direct query and the one that follows purchase
      	// history.
      	_getProductInfoRequestCallback = new IapPlugin.RequestCallback() {
              @Override
              public void onResponse(IapResponse data) {
            	  Log.d(TAG, "[IapManager(updateGetProductInfoRequestCallback-onResponse)]");
              	if (data == null || data.getContentLength() == 0) {
              		sendErrorWith("GET_PRODUCT_INFO", PaymentStatus.FAILED, "onResponse() response data is null");
              		return;
              	}

              	Response res = null;
              	try {
                      Log.d(TAG, "[IapManager(updateGetProductInfoRequestCallback)] response data = ("+data.getContentToString().trim()+")");
                      res = ConverterFactory.getConverter().fromJson(data.getContentToString().trim());
              	} catch (Exception e) {
						e.printStackTrace();
						sendErrorWith("GET_PRODUCT_INFO", PaymentStatus.FAILED, "Error with gson parsing");
						return;
              	}
				
				// A reply that parses to null retries through GetProductInfoExplicit instead of
				// reporting an error.
				if (res == null) {
					GetProductInfoExplicit();
			    	return;
				} else {
					sendProductInfoSuccess(res);
				}
              }
              
              @Override
      		public void onError(String requestIdentifier, String code,
      				String message) {
      			sendErrorWith("GET_PRODUCT_INFO", PaymentStatus.FAILED, "onError() identifier:"+requestIdentifier+" code:"+code+" msg:"+message);
      		}
          };
      }
    
    /**
     * Builds the query string first on the calling thread, then sends it from the UI thread with
     * the callback that matches the action.
     */
    private void CommandRequest(final String actionType, final String appId, final String productId, final String method, final int timeout) {
    	Log.d(TAG, "actionName " + actionType + " appid " +appId+ " pid " + productId + " method " + method);
    	if (actionType.equals("GET_PURCHASE_HISTROY")) {
            List<String> productIds = new ArrayList<String>();
            try {
                // productId must be a JSON array string here. If parsing fails, the exception is
                // swallowed and the query is built from whatever ids were collected, possibly
                // none.
                JSONArray jArr = new JSONArray(productId);

                for (int idx = 0; idx < jArr.length(); idx++) {
                    productIds.add(jArr.optString(idx));
                }
            } catch (JSONException jsone) {}
            // The history query uses the appId field; the parameter is not passed on.
            queryParam = mCommandRequestUtil.makeCommandPurchaseHistroyRequest(this.appId, productIds.toArray(new String[productIds.size()]));
        	
        	Log.d(TAG, "[IapManager(CommandRequest)] queryParam ("+queryParam+")"); 
    	} else {
        	// For product info, callers pass an empty product id, "request_product_info" and
        	// timeout 0.
        	queryParam = mCommandRequestUtil.makeCommandRequest(appId, productId, method, timeout);
        	
        	Log.d(TAG, "[IapManager(CommandRequest)] queryParam ("+queryParam+")");
    	}
        
    	mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	Log.d(TAG, "[IapManager(CommandRequest)] send queryParam on uithread");
            	
                final Bundle request;
                
	            if (actionType.equals("GET_PURCHASE_HISTROY")) {
                   if (_getPurchaseHistoryRequestCallback == null) {
                   	updateGetPurchaseHistoryRequestCallback();
                   }
                   request = mPlugin.sendCommandRequest(queryParam, _getPurchaseHistoryRequestCallback);
	            } else if (actionType.equals("GET_PRODUCT_INFO")) {
                   if (_getProductInfoRequestCallback == null) {
                   	updateGetProductInfoRequestCallback();
                   }
                   request = mPlugin.sendCommandRequest(queryParam, _getProductInfoRequestCallback);
	            } else {
	            	// Any action besides the two known ones leaves request null and is reported as
	            	// a failed query.
	            	request = null;
	            }
                
                if (request == null) {
                    sendErrorWith(actionType, PaymentStatus.FAILED, "Query request was failure.");
                    return;
                }
                
                // As with payments, a started command is recognized only by a non-empty "req.id";
                // the data itself arrives later in the callback.
                String requestIdentifier = request.getString("req.id");
                if (requestIdentifier == null || requestIdentifier.length() == 0) {// There is no return value.
                	sendErrorWith(actionType, PaymentStatus.FAILED, "Query request was failure.");
                    return;
                }
                
                Log.d(TAG, "[IapManager(CommandRequest)] commandRequest id (" + requestIdentifier + ")");
            }
        });
    }
}
