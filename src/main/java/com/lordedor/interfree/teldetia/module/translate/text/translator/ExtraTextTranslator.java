/*
 * A thin wrapper that forwards every call to its own QtransTextTranslator instance, so callbacks,
 * start, stop and destroy behave exactly as they do there.
 */
package com.lordedor.interfree.teldetia.module.translate.text.translator;

import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.module.translate.text.common.ITextTranslator;

/**
 * Fallback translator for pairs the gateway and qtrans routing do not cover; it uses the same
 * HTTP translation API as QtransTextTranslator, which accepts any language pair.
 */
public class ExtraTextTranslator implements ITextTranslator {
    /**
     * One instance per wrapper. The callback passed to setCallback is handed over unchanged, so
     * results reach it straight from this instance.
     */
    private final QtransTextTranslator translator = new QtransTextTranslator();

    @Override
    public void setCallback(Callback callback) {
        translator.setCallback(callback);
    }

    @Override
    public void startTranslate(Language sourceLanguage, Language targetLanguage, String text) {
        translator.startTranslate(sourceLanguage, targetLanguage, text);
    }

    @Override
    public void stopTranslate() {
        translator.stopTranslate();
    }

    @Override
    public void destroy() {
        translator.destroy();
    }
}
