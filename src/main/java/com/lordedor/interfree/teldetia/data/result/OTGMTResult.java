/*
 * Holds a translation whose parts are set directly by callers rather than parsed. setSimilarity
 * splits each candidate string into a source and a target and caches them in a 2 x n table, which
 * getSimilarStrings returns unchanged. A null list clears the table, and getSimilarNum then
 * reports -1.
 */
package com.lordedor.interfree.teldetia.data.result;

import android.util.Log;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class OTGMTResult extends Result {
    private final String SIMILARITY = "\n";

    private String mPronunciation = null;
    private ArrayList<String> mSimilarity = null;

    private String mSimilarityStrings[][] = null;

    public static final int INDEX_SIMILAR_SOURCE = 0;
    public static final int INDEX_SIMILAR_TARGET = 1;

    public OTGMTResult() {
        super(Mode.RESULT_MT);
    }

    public void setPronunciation(String result) {
        mPronunciation = result;
    }

    public void setSimilarity(ArrayList<String> result) {
        mSimilarity = result;

        if (mSimilarity == null) {
            mSimilarityStrings = null;
            return;
        }

        mSimilarityStrings = new String[2][mSimilarity.size()];

        for (int i = 0; i < mSimilarity.size(); i++) {
            Log.d("OTG-USB", mSimilarity.get(i));
            // Each entry must hold at least two non-empty newline-separated parts, or nextToken
            // throws; parts after the second are dropped. Example: "srcA\ntgtA" gives column i =
            // ("srcA", "tgtA").
            StringTokenizer stringTokenizer = new StringTokenizer(mSimilarity.get(i), SIMILARITY);

            mSimilarityStrings[0][i] = stringTokenizer.nextToken();
            mSimilarityStrings[1][i] = stringTokenizer.nextToken();
        }
    }

    /**
     * An empty pronunciation is reported as null.
     */
    public String getPronunciation() {
        return (mPronunciation != null && !mPronunciation.equals("")) ? mPronunciation : null;
    }

    public int getSimilarNum() {
        return mSimilarity != null ? mSimilarity.size() : -1;
    }

    public String[][] getSimilarStrings() {
        return mSimilarityStrings;
    }

    @Override
    public String toString() {
        String resultString = "Text: " + this.result;
        if (mPronunciation != null) {
            resultString += "\nPronunciation: " + mPronunciation;
        }

        if (mSimilarity != null) {
            resultString += "\nSimilar Number: " + mSimilarity.size();
            for (int i = 0; i < mSimilarity.size(); i++) {
                resultString += "\nSimilar[" + i + "] : " + mSimilarity.get(i);
            }
        }

        return resultString;
    }
}
