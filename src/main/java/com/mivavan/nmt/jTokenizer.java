/*
 * Walks the sentence once, copying characters into a buffer. Spaces are added only through
 * appendSpace, which never writes a leading or doubled space, and a single trailing space is
 * trimmed at the end.
 */
package com.mivavan.nmt;

/**
 * Pre-tokenizer for the NMT input: punctuation is split off the words with spaces and whitespace
 * is collapsed, before sentencepiece encodes the sentence. A dot or comma between digits (3.5,
 * 1,000) and an apostrophe or hyphen between letters (don't, e-mail) stay inside the token.
 */
public class jTokenizer {

    public jTokenizer() {
    }

    /**
     * @param lang language of the sentence; the rules above are the same for every language
     */
    public String monotonicTokenize(String lang, String sentence) {
        // A null sentence throws NullPointerException here.
        StringBuilder out = new StringBuilder(sentence.length() + 16);
        int length = sentence.length();

        // Trace for "Hi, it's 3.5!": the comma gets a space on each side, and the blank after it
        // adds none. The apostrophe and the dot are inner marks. The trailing space after ! is
        // cut, giving "Hi , it's 3.5 !".
        for (int i = 0; i < length; i++) {
            char c = sentence.charAt(i);

            if (Character.isWhitespace(c)) {
                appendSpace(out);
            } else if (isPunctuation(c) && !isInnerMark(sentence, i)) {
                appendSpace(out);
                out.append(c);
                appendSpace(out);
            } else {
                out.append(c);
            }
        }

        int end = out.length();
        if (end > 0 && out.charAt(end - 1) == ' ') {
            out.setLength(end - 1);
        }
        return out.toString();
    }

    private static void appendSpace(StringBuilder out) {
        if (out.length() > 0 && out.charAt(out.length() - 1) != ' ') {
            out.append(' ');
        }
    }

    private static boolean isInnerMark(String s, int i) {
        // The first and last characters are never inner, so "3." at the end of a sentence splits
        // as "3 .".
        if (i == 0 || i == s.length() - 1) {
            return false;
        }

        char c = s.charAt(i);
        char prev = s.charAt(i - 1);
        char next = s.charAt(i + 1);

        if (c == '.' || c == ',') {
            return Character.isDigit(prev) && Character.isDigit(next);
        }
        if (c == '\'' || c == '\u2019' || c == '-') {
            return Character.isLetter(prev) && Character.isLetter(next);
        }
        return false;
    }

    private static boolean isPunctuation(char c) {
        // Letters, digits and each half of a surrogate pair have other types and are copied
        // unchanged. Math and currency signs such as + and $ are split off as well.
        switch (Character.getType(c)) {
            case Character.CONNECTOR_PUNCTUATION:
            case Character.DASH_PUNCTUATION:
            case Character.START_PUNCTUATION:
            case Character.END_PUNCTUATION:
            case Character.INITIAL_QUOTE_PUNCTUATION:
            case Character.FINAL_QUOTE_PUNCTUATION:
            case Character.OTHER_PUNCTUATION:
            case Character.MATH_SYMBOL:
            case Character.CURRENCY_SYMBOL:
                return true;
            default:
                return false;
        }
    }
}
