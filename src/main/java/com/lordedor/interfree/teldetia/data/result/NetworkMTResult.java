/*
 * Parses a machine-translation reply from a pipe-delimited string into the translated text, an
 * optional pronunciation and an optional list of scored source/target candidates. The constructor
 * fixes which parts are expected, based on settings. setResult checks the field count against
 * that, then reads the fields in order: text, pronunciation slot, candidate count, candidate list.
 * The parse returns 0 on success or a negative code, and the getters read the stored fields. A
 * failure inside the candidate section turns hasSimilarity off, so hasSimilarity() and toString
 * then treat the result as having no candidates.
 */
package com.lordedor.interfree.teldetia.data.result;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lordedor.interfree.teldetia.module.network.common.NetworkHeader;
import com.lordedor.interfree.teldetia.setting.SettingManager;

import java.util.StringTokenizer;

public class NetworkMTResult extends Result {
    /**
     * Top-level field separator. StringTokenizer skips empty tokens, so two adjacent pipes give no
     * empty field and every later field shifts.
     */
    private static final String DEFAULT_DELIM = "|";
    /**
     * Candidate list layout: lines are split by NEWLINE_DELIM, and each line is split by TAB_DELIM
     * into score, source and target.
     */
    private static final String TAB_DELIM = "\t";
    private static final String NEWLINE_DELIM = "\n";

    public static final int INDEX_SIMILAR_SOURCE = 0;
    public static final int INDEX_SIMILAR_TARGET = 1;

    /**
     * Both flags set the field count that setMTResultFromOutput expects, and that method can also
     * clear hasSimilarity on a parse failure.
     */
    private boolean hasPronunciation = false;
    private boolean hasSimilarity = false;

    private String pronunciation = null;
    /**
     * Stays -1 until a count is parsed; getSimilarStrings sizes its arrays with it.
     */
    private int similarNum = -1;
    private SimilarData[] similarData = null;

    /**
     * Fields per candidate line: an integer score, the source text and the target text.
     */
    private static final int SIMILAR_ELEMENT_TOKEN_COUNT = 3;

    /**
     * One candidate parsed from a single tab-separated line.
     */
    private class SimilarData {
        private final int SIMILAR_SOURCE = 0;
        private final int SIMILAR_TARGET = 1;

        private int similarity;
        private String[] similarResult;

        public SimilarData(int similarity, String similarSource, String similarTarget) {
            this.similarity = similarity;
            this.similarResult = new String[2];
            this.similarResult[SIMILAR_SOURCE] = similarSource;
            this.similarResult[SIMILAR_TARGET] = similarTarget;
        }

        public int getSimilarity() { return this.similarity; }
        public String getSimilarSource() { return this.similarResult[SIMILAR_SOURCE]; }
        public String getSimilarTarget() { return this.similarResult[SIMILAR_TARGET]; }
    }


    /**
     * Only SREC and TRAN replies read the similarity and pronunciation switches from settings;
     * every other mode expects the text alone.
     */
    public NetworkMTResult(NetworkHeader.Mode mode) {
        super(Mode.RESULT_MT);
        if (mode == NetworkHeader.Mode.SREC || mode == NetworkHeader.Mode.TRAN) {
            this.hasSimilarity = SettingManager.getInstance().getSimilarity();
            this.hasPronunciation = SettingManager.getInstance().getPronunciation();
        }
        else {
            this.hasPronunciation = false;
            this.hasSimilarity = false;
        }
    }

    @Override
    public int setResult(String output) {
        return setMTResultFromOutput(output);
    }

    private int setMTResultFromJSONString(String output) {
        if (output == null) {
            return -202;
        }

        Gson gson = new GsonBuilder().create();

        MTResultJson mtResultJson = gson.fromJson(output, MTResultJson.class);

        this.result = mtResultJson.getText().trim();

        if (hasPronunciation) {
            this.pronunciation = mtResultJson.getPron().trim();
        }

        if (hasSimilarity) {
            if (mtResultJson.getSims() == null) {
                return -202;
            }

            //후보 갯수
            StringTokenizer stringTokenizer = new StringTokenizer(mtResultJson.getSims().trim(), DEFAULT_DELIM);
            if (stringTokenizer.countTokens() < 1) {
                return -202;
            }
            try {
                this.similarNum = Integer.parseInt(stringTokenizer.nextToken().trim());
            } catch (NumberFormatException e) {
                return -206;
            }

            //후보가 없을 경우
            if (this.similarNum == 0) {
                return 0;
            } else if (this.similarNum < 0) {
                return -202;
            }

            //후보 정보들
            this.similarData = new SimilarData[this.similarNum];
            StringTokenizer similarTokenizer = new StringTokenizer(stringTokenizer.nextToken().trim(), NEWLINE_DELIM);
            if (this.similarNum != similarTokenizer.countTokens()) {
                return -206;
            }

            for (int i = 0; i < this.similarNum; i++) {
                StringTokenizer similarElementTokenizer = new StringTokenizer(similarTokenizer.nextToken().trim(), TAB_DELIM);
                if (SIMILAR_ELEMENT_TOKEN_COUNT != similarElementTokenizer.countTokens()) {
                    return -206;
                }

                try {
                    this.similarData[i] = new SimilarData(Integer.parseInt(similarElementTokenizer.nextToken()),
                            similarElementTokenizer.nextToken(), similarElementTokenizer.nextToken());
                } catch (NumberFormatException e) {
                    return -206;
                }
            }
        }

        return 0;
    }

    /**
     * Returns -204 for null input or an unusable text, -202 for a wrong field count or a missing
     * list, -206 for a bad number or list shape, and 0 otherwise.
     */
    private int setMTResultFromOutput(String output) {
        if (output == null) {
            return -204;
        }

        StringTokenizer stringTokenizer = new StringTokenizer(output, DEFAULT_DELIM);

        // Expected field counts: with similarity, at least 3 (text, pronunciation slot, count,
        // plus the list when the count is above 0); with pronunciation only, exactly 2; with
        // neither, exactly 1. With similarity on, fields beyond those read are ignored.
        if (hasSimilarity) {
            if (stringTokenizer.countTokens() < 3) {
                return -202;
            }
        } else if (hasPronunciation) {
            if (stringTokenizer.countTokens() != 2) {
                return -202;
            }
        } else {
            if (stringTokenizer.countTokens() != 1) {
                return -202;
            }
        }

        this.result = stringTokenizer.nextToken().trim();

        // An empty text, or one containing either engine marker string, counts as no translation,
        // although result still holds that text.
        if (TextUtils.isEmpty(this.result) || this.result.contains("engineX") || this.result.contains("engine x")) {
            return -204;
        }

        if (hasSimilarity) {
            // When similarity is on, the second field is always consumed so the count stays in
            // third place, but it is stored only when pronunciation is also on.
            String pron = stringTokenizer.nextToken().trim();
            if (hasPronunciation) {
                this.pronunciation = pron;
            }

            String similarNumTemp = stringTokenizer.nextToken().trim();
            try {
                this.similarNum = Integer.parseInt(similarNumTemp);
            } catch (NumberFormatException e) {
                hasSimilarity = false;
                return -206;
            }

            // A count of zero or less reads no list and leaves similarData null, yet still returns
            // 0.
            if (this.similarNum > 0) {
                if (!stringTokenizer.hasMoreTokens()) {
                    hasSimilarity = false;
                    return -202;
                }
                this.similarData = new SimilarData[this.similarNum];
                String similarList = stringTokenizer.nextToken().trim();

                StringTokenizer similarTokenizer = new StringTokenizer(similarList, NEWLINE_DELIM);
                // The count must match the number of non-empty lines. Example:
                // "hi|pron|2|90\tsrcA\ttgtA\n75\tsrcB\ttgtB" gives result "hi", similarNum 2 and
                // similarData[0] = (90, "srcA", "tgtA").
                if (similarTokenizer.countTokens() != this.similarNum) {
                    hasSimilarity = false;
                    return -206;
                }

                for (int i = 0; i < this.similarNum; i++) {
                    String element = similarTokenizer.nextToken();
                    StringTokenizer similarElementTokenizer = new StringTokenizer(element, TAB_DELIM);
                    // Each line needs exactly three tab-separated fields. The fields are not
                    // trimmed, so a score with spaces or any other non-integer score returns -206.
                    if (similarElementTokenizer.countTokens() != SIMILAR_ELEMENT_TOKEN_COUNT) {
                        hasSimilarity = false;
                        return -206;
                    }

                    try {
                        this.similarData[i] = new SimilarData(Integer.parseInt(similarElementTokenizer.nextToken()),
                                similarElementTokenizer.nextToken(), similarElementTokenizer.nextToken());
                    } catch (NumberFormatException e) {
                        hasSimilarity = false;
                        return -206;
                    }
                }
            }
        } else if (hasPronunciation) {
            // A pronunciation-only reply carries the pronunciation as its second and last field.
            this.pronunciation = stringTokenizer.nextToken().trim();
        }

        return 0;
    }

    /**
     * Candidate lines are printed only while hasSimilarity is set, so after a failed candidate
     * parse only the text and pronunciation are printed.
     */
    @Override
    public String toString() {
        String resultString = "Text: " + this.result;
        if (hasPronunciation) {
            resultString += "\nPronunciation: " + this.pronunciation;
        }

        if (hasSimilarity) {
            resultString += "\nSimilar Number: " + similarNum;
            for (int i = 0; i < this.similarNum; i++) {
                resultString += "\nSimilar[" + i + "] : " + this.similarData[i].getSimilarity() + ", "
                        + this.similarData[i].getSimilarSource() + ", " + this.similarData[i].getSimilarTarget();
            }
        }

        return resultString;
    }

    public boolean hasPronunciation() {
        return hasPronunciation;
    }

    public boolean hasSimilarity() {
        return hasSimilarity;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    /**
     * Returns null whenever pronunciation is switched off, even if setPronunciation stored a
     * value.
     */
    public String getPronunciation() {
        return hasPronunciation ? pronunciation : null;
    }

    /**
     * Returns a 2 x similarNum table: row INDEX_SIMILAR_SOURCE holds the sources and row
     * INDEX_SIMILAR_TARGET the targets, with null entries turned into empty strings. It needs
     * similarNum candidates to be present in similarData already.
     */
    public String[][] getSimilarStrings() {
        String[][] similarStr = new String[2][similarNum];

        for (int i = 0; i < similarNum; i++) {
            similarStr[INDEX_SIMILAR_SOURCE][i] = getSimilarDataSource(i);
            similarStr[INDEX_SIMILAR_TARGET][i] = getSimilarDataTarget(i);
        }

        return similarStr;
    }

    public int getSimilarNum() {
        return similarNum;
    }

    public int getSimilarity(int i) {
        return similarData[i].getSimilarity();
    }

    /**
     * Maps a null source to an empty string; i must be below similarNum.
     */
    public String getSimilarDataSource(int i) {
        return similarData[i].getSimilarSource() != null ? similarData[i].getSimilarSource() : "";
    }

    public String getSimilarDataTarget(int i) {
        return similarData[i].getSimilarTarget() != null ? similarData[i].getSimilarTarget() : "";
    }


    private class MTResultJson {
        private String text;
        private String pron;
        private String sims;

        public String getText() { return text; }
        public String getPron() { return pron; }

        public String getSims() { return sims; }
    }
}
