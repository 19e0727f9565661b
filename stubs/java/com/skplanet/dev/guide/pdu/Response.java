/*
 * Part of the replacement for the billing SDK's sample helpers: a billing reply as Gson reads it,
 * with the fields that IapManager reads.
 */
package com.skplanet.dev.guide.pdu;

import java.util.List;

public class Response {
    public Result result;

    public static class Result {
        public String code;
        public String message;
        public String txid;
        public String receipt;
        public List<Product> product;
    }

    public static class Product {
        public String id;
        public String name;
        public String kind;
        public double price;
        public String startDate;
        public Status status;
    }

    public static class Status {
        public String code;

        @Override
        public String toString() {
            return code;
        }
    }
}
