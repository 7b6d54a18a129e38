package com.lordedor.interfree.teldetia.module.translate;

import android.content.Context;

import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.module.translate.text.common.ITextTranslator;
import com.lordedor.interfree.teldetia.module.translate.text.common.TextTranslatorUtil;
import com.lordedor.interfree.teldetia.module.translate.text.translator.ExtraTextTranslator;
import com.lordedor.interfree.teldetia.module.translate.text.translator.NetworkTextTranslator;
import com.lordedor.interfree.teldetia.module.translate.text.translator.OTGTextTranslator;
import com.lordedor.interfree.teldetia.module.translate.text.translator.PartialTextTranslator;
import com.lordedor.interfree.teldetia.module.translate.text.translator.QtransTextTranslator;
import com.lordedor.interfree.teldetia.setting.StatusManager;

/**
 * Routes each request by language pair: pairs with Korean use the partial or network translator,
 * other pairs use qtrans when the pair is supported and the extra translator otherwise. In OTG
 * mode, where qtrans and the extra translator do not exist, the OTG translator takes them.
 */
public class TextTranslationManager implements ITextTranslator {
	private ITextTranslator textTranslator;
	private ITextTranslator qtransTextTranslator;
	private ITextTranslator extraTextTranslator;

	private PartialTextTranslator mPartialTextTranslator;

	private Context mContext = null;
	private ITextTranslator.Callback callback;

	/**
	 * The partial translator exists only in network mode with a non-null context; every use checks
	 * it for null.
	 */
	public TextTranslationManager(Context context) {
		if (context != null) {
			this.mContext = context;
		}

		// app mode 0: network, 1: OTG
		if (StatusManager.getInstance().getAppMode() == StatusManager.APP_NETWORK_MODE) {
			textTranslator = new NetworkTextTranslator();
			qtransTextTranslator = new QtransTextTranslator();
			extraTextTranslator = new ExtraTextTranslator();
			if (context != null) {
				mPartialTextTranslator = new PartialTextTranslator(context);
			}
		} else if (StatusManager.getInstance().getAppMode() == StatusManager.APP_OTG_MODE) {
			textTranslator = new OTGTextTranslator();
		}
	}

	@Override
	public void setCallback(ITextTranslator.Callback callback) {
		this.callback = callback;
		// Fails with a NullPointerException if the app mode was neither 0 nor 1 at construction.
		textTranslator.setCallback(callback);
		if (StatusManager.getInstance().getAppMode() == StatusManager.APP_NETWORK_MODE) {
			qtransTextTranslator.setCallback(callback);
			extraTextTranslator.setCallback(callback);
			if (mPartialTextTranslator != null) {
				mPartialTextTranslator.setCallback(callback);
			}
		}
	}

	// 원문 변환시.
	public void startTranslate(Language sourceLanguage, Language targetLanguage, String text) {
		// 번역시 한글을 포함하는 경우.
		if (sourceLanguage == Language.KOREAN || targetLanguage == Language.KOREAN) {

			// When no partial translator exists, the request falls back to the ordinary network
			// path.
			if (TextTranslatorUtil.isAbleToUseRtrMode(mContext, sourceLanguage, targetLanguage, text)) {
				if (mPartialTextTranslator == null) {
					startTextTranslate(sourceLanguage, targetLanguage, text);
				} else {
					mPartialTextTranslator.startTranslate(sourceLanguage, targetLanguage, text);
				}
			} else {
				startTextTranslate(sourceLanguage, targetLanguage, text);
			}
		} else {
			// 번역시 qtrans 지원되는 경우
			if (qtransTextTranslator == null) {
				textTranslator.startTranslate(sourceLanguage, targetLanguage, text);
			} else if (TextTranslatorUtil.isPairLanguagesSupportedQtransTextTranslation(sourceLanguage, targetLanguage)) {
				qtransTextTranslator.startTranslate(sourceLanguage, targetLanguage, text);
			} else {
				extraTextTranslator.startTranslate(sourceLanguage, targetLanguage, text);
			}
		}
	}

	private void startTextTranslate(Language sourceLanguage, Language targetLanguage, String text) {
		// The network translator handles only Korean paired with a language it supports; every
		// other pair goes to the extra translator, even when one side is Korean, unless no extra
		// translator exists (OTG mode), in which case the OTG translator takes it.
		if ((sourceLanguage == Language.KOREAN && targetLanguage.isSupportedNetworkTextTranslate())
				|| (targetLanguage == Language.KOREAN && sourceLanguage.isSupportedNetworkTextTranslate())
				|| extraTextTranslator == null) {
			textTranslator.startTranslate(sourceLanguage, targetLanguage, text);
		} else {
			extraTextTranslator.startTranslate(sourceLanguage, targetLanguage, text);
		}
	}

	public void stopTranslate() {
		textTranslator.stopTranslate();
		if (StatusManager.getInstance().getAppMode() == StatusManager.APP_NETWORK_MODE) {
			qtransTextTranslator.stopTranslate();
			extraTextTranslator.stopTranslate();
			if (mPartialTextTranslator != null) {
				mPartialTextTranslator.stopTranslate();
			}
		}
	}

	public void destroy() {
		textTranslator.destroy();

		if (StatusManager.getInstance().getAppMode() == StatusManager.APP_NETWORK_MODE) {
			if (qtransTextTranslator != null) {
				qtransTextTranslator.destroy();
			}
			if (extraTextTranslator != null) {
				extraTextTranslator.destroy();
			}
			if (mPartialTextTranslator != null) {
				mPartialTextTranslator.destroy();
			}
		}
	}

	/**
	 * Only recreates the translator if the field is null, and destroy never sets it to null.
	 */
	public void reloadNetworkTextTranslator() {
		if (textTranslator == null) {
			textTranslator = new NetworkTextTranslator();
			textTranslator.setCallback(callback);
		}
	}
}
