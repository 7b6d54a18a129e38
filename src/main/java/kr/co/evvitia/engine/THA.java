/*
 * Exposes a native text-to-speech engine to Java as static native methods, plus the integer codes
 * those methods take and return. Loading the class runs the static initializer, which first loads
 * the native library and then assigns the codes. As a result, any read of a code or any native
 * call comes after the library load. The codes come in families: text formats, load results,
 * user-dictionary results, file and buffer synthesis results and output formats, info requests and
 * their results, and license checks. The two EXT methods are plain Java wrappers that forward to
 * the file and buffer synthesis calls with a fixed masking option.
 */
package kr.co.evvitia.engine;

public class THA {
	public static String highlightMessage;

	static {
	    	// Runs before any field assignment below. If the library cannot be found, the
	    	// UnsatisfiedLinkError escapes class initialization, and later uses of THA fail with
	    	// NoClassDefFoundError. So even reading one of these constants needs the native
	    	// library present.
	    	System.loadLibrary("vt_tha_d16");
	    	// These are non-final statics set during class initialization, so they are not
	    	// compile-time constants. They cannot serve as switch case labels and are read from
	    	// the class at run time.
	    	VT_TEXT_FMT_PLAIN_TEXT = 0;
	    	VT_TEXT_FMT_JEITA = 4;
	    	// Load results count up from 0 for success to 11 for unknown, so failures here are
	    	// positive. The user-dictionary, file and buffer families use negative errors instead,
	    	// so compare a result against the named constant, not its sign.
	    	VT_LOADTTS_SUCCESS = 0;
	    	VT_LOADTTS_ERROR_CONFLICT_DBPATH = 1;
	    	VT_LOADTTS_ERROR_TTS_STRUCTURE = 2;
	    	VT_LOADTTS_ERROR_TAGGER = 3;
	    	VT_LOADTTS_ERROR_BREAK_INDEX = 4;
	    	VT_LOADTTS_ERROR_TPP_DICT = 5;
	    	VT_LOADTTS_ERROR_TABLE = 6;
	    	VT_LOADTTS_ERROR_UNIT_INDEX = 7;
	    	VT_LOADTTS_ERROR_PROSODY_DB = 8;
	    	VT_LOADTTS_ERROR_PCM_DB = 9;
	    	VT_LOADTTS_ERROR_PM_DB = 10;
	    	VT_LOADTTS_ERROR_UNKNOWN = 11;
	    	// Here success is 1 rather than 0, so a result of 0 matches none of the dictionary
	    	// codes.
	    	VT_LOAD_USERDICT_SUCCESS = 1;
	    	VT_LOAD_USERDICT_ERROR_INVALID_INDEX = -1;
	    	VT_LOAD_USERDICT_ERROR_INDEX_BUSY = -2;
	    	VT_LOAD_USERDICT_ERROR_LOAD_FAIL = -3;
	    	VT_LOAD_USERDICT_ERROR_UNKNOWN = -4;
	    	// Unloading also reports success as 1 and numbers its errors from -1 to -3.
	    	VT_UNLOAD_USERDICT_SUCCESS = 1;
	    	VT_UNLOAD_USERDICT_ERROR_NULL_INDEX = -1;
	    	VT_UNLOAD_USERDICT_ERROR_INVALID_INDEX = -2;
	    	VT_UNLOAD_USERDICT_ERROR_UNKNOWN = -3;
	    	// File results also use 1 for success, with errors running from -1 to -7.
	    	VT_FILE_API_SUCCESS = 1;
	    	VT_FILE_API_ERROR_INVALID_FORMAT = -1;
	    	VT_FILE_API_ERROR_CREATE_THREAD = -2;
	    	VT_FILE_API_ERROR_NULL_TEXT = -3;
	    	VT_FILE_API_ERROR_EMPTY_TEXT = -4;
	    	VT_FILE_API_ERROR_DB_NOT_LOADED = -5;
	    	VT_FILE_API_ERROR_OUT_FILE_OPEN = -6;
	    	VT_FILE_API_ERROR_UNKNOWN = -7;
	    	// Output format codes run from 0 to 9 and skip 6. The first four carry no WAVE or AU
	    	// suffix, and the buffer formats below reuse exactly those four values.
	    	VT_FILE_API_FMT_S16PCM = 0;
	    	VT_FILE_API_FMT_ALAW = 1;
	    	VT_FILE_API_FMT_MULAW = 2;
	    	VT_FILE_API_FMT_DADPCM = 3;
	    	VT_FILE_API_FMT_S16PCM_WAVE = 4;
	    	VT_FILE_API_FMT_U08PCM_WAVE = 5;
	    	VT_FILE_API_FMT_ALAW_WAVE = 7;
	    	VT_FILE_API_FMT_MULAW_WAVE = 8;
	    	VT_FILE_API_FMT_MULAW_AU = 9;
	    	// Copies the file format values, so VT_BUFFER_API_FMT_S16PCM is 0 and DADPCM is 3.
	    	// This works only because the file format assignments come earlier in this block;
	    	// moving these four lines above them would copy the default 0 into all four.
	    	VT_BUFFER_API_FMT_S16PCM = THA.VT_FILE_API_FMT_S16PCM;
	    	VT_BUFFER_API_FMT_ALAW = THA.VT_FILE_API_FMT_ALAW;
	    	VT_BUFFER_API_FMT_MULAW = THA.VT_FILE_API_FMT_MULAW;
	    	VT_BUFFER_API_FMT_DADPCM = THA.VT_FILE_API_FMT_DADPCM;
	    	// Buffer results use 0 and 1 as the two non-error states and number their errors from
	    	// -1 down to -9.
	    	VT_BUFFER_API_PROCESSING = 0;
	    	VT_BUFFER_API_DONE = 1;
	    	VT_BUFFER_API_ERROR_INVALID_FORMAT = -1;
	    	VT_BUFFER_API_ERROR_CREATE_THREAD = -2;
	    	VT_BUFFER_API_ERROR_NULL_TEXT = -3;
	    	VT_BUFFER_API_ERROR_EMPTY_TEXT = -4;
	    	VT_BUFFER_API_ERROR_NULL_BUFFER = -5;
	    	VT_BUFFER_API_ERROR_DB_NOT_LOADED = -6;
	    	VT_BUFFER_API_ERROR_THREAD_BUSY = -7;
	    	VT_BUFFER_API_ERROR_ABNORMAL_CONDITION = -8;
	    	VT_BUFFER_API_ERROR_UNKNOWN = -9;
	    	// Info results follow the load family, with 0 for success and positive numbers for
	    	// errors.
	    	VT_INFO_SUCCESS = 0;
	    	VT_INFO_ERROR_NOT_SUPPORTED_REQUEST = 1;
	    	VT_INFO_ERROR_INVALID_REQUEST = 2;
	    	VT_INFO_ERROR_NULL_VALUE = 3;
	    	VT_INFO_ERROR_SHORT_LENGTH_VALUE = 4;
	    	VT_INFO_ERROR_UNKNOWN = 5;
	    	// Request codes are consecutive from 0 to 32 and are passed to GetTTSInfo. The pitch,
	    	// speed, volume and pause limits each come as a max, default, min triple, for example
	    	// 11, 12 and 13 for pitch.
	    	VT_BUILD_DATE = 0;
	    	VT_VERIFY_CODE = 1;
	    	VT_MAX_CHANNEL = 2;
	    	VT_DB_DIRECTORY = 3;
	    	VT_LOAD_SUCCESS_CODE = 4;
	    	VT_MAX_SPEAKER = 5;
	    	VT_DEF_SPEAKER = 6;
	    	VT_CODEPAGE = 7;
	    	VT_DB_ACCESS_MODE = 8;
	    	VT_FIXED_POINT_SUPPORT = 9;
	    	VT_SAMPLING_FREQUENCY = 10;
	    	VT_MAX_PITCH_RATE = 11;
	    	VT_DEF_PITCH_RATE = 12;
	    	VT_MIN_PITCH_RATE = 13;
	    	VT_MAX_SPEED_RATE = 14;
	    	VT_DEF_SPEED_RATE = 15;
	    	VT_MIN_SPEED_RATE = 16;
	    	VT_MAX_VOLUME = 17;
	    	VT_DEF_VOLUME = 18;
	    	VT_MIN_VOLUME = 19;
	    	VT_MAX_SENT_PAUSE = 20;
	    	VT_DEF_SENT_PAUSE = 21;
	    	VT_MIN_SENT_PAUSE = 22;
	    	VT_DB_BUILD_DATE = 23;
	    	VT_MAX_COMMA_PAUSE = 24;
	    	VT_DEF_COMMA_PAUSE = 25;
	    	VT_MIN_COMMA_PAUSE = 26;
	    	VT_MAX_SYMBOL_OPEN_PAUSE = 27;
	    	VT_DEF_SYMBOL_OPEN_PAUSE = 28;
	    	VT_MIN_SYMBOL_OPEN_PAUSE = 29;
	    	VT_MAX_SYMBOL_CLOSE_PAUSE = 30;
	    	VT_DEF_SYMBOL_CLOSE_PAUSE = 31;
	    	VT_MIN_SYMBOL_CLOSE_PAUSE = 32;
	    	// License results use 0 for success and -1 to -11 for failures, so here the sign does
	    	// separate success from error.
	    	VT_CHECKLICENSE_SUCCESS = 0;
	    	VT_CHECKLICENSE_ERROR_NOTEXIST = -1;
	    	VT_CHECKLICENSE_ERROR_INVALIDFORMAT = -2;
	    	VT_CHECKLICENSE_ERROR_EXPIREDATE = -3;
	    	VT_CHECKLICENSE_ERROR_HOSTID = -4;
	    	VT_CHECKLICENSE_ERROR_OS = -5;
	    	VT_CHECKLICENSE_ERROR_LANG = -6;
	    	VT_CHECKLICENSE_ERROR_SPEAKER = -7;
	    	VT_CHECKLICENSE_ERROR_VERSION = -8;
	    	VT_CHECKLICENSE_ERROR_DBACCESS = -9;
	    	VT_CHECKLICENSE_ERROR_SAMPLING = -10;
	    	VT_CHECKLICENSE_ERROR_DBSIZE = -11;
        }

    // 텍스트 포맷 옵션
    public static int VT_TEXT_FMT_PLAIN_TEXT;
    public static int VT_TEXT_FMT_JEITA;

    public static int VT_LOADTTS_SUCCESS;
    public static int VT_LOADTTS_ERROR_CONFLICT_DBPATH;
    public static int VT_LOADTTS_ERROR_TTS_STRUCTURE;
    public static int VT_LOADTTS_ERROR_TAGGER;
    public static int VT_LOADTTS_ERROR_BREAK_INDEX;
    public static int VT_LOADTTS_ERROR_TPP_DICT;
    public static int VT_LOADTTS_ERROR_TABLE;
    public static int VT_LOADTTS_ERROR_UNIT_INDEX;
    public static int VT_LOADTTS_ERROR_PROSODY_DB;
    public static int VT_LOADTTS_ERROR_PCM_DB;
    public static int VT_LOADTTS_ERROR_PM_DB;
    public static int VT_LOADTTS_ERROR_UNKNOWN;

    public static int VT_LOAD_USERDICT_SUCCESS;
    public static int VT_LOAD_USERDICT_ERROR_INVALID_INDEX;
    public static int VT_LOAD_USERDICT_ERROR_INDEX_BUSY;
    public static int VT_LOAD_USERDICT_ERROR_LOAD_FAIL;
    public static int VT_LOAD_USERDICT_ERROR_UNKNOWN;

    public static int VT_UNLOAD_USERDICT_SUCCESS;
    public static int VT_UNLOAD_USERDICT_ERROR_NULL_INDEX;
    public static int VT_UNLOAD_USERDICT_ERROR_INVALID_INDEX;
    public static int VT_UNLOAD_USERDICT_ERROR_UNKNOWN;

    // File API
    public static int VT_FILE_API_SUCCESS;
    public static int VT_FILE_API_ERROR_INVALID_FORMAT;     // 잘못된 데이터 포맷 입력
    public static int VT_FILE_API_ERROR_CREATE_THREAD;      // 쓰레드 생성 실패
    public static int VT_FILE_API_ERROR_NULL_TEXT;          // null text 입력
    public static int VT_FILE_API_ERROR_EMPTY_TEXT;         // 빈 text 입력
    public static int VT_FILE_API_ERROR_DB_NOT_LOADED;      // DB loading error
    public static int VT_FILE_API_ERROR_OUT_FILE_OPEN;      // 결과 파일을 열수 없음
    public static int VT_FILE_API_ERROR_UNKNOWN;

    // File API 데이터 포맷
    public static int VT_FILE_API_FMT_S16PCM;
    public static int VT_FILE_API_FMT_ALAW;
    public static int VT_FILE_API_FMT_MULAW;
    public static int VT_FILE_API_FMT_DADPCM;
    public static int VT_FILE_API_FMT_S16PCM_WAVE;
    public static int VT_FILE_API_FMT_U08PCM_WAVE;
    public static int VT_FILE_API_FMT_ALAW_WAVE;
    public static int VT_FILE_API_FMT_MULAW_WAVE;
    public static int VT_FILE_API_FMT_MULAW_AU;

    // Buffer API 데이터 포맷
    public static int VT_BUFFER_API_FMT_S16PCM;
    public static int VT_BUFFER_API_FMT_ALAW;
    public static int VT_BUFFER_API_FMT_MULAW;
    public static int VT_BUFFER_API_FMT_DADPCM;

    // Buffer API TTS 실행 상태
    public static int VT_BUFFER_API_PROCESSING;
    public static int VT_BUFFER_API_DONE;

    public static int VT_BUFFER_API_ERROR_INVALID_FORMAT; // 잘못된 데이터 포맷 입력
    public static int VT_BUFFER_API_ERROR_CREATE_THREAD;  // 쓰레드 생성 실패
    public static int VT_BUFFER_API_ERROR_NULL_TEXT;      // null text 입력
    public static int VT_BUFFER_API_ERROR_EMPTY_TEXT;     // 빈 text 입력
    public static int VT_BUFFER_API_ERROR_NULL_BUFFER;    // null buffer 입력
    public static int VT_BUFFER_API_ERROR_DB_NOT_LOADED;  // DB loading error
    public static int VT_BUFFER_API_ERROR_THREAD_BUSY;    // 쓰레드가 busy 상태
    public static int VT_BUFFER_API_ERROR_ABNORMAL_CONDITION; // 비정상 상태
    public static int VT_BUFFER_API_ERROR_UNKNOWN;

    // TTS 엔진 정보 요청
    public static int VT_INFO_SUCCESS;
    public static int VT_INFO_ERROR_NOT_SUPPORTED_REQUEST;
    public static int VT_INFO_ERROR_INVALID_REQUEST;
    public static int VT_INFO_ERROR_NULL_VALUE;
    public static int VT_INFO_ERROR_SHORT_LENGTH_VALUE;
    public static int VT_INFO_ERROR_UNKNOWN;

    // GetTTSInfo Request 요청 코드
    public static int VT_BUILD_DATE;			//TTS 엔진 빌드 날짜
    public static int VT_VERIFY_CODE;			//TTS 버전 검증 코드
    public static int VT_MAX_CHANNEL;			//최대 가동 가능한 채널 수
    public static int VT_DB_DIRECTORY;			//현재 사용중인 TTS_DB PATH
    public static int VT_LOAD_SUCCESS_CODE;		//LOADTTS 결과 코드
    public static int VT_MAX_SPEAKER;			//현재 로드 된 DB에서 사용할수 있는 MAX 화자 번호
    public static int VT_DEF_SPEAKER;			//디폴트 화자 번호
    public static int VT_CODEPAGE;				//TTS 엔진이 지원하는 언어 코드
    public static int VT_DB_ACCESS_MODE;		//TTS 엔진이 파일을 읽는 방식
    public static int VT_FIXED_POINT_SUPPORT;	//TTS 엔진의 고정소수점 지원 여부
    public static int VT_SAMPLING_FREQUENCY;	//음성 합성시 사용되는 샘플링 주파수
    public static int VT_MAX_PITCH_RATE;		//음정 변환 최대값
    public static int VT_DEF_PITCH_RATE;		//음정 변환 기본값
    public static int VT_MIN_PITCH_RATE;		//음정 변환 최소값
    public static int VT_MAX_SPEED_RATE;		//속도 변환 최대값
    public static int VT_DEF_SPEED_RATE;		//속도 변환 기본값
    public static int VT_MIN_SPEED_RATE;		//속도 변환 최소값
    public static int VT_MAX_VOLUME;			//음량 최대값
    public static int VT_DEF_VOLUME;			//음량 기본값
    public static int VT_MIN_VOLUME;			//음량 최소값
    public static int VT_MAX_SENT_PAUSE;		//문장 포즈 최대값
    public static int VT_DEF_SENT_PAUSE;		//문장 포즈 기본값
    public static int VT_MIN_SENT_PAUSE;		//문장 포즈 최소값
    public static int VT_DB_BUILD_DATE;
    public static int VT_MAX_COMMA_PAUSE;		//쉼표 포즈 최대값
    public static int VT_DEF_COMMA_PAUSE;		//쉼표 포즈 기본값
    public static int VT_MIN_COMMA_PAUSE;		//쉼표 포즈 최소값
    public static int VT_MAX_SYMBOL_OPEN_PAUSE;	//일부 기호의 앞 쉼 최대값
    public static int VT_DEF_SYMBOL_OPEN_PAUSE;	//일부 기호의 앞 쉼 기본값
    public static int VT_MIN_SYMBOL_OPEN_PAUSE;	//일부 기호의 앞 쉼 최소값
    public static int VT_MAX_SYMBOL_CLOSE_PAUSE;//일부 기호의 뒷쉼 최대값
    public static int VT_DEF_SYMBOL_CLOSE_PAUSE;//일부 기호의 뒷쉼 기본값
    public static int VT_MIN_SYMBOL_CLOSE_PAUSE;//일부 기호의 뒷쉼 최소값

    // Check Licence
    public static int VT_CHECKLICENSE_SUCCESS;
    public static int VT_CHECKLICENSE_ERROR_NOTEXIST;
    public static int VT_CHECKLICENSE_ERROR_INVALIDFORMAT;
    public static int VT_CHECKLICENSE_ERROR_EXPIREDATE;
    public static int VT_CHECKLICENSE_ERROR_HOSTID;
    public static int VT_CHECKLICENSE_ERROR_OS;
    public static int VT_CHECKLICENSE_ERROR_LANG;
    public static int VT_CHECKLICENSE_ERROR_SPEAKER;
    public static int VT_CHECKLICENSE_ERROR_VERSION;
    public static int VT_CHECKLICENSE_ERROR_DBACCESS;
    public static int VT_CHECKLICENSE_ERROR_SAMPLING;
    public static int VT_CHECKLICENSE_ERROR_DBSIZE;

    public static native String GetVersion();
    /**
     * Takes the same key and index pair as LOADTTS and LOADTTSEXT; its int result is meant to be
     * read against the VT_CHECKLICENSE_ codes.
     */
    public static native  int CheckLicense(byte[] key,int index);
    /**
     * The reply type is String for every request code, including those named for numeric limits,
     * so callers must convert the text themselves.
     */
    public static native String GetTTSInfo(int request); //integer값을 request 정보로 넘김
    public static native int GetDBSize();
    /**
     * Returns an int meant to be read against the VT_LOADTTS_ codes, where 0 is success.
     */
    public static native int LOADTTS(String  path,byte[] key,int index);
    public static native int LOADTTSEXT(String  path,byte[] key,int index);
    public static native void UNLOADTTS(int index);
    /**
     * Takes the index first and the path second, the reverse of the path-first order used by
     * LOADTTS.
     */
    public static native int LOADUserDict(int index,String path);
    public static native int UNLOADUserDict(int index);

    public static native void SetParenthesisCharNumber(int index);
    /**
     * Unlike SetCommaPause and SetEmphasisFactor, this setter takes no index argument.
     */
    public static native void SetPitchSpeedVolumePause(int pitch,int speed,int volume,int sentpause,int wordpause);
    public static native void SetCommaPause(int pause,int index);
    public static native void SetEmphasisFactor(int factor,int index);
    /**
     * Takes the same pitch, speed, volume, sentence pause and word pause settings per call, in the
     * same order as SetPitchSpeedVolumePause. Its int result is meant to be read against the
     * VT_FILE_API_ codes.
     */
    public static native int TextToFile(int channel,String textString,String outputFile,int pitch,int speed,int volume,int sentpause,int wordpause,int maskingOption,int outputMode);
    /**
     * Returns audio as a byte array instead of writing a file, so no int status comes back with
     * it. segmentIndex has no counterpart in TextToFile.
     */
    public static native byte[] TextToBuffer(int channel,String str,int pitch,int speed,int volume,int sentpause,int wordpause,int segmentIndex,int maskingOption,int outputMode);
	/**
	 * The only native method here that takes no arguments and returns an int; it is declared
	 * beside the buffer call.
	 */
	public static native int TextToBufferRTN();
    // maskingOption은 항상 -1로 전달됨
    public  static int TextToFileEXT(int channel,String textString,String outputFile,int pitch,int speed,int volume,int sentpause,int wordpause,int outputMode, int wavtype){
    	// All other arguments pass through in order, and wavtype fills the native call's final
    	// format slot. For example, VT_FILE_API_FMT_S16PCM_WAVE, which is 4, selects that file
    	// format.
    	return TextToFile(channel,textString,outputFile,pitch,speed,volume,sentpause,wordpause,-1,wavtype);
    }

    // maskingOption은 항상 -1로 전달됨
    public  static byte[] TextToBufferEXT(int channel,String str,int pitch,int speed,int volume,int sentpause,int wordpause,int segmentIndex,int outputMode, int wavtype){
    	// As in the file wrapper, segmentIndex and the other settings pass through unchanged and
    	// wavtype takes the final format position. The named buffer formats cover only codes 0 to
    	// 3.
    	return TextToBuffer(channel,str,pitch,speed,volume,sentpause,wordpause,segmentIndex,-1,wavtype);
    }

}
