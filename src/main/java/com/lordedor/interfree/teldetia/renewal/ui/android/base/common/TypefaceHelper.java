/*
 * Picks a Typeface by Language through one instance built in advance. Korean loads
 * NotoSansKR-Regular.otf and English Roboto-Regular.ttf from the app assets, each on first request
 * and then cached in the instance; any other language, or null, gets Typeface.DEFAULT.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base.common;

import android.content.Context;
import android.graphics.Typeface;

import com.lordedor.interfree.teldetia.global.Language;

public final class TypefaceHelper {
    private static final TypefaceHelper sInstance;

    private Typeface mDefaultRegular;
    private Typeface mRobotoRegular;
    private Typeface mNotoSansKrRegular;

    private TypefaceHelper() {
    }

    public static TypefaceHelper getInstance() {
        return sInstance;
    }

    public static final Typeface getTypeFace(Context context, Language language) {
        Typeface typeface = null;
        // Calling equals on the constant keeps a null language safe; null falls to the default
        // branch.
        if (Language.KOREAN.equals(language)) {
            typeface = TypefaceHelper.getInstance().getNotoSansKrRegular(context);
        } else if (Language.ENGLISH.equals(language)) {
            typeface = TypefaceHelper.getInstance().getRobotoRegular(context);
        } else {
            typeface = TypefaceHelper.getInstance().getDefaultRegular();
        }
        return typeface;
    }

    private final Typeface getDefaultRegular() {
        if (null == mDefaultRegular) {
            mDefaultRegular = Typeface.DEFAULT;
        }
        return mDefaultRegular;
    }

    private final Typeface getRobotoRegular(Context context) {
        if (null == mRobotoRegular) {
            // The context is used only on this first load; later calls return the cached face
            // whatever context they pass.
            mRobotoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        }
        return mRobotoRegular;
    }

    private final Typeface getNotoSansKrRegular(Context context){
        if (null == mNotoSansKrRegular) {
            mNotoSansKrRegular = Typeface.createFromAsset(context.getAssets(), "fonts/NotoSansKR-Regular.otf");
        }
        return mNotoSansKrRegular;
    }

    static {
        // Built when the class initialises, so getInstance never returns null.
        sInstance = new TypefaceHelper();
    }
}
