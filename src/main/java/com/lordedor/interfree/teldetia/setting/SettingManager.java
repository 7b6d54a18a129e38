/*
 * Serves app settings through one shared entry point that forwards each ISetting call to a static
 * Setting backed by stored preferences. Calling getInstance with a Context builds a new manager
 * and its Setting, and the no-argument form returns whatever was built last. Until a Context has
 * been supplied, the null-checked getters fall back to the class constants below and the guarded
 * setters do nothing. The class also holds the device language code, which Setting refreshes
 * whenever the display language is read.
 */
package com.lordedor.interfree.teldetia.setting;

import android.content.Context;

import androidx.annotation.Nullable;

import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.global.os.android.Log;
import com.lordedor.interfree.teldetia.module.testevent.TestEventVariables;
import com.lordedor.interfree.teldetia.setting.common.ISetting;
import com.lordedor.interfree.teldetia.setting.os.android.Setting;

public class SettingManager implements ISetting {

	/**
	 * Each construction replaces the static backing store, so every SettingManager reference, old
	 * or new, reads and writes through the Setting built most recently.
	 */
	private SettingManager(@Nullable Context context) {
		if (context == null) {
			Log.ClassLogE(this, "Setting Manager is NOT initialized");
		} else {
			setting = new Setting(context);
		}
	}

	/**
	 * Last manager built by getInstance(Context). It stays null until a non-null Context has been
	 * passed.
	 */
	private static SettingManager ourInstance;

	// Default Similarity
	private static final boolean DEFAULT_SIMILARITY = true;

	// Default Pronunciation Symbol
	private static final boolean DEFAULT_PRONUNCIATION = true;

	// Default Quality Improvement
	private static final boolean DEFAULT_QUALITY_IMPROVEMENT = false;

	// Default Display Language
	private static final Language DEFAULT_DISPLAY_LANGUAGE = Language.KOREAN;

	// Default TTS Gender
	private static final TTS_GENDER DEFAULT_TTS_GENDER = TTS_GENDER.FEMALE;

	// Default Conversation Mode
	private static final boolean DEFAULT_CONVERSATION_MODE = false;

	//RTR(Real Time Recognization) 모드 on/off 기본값
	private static final boolean DEFAULT_RTR_MODE = false;

	// Default Eval Mode
	private static final boolean DEFAULT_EVAL_MODE = true;

	// Default GPS UserAgreement
	private static final boolean DEFAULT_GPS_USER_AGREEMENT = false;

	// Default User ID
	private static final String DEFAULT_USER_ID = "sample_default_user_id_android@mail.example";

	/**
	 * Two-letter language code of the device locale. It starts as "ko" and is overwritten from the
	 * current configuration each time Setting.getDisplayLanguage runs.
	 */
	private static String deviceLanguage = "ko";


	/**
	 * Static, so it is shared by every instance. It is null until a Context-backed manager is
	 * created, and that null is what the checks below test.
	 */
	private static ISetting setting;

	public static SettingManager getInstance() {
		return getInstance(null);
	}

	/**
	 * Each non-null Context creates a fresh manager and Setting instead of reusing the current
	 * one. A null Context only returns the current instance, which is null if none was ever
	 * created.
	 */
	public static SettingManager getInstance(@Nullable Context context) {
		if (context != null) {
			ourInstance = new SettingManager(context);
		}

		return ourInstance;
	}

	public static String getDeviceLanguage() {
		return deviceLanguage;
	}

	public static void setDeviceLanguage(String deviceLanguage) {
		SettingManager.deviceLanguage = deviceLanguage;
	}

	public static TTS_GENDER getDefaultTTSGender() {
		return DEFAULT_TTS_GENDER;
	}

	@Override
	public boolean getSimilarity() {
		if (setting == null) {
			return DEFAULT_SIMILARITY;
		}

		return setting.getSimilarity();
	}

	@Override
	public boolean getPronunciation() {
		if (setting == null) {
			return DEFAULT_PRONUNCIATION;
		}

		return setting.getPronunciation();
	}

	@Override
	public boolean getGPSUserAgreement() {
		return false;
	}

	@Override
	public Language getDisplayLanguage() {
		// Reading through Setting also refreshes the device language code and selects the
		// localized string table.
		if (setting == null) {
			return DEFAULT_DISPLAY_LANGUAGE;
		}

		return setting.getDisplayLanguage();
	}

	@Override
	public String getUserID() {
		// The placeholder ID is returned only before initialization. Afterwards Setting derives a
		// per-device UUID and persists it.
		if (setting == null) {
			return DEFAULT_USER_ID;
		}

		return setting.getUserID();
	}

	@Override
	public boolean getQualityImprovement() {

		if (setting == null) {
			return DEFAULT_QUALITY_IMPROVEMENT;
		}

		return setting.getQualityImprovement();
	}

	@Override
	public void setSimilarity(boolean enabled) {

		// Writes made before initialization are dropped, not queued.
		if (setting == null) {
			return;
		}

		setting.setSimilarity(enabled);
	}

	@Override
	public void setPronunciation(boolean enabled) {
		if (setting == null) {
			return;
		}

		setting.setPronunciation(enabled);
	}

	@Override
	public void setDisplayLanguage(Language language) {
		if (setting == null) {
			return;
		}

		setting.setDisplayLanguage(language);
	}

	@Override
	public void setGPSUserAgreement(boolean enabled) {
		if (setting == null) {
			return;
		}

		setting.setGPSUserAgreement(enabled);
	}

	@Override
	public void setQualityImprovement(boolean enabled) {
		if (setting == null) {
			return;
		}

		setting.setQualityImprovement(enabled);

		// Mirrors the choice into TestEventVariables after it is stored. The early return above
		// skips both steps.
		TestEventVariables.setQualityImprovementJoin(enabled);
	}
	
	@Override
	public int getDefaultTranslationScreen() {
		return setting.getDefaultTranslationScreen();
	}

	@Override
	public void setDefaultTranslationScreen(int index) {
		setting.setDefaultTranslationScreen(index);
	}

	@Override
	public boolean isTTSAutoPlayChecked() {
		return setting.isTTSAutoPlayChecked();
	}

	@Override
	public void setTTSAutoPlayChecked(boolean enabled) {
		setting.setTTSAutoPlayChecked(enabled);
	}

	@Override
	public boolean isAutoSaveHistoryChecked() {
		return setting.isAutoSaveHistoryChecked();
	}

	@Override
	public void setAutoSaveHistoryChecked(boolean enabled) {
		setting.setAutoSaveHistoryChecked(enabled);
	}

	@Override
	public boolean getDefaultConversationMode() {
		if (setting == null) {
			return DEFAULT_CONVERSATION_MODE;
		}

		return setting.getDefaultConversationMode();
	}

	@Override
	public void setDefaultConversationMode(boolean enabled) {
		setting.setDefaultConversationMode(enabled);
	}

	@Override
	public boolean getDefaultRTRMode() {
		if (setting == null) {
			return DEFAULT_RTR_MODE;
		}

		return setting.getDefaultRTRMode();
	}

	@Override
	public void setDefaultRTRMode(boolean enabled) {
		setting.setDefaultRTRMode(enabled);
	}

	@Override
	public int getObbVersion() {
		if (setting == null) {
			// Zero is returned as the OBB version when no store exists.
			return 0;
		} else {
			return setting.getObbVersion();
		}
	}

	@Override
	public void setObbVersion(int version) {
		setting.setObbVersion(version);
	}

	@Override
	public boolean getEvalMode() {
		if (setting == null) {
			return DEFAULT_EVAL_MODE;
		}

		return setting.getEvalMode();
	}

	@Override
	public void setEvalMode(boolean enabled) {
		setting.setEvalMode(enabled);
	}
}
