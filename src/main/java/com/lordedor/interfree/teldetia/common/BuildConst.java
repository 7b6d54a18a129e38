package com.lordedor.interfree.teldetia.common;

/**
 * Compile-time switches; each flag gates a feature wherever it is read, so changing one needs a
 * rebuild.
 */
public class BuildConst {

    public static final boolean OCR_RESULT_IMAGE_FIT_MAX = true; // true 로 설정시에는 max 사이즈로 만들어 달라는 요청함.

    // 음성결과 aligning && coloring 기능 해당 기능이 true 면 음성결과 글자 수에 따라서 최적 위치로 보이게 하는 기능임
    public static final boolean SPEECH_RESULT_COLOR_ABLE = false;

    // 음성 결과 글자 수 검증 기능 : 1회 인식 당 글자 수 제한 있을 때 true.
    public static final boolean WORD_COUNTABLE = false;
}
