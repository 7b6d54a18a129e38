/*
 * Base container that pairs a Mode with result text. Subclasses override setResult to parse
 * replies and return 0 or a negative code.
 */
package com.lordedor.interfree.teldetia.data.result;

public class Result {
    /**
     * simply data container for results of SR, MT. etc.
     */
    public enum Mode {
        RESULT_SR,
        RESULT_MT,
        RESULT_PARTIAL
    }

    protected Mode mode = null;
    protected String result;

    public Result(Mode mode) {
        this.mode = mode;
    }

    /**
     * Builds a plain Result, so the text is stored without any parsing.
     */
    public static Result build(Mode mode, String result) {
        Result resultObj = new Result(mode);
        resultObj.setResult(result);
        return resultObj;
    }

    public Mode getMode() {
        return mode;
    }

    public int setResult(String result) {this.result = result; return 0;}
    /**
     * Sets the text directly, skipping any subclass parsing in setResult.
     */
    public void setResultOnlyText(String result) {this.result = result;}
    public String getResult() {return this.result;}
}
