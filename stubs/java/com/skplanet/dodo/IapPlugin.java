/*
 * Plain stand-in for the billing service's SDK, which no registry serves and which is not rebuilt.
 * It answers at once, on the calling thread, with replies in the shape that Response reads. Its
 * catalogue is an in-memory list that a run or a test fills; it starts empty. It answers unpaid:
 * a payment fails and history shows no active subscription. Only a test's own call to
 * setPaid(true) lets payments through; each then gets a new txid and a receipt made from the
 * request, and history reports the subscriptions paid for with status code "PH00".
 */
package com.skplanet.dodo;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.skplanet.dev.guide.pdu.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IapPlugin {
    public interface RequestCallback {
        void onResponse(IapResponse data);

        void onError(String requestIdentifier, String errorCode, String message);
    }

    private static final String OK = "0000";
    private static final String NOT_PAID = "9999";
    private static final String BAD_COMMAND = "9998";
    private static final String ACTIVE = "PH00";

    private static final List<Response.Product> catalogue = new ArrayList<>();
    /** Subscriptions paid for, with the time each was paid. */
    private static final Map<String, String> paidProducts = new LinkedHashMap<>();
    private static boolean paid = false;

    private static final Gson gson = new Gson();
    private final String mode;

    private IapPlugin(String mode) {
        this.mode = mode;
    }

    /** @param mode "development" or "release" */
    public static IapPlugin getPlugin(Context context, String mode) {
        return new IapPlugin(mode);
    }

    public static void addProduct(String id, String name, String kind, double price) {
        Response.Product product = new Response.Product();
        product.id = id;
        product.name = name;
        product.kind = kind;
        product.price = price;
        catalogue.add(product);
    }

    /** For tests only: whether payments go through. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Empties the catalogue and the history, and answers unpaid again. */
    public static void reset() {
        catalogue.clear();
        paidProducts.clear();
        paid = false;
    }

    /**
     * Answers a command that names its method ("request_product_info" or
     * "request_purchase_history") and its product ids; an empty id list means every product.
     */
    public Bundle sendCommandRequest(String command, RequestCallback callback) {
        String requestId = UUID.randomUUID().toString();
        try {
            JSONObject json = new JSONObject(command);
            JSONArray ids = json.optJSONArray("product_id");
            List<String> productIds = new ArrayList<>();
            for (int i = 0; ids != null && i < ids.length(); i++) {
                productIds.add(ids.getString(i));
            }
            String method = json.getString("method");
            if (method.equals("request_product_info")) {
                answer(callback, OK, products(productIds));
            } else if (method.equals("request_purchase_history")) {
                answer(callback, OK, history(productIds));
            } else {
                callback.onError(requestId, BAD_COMMAND, "unknown method: " + method);
            }
        } catch (JSONException e) {
            callback.onError(requestId, BAD_COMMAND, "unreadable command: " + e.getMessage());
        }
        return requestBundle(requestId);
    }

    public Bundle sendCommandProductInfo(RequestCallback callback, ProcessType processType, String appId) {
        answer(callback, OK, products(new ArrayList<String>()));
        return requestBundle(UUID.randomUUID().toString());
    }

    public Bundle sendPaymentRequest(String appId, String productId, String productName, String tid,
                                     String bpInfo, RequestCallback callback) {
        List<Response.Product> products = products(Collections.singletonList(productId));
        Response response = new Response();
        response.result = new Response.Result();
        if (!paid || products.isEmpty()) {
            response.result.code = NOT_PAID;
            response.result.message = paid ? "unknown product: " + productId : "payment not completed";
        } else {
            String txid = "TX" + UUID.randomUUID().toString().replace("-", "");
            Map<String, Object> receipt = new LinkedHashMap<>();
            receipt.put("txid", txid);
            receipt.put("appid", appId);
            receipt.put("product_id", productId);
            receipt.put("product_name", productName);
            receipt.put("tid", tid);
            receipt.put("bp_info", bpInfo);
            receipt.put("charge_amount", products.get(0).price);
            response.result.code = OK;
            response.result.txid = txid;
            response.result.receipt = gson.toJson(receipt);
            // Consumables leave no history; every other kind is a subscription, as IapManager reads it.
            if (!"consumable".equals(products.get(0).kind)) {
                paidProducts.put(productId, new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
            }
        }
        callback.onResponse(new IapResponse(gson.toJson(response)));
        return requestBundle(UUID.randomUUID().toString());
    }

    private static List<Response.Product> products(List<String> productIds) {
        List<Response.Product> found = new ArrayList<>();
        for (Response.Product product : catalogue) {
            if (productIds.isEmpty() || productIds.contains(product.id)) {
                found.add(product);
            }
        }
        return found;
    }

    private static List<Response.Product> history(List<String> productIds) {
        List<Response.Product> found = new ArrayList<>();
        for (Response.Product product : products(productIds)) {
            if (paidProducts.containsKey(product.id)) {
                Response.Product bought = gson.fromJson(gson.toJson(product), Response.Product.class);
                bought.startDate = paidProducts.get(product.id);
                bought.status = new Response.Status();
                bought.status.code = ACTIVE;
                found.add(bought);
            }
        }
        return found;
    }

    private static void answer(RequestCallback callback, String code, List<Response.Product> products) {
        Response response = new Response();
        response.result = new Response.Result();
        response.result.code = code;
        response.result.product = products;
        callback.onResponse(new IapResponse(gson.toJson(response)));
    }

    private static Bundle requestBundle(String requestId) {
        Bundle bundle = new Bundle();
        bundle.putString("req.id", requestId);
        return bundle;
    }

    @Override
    public String toString() {
        return "IapPlugin(" + mode + ")";
    }
}
