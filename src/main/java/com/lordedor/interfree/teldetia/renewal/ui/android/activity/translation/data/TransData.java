/*
 * A plain holder for one translation: the source and target text and their two languages. It can
 * be filled through the setters, through the Builder, or in one call with createTransData. The
 * Builder keeps its own copy of the four values until build() moves them into a new instance.
 * Nothing is checked, so any field can stay null.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.data;

import androidx.annotation.NonNull;

import com.lordedor.interfree.teldetia.global.Language;

import javax.annotation.Nullable;

public class TransData {
    private String sourceText;
    private String targetText;
    private Language sourceLanguage;
    private Language targetLanguage;

    public static TransData createTransData(@NonNull String sourceText, @NonNull String targetText,
                                            @NonNull Language sourceLanguage, @NonNull Language targetLanguage) {
        TransData.Builder transDataBuilder = new TransData.Builder();
        transDataBuilder.setStringPair(sourceText, targetText);
        transDataBuilder.setLanguagePair(sourceLanguage, targetLanguage);
        return transDataBuilder.build();
    }

    /**
     * Each build() returns a new TransData, so one Builder can produce several objects. A pair
     * that was never set stays null in the result, for example when setStringPair is called
     * without setLanguagePair.
     */
    public static class Builder {
        private String sourceText;
        private String targetText;
        private Language sourceLanguage;
        private Language targetLanguage;

        public Builder setStringPair(@NonNull String sourceText, @NonNull String targetText) {
            this.sourceText = sourceText;
            this.targetText = targetText;

            return this;
        }

        public Builder setLanguagePair(@NonNull Language sourceLanguage, @NonNull Language targetLanguage) {
            this.sourceLanguage = sourceLanguage;
            this.targetLanguage = targetLanguage;

            return this;
        }

        public TransData build() {
            TransData transData = new TransData();
            transData.sourceText = this.sourceText;
            transData.targetText = this.targetText;
            transData.sourceLanguage = this.sourceLanguage;
            transData.targetLanguage = this.targetLanguage;

            return transData;
        }
    }

    /**
     * Nullable because a Builder built without setStringPair leaves the text unset, and the
     * setters also accept null.
     */
    @Nullable
    public String getSourceText() {
        return sourceText;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    @Nullable
    public String getTargetText() {
        return targetText;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }

    @Nullable
    public Language getSourceLanguage() {
        return sourceLanguage;
    }

    public void setSourceLanguage(Language sourceLanguage) {
        this.sourceLanguage = sourceLanguage;
    }

    @Nullable
    public Language getTargetLanguage() {
        return targetLanguage;
    }

    public void setTargetLanguage(Language targetLanguage) {
        this.targetLanguage = targetLanguage;
    }
}
