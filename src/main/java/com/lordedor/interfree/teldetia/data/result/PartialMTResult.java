/*
 * Wraps a JSON partial translation. The constructor stores the raw JSON, Gson maps it onto
 * Partial, and Partial's result field becomes the text through Result.setResult.
 */
package com.lordedor.interfree.teldetia.data.result;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class PartialMTResult extends Result {

    private static int NOT_DEFINED = -1;
    private String mResult;

    /**
     * One Gson instance is shared by all objects and created on the first construction.
     */
    private static Gson mGson;

    public PartialMTResult(Mode mode, String jsonResult) {
        super(mode);
        // singleton
        if (mGson == null) {
            mGson = new GsonBuilder().create();
        }
        setResult(jsonResult);
    }

    @Override
    public int setResult(String result) {
        // result 가 JSON 객체임.
        mResult = result;
        // MT텍스트 삽입
        super.setResult(getMTResult());
        // Always returns -1, so the return value carries no parse status.
        return NOT_DEFINED;
    }

    private String getMTResult() {
        Partial mtResult = mGson.fromJson(mResult, Partial.class);
        return mtResult.getResult();
    }

    private class Partial {
        int code;
        String message;
        String result, text, source, target;

        String getResult() { return result; }
        String getText() { return text; }
    }
}
