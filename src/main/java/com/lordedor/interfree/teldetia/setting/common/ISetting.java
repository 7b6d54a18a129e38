package com.lordedor.interfree.teldetia.setting.common;

import com.lordedor.interfree.teldetia.global.Language;

/**
 * 설정과 관련한 동작의 기본이 되는 인터페이스
 */
public interface ISetting {

	/**
	 * Similarity(유사도) 설정 정보를 가져온다.
	 * @return 유사도 설정 정보
	 */
	public boolean getSimilarity();

	/**
	 * Pronunciation(발음 기호) 설정 정보를 가져온다.
	 * @return 발음 기호 설정 정보
	 */
	public boolean getPronunciation();

	/**
	 * 품질개선 설정 정보를 가져온다.
	 * @return 품질개선 설정 정보
	 */
	public boolean getQualityImprovement();

	/**
	 * 사용자 동의 여부 설정 정보를 가져온다.
	 * @return 사용자 동의 여부  설정 정보
	 */
	public boolean getGPSUserAgreement();

	/**
	 * 디스플레이 언어 설정 정보를 가져온다.
	 * @return 디스플레이 언어 설정 정보
	 */
	public Language getDisplayLanguage();

	/**
	 * 장치별로 사용자 ID로 사용되는 UUID 정보를 가져온다.
	 * @return 장치별로 사용자 ID
	 */
	public String getUserID();

	/**
	 * 대화 모드 여부를 가져온다.
	 * @return 대화 모드 여부 설정 정보
	 */
	boolean getDefaultConversationMode();
	/**
	 * 실시간 음성인식 모드 여부를 가져온다.
	 */
	boolean getDefaultRTRMode();

	/**
	 * Similarity(유사도) 설정 정보를 저장한다.
	 * @param enabled 저장하고자 하는 Similarity(유사도)의 값
	 */
	public void setSimilarity(boolean enabled);

	/**
	 * Pronunciation(발음 기호) 설정 정보를 저장한다.
	 * @param enabled 저장하고자 하는 Pronunciation(발음 기호)의 값
	 */
	public void setPronunciation(boolean enabled);

	/**
	 * Display Language(화면 구성 언어) 설정 정보를 저장한다.
	 * @param language 저장하고자 하는 Display Language(화면 구성 언어)의 값
	 */
	public void setDisplayLanguage(Language language);

	/**
	 * GPS 사용자 동의 여부 설정 정보 저장한다.
	 * @param enabled 저장하고자 하는 gps 사용자 동의 여부의 값
	 */
	public void setGPSUserAgreement(boolean enabled);

	/**
	 * 품질 개선 여부 설정 정보 저장한다.
	 * @param enabled 저장하고자 하는 품질 개선 여부의 값
	 */
	public void setQualityImprovement(boolean enabled);
	
	/**
	 * 기본 화면 설정 정보를 리턴한다.
	 */
	public int getDefaultTranslationScreen();
	
	/**
	 * 기본 화면 설정 정보를 저장한다.
	 */
	public void setDefaultTranslationScreen(int index);

	/**
	 * TTS 자동 재생 여부
	 * @return
	 */
	public boolean isTTSAutoPlayChecked();

	/**
	 * TTS 자동 재생 설정 정보
	 * @param enabled
	 */
	public void setTTSAutoPlayChecked(boolean enabled);
	
	/**
	 * 결과 자동 저장 여부
	 * @return
	 */
	public boolean isAutoSaveHistoryChecked();

	/**
	 * 결과 자동 저장 설정 정보
	 * @param enabled
	 */
	public void setAutoSaveHistoryChecked(boolean enabled);

	/**
	 * 대화 모드 설정
	 * @param enabled
	 */
	public void setDefaultConversationMode(boolean enabled);

	/**
	 * RTR(Real Time Recognization) 모드 설정
	 */
	void setDefaultRTRMode(boolean enabled);

	/**
	 * Returns the stored OBB version; SettingManager reports 0 when no backing store exists.
	 */
	int getObbVersion();

	/**
	 * OBB 버전 설정
	 * @param version
	 */
	void setObbVersion(int version);

	/**
	 * Returns whether evaluation-group mode is on; SettingManager reports true when no backing
	 * store exists.
	 */
	boolean getEvalMode();

	/**
	 * 평가단 모드 설정
	 * @param selected
	 */
	void setEvalMode(boolean selected);

	/**
	 * TTS 성별
	 */
	public enum TTS_GENDER {
		MALE, FEMALE
	}
}
