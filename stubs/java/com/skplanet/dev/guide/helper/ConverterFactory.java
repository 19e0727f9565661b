/*
 * Small working replacement for the billing SDK's sample helpers (com.skplanet.dev.guide), which
 * no registry serves: turns the JSON of billing replies and receipt checks into Response and
 * VerifyReceipt with Gson.
 */
package com.skplanet.dev.guide.helper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.skplanet.dev.guide.pdu.Response;
import com.skplanet.dev.guide.pdu.VerifyReceipt;

public class ConverterFactory {
    private static final Converter CONVERTER = new Converter();

    public static Converter getConverter() {
        return CONVERTER;
    }

    public static class Converter {
        private final Gson gson = new Gson();

        /** @return the reply, or null when the text is not a reply */
        public Response fromJson(String json) {
            return parse(json, Response.class);
        }

        /** @return the verification result, or null when the text is not one */
        public VerifyReceipt fromJson2VerifyReceipt(String json) {
            return parse(json, VerifyReceipt.class);
        }

        private <T> T parse(String json, Class<T> type) {
            try {
                return gson.fromJson(json, type);
            } catch (JsonParseException e) {
                return null;
            }
        }
    }
}
