/*
 * Handles clicks on a result's favorite star. It keeps the texts and languages of the shown
 * translation, first from its Builder and then from notifyDataChanged. On each click it writes the
 * opposite of the star's current state through HistoryDatabaseUtils, then flips the star. Here the
 * star's selected state is the only record of whether the pair is a favorite.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.renewal.module.database.HistoryDatabaseUtils;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.data.TransData;

/**
 * Favorite star of a translation result: a click saves or removes the current pair as a favorite
 * and flips the star.
 */
public class FavoriteOnClickListener implements View.OnClickListener {
    /**
     * The activity and the star are fixed at build time; the texts and languages change with
     * notifyDataChanged.
     */
    private final Activity activity;
    private final ImageView imageView;
    private String sourceText;
    private String targetText;
    private Language sourceLanguage;
    private Language targetLanguage;

    private FavoriteOnClickListener(Builder builder) {
        this.activity = builder.activity;
        this.imageView = builder.imageView;
        this.sourceText = builder.sourceText;
        this.targetText = builder.targetText;
        this.sourceLanguage = builder.sourceLanguage;
        this.targetLanguage = builder.targetLanguage;
    }

    /**
     * Must be called whenever the screen shows a new translation, or the next click saves or
     * removes the previous pair. It does not touch the star, so the caller sets its selected state
     * for the new pair.
     */
    public void notifyDataChanged(TransData data) {
        sourceText = data.getSourceText();
        targetText = data.getTargetText();
        sourceLanguage = data.getSourceLanguage();
        targetLanguage = data.getTargetLanguage();
    }

    @Override
    public void onClick(View v) {
        // A selected star means the pair is already a favorite, so the click asks to remove it,
        // and the reverse.
        final boolean requestFavorite = !imageView.isSelected();
        HistoryDatabaseUtils.toggleFavorite(activity, requestFavorite, sourceText, targetText, sourceLanguage, targetLanguage);
        // The star flips only after toggleFavorite returns, so an exception there leaves it
        // unchanged.
        imageView.setSelected(requestFavorite);
    }

    public static class Builder {
        private final Activity activity;
        private ImageView imageView;
        private String sourceText;
        private String targetText;
        private Language sourceLanguage;
        private Language targetLanguage;

        /**
         * The activity is the only required value; anything not set stays null in the built
         * listener.
         */
        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder setStrings(String sourceText, String targetText) {
            this.sourceText = sourceText;
            this.targetText = targetText;
            return this;
        }

        public Builder setLanguages(Language sourceLanguage, Language targetLanguage) {
            this.sourceLanguage = sourceLanguage;
            this.targetLanguage = targetLanguage;
            return this;
        }

        public FavoriteOnClickListener build() {
            return new FavoriteOnClickListener(this);
        }
    }
}
