/*
 * Exposes a native text-to-speech engine to Java. The shared library is loaded once when the class
 * initializes. After that, static native entry points load a voice database, set prosody,
 * synthesize text to a file or a byte array, manage user dictionaries and check a license.
 * TextToFileEXT and TextToBufferEXT are plain Java wrappers that forward to the native synthesis
 * calls. The static int fields hold the numeric codes that these calls accept and return.
 */
package kr.co.evvitia.engine;

/**
 * Interface between Java and JNI library
 * This file is used to generate Java Header file via Javah
 */

public class POR 
{
	static {
        // Runs once, when the class is first initialized and before any native method here can be
        // linked. If the library is not on the library path, the load throws UnsatisfiedLinkError
        // and the class cannot be used.
        System.loadLibrary("vt_por_d16");
    }

	//Public API(TxtToWave.h)
	public static native String GetVersion();
	/**
	 * request takes one of the request values from VT_BUILD_DATE through VT_MIN_SYMBOL_CLOSE_PAUSE
	 * declared below.
	 */
	public static native String GetTTSInfo(int request);
	/**
	 * The database path is a String but the license path is passed as raw bytes, so the caller
	 * chooses its character encoding. A result of 0 (VT_LOADTTS_SUCCESS) means the load worked,
	 * and 1 through 11 each name a failure.
	 */
	public static native int LOADTTS(String dbPath, byte[] licensePath, int codePage);
	public static native int LOADTTSEXT(String dbPath, byte[] licensePath, int codePage);
	public static native void SetEmphasisFactor(int speaker, int level);
	public static native void SetCommaPause(int pause, int commaPause);
	/**
	 * Settings are given per speaker index. The GetTTSInfo request values include minimum, default
	 * and maximum entries for pitch, speed, volume and sentence pause.
	 */
	public static native void SetPitchSpeedVolumePause(int speaker, int pitch, int speed, int volume, int sentPause);
	public static native void SetParenthesisCharNumber(int Value);
	public static native void UNLOADTTS(int speaker);
	/**
	 * Delegates to the native TextToFile and returns its status code unchanged. Success is 1
	 * (VT_FILE_API_SUCCESS) and failures are -1 through -7.
	 */
	public static	int TextToFileEXT(int speaker, String cInStr, String cOutFile, int nFormat, int nPitch, int nSpeed, int nVolume, int nSentencePause, int nCommaPause, int bSaveFile){
		return TextToFile(speaker, cInStr, cOutFile, nFormat, nPitch, nSpeed, nVolume, nSentencePause, -1, bSaveFile);
	}
	/**
	 * The error codes include VT_FILE_API_ERROR_DB_NOT_LOADED, so a voice database is expected to
	 * be loaded before this call. nFormat takes a VT_FILE_API_FMT_ value.
	 */
	public static native int TextToFile(int speaker, String cInStr, String cOutFile, int nFormat, int nPitch, int nSpeed, int nVolume, int nSentencePause, int nCommaPause, int bSaveFile);
	public static native int TextToBufferRTN();
	/**
	 * Delegates to the native TextToBuffer and returns its byte array unchanged.
	 */
	public static 	byte[] TextToBufferEXT(int speaker, String cInStr, int nFormat, int nPitch, int nSpeed, int nVolume, int nSentencePause, int nCommaPause, int bUseBinary, int nBufferSize){
		return TextToBuffer(speaker, cInStr, nFormat, nPitch, nSpeed, nVolume, nSentencePause, nCommaPause, -1, nBufferSize);
	}	
	public static native byte[] TextToBuffer(int speaker, String cInStr, int nFormat, int nPitch, int nSpeed, int nVolume, int nSentencePause, int nCommaPause, int nSymbolPause, int bUseBinary);
	/**
	 * Unlike LOADTTS, success here is 1 and failures are negative, so results must be compared
	 * against the VT_LOAD_USERDICT_ constants rather than against zero.
	 */
	public static native int LOADUserDict( int nIdx, String strPath );
	public static native int UNLOADUserDict( int nIdx );
	public static native int GetDBSize();
	/**
	 * Returns 0 when the license is accepted, or one of the negative VT_CHECKLICENSE_ERROR_ codes.
	 */
	public static native int CheckLicense(byte[] szLicensePath, int nDBSize);

	//Public Macros(TxtToWave.h)
	//Text Format ID
	public static int VT_TEXT_FMT_PLAIN_TEXT			= 0;
	/**
	 * Only plain text (0) and JEITA (4) are named; values 1 to 3 have no constant here.
	 */
	public static int VT_TEXT_FMT_JEITA					= 4;

	//Return Value from LOADTTS or LOADTTS_EX API
	public static int VT_LOADTTS_SUCCESS 				= 0;
	public static int VT_LOADTTS_ERROR_CONFLICT_DBPATH 	= 1;
	public static int VT_LOADTTS_ERROR_TTS_STRUCTURE 	= 2;
	public static int VT_LOADTTS_ERROR_TAGGER 			= 3;
	public static int VT_LOADTTS_ERROR_BREAK_INDEX 		= 4;
	public static int VT_LOADTTS_ERROR_TPP_DICT 		= 5;
	public static int VT_LOADTTS_ERROR_TABLE 			= 6;
	public static int VT_LOADTTS_ERROR_UNIT_INDEX 		= 7;
	public static int VT_LOADTTS_ERROR_PROSODY_DB 		= 8;
	public static int VT_LOADTTS_ERROR_PCM_DB			= 9;
	public static int VT_LOADTTS_ERROR_PM_DB 			= 10;
	public static int VT_LOADTTS_ERROR_UNKNOWN 			= 11;

	//Return Value from LOADUserDict API
	public static int VT_LOAD_USERDICT_SUCCESS			= 1;
	public static int VT_LOAD_USERDICT_ERROR_INVALID_INDEX	= -1;
	public static int VT_LOAD_USERDICT_ERROR_INDEX_BUSY		= -2;
	public static int VT_LOAD_USERDICT_ERROR_LOAD_FAIL		= -3;
	public static int VT_LOAD_USERDICT_ERROR_UNKNOWN		= -4;

	//Return Value from UNLOADUserDict API
	public static int VT_UNLOAD_USERDICT_SUCCESS			= 1;
	public static int VT_UNLOAD_USERDICT_ERROR_NULL_INDEX		= -1;
	public static int VT_UNLOAD_USERDICT_ERROR_INVALID_INDEX	= -2;
	public static int VT_UNLOAD_USERDICT_ERROR_UNKNOWN			= -3;

	//Return Value from TextToFile API
	public static int VT_FILE_API_SUCCESS						= 1;
	public static int VT_FILE_API_ERROR_INVALID_FORMAT			= -1;
	public static int VT_FILE_API_ERROR_CREATE_THREAD			= -2;
	public static int VT_FILE_API_ERROR_NULL_TEXT				= -3;
	public static int VT_FILE_API_ERROR_EMPTY_TEXT				= -4;
	public static int VT_FILE_API_ERROR_DB_NOT_LOADED			= -5;
	public static int VT_FILE_API_ERROR_OUT_FILE_OPEN			= -6;
	public static int VT_FILE_API_ERROR_UNKNOWN					= -7;

	//Format Type for TextToFile API
	public static int VT_FILE_API_FMT_S16PCM					= 0;
	public static int VT_FILE_API_FMT_ALAW						= 1;
	public static int VT_FILE_API_FMT_MULAW						= 2;
	public static int VT_FILE_API_FMT_DADPCM					= 3;
	public static int VT_FILE_API_FMT_S16PCM_WAVE				= 4;
	public static int VT_FILE_API_FMT_U08PCM_WAVE				= 5;
	public static int VT_FILE_API_FMT_ALAW_WAVE					= 7;
	public static int VT_FILE_API_FMT_MULAW_WAVE				= 8;
	public static int VT_FILE_API_FMT_MULAW_AU					= 9;

	//Format Type for TextToBuffer API
	public static int VT_BUFFER_API_FMT_S16PCM					= VT_FILE_API_FMT_S16PCM;
	public static int VT_BUFFER_API_FMT_ALAW					= VT_FILE_API_FMT_ALAW;
	public static int VT_BUFFER_API_FMT_MULAW					= VT_FILE_API_FMT_MULAW;
	public static int VT_BUFFER_API_FMT_DADPCM					= VT_FILE_API_FMT_DADPCM;

	//Return Value from TextToBuffer API
	public static int VT_BUFFER_API_PROCESSING					= 0;
	public static int VT_BUFFER_API_DONE						= 1;
	public static int VT_BUFFER_API_ERROR_INVALID_FORMAT		= -1;
	public static int VT_BUFFER_API_ERROR_CREATE_THREAD			= -2;
	public static int VT_BUFFER_API_ERROR_NULL_TEXT				= -3;
	public static int VT_BUFFER_API_ERROR_EMPTY_TEXT			= -4;
	public static int VT_BUFFER_API_ERROR_NULL_BUFFER			= -5;
	public static int VT_BUFFER_API_ERROR_DB_NOT_LOADED			= -6;
	public static int VT_BUFFER_API_ERROR_THREAD_BUSY			= -7;
	public static int VT_BUFFER_API_ERROR_ABNORMAL_CONDITION	= -8;
	public static int VT_BUFFER_API_ERROR_UNKNOWN				= -9;	

	//Return Value from GetTTSInfo API
	public static int VT_INFO_SUCCESS							= 0;
	public static int VT_INFO_ERROR_NOT_SUPPORTED_REQUEST		= 1;
	public static int VT_INFO_ERROR_INVALID_REQUEST				= 2;
	public static int VT_INFO_ERROR_NULL_VALUE					= 3;
	public static int VT_INFO_ERROR_SHORT_LENGTH_VALUE			= 4;
	public static int VT_INFO_ERROR_UNKNOWN						= 5;

	//Request values for GetTTSInfo API
	public static int VT_BUILD_DATE								= 0;
	public static int VT_VERIFY_CODE							= 1;
	public static int VT_MAX_CHANNEL							= 2;
	public static int VT_DB_DIRECTORY							= 3;
	public static int VT_LOAD_SUCCESS_CODE						= 4;
	public static int VT_MAX_SPEAKER							= 5;
	public static int VT_DEF_SPEAKER							= 6;
	public static int VT_CODEPAGE								= 7;
	public static int VT_DB_ACCESS_MODE							= 8;
	public static int VT_FIXED_POINT_SUPPORT					= 9;
	public static int VT_SAMPLING_FREQUENCY						= 10;
	public static int VT_MAX_PITCH_RATE							= 11;
	public static int VT_DEF_PITCH_RATE							= 12;
	public static int VT_MIN_PITCH_RATE							= 13;
	public static int VT_MAX_SPEED_RATE							= 14;
	public static int VT_DEF_SPEED_RATE							= 15;
	public static int VT_MIN_SPEED_RATE							= 16;
	public static int VT_MAX_VOLUME								= 17;
	public static int VT_DEF_VOLUME								= 18;
	public static int VT_MIN_VOLUME								= 19;
	public static int VT_MAX_SENT_PAUSE							= 20;
	public static int VT_DEF_SENT_PAUSE							= 21;
	public static int VT_MIN_SENT_PAUSE							= 22;
	public static int VT_DB_BUILD_DATE							= 23;
	public static int VT_MAX_COMMA_PAUSE						= 24;
	public static int VT_DEF_COMMA_PAUSE						= 25;
	public static int VT_MIN_COMMA_PAUSE						= 26;
	public static int VT_MAX_SYMBOL_OPEN_PAUSE					= 27;
	public static int VT_DEF_SYMBOL_OPEN_PAUSE					= 28;
	public static int VT_MIN_SYMBOL_OPEN_PAUSE					= 29;
	public static int VT_MAX_SYMBOL_CLOSE_PAUSE					= 30;
	public static int VT_DEF_SYMBOL_CLOSE_PAUSE					= 31;
	public static int VT_MIN_SYMBOL_CLOSE_PAUSE					= 32;

	// Return Value of CheckLicense API
	public static int VT_CHECKLICENSE_SUCCESS                = 0;
	public static int VT_CHECKLICENSE_ERROR_NOTEXIST         = -1;
	public static int VT_CHECKLICENSE_ERROR_INVALIDFORMAT    = -2;
	public static int VT_CHECKLICENSE_ERROR_EXPIREDATE       = -3;
	public static int VT_CHECKLICENSE_ERROR_HOSTID           = -4;
	public static int VT_CHECKLICENSE_ERROR_OS               = -5;
	public static int VT_CHECKLICENSE_ERROR_LANG             = -6;
	public static int VT_CHECKLICENSE_ERROR_SPEAKER          = -7;
	public static int VT_CHECKLICENSE_ERROR_VERSION          = -8;
	public static int VT_CHECKLICENSE_ERROR_DBACCESS         = -9;
	public static int VT_CHECKLICENSE_ERROR_SAMPLING         = -10;
	public static int VT_CHECKLICENSE_ERROR_DBSIZE           = -11;

	/**
	 * Static, so one value is shared by every caller and thread in the process.
	 */
	public static	String highlightMessage;
}
