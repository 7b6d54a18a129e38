/*
 * Pairs a short status code with an optional text payload, built either directly from a received
 * frame or by parsing a JSON object whose code and result fields Gson fills.
 */
package com.lordedor.interfree.teldetia.module.network.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

public class ReceiveData {
    private final short code;
    private final String data;

    public ReceiveData(String jsonData) {
        Gson gson = new GsonBuilder().create();

        ReceiveJSONData jsonObject = gson.fromJson(jsonData, ReceiveJSONData.class);

        this.code = (short)jsonObject.getCode();
        this.data = jsonObject.getResult();
    }

    public ReceiveData(short code, String data) {
        this.code = code;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public short getCode() {
        return code;
    }

    private class ReceiveJSONData {
        private int code;

        private JsonElement result;

        public String getResult() {
            if (result != null) {
                // Result is kept as raw JSON text, so a string result "ok" comes back with its
                // quotes.
                return result.toString();
            }

            return null;
        }

        public int getCode() { return code; }
    }
}
