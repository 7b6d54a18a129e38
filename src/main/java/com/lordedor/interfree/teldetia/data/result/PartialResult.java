package com.lordedor.interfree.teldetia.data.result;

/**
 * Holds partial recognition text unchanged; null input is stored as null.
 */
public class PartialResult extends Result {
    public PartialResult() {
        super(Mode.RESULT_PARTIAL);
    }

    /**
     * PartialResult는 JSON 객체가 아니기 때문에, 전달받은 값을 그대로 결과로 저장한다.
     * @param partialResult 부분 인식 결과 텍스트
     * @return 항상 0을 준다.
     */
    @Override
    public int setResult(String partialResult) {
        return setPartialResultFromResult(partialResult);
    }

    private int setPartialResultFromResult(String partialResult) {
        this.result = partialResult;
        return 0;
    }

    private class PartialResultJson {
        private String text;

        public String getText() { return text; }
    }
}
