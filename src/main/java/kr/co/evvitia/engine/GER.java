package kr.co.evvitia.engine;

/**
 * This class holds static code tables and static native entry points only. The constants are
 * public static but not final, so they are not compile-time constants and any code can reassign
 * them at run time.
 */
public class GER {

	static {
		 // The native library is loaded when the class is first initialized, and every native
		 // method below needs it. If it can't be found, initialization throws
		 // UnsatisfiedLinkError, and later uses of the class fail with NoClassDefFoundError
		 // instead of calling into the engine.
		 System.loadLibrary("vt_ger_d16");

	}
	/**
	 * Plain Text
	 */
	public static int  VT_TEXT_FMT_PLAIN_TEXT      =0x00;
	/**
	 * JEITA Style Text
	 */
	public static int  VT_TEXT_FMT_JEITA           =0x04;

	/**TTS 엔진 초기화 성공*/
	public static int  VT_LOADTTS_SUCCESS                  =0x00;
	/**경로상의 모듈별 DB 경로가 일치하지 않음*/
	public static int  VT_LOADTTS_ERROR_CONFLICT_DBPATH    =0x01;
	/**TTS 구조 정보 로드 실패*/
	public static int  VT_LOADTTS_ERROR_TTS_STRUCTURE      =0x02;
	/**Tagger 초기화 실패*/
	public static int  VT_LOADTTS_ERROR_TAGGER             =0x03;
	/**휴지 예측 모듈 초기화 실패*/
	public static int  VT_LOADTTS_ERROR_BREAK_INDEX        =0x04;
	/**TPP DIC 로드 실패 */
	public static int  VT_LOADTTS_ERROR_TPP_DICT           =0x05;
	/**음운 테이블 로드 실패**/
	public static int  VT_LOADTTS_ERROR_TABLE              =0x06;
	/**합성단위 position 정보 로드 실패**/
	public static int  VT_LOADTTS_ERROR_UNIT_INDEX         =0x07;
	/**운율 정보 DB 로드 실패**/
	public static int  VT_LOADTTS_ERROR_PROSODY_DB         =0x08;
	/**음성 SAMPLE DB 로드 실패**/
	public static int  VT_LOADTTS_ERROR_PCM_DB             =0x09;
	/**병렬-직렬 모델 정보 DB 로드 실패**/
	public static int  VT_LOADTTS_ERROR_PM_DB              =0x0a;
	//unknown error
	public static int  VT_LOADTTS_ERROR_UNKNOWN            =0x0b;

	//////////////////////  User dictionary  //////////////////////
	/**사용자사전 로드 성공*/
	public static int  VT_LOAD_USERDICT_SUCCESS            =1;
	/**index 구성이 0-2, 4-6가 아님*/
	public static int VT_LOAD_USERDICT_ERROR_INVALID_INDEX =-1;
	/**해당 index에 dict가 이미 로드되어 있음*/
	public static int VT_LOAD_USERDICT_ERROR_INDEX_BUSY    =-2;
	/**해당 경로가 정상이 아님*/
	public static int VT_LOAD_USERDICT_ERROR_LOAD_FAIL     =-3;
	//unknown error
	public static int VT_LOAD_USERDICT_ERROR_UNKNOWN       =-4;

	//사용자사전 unload error code
	/**사용자사전 언로드 성공*/
	public static int VT_UNLOAD_USERDICT_SUCCESS            =1;
	/**로드되지 않은 index 요청*/
	public static int VT_UNLOAD_USERDICT_ERROR_NULL_INDEX   =-1;
	/**index 구성이 0-2, 4-6가 아님*/
	public static int VT_UNLOAD_USERDICT_ERROR_INVALID_INDEX=-2;
	//unknown error
	public static int VT_UNLOAD_USERDICT_ERROR_UNKNOWN      =-3;

	//TextToFile error code
	public static int VT_FILE_API_SUCCESS                =1;
	/**
	 * TextToFile reports success as a positive value and failure as a negative one. Callers should
	 * test the sign and not compare against 0.
	 */
	public static int VT_FILE_API_ERROR_INVALID_FORMAT   =-1;
	public static int VT_FILE_API_ERROR_CREATE_THREAD    =-2;
	//transform error
	public static int VT_FILE_API_ERROR_NULL_TEXT        =-3;
	/**
	 * A null text and an empty text come back as separate codes, -3 and -4.
	 */
	public static int VT_FILE_API_ERROR_EMPTY_TEXT       =-4;
	/**
	 * The file and buffer tables share names but not values. DB_NOT_LOADED is -5 here and -6 in
	 * the buffer table, so the two tables must not be used interchangeably.
	 */
	public static int VT_FILE_API_ERROR_DB_NOT_LOADED    =-5;
	public static int VT_FILE_API_ERROR_OUT_FILE_OPEN    =-6;
	//unknown error
	public static int VT_FILE_API_ERROR_UNKNOWN          =-7;

	//파일 생성 시 선택 가능한 샘플포맷 Signed 16bit PCM
	public static int VT_FILE_API_FMT_S16PCM             =0x00;
	//A-law
	public static int VT_FILE_API_FMT_ALAW               =0x01;
	//μ-law
	public static int VT_FILE_API_FMT_MULAW              =0x02;
	//signed 4bit Adaptive differential PCM
	public static int VT_FILE_API_FMT_DADPCM             =0x03;
	//RIFF1.0 in Signed 16bit PCM
	public static int VT_FILE_API_FMT_S16PCM_WAVE        =0x04;
	//RIFF1.0 in Unsigned 8bit PCM
	public static int VT_FILE_API_FMT_U08PCM_WAVE        =0x05;
	//RIFF1.0 in 8 Bit A-law
	public static int VT_FILE_API_FMT_ALAW_WAVE          =0x07;
	//RIFF1.0 in 8 Bit μ-law
	public static int VT_FILE_API_FMT_MULAW_WAVE         =0x08;
	//Sun Audio in Mu-law
	public static int VT_FILE_API_FMT_MULAW_AU           =0x09;

	//Signed 16bit PCM DataMode
	public static int VT_BUFFER_API_FMT_S16PCM           =VT_FILE_API_FMT_S16PCM;
	//A-law DataMode
	public static int VT_BUFFER_API_FMT_ALAW             =VT_FILE_API_FMT_ALAW;
	//μ-law DataMode
	public static int VT_BUFFER_API_FMT_MULAW            =VT_FILE_API_FMT_MULAW;
	//signed 4bit Adaptive differential PCM DataMode
	public static int VT_BUFFER_API_FMT_DADPCM           =VT_FILE_API_FMT_DADPCM;

	//TextToBuffer state code
	public static int VT_BUFFER_API_PROCESSING            =0x00 ;
	/**
	 * The buffer state codes are 0 and 1, and all buffer errors are negative, so the sign
	 * separates state from failure.
	 */
	public static int VT_BUFFER_API_DONE                  =0x01 ;

	// error code
	public static int VT_BUFFER_API_ERROR_INVALID_FORMAT     =-1 ;
	/**
	 * This has the same value, -2, as the file API's create-thread error. Only the values from -5
	 * onward differ between the two tables.
	 */
	public static int VT_BUFFER_API_ERROR_CREATE_THREAD      =-2 ;
	//transform error
	public static int VT_BUFFER_API_ERROR_NULL_TEXT          =-3 ;
	public static int VT_BUFFER_API_ERROR_EMPTY_TEXT         =-4 ;
	/**
	 * This code exists only in the buffer table, which shifts every later buffer error one step
	 * below its file-table counterpart.
	 */
	public static int VT_BUFFER_API_ERROR_NULL_BUFFER        =-5 ;
	public static int VT_BUFFER_API_ERROR_DB_NOT_LOADED      =-6 ;
	/**
	 * The file table has no code matching this one.
	 */
	public static int VT_BUFFER_API_ERROR_THREAD_BUSY        =-7 ;
	//Unknown abnormal condition
	public static int VT_BUFFER_API_ERROR_ABNORMAL_CONDITION =-8 ;
	/**
	 * At -9, this is the lowest buffer code. The file table's unknown error is -7.
	 */
	public static int VT_BUFFER_API_ERROR_UNKNOWN            =-9 ;

	public static String highlightMessage = null;

	// 엔진 정보 요청의 성공 여부를 리턴하는 Return 값

	public static int VT_INFO_SUCCESS						=0;
	/** 지원하지 않는 요청 */
	public static int VT_INFO_ERROR_NOT_SUPPORTED_REQUEST	=1;
	/** 잘못된 요청 */
	public static int VT_INFO_ERROR_INVALID_REQUEST			=2;
	/** 값이 NULL임 */
	public static int VT_INFO_ERROR_NULL_VALUE				=3;
	/** 값의 길이가 너무 짧음 */
	public static int VT_INFO_ERROR_SHORT_LENGTH_VALUE		=4;
	/** 알 수 없는 오류 */
	public static int VT_INFO_ERROR_UNKNOWN					=5;

	/** 현재 엔진의 빌드된 날짜(년월일)를 구한다. */
	public static int VT_BUILD_DATE							=0;
	/** OS에 따라 변경되는 오류 확인 코드 번호를 구한다. */
	public static int VT_VERIFY_CODE						=1;
	/** DB에 대해서 엔진이 최대로 지원하는 화자 수를 알아낸다. (엔진에서 DB를 loading한 후에 사용가능하다.) */
	public static int VT_MAX_CHANNEL						=2;
	/** 현재 엔진에 loading된 DB의 상대 경로를 구한다. */
	public static int VT_DB_DIRECTORY						=3;
	/** 현재 엔진이 구동되었다는 의미: 1(구동시에는 항상 1), 언로드되었을 때는 0 */
	public static int VT_LOAD_SUCCESS_CODE					=4;
	/** DB에 대해서 엔진이 최대로 지원하는 화자 수를 알아낸다. (엔진에서 DB를 loading하지 않고도 사용가능하다.) */
	public static int VT_MAX_SPEAKER						=5;
	/** DB에서 설정된 디폴트 화자 번호를 구한다. */
	public static int VT_DEF_SPEAKER						=6;
	/** DB에서 설정된 codepage를 구한다. */
	public static int VT_CODEPAGE							=7;
	/** DB에서 설정된 데이터 엑세스 모드(Simple Data Access Mode/Fully Data Access Mode)를 구한다. */
	public static int VT_DB_ACCESS_MODE					=8;
	/** Fixed-point DB 인지 아닌지에 대한 여부. 1 일때 Fixed-point DB 임. */
	public static int VT_FIXED_POINT_SUPPORT				=9;
	/** DB에서 설정된 합성음의 샘플링 주파수를 구한다. (DB에 의존적이다) */
	public static int VT_SAMPLING_FREQUENCY				=10;
	/** DB에서 설정된 pitch의 최고 범위를 구한다. */
	public static int VT_MAX_PITCH_RATE					=11;
	/** DB에서 설정된 pitch의 디폴트 변경 값을 구한다. */
	public static int VT_DEF_PITCH_RATE					=12;
	/** DB에서 설정된 pitch의 최소 범위를 구한다. */
	public static int VT_MIN_PITCH_RATE					=13;
	/** DB에서 설정된 speed의 최고 범위를 구한다. */
	public static int VT_MAX_SPEED_RATE					=14;
	/** DB에서 설정된 speed의 디폴트 변경 값을 구한다. */
	public static int VT_DEF_SPEED_RATE					=15;
	/** DB에서 설정된 speed의 최소 범위를 구한다. */
	public static int VT_MIN_SPEED_RATE					=16;
	/** DB에서 설정된 volume의 최고 범위를 구한다. */
	public static int VT_MAX_VOLUME						=17;
	/** DB에서 설정된 volume의 디폴트 변경 값을 구한다. */
	public static int VT_DEF_VOLUME						=18;
	/** DB에서 설정된 volume의 최소 범위를 구한다. */
	public static int VT_MIN_VOLUME						=19;
	/** DB에서 설정된 마침표 휴지의 최고 범위를 구한다. */
	public static int VT_MAX_SENT_PAUSE					=20;
	/** DB에서 설정된 마침표 휴지의 디폴트 값을 구한다. */
	public static int VT_DEF_SENT_PAUSE					=21;
	/** DB에서 설정된 마침표 휴지의 최소 범위를 구한다. */
	public static int VT_MIN_SENT_PAUSE					=22;
	/** DB의 빌드된 날짜(년월일)를 구한다. */
	public static int VT_DB_BUILD_DATE						=23;
	/** DB에서 설정된 쉼표 휴지의 최고 범위를 구한다. (DB에 의존적이다.) */
	public static int VT_MAX_COMMA_PAUSE					=24;
	/** DB에서 설정된 쉼표 휴지의 디폴트 값을 구한다. (DB에 의존적이다.) */
	public static int VT_DEF_COMMA_PAUSE					=25;
	/** DB에서 설정된 쉼표 휴지의 최소 범위를 구한다. (DB에 의존적이다.) */
	public static int VT_MIN_COMMA_PAUSE					=26;
	/** DB에서 설정된 열린 위치의 휴지의 최고 범위를 구한다. (DB에 의존적이다.) */
	public static int VT_MAX_SYMBOL_OPEN_PAUSE				=27;
	/** DB에서 설정된 열린 위치의 휴지의 디폴트 값을 구한다. (DB에 의존적이다.) */
	public static int VT_DEF_SYMBOL_OPEN_PAUSE				=28;
	/** DB에서 설정된 열린 위치의 휴지의 최소 범위를 구한다. (DB에 의존적이다.) */
	public static int VT_MIN_SYMBOL_OPEN_PAUSE				=29;
	/** DB에서 설정된 닫힌 위치의 휴지의 최고 범위를 구한다. (DB에 의존적이다.) */
	public static int VT_MAX_SYMBOL_CLOSE_PAUSE			=30;
	/** DB에서 설정된 닫힌 위치의 휴지의 디폴트 값을 구한다. (DB에 의존적이다.) */
	public static int VT_DEF_SYMBOL_CLOSE_PAUSE			=31;
	/** DB에서 설정된 닫힌 위치의 휴지의 최소 범위를 구한다. (DB에 의존적이다.) */
	public static int VT_MIN_SYMBOL_CLOSE_PAUSE			=32;

	/** License key 검증 성공*/
	public static int VT_CHECKLICENSE_SUCCESS            =0;
	/** license key 없음*/
	public static int VT_CHECKLICENSE_ERROR_NOTEXIST  	  =-1;
	/** 잘 못 된 license key format*/
	public static int VT_CHECKLICENSE_ERROR_INVALIDFORMAT=-2;
	/** Expire 된 key*/
	public static int VT_CHECKLICENSE_ERROR_EXPIREDATE   =-3;
	/** hostID 불일치*/
	public static int VT_CHECKLICENSE_ERROR_HOSTID       =-4;
	/** OS 불일치*/
	public static int VT_CHECKLICENSE_ERROR_OS           =-5;
	/** Head language 불일치*/
	public static int VT_CHECKLICENSE_ERROR_LANG         =-6;
	/** speaker 갯수 불일치*/
	public static int VT_CHECKLICENSE_ERROR_SPEAKER      =-7;
	/** Version 불일치*/
	public static int VT_CHECKLICENSE_ERROR_VERSION      =-8;
	/** Fixed/Simple 타입 license key는 정상이나, 사용하는 DB에 대해서 해당 타입이 global 지원데이터보다 작아서 제한*/
	public static int VT_CHECKLICENSE_ERROR_DBACCESS     =-9;
	/** SampleFrequency license key는 정상이나, 사용하는 DB에 대해서 해당 타입이 global 지원데이터보다 작아서 제한*/
	public static int VT_CHECKLICENSE_ERROR_SAMPLING     =-10;
	/** DB 크기 관련 license 제한*/
	public static int VT_CHECKLICENSE_ERROR_DBSIZE       =-11;


	/** 	설명 : 엔진 및 음성DB를 초기화 함수
	 *     전달인자
	 *      szDBPath -- DB의 경로
	 *      szLicense -- License
	 *      iLicenseLen -- License 길이
	 *      return : 성공 --> 0, 실패 --> 에러코드
	 */
	public static native int CheckLicense(byte []szLicense, int iLicenseLen);
	/**
	 * The result is a VT_LOADTTS_* code, where 0 means success. That differs from the user
	 * dictionary and file APIs, which use 1 for success, so each result must be checked against
	 * its own table.
	 */
	public static native int LOADTTS(String szDBPath, byte []szLicense, int iLicenseLen);
	/**
	 * The arguments match LOADTTS, and the result is read with the same VT_LOADTTS_* table.
	 */
	public static native int LOADTTSEXT(String szDBPath, byte []szLicense, int iLicenseLen);

	/** 	설명 : 음성 엔진 및 모든 메모리를 해제하는 함수
	 *     전달인자
	 *      iIndex -- 초기화된 모든 엔진을 해제하는 경우는 0입니다. 이 함수가 호출되면 TextToFile, TextToBuffer 등 다른 모든 함수들을 실행할 수 없습니다. GER엔진들을 모두 해제하는 경우와 일부만 선택해서 해제하는 경우가 있습니다. 각 엔진을 해지시키려면 엔진의 설정 때의 인자값을 iIndex에 넣어 주면 됩니다.
	 *      return : void
	 */
	public static native void UNLOADTTS(int iIndex);                     /* unload TTS */

	/** 	설명 : 사용자 사전을 로드하는 함수
	 *     전달인자
	 *      iIndex -- 사용자사전 설정 때의 인자값으로 지정하고자 하는 번호입니다.이 번호는 0-2, 4-6번 중 지정할 수 있으며 GER엔진의 사용자사전 관리의 index 역할을 합니다. 엔진은 멀티 인스턴스를 지원하므로, 다수의 GER엔진에서 다양한 사용자사전을 적용시킬 수 있습니다.
	 *      szDicPath -- 로드할 사용자사전의 Fullname이 들어가며, 상대경로는 지원하지 않습니다.
	 *      return : 성공 --> 1, 실패 --> 에러코드
	 */
	public static native int LOADUserDict(int iIndex, String szDicPath);

	/**설명 : 사용자 사전을 언로드하는 함수
	 *     전달인자
	 *      iIndex  -- 언로드할 사용자사전의 index
	 *      return :   성공 --> 1, 실패 --> 에러코드
	 */
	public static native int UNLOADUserDict (int iIndex);

	/** 	설명 : Text를 음성으로 변환하여 버퍼로 돌려준다.
		 *     전달인자
		 *      iSpeaker -- 초기화때 할당된 화자번호 중 하나를 할당하면 됩니다.
		 *      iPitch -- 피치 값
		 *      iSpeed -- 속도 값
		 *      iVolume -- 볼륨 값
		 *      szISrc -- 변환할 문자열
		 *      iDataMode -- DataMode 값
		 *      return : 변환된 음성 데이터
		 */
	public static native byte[] TextToBuffer(int iSpeaker, String szISrc, int iDataMode, int iPitch, int iSpeed, int iVolume, int iSentencePause, int iInputType, int iOption, int iZero);

	public static native int TextToBufferRTN();

	/** 	설명 : 쉼표 휴지길이 동적으로 변환시키는 함수
	 *     전달인자
	 *      iSpeaker -- 대상 화자
	 *      iPause -- 쉼표휴지 길이(단위: ms)
	 *      return : 없음
	 */
	public static native void SetCommaPause(int iSpeaker, int iPause);

	/**
	 *강조 value 고정 값 지정함수
	 *전달인자
	 *iSpeaker -- 대상 화자
	 *iEmphasisFac -- value값(0~6, 0이면 강조 해제)
	 */
	public static native void SetEmphasisFactor(int iSpeaker, int iEmphasisFac);

	/**
	 *괄호 사이에 들어있는 문자열을 문장성분으로 판단하지 않는 문자길이를 동적으로 변경가능한 함수
	 *전달인자
	 *iCharNum -- 대상 글자수(0~10, 0-10 이외의 값 사용 시 무시됨.)
	 */

	public static native void SetParenthesisCharNumber(int iCharNum);

	/**
	 * iSpeaker 의 Pitch, Speed, Volume, Pause를 변경하는 함수
	 * @param iSpeaker, iPitch, iSpeed, iVolume, iSentencePause
	 */
	public static native void SetPitchSpeedVolumePause(int iSpeaker, int iPitch,
			int iSpeed, int iVolume, int iSentencePause);


	/**	설명 : Text를 음성 파일로 변환
	 *     전달인자
	 *      iSpeaker -- 초기화때 할당된 화자번호 중 하나를 할당하면 됩니다.
	 *      iPitch -- 피치 값
	 *      iSpeed -- 속도 값
	 *      iVolume -- 볼륨 값
	 *      szISrc -- 변환할 문자열
	 *      szIdst -- 변환하여 만들 음성파일의 full path, 파일명을 적으면 됩니다.
	 *      return : 에러발생시 해당 에러번호를 int형으로 리턴한다.  성공 시에는 양수를, 실패 시에는 음수를 리턴한다.
	 */
	public static native int TextToFile(int iSpeaker, String szISrc, String szIdst, int iDataMode, int iPitch, int iSpeed,	int iVolume, int iSentencePause, int iOption, int iZero);


	/**	설명 : TextToFile 과 동일하며 쉼표 휴지 인자를 받는다.
	 *      iCommaPause 는 전달되지 않으며, 해당 자리에는 -1 이 전달된다.
	 */
	public static int TextToFileEXT(int iSpeaker, String szISrc, String szIdst, int iDataMode, int iPitch, int iSpeed, int iVolume, int iSentencePause, int iCommaPause, int iZero) {
		// The iCommaPause argument is ignored. Its slot is filled with -1, and that -1 lands in
		// TextToFile's iOption parameter, so no caller's value ever reaches iOption through this
		// wrapper.
		return TextToFile(iSpeaker, szISrc, szIdst, iDataMode, iPitch, iSpeed, iVolume, iSentencePause, -1, iZero);
	}

	/**	설명 : TextToBuffer 와 동일하며 쉼표 휴지 인자를 받는다.
	 *      iCommaPause 는 전달되지 않으며, 해당 자리에는 -1 이 전달된다.
	 */
	public static byte[] TextToBufferEXT(int iSpeaker, String szISrc, int iDataMode, int iPitch, int iSpeed, int iVolume, int iSentencePause, int iInputType, int iCommaPause, int iZero) {
		// As with TextToFileEXT, iCommaPause is dropped and -1 is passed in TextToBuffer's iOption
		// position. iInputType and the other arguments go through unchanged, in the same order.
		return TextToBuffer(iSpeaker, szISrc, iDataMode, iPitch, iSpeed, iVolume, iSentencePause, iInputType, -1, iZero);
	}

	/**설명: 엔진 정보 관련 함수
	 *  전달인자
	 *  iRequest --  요청 정보 종류
	 *		성공 시 해당 값을, 실패 시 null 값(String 형으로 출력)을 리턴한다.
	 */
	public static native String GetTTSInfo(int iRequest);

	public static native int GetDBSize();

	/**
	 * 엔진 정보 관련 함수
	 * @return  호출하는 시점의 엔진의 버전번호(ex. "3.00")를 리턴한다.
	 */
	public static native String GetVersion();
}
