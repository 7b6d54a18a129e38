/*
 * Maps each ISetting getter and setter onto one preference accessor, and SettingManager builds one
 * instance whenever it is given a Context. Two methods do more than delegate. getUserID derives a
 * stable per-device UUID once and persists it. getDisplayLanguage resolves an unset language from
 * the device locale, saves it, and picks the matching localized string table.
 */
package com.lordedor.interfree.teldetia.setting.os.android;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lordedor.interfree.teldetia.common.LocalizationString;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;
import com.lordedor.interfree.teldetia.renewal.module.preference.PreferenceManager;
import com.lordedor.interfree.teldetia.setting.SettingManager;
import com.lordedor.interfree.teldetia.setting.common.ISetting;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * ISetting implementation that reads and writes app preferences through
 * TeldeTiaPreferenceManager; getDisplayLanguage also updates shared language state as a side
 * effect.
 */
public class Setting implements ISetting {

	private PreferenceManager preferenceManager;
	private Context mContext;

	public Setting(Context context) {
		mContext = context;
		preferenceManager = TeldeTiaPreferenceManager.getInstance(context);
	}

	/**
	 * Returns the stored device UUID when one exists. Otherwise it derives one from ANDROID_ID, or
	 * from the telephony device ID when ANDROID_ID is the shared value checked below, and falls
	 * back to a random UUID. The result is stored so later calls return the same string.
	 */
	private String generateUserID() {
		String userID = "";
		UUID uuid = null;
		final String deviceUUID = preferenceManager.getDeviceUUID();

		if (deviceUUID != null) {
			// Parsing and reprinting gives the canonical lowercase form. A stored value that is
			// not a UUID throws IllegalArgumentException out of this method.
			uuid = UUID.fromString(deviceUUID);
			userID = uuid.toString();
		} else {
			final String androidId = Settings.Secure.getString(mContext.getContentResolver(),
					Settings.Secure.ANDROID_ID);

			try {
				// This value is shared by many devices, so it cannot identify one
				if (!"9774d56d682e549c".equals(androidId)) {
					// Name-based UUIDs are deterministic, so the same ANDROID_ID always maps to
					// the same user ID. A null ANDROID_ID makes getBytes throw, and the generic
					// catch then turns that into a random UUID.
					uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
				} else {
					RuntimeException error = new RuntimeException(
							"Error: Missing permissions required by TelephonyManager.getDeviceId");
					// getDeviceId can throw a SecurityException when the phone-state permission is
					// missing. The generic catch below then picks a random UUID.
					final String deviceId = ((TelephonyManager) mContext.getSystemService(
							Context.TELEPHONY_SERVICE)).getDeviceId();
					uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"))
							: UUID.randomUUID();
				}
			} catch (UnsupportedEncodingException e) {
				uuid = UUID.randomUUID();
			} catch (Exception e) {
				e.printStackTrace();
				uuid = UUID.randomUUID();
			}

			userID = uuid.toString();
			// Persisting here makes the first derived value permanent, because the next call takes
			// the stored branch.
			preferenceManager.setDeviceUUID(userID);
		}

		return userID;
	}

	@Override
	public boolean getSimilarity() {

		return preferenceManager.isSimilarity();
	}

	@Override
	public boolean getPronunciation() {

		return preferenceManager.isPronunciationSymbolEnabled();
	}

	@Override
	public Language getDisplayLanguage() {

		Language language =
				Language.getLanguageByISO639(preferenceManager.getDisplayLanguage());

		// The locale code is refreshed before the fallback below reads it, so
		// SettingManager.getDeviceLanguage matches the current configuration after any
		// display-language read.
		SettingManager.setDeviceLanguage(mContext.getResources().getConfiguration().locale.getLanguage());

		// NOT_DEFINED means no usable language is stored. For example, a device locale of "ja"
		// gives JAPANESE, which is saved so later calls skip this block, while a locale such as
		// "fr" gives ENGLISH.
		if (language == Language.NOT_DEFINED) {

			String deviceLanguage = SettingManager.getDeviceLanguage();

			if (Language.KOREAN.getCodeBCP47forLocaleLanguage().equals(deviceLanguage)) {
				language = Language.KOREAN;
			} else if (Language.JAPANESE.getCodeBCP47forLocaleLanguage().equals(deviceLanguage)) {
				language = Language.JAPANESE;
			} else if (Language.CHINESE.getCodeBCP47forLocaleLanguage().equals(deviceLanguage)) {
				language = Language.CHINESE;
			} else if (Language.RUSSIAN.getCodeBCP47forLocaleLanguage().equals(deviceLanguage)) {
				language = Language.RUSSIAN;
			} else {
				language = Language.ENGLISH;
			}

			preferenceManager.setDisplayLanguage(language);
		}

		// String table index: 0 Korean, 1 English, 2 Japanese, 3 Chinese
		if (language == Language.KOREAN) {
			LocalizationString.setLanguageString(0);
		} else if (language == Language.JAPANESE) {
			LocalizationString.setLanguageString(2);
		} else if (language == Language.CHINESE) {
			LocalizationString.setLanguageString(3);
		} else {
			// Every other language, including ENGLISH and RUSSIAN, uses table 1.
			LocalizationString.setLanguageString(1);
		}

		return language;
	}

	@Override
	public String getUserID() {

		// Nothing is cached in this object, so each call reads the preference store. Only the
		// first call on a device generates and saves a value.
		return generateUserID();
	}

	@Override
	public boolean getGPSUserAgreement() {

		return preferenceManager.isGPSUserAgreementChecked();
	}

	@Override
	public boolean getQualityImprovement() {

		return preferenceManager.isQualityImprovementChecked();
	}

	@Override
	public void setSimilarity(boolean enabled) {

		preferenceManager.setSimilarityEnabled(enabled);
	}

	@Override
	public void setPronunciation(boolean enabled) {

		preferenceManager.setPronunciationSymbolEnabled(enabled);
	}

	@Override
	public void setDisplayLanguage(Language language) {

		preferenceManager.setDisplayLanguage(language);
	}

	@Override
	public void setGPSUserAgreement(boolean enabled) {

		preferenceManager.setGPSUserAgreementChecked(enabled);
	}

	@Override
	public void setQualityImprovement(boolean enabled) {

		preferenceManager.setQualityImprovementChecked(enabled);
	}
	
	@Override
	public int getDefaultTranslationScreen() {
		
		return preferenceManager.getDefaultTranslationScreen();
	}

	@Override
	public void setDefaultTranslationScreen(int index) {
		
		preferenceManager.setDefaultTranslationScreen(index);
	}

	@Override
	public boolean isTTSAutoPlayChecked() {

		// TTS auto-play is stored under the auto-pronunciation preference.
		return preferenceManager.isAutoPronunciationChecked();
	}

	@Override
	public void setTTSAutoPlayChecked(boolean enabled) {

		preferenceManager.setAutoPronunciationChecked(enabled);
	}
	
	@Override
	public boolean isAutoSaveHistoryChecked() {

		return preferenceManager.isAutoSaveHistoryChecked();
	}

	@Override
	public void setAutoSaveHistoryChecked(boolean enabled) {

		preferenceManager.setAutoSaveHistoryChecked(enabled);
	}

	@Override
	public boolean getDefaultConversationMode() {
		boolean defaultConversationMode = preferenceManager.getConversationMode();
		return defaultConversationMode;
	}

	@Override
	public void setDefaultConversationMode(boolean enabled) {
		preferenceManager.setConversationMode(enabled);

	}

	@Override
	public boolean getDefaultRTRMode() {
		return preferenceManager.getRTRMode();
	}

	@Override
	public void setDefaultRTRMode(boolean enabled) {
		preferenceManager.setRTRMode(enabled);
	}

	@Override
	public int getObbVersion() {
		return preferenceManager.getObbVersion();
	}

	@Override
	public void setObbVersion(int version) {
		preferenceManager.setObbVersion(version);
	}

	@Override
	public boolean getEvalMode() {
		return preferenceManager.getEvalMode();
	}

	@Override
	public void setEvalMode(boolean selected) {
		preferenceManager.setEvalMode(selected);
	}
}
