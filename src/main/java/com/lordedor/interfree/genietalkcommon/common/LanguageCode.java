/*
 * Integer language identifiers from 0 (Korean) to 3 (Chinese), with -1 meaning not defined.
 */
package com.lordedor.interfree.genietalkcommon.common;

public class LanguageCode {
    public static final int NOT_DEFINED_CODE = -1;
    public static final int KOREAN_CODE = 0;
    public static final int ENGLISH_CODE = 1;
    public static final int JAPANESE_CODE = 2;
    public static final int CHINESE_CODE = 3;

}
