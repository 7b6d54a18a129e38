/*
 * Reads the text and its language ordinal from the launching intent. It shows the text in a
 * typeface picked for that language, sized to fill the view, closes on the close button, and turns
 * full-screen mode on again each time the screen resumes.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.BaseActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.common.TypefaceHelper;
import com.lordedor.interfree.teldetia.renewal.util.UiUtils;

/**
 * Shows a translation result alone on the whole screen, in the largest text that fits, for showing
 * it to the other person.
 */
public class FullscreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renewal_activity_fullscreen);

        Intent intent = getIntent();
        // A missing extra falls back to English. An ordinal outside Language.values() throws
        // ArrayIndexOutOfBoundsException, so senders must pass a real Language ordinal.
        Language language = Language.values()[intent.getIntExtra("contentLanguage", Language.ENGLISH.ordinal())];

        TextView textView = findViewById(R.id.fullscreen_text);
        // Uniform auto-size tries sizes from 20 to 200 sp in 2 sp steps and keeps the largest one
        // that fits.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 20, 200, 2, TypedValue.COMPLEX_UNIT_SP);
        textView.setTypeface(TypefaceHelper.getTypeFace(getApplicationContext(), language));
        textView.setText(intent.getStringExtra("content"));

        findViewById(R.id.fullscreen_close).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not once in onCreate, so full-screen mode is set again after the
        // user comes back from another screen.
        UiUtils.fullScreen(getWindow().getDecorView());
    }
}
