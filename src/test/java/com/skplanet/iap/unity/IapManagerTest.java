/*
 * Robolectric tests of IapManager's payment protocol, with JSON actions going in through
 * sendPaymentMessageToNative and replies coming back to Unity's PaymentResponseHandler object.
 * Setup starts a local ReceiptServer, whose reply is set through the system property receipt.reply
 * and whose last request body is read from receipt.request. It also makes AsyncTasks run on the
 * calling thread, resets the IapPlugin catalogue to two products and creates a fresh manager. Paid
 * purchases are saved by StorageUtil under their order id, and the record is kept even when
 * verification fails, which CHECK_UNFINISHED_PAYMENT relies on.
 */
package com.skplanet.iap.unity;

import static com.unity3d.player.UnityMessages.reply;
import static com.unity3d.player.UnityMessages.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.caltabex.kakao.anipang3.MainActivity;
import com.skplanet.dodo.IapPlugin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class IapManagerTest {
    /**
     * A successful verification reply, with status 0, detail "0000" and one product record.
     */
    private static final String VERIFIED = "{\"status\":0,\"detail\":\"0000\",\"product\":[{\"log_time\":\"20261217093000\","
            + "\"bp_info\":\"dev1;stage3\",\"tid\":\"dev1\",\"product_id\":\"gem100\",\"appid\":\"OA00000000\",\"charge_amount\":1200}]}";
    private MainActivity activity;

    @Before
    public void startGame() throws Exception {
        ReceiptServer.start();
        System.setProperty("receipt.reply", VERIFIED);
        // Runs each AsyncTask's background work directly on the calling thread instead of on a
        // pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        IapPlugin.reset();
        IapPlugin.addProduct("gem100", "100 Gems", "consumable", 1200);
        IapPlugin.addProduct("pass30", "30 Day Pass", "subscription", 3300);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cleared so that each test gets a newly created manager.
        IapManager.instance = null;
        assertEquals("instance", IapManager.createInstance(activity, true));
    }

    private String send(String json) {
        return reply("PaymentResponseHandler", () -> IapManager.instance.sendPaymentMessageToNative(json));
    }

    private String purchase(String itemId) throws Exception {
        return send("{\"action\":\"PURCHASE\",\"itemId\":\"" + itemId + "\",\"extraData\":\"dev1;stage3\"}");
    }

    @Test
    public void initializeIsNeededAndSucceeds() throws Exception {
        // Before INITIALIZE, GET_PRODUCT_INFO answers the "mPlugin==null" error.
        assertEquals("OnPaymentResponseError {\"action\":\"GET_PRODUCT_INFO\",\"error\":{\"status\":0,\"msg\":\"mPlugin==null\"}}",
                send("{\"action\":\"GET_PRODUCT_INFO\"}"));
        assertEquals("OnPaymentResponseComplete {\"action\":\"INITIALIZE\"}", send("{\"action\":\"INITIALIZE\"}"));
    }

    @Test
    public void productInfoListsTheCatalogue() throws Exception {
        send("{\"action\":\"INITIALIZE\"}");
        // itemIds asks only for gem100, yet both catalogue products come back, and with no subsIds
        // there is no purchaseInfo key.
        JSONObject result = result(send("{\"action\":\"GET_PRODUCT_INFO\",\"itemIds\":\"[\\\"gem100\\\"]\"}"));

        JSONArray products = result.getJSONArray("productInfo");
        assertEquals(2, products.length());
        // consumable is reported as "inapp" and subscription as "subs".
        assertEquals("inapp", products.getJSONObject(0).getString("type"));
        // price_amount_micros is the price times 1,000,000, so 1200 becomes 1.2E9.
        assertEquals(1.2E9, products.getJSONObject(0).getDouble("price_amount_micros"), 0);
        assertEquals("subs", products.getJSONObject(1).getString("type"));
        assertEquals("30 Day Pass", products.getJSONObject(1).getString("title"));
        assertFalse(result.has("purchaseInfo"));
    }

    @Test
    public void productInfoWithSubsIdsCarriesThePaidSubscriptions() throws Exception {
        send("{\"action\":\"INITIALIZE\"}");
        String subs = "{\"action\":\"GET_PRODUCT_INFO\",\"subsIds\":\"[\\\"pass30\\\"]\"}";
        // Before any paid purchase, the subscription query answers an empty purchaseInfo array.
        assertEquals(0, result(send(subs)).getJSONArray("purchaseInfo").length());

        IapPlugin.setPaid(true);
        purchase("pass30");
        // After a paid purchase, each record's signedData is JSON text that must be parsed again,
        // with purchaseState "PH00".
        JSONArray paid = result(send(subs)).getJSONArray("purchaseInfo");
        JSONObject signed = new JSONObject(paid.getJSONObject(0).getString("signedData"));
        assertEquals(1, paid.length());
        assertEquals("pass30", signed.getString("productId"));
        assertEquals("PH00", signed.getString("purchaseState"));
    }

    @Test
    public void purchaseUnpaidFailsAndPaidIsSavedThenConfirmed() throws Exception {
        send("{\"action\":\"INITIALIZE\"}");
        // An unpaid purchase fails and saves nothing.
        assertEquals("OnPaymentResponseError {\"action\":\"PURCHASE\",\"error\":{\"status\":0,\"msg\":\"Failed to request to purchase a item\"}}",
                purchase("gem100"));
        assertTrue(StorageUtil.getAllData(activity).isEmpty());
        assertFalse(StorageUtil.isExistSavedData(activity));

        IapPlugin.setPaid(true);
        JSONObject info = result(purchase("gem100")).getJSONObject("purchaseInfo");
        String txid = info.getString("orderId");
        // The paid purchase is saved under its orderId, the same txid that was posted to the
        // receipt server along with appid and signdata.
        assertEquals(Collections.singleton(txid), StorageUtil.getAllData(activity).keySet());
        assertTrue(StorageUtil.isExistSavedData(activity));
        JSONObject posted = new JSONObject(System.getProperty("receipt.request"));
        assertEquals(txid, posted.getString("txid"));
        assertEquals("OA00000000", posted.getString("appid"));
        assertTrue(posted.getString("signdata").contains("\"product_id\":\"gem100\""));
        assertEquals("gem100", info.getJSONObject("purchaseData").getString("productId"));
        assertEquals(1200, info.getJSONObject("purchaseData").getInt("charge_amount"));
    }

    @Test
    public void checkUnfinishedPaymentConfirmsTheSavedReceipt() throws Exception {
        send("{\"action\":\"INITIALIZE\"}");
        String check = "{\"action\":\"CHECK_UNFINISHED_PAYMENT\"}";
        // With nothing saved, CHECK_UNFINISHED_PAYMENT answers an error with an empty msg.
        assertEquals("OnPaymentResponseError {\"action\":\"CHECK_UNFINISHED_PAYMENT\",\"error\":{\"status\":0,\"msg\":\"\"}}", send(check));

        IapPlugin.setPaid(true);
        // An empty server reply makes verification fail, yet the order stays saved, and once
        // VERIFIED is restored the check confirms that same order.
        System.setProperty("receipt.reply", "");
        assertTrue(purchase("gem100").contains("E-receipt verification fail"));
        String txid = StorageUtil.getAllData(activity).keySet().iterator().next();

        System.setProperty("receipt.reply", VERIFIED);
        assertEquals(txid, result(send(check)).getJSONObject("purchaseInfo").getString("orderId"));
    }

    @Test
    public void clearHistoryRemovesOneOrderAndClearHistoryAllEvery() throws Exception {
        StorageUtil.saveSignedData(activity, "TX1", new JSONObject());
        StorageUtil.saveSignedData(activity, "TX2", new JSONObject());

        // CLEAR_HISTORY sends no reply, so reply() gives null, and neither clear action needs
        // INITIALIZE.
        assertNull(send("{\"action\":\"CLEAR_HISTORY\",\"orderId\":\"TX1\"}"));
        assertEquals(Collections.singleton("TX2"), StorageUtil.getAllData(activity).keySet());
        send("{\"action\":\"CLEAR_HISTORY_ALL\"}");
        assertTrue(StorageUtil.getAllData(activity).isEmpty());
    }

    @Test
    public void verificationRepliesOtherThanOkAreErrors() throws Exception {
        send("{\"action\":\"INITIALIZE\"}");
        IapPlugin.setPaid(true);
        // A status other than 0 adds the detail to the message, while status 0 with a detail other
        // than "0000" gives the message without a detail.
        System.setProperty("receipt.reply", "{\"status\":9,\"detail\":\"1000\"}");
        assertTrue(purchase("gem100").endsWith("\"msg\":\"PurchaseComplete, E-receipt verification error - 1000\"}}"));
        System.setProperty("receipt.reply", "{\"status\":9,\"detail\":\"2000\"}");
        assertTrue(purchase("gem100").endsWith("\"msg\":\"PurchaseComplete, E-receipt verification error - 2000\"}}"));
        System.setProperty("receipt.reply", "{\"status\":0,\"detail\":\"9001\"}");
        assertTrue(purchase("gem100").endsWith("\"msg\":\"PurchaseComplete, E-receipt verification error\"}}"));
    }
}
