/*
 * Text helpers for input forms: removing surrogate-range characters, filtering and validating
 * typed text against character sets, and styling a marker substring. Validation builds a regex
 * character class from boolean switches. The styling method finds the substring and applies three
 * spans over the same range, and it returns unstyled text when the substring is absent.
 */
package com.lordedor.interfree.teldetia.ui.android.utilities;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;

import java.util.regex.Pattern;

public class TextOperator {

    // Request Form Notice Color
    private static final int REQUEST_ENABLE_COLOR = Color.parseColor("#2f5597");
    private static final int REQUEST_DISABLE_COLOR = Color.parseColor("#b2b2b2");

    public static String removeEmojiChar(String text) {
        String reg = "[\\uD83C-\\uDBFF\\uDC00-\\uDFFF]+";
        // Deletes every run of characters that falls in the surrogate ranges above; a null text
        // makes matcher throw NullPointerException.
        return Pattern.compile(reg).matcher(text).replaceAll("");
    }

    public static InputFilter[] getIDFormInputFilters() {
        return new InputFilter[] {
                new InputFilter.LengthFilter(65),
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if(source != null) {
                            //ID 입력 제한 패턴 : 소문자 , 대문자 , 숫자, @._-, *는 입력 불가능
                            String sformat = "^[0-9a-zA-Z@_[-].]+$";
                            // Inside the class, [-] is a nested class that adds the hyphen, so the
                            // allowed characters are digits, letters, @, _, - and the dot.
                            // Returning '' drops the whole inserted chunk, so pasting 'ab#'
                            // inserts nothing. A deletion arrives as an empty source, fails the +
                            // pattern and stays a deletion.
                            if(!Pattern.matches(sformat, source)) {
                                //형식과 맞지 않을 시 공백처리
                                return "";
                            } else {
                                //형식 문자 하나씩 입력 시 공백 처리
                                if(source.length() == 1) {
                                    char rchar = source.charAt(0);
                                    if(rchar == ' ') {
                                        return "";
                                    }
                                } else {
                                    //하나 이상의 문자 입력 시 공백을 제거하여 반환한다.
                                    String splits = source.toString();
                                    if(splits.contains(" ")) {

                                        String blank = " ";
                                        String removeBlank = "";
                                        return splits.replaceAll(blank, removeBlank);

                                    }

                                }
                            }
                        }

                        // Returning null tells the framework to accept the source unchanged.
                        return  null;

                    }
                }
        };
    }

    public static boolean textPatternValidate(CharSequence source, boolean isNum, boolean isEngText, boolean isSymbolText) {
        // 숫자, 영문, 특수문자 패턴 매칭 검출 로직

        if(!isNum && !isEngText && !isSymbolText) {
            return false;
        }

        String pattern = "^[";

        if (isNum) {
            pattern += "0-9";
        }
        if (isEngText) {
            pattern += "a-zA-Z";
        }

        if (isSymbolText) {
            // The nested [-], [*], [+], [$], [|] and [?] classes merge into the outer class, and
            // the set ends with a space, so spaces count as symbols.
            pattern += "!@#%&_=[-][*][+][$][|][?]\\\\^\\[\\]\\(\\)\\{\\};':\",.<>/~` ";   // 사용할 특수문자 셋 추가

        }

        pattern += "]+$";
        // Example: isNum alone gives '^[0-9]+$', so '123' passes, while '12a' or an empty source
        // fails.
        return Pattern.matches(pattern, source);
    }

    public static SpannableString getSpannableTextPartialColor(String target, String targetPart, int color) {
        try {
            SpannableString spannableString = new SpannableString(target);
            // indexOf returns -1 when targetPart is missing, which makes setSpan throw
            // IndexOutOfBoundsException and leads to the plain copy below; only the first
            // occurrence is styled.
            int start = target.indexOf(targetPart);

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(foregroundColorSpan, start, start + targetPart.length(), 0);
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.75F);
            spannableString.setSpan(relativeSizeSpan, start, start + targetPart.length(), 0);
            SuperscriptSpan superscriptSpan = new SuperscriptSpan();
            spannableString.setSpan(superscriptSpan, start, start + targetPart.length(), 0);

            return spannableString;
        } catch (IndexOutOfBoundsException e) {
            return new SpannableString(target);
        }

    }

    public static SpannableString getTextOneAsteriskToRed(String target) {
        // For 'Name *' the spans cover indices 4 to 6, so the space and asterisk become red,
        // three-quarter size and superscript.
        return getSpannableTextPartialColor(target, " *", Color.parseColor("#fe0000"));
    }

}
