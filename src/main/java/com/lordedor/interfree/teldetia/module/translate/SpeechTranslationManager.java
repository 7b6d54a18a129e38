/*
 * Picks speech translators by app mode at construction: network mode gets a network translator
 * plus an extra translator, and OTG mode gets only an OTG translator. Start requests are routed by
 * mode and by whether the languages support network translation. A start can destroy the network
 * translator, and stopSpeechTranslate recreates it through reloadNetworkSpeechTranslator. The
 * stored callback receives log and error messages and is reattached to a recreated translator.
 */
package com.lordedor.interfree.teldetia.module.translate;

import android.content.Context;

import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.global.ObjectName;
import com.lordedor.interfree.teldetia.module.network.common.NetworkHeader;
import com.lordedor.interfree.teldetia.module.translate.speech.common.ISpeechTranslator;
import com.lordedor.interfree.teldetia.module.translate.speech.translator.ExtraSpeechTranslator;
import com.lordedor.interfree.teldetia.module.translate.speech.translator.NetworkSpeechTranslator;
import com.lordedor.interfree.teldetia.module.translate.speech.translator.OTGSpeechTranslator;
import com.lordedor.interfree.teldetia.setting.StatusManager;

public class SpeechTranslationManager implements ISpeechTranslator {
	/**
	 * The primary translator. It can be null after startSpeechTranslate destroys it for an
	 * unsupported source language.
	 */
	private ISpeechTranslator speechTranslator;
	/**
	 * Created only in network mode. It stays null in OTG mode and after destroy.
	 */
	private ISpeechTranslator extraSpeechTranslator;

	private ISpeechTranslator.Callback callback;

	public SpeechTranslationManager(Context context) {

		// app mode 0: network, 1: OTG
		if (StatusManager.getInstance().getAppMode() == StatusManager.APP_NETWORK_MODE) {
			speechTranslator = new NetworkSpeechTranslator();
			extraSpeechTranslator = new ExtraSpeechTranslator(context);
		} else if (StatusManager.getInstance().getAppMode() == StatusManager.APP_OTG_MODE) {
			speechTranslator = new OTGSpeechTranslator();
		}
	}

	@Override
	public void setCallback(ISpeechTranslator.Callback callback) {
		this.callback = callback;
		// The mode is checked again because the extra translator exists only in network mode.
		speechTranslator.setCallback(callback);
		if (StatusManager.getInstance().getAppMode() == StatusManager.APP_NETWORK_MODE) {
			extraSpeechTranslator.setCallback(callback);
		}
	}

	/**
	 * Delegates with SREC mode.
	 */
	public void startSpeechTranslate(Language sourceLanguage, Language targetLanguage) {
		/**
		 * OTG에서 source, target 파라미터는 의미가 없지만 interface를 맞추기 위해 그대로 두었음.
		 * OTG에서는 voice obtainer가 일반 모드일 때, source/targetLang = ko/en으로 설정하고,
		 * 특수 모드일 때는 ko/ko 로 설정해야 함.
		 * 특수 모드의 경우 의미가 없는 값이지만 network mode와 otg mode를 통합하는 과정에서 설정을 필요로 하게 됨.
		 */
		startSpeechTranslate(sourceLanguage, targetLanguage, NetworkHeader.Mode.SREC);
	}

	public void stopSpeechTranslate() {
		callbackOnLog("StopSpeechTranslate");

		// speechTranslator 멤버변수가 null일 수 있다.
		// NetworkMode에서 source 언어가 네트워크 번역을 지원하지 않으면 destroy() 후 null이 된다.
		if (speechTranslator != null) {
			speechTranslator.stopSpeechTranslate();
		}
		// After a stop, the network translator is recreated if an earlier start destroyed it, so
		// the next start with a supported language finds it.
		reloadNetworkSpeechTranslator();

		if (StatusManager.getInstance().getAppMode() == StatusManager.APP_NETWORK_MODE) {
			if (extraSpeechTranslator != null)
				extraSpeechTranslator.stopSpeechTranslate();
		}
	}

	public void setPauseRecording(boolean pause) {
		if (speechTranslator != null) {
			speechTranslator.setPauseRecording(pause);
		}
	}

	public void destroy() {
        if (speechTranslator != null) {
            speechTranslator.destroy();
        }

		if (StatusManager.getInstance().getAppMode() == StatusManager.APP_NETWORK_MODE) {
			if (extraSpeechTranslator != null) {
				extraSpeechTranslator.destroy();
				// Nulling the extra translator makes a second destroy skip it. The primary
				// translator is not nulled.
				extraSpeechTranslator = null;
			}
		}
	}

	public void startBackgroundRecording() {
		if (speechTranslator != null) {
			speechTranslator.startBackgroundRecording();
		}
	}

	public void stopBackgroundRecording() {
		if (speechTranslator != null) {
			speechTranslator.stopBackgroundRecording();
		}
	}

	public void startSpeechTranslate(Language sourceLanguage, Language targetLanguage, NetworkHeader.Mode mode) {
		// Both languages are dereferenced here, so neither may be null.
		callbackOnLog("StartSpeechTranslate. Source Language: " + sourceLanguage.getCodeISO639() + ", Target Language: "
				+ targetLanguage.getCodeISO639());

		if (StatusManager.getInstance().getAppMode() == StatusManager.APP_NETWORK_MODE) {
			if (mode == NetworkHeader.Mode.SREC) {
				// For example, a source language without network support in SREC mode destroys the
				// primary translator and hands the request to the extra translator. The primary
				// stays null until stopSpeechTranslate reloads it.
				if (sourceLanguage.isSupportedNetworkTextTranslate()) {
					if( speechTranslator != null ) {
                        speechTranslator.startSpeechTranslate(sourceLanguage, targetLanguage);
                    }

				} else {
					// 현재 지원하지 않는 source 언어들 (jp, cn, vn 등.)
                    if( speechTranslator != null ) {
                        speechTranslator.destroy();
                        speechTranslator = null;
                    }

                    if( extraSpeechTranslator != null ) {
                        extraSpeechTranslator.startSpeechTranslate(sourceLanguage, targetLanguage);
                    }
				}
			} else if (mode == NetworkHeader.Mode.SRMT) {
				// SRMT needs network support on both sides, or error -901 goes to the callback.
				// The cast holds because network mode only ever assigns a NetworkSpeechTranslator
				// here.
				if (sourceLanguage.isSupportedNetworkTextTranslate()
						&& targetLanguage.isSupportedNetworkTextTranslate()) {
					if( speechTranslator != null ) {
						((NetworkSpeechTranslator) speechTranslator).startSpeechTranslate(sourceLanguage, targetLanguage, mode);
					}
				} else {
					callbackOnError(-901);
				}
			}
		} else if (StatusManager.getInstance().getAppMode() == StatusManager.APP_OTG_MODE) {
			// OTG mode ignores the requested mode.
			if( speechTranslator != null ) {
				speechTranslator.startSpeechTranslate(sourceLanguage, targetLanguage);
			}
		}
	}

	/**
	 * speechTranslator가 해제된 경우 NetworkSpeechTranslator를 다시 생성한다.
	 */
	public void reloadNetworkSpeechTranslator() {
		if (speechTranslator == null) {
			speechTranslator = new NetworkSpeechTranslator();
			// The stored callback may be null if setCallback was never called.
			speechTranslator.setCallback(callback);
		}
	}

	public void callbackOnLog(String log) {
		if (callback != null) {
			// Prefixes the message with this class's name. Nothing is sent when no callback is
			// set.
			callback.onLog(ObjectName.getLogClassName(this) + log);
		}
	}

	public void callbackOnError(int errorCode) {
		if (callback != null) {
			callback.onError(errorCode);
		}
	}
}
