/*
 * Part of the replacement for the billing SDK's sample helpers: a receipt server's verification
 * reply as Gson reads it, with the fields that IapManager reads.
 */
package com.skplanet.dev.guide.pdu;

import java.util.List;

public class VerifyReceipt {
    public int status;
    public String detail;
    public List<Product> product;

    public static class Product {
        public String log_time;
        public String bp_info;
        public String tid;
        public String product_id;
        public String appid;
        public int charge_amount;
    }
}
