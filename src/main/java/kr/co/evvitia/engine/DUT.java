/*
 * Binds Java to a native text-to-speech engine: a static initializer loads the shared library
 * once, the static native methods forward engine loading, license checks, user dictionaries,
 * settings and text-to-audio conversion to it, and the static int fields hold the numeric codes
 * passed to or compared against those calls. The two EXT wrappers are the only Java logic; each
 * forwards to its native counterpart with one argument forced to -1. The fields are plain statics,
 * not final, so they are not compile-time constants and cannot serve as switch case labels.
 */
package kr.co.evvitia.engine;

/**
 * Every member is static, so callers use the class directly without creating an instance.
 */
public class DUT
{
	public static String highlightMessage;
	static{
		// Runs once, when the class is first initialized, so no native method can be reached
		// before the library is mapped; if it cannot be found, UnsatisfiedLinkError fails
		// initialization and later uses of the class raise NoClassDefFoundError.
		System.loadLibrary("vt_dut_d16");
	}

	// version and engine information
	public static native String GetVersion();
	public static native String GetTTSInfo(int nField);
	public static native void SetParenthesisCharNumber(int nValue);
	public static native void SetCommaPause(int lPauseTime, int unused);
	public static native void SetEmphasisFactor(int factor, int unused);
	public static native void SetPitchSpeedVolumePause(int p, int s, int v, int u, int w);
	public static native int CheckLicense(byte[] lpData, int dwSize);
	
	/**
	 * LOADTTS and LOADTTSEXT share one signature, and the group under LOADTTS results uses 0 for
	 * success and positive values for failures.
	 */
	public static native int LOADTTS(String lpDBPath, byte[] lpLicense, int dwSize);
	public static native int LOADTTSEXT(String lpDBPath, byte[] lpLicense, int dwSize);
	public static native void UNLOADTTS(int nCh);
	
	// user dictionaries and text conversion
	public static native int LOADUserDict(int nIdx, String lpUserDicPath);
	public static native int UNLOADUserDict(int nIdx);
	
	public static native byte[] TextToBuffer( int nCh, String lpSz, int dwFormat, int nPitchRatio, int nSpeedRatio, int nVolumeRatio, int nSentPause, int nCommaPause, int unused, int nFormat );
	public static native int TextToBufferRTN();

	public static native int TextToFile( int nCh, String lpSzIn, String lpSzOut, int dwFormat, int nPitchRatio, int nSpeedRatio, int nVolumeRatio, int nSentPause, int unused, int nFormat);
	
	public static native int GetDBSize();
	// Wrapper function; the ninth argument is ignored and -1 is passed instead.
	public static byte[] TextToBufferEXT( int nCh, String lpSz, int dwFormat, int nPitchRatio,
			int nSpeedRatio, int nVolumeRatio, int nSentPause, int nCommaPause,
			int unused, int nFormat )
	{
		// Forwards every other argument unchanged and returns the native result as is, so the
		// caller's value for the ninth parameter has no effect; for example a call with unused set
		// to 50 still reaches TextToBuffer with -1.
		return TextToBuffer(nCh, lpSz, dwFormat, nPitchRatio, nSpeedRatio, nVolumeRatio, nSentPause, nCommaPause, -1, nFormat);
	}
	
	// Wrapper function; the symbol pause is ignored and -1 is passed instead.
	public static int TextToFileEXT( int nCh, String lpSzIn, String lpSzOut, int dwFormat, int nPitchRatio,
			int nSpeedRatio, int nVolumeRatio, int nSentPause, int symbolPause, int nFormat)
	{
		// Forwards the remaining arguments in the same order and returns the native int unchanged;
		// a symbolPause of 300 reaches TextToFile as -1.
		return TextToFile(nCh, lpSzIn, lpSzOut, dwFormat, nPitchRatio, nSpeedRatio, nVolumeRatio, nSentPause, -1, nFormat);
	}	
	
	// TTS_VERSION_INFO
	public static int VT_BUILD_DATE             = 0;
	/**
	 * The fields in this group are numbered 0 to 32 in the order declared, with no gaps, so
	 * inserting one in the middle would shift every later value.
	 */
	public static int VT_VERIFY_CODE            = 1;
	public static int VT_MAX_CHANNEL            = 2;
	public static int VT_DB_DIRECTORY           = 3;
	public static int VT_LOAD_SUCCESS_CODE      = 4;
	public static int VT_MAX_SPEAKER            = 5;
	public static int VT_DEF_SPEAKER            = 6;
	public static int VT_CODEPAGE               = 7;	
	public static int VT_DB_ACCESS_MODE         = 8;	
	public static int VT_FIXED_POINT_SUPPORT    = 9;
	public static int VT_SAMPLING_FREQUENCY     = 10;
	public static int VT_MAX_PITCH_RATE         = 11;
	public static int VT_DEF_PITCH_RATE         = 12;
	public static int VT_MIN_PITCH_RATE         = 13;
	public static int VT_MAX_SPEED_RATE         = 14;
	public static int VT_DEF_SPEED_RATE         = 15;
	public static int VT_MIN_SPEED_RATE         = 16;
	public static int VT_MAX_VOLUME             = 17;
	public static int VT_DEF_VOLUME             = 18;
	public static int VT_MIN_VOLUME             = 19;
	public static int VT_MAX_SENT_PAUSE         = 20;
	public static int VT_DEF_SENT_PAUSE         = 21;
	public static int VT_MIN_SENT_PAUSE         = 22;
	public static int VT_DB_BUILD_DATE          = 23;
	public static int VT_MAX_COMMA_PAUSE        = 24;
	public static int VT_DEF_COMMA_PAUSE        = 25;
	public static int VT_MIN_COMMA_PAUSE        = 26;
	public static int VT_MAX_SYMBOL_OPEN_PAUSE  = 27;
	public static int VT_DEF_SYMBOL_OPEN_PAUSE  = 28;
	public static int VT_MIN_SYMBOL_OPEN_PAUSE  = 29;
	public static int VT_MAX_SYMBOL_CLOSE_PAUSE = 30;
	public static int VT_DEF_SYMBOL_CLOSE_PAUSE = 31;
	public static int VT_MIN_SYMBOL_CLOSE_PAUSE = 32;
	
	// VT_REQUEST_ERROR
	public static int VT_INFO_SUCCESS                     = 0;
	public static int VT_INFO_ERROR_NOT_SUPPORTED_REQUEST = 1;
	public static int VT_INFO_ERROR_INVALID_REQUEST       = 2;
	public static int VT_INFO_ERROR_NULL_VALUE            = 3;
	public static int VT_INFO_ERROR_SHORT_LENGTH_VALUE    = 4;
	public static int VT_INFO_ERROR_UNKNOWN               = 5;
	
	/* VT_CHECK_LICENSE_ERROR */
	public static int VT_CHECKLICENSE_SUCCESS           =  0;
	public static int VT_CHECKLICENSE_ERROR_NOTEXIST    = -1;
	public static int VT_CHECKLICENSE_ERROR_INVALIDFORMAT = -2;
	public static int VT_CHECKLICENSE_ERROR_EXPIREDATE  = -3;
	public static int VT_CHECKLICENSE_ERROR_HOSTID      = -4;
	public static int VT_CHECKLICENSE_ERROR_OS          = -5;
	public static int VT_CHECKLICENSE_ERROR_LANG        = -6;
	public static int VT_CHECKLICENSE_ERROR_SPEAKER     = -7;
	public static int VT_CHECKLICENSE_ERROR_VERSION     = -8;
	public static int VT_CHECKLICENSE_ERROR_DBACCESS    = -9;
	public static int VT_CHECKLICENSE_ERROR_SAMPLING    = -10;
	public static int VT_CHECKLICENSE_ERROR_DBSIZE      = -11;

	// LOADTTS results
	public static int VT_LOADTTS_SUCCESS              = 0;
	public static int VT_LOADTTS_ERROR_CONFLICT_DBPATH= 1;
	public static int VT_LOADTTS_ERROR_TTS_STRUCTURE  = 2;
	public static int VT_LOADTTS_ERROR_TAGGER         = 3;
	public static int VT_LOADTTS_ERROR_BREAK_INDEX    = 4;
	public static int VT_LOADTTS_ERROR_TPP_DICT       = 5;
	public static int VT_LOADTTS_ERROR_TABLE          = 6;
	public static int VT_LOADTTS_ERROR_UNIT_INDEX     = 7;
	public static int VT_LOADTTS_ERROR_PROSODY_DB     = 8;
	public static int VT_LOADTTS_ERROR_PCM_DB         = 9;
	public static int VT_LOADTTS_ERROR_PM_DB          = 10;
	public static int VT_LOADTTS_ERROR_UNKNOWN        = 11;
	
	// LOADUserDict results
	public static int VT_LOAD_USERDICT_SUCCESS             =  1;
	public static int VT_LOAD_USERDICT_ERROR_INVALID_INDEX = -1;
	public static int VT_LOAD_USERDICT_ERROR_INDEX_BUSY    = -2;
	public static int VT_LOAD_USERDICT_ERROR_LOAD_FAIL     = -3;
	public static int VT_LOAD_USERDICT_ERROR_UNKNOWN       = -4;
	
	// UNLOADUserDict results
	public static int VT_UNLOAD_USERDICT_SUCCESS             =  1;
	public static int VT_UNLOAD_USERDICT_ERROR_NULL_INDEX    = -1;
	public static int VT_UNLOAD_USERDICT_ERROR_INVALID_INDEX = -2;
	public static int VT_UNLOAD_USERDICT_ERROR_UNKNOWN       = -3;
	
	// TextToFile results
	public static int VT_FILE_API_SUCCESS                =  1;
	public static int VT_FILE_API_ERROR_INVALID_FORMAT   = -1;
	public static int VT_FILE_API_ERROR_CREATE_THREAD    = -2;
	public static int VT_FILE_API_ERROR_NULL_TEXT        = -3;
	public static int VT_FILE_API_ERROR_EMPTY_TEXT       = -4;
	public static int VT_FILE_API_ERROR_DB_NOT_LOADED    = -5;
	public static int VT_FILE_API_ERROR_OUT_FILE_OPEN    = -6;
	public static int VT_FILE_API_ERROR_UNKNOWN          = -7;
	
	
	// format
	public static int VT_TEXT_FMT_PLAIN_TEXT   = 0;
	public static int VT_TEXT_FMT_JEITA        = 4;
	
	// VT_FILE_API_FORMAT
	public static int VT_FILE_API_FMT_S16PCM       = 0;
	public static int VT_FILE_API_FMT_ALAW         = 1;
	public static int VT_FILE_API_FMT_MULAW        = 2;
	public static int VT_FILE_API_FMT_DADPCM       = 3;
	public static int VT_FILE_API_FMT_S16PCM_WAVE  = 4;
	public static int VT_FILE_API_FMT_U08PCM_WAVE  = 5;
	/**
	 * The numbering jumps from 5 to 7, so no format here has the value 6.
	 */
	public static int VT_FILE_API_FMT_ALAW_WAVE    = 7;
	public static int VT_FILE_API_FMT_MULAW_WAVE   = 8;
	public static int VT_FILE_API_FMT_MULAW_AU      = 9;

	// VT_BUFFER_API_FORMAT
	public static int VT_BUFFER_API_FMT_S16PCM       = VT_FILE_API_FMT_S16PCM;
	public static int VT_BUFFER_API_FMT_ALAW         = VT_FILE_API_FMT_ALAW;
	public static int VT_BUFFER_API_FMT_MULAW        = VT_FILE_API_FMT_MULAW;
	public static int VT_BUFFER_API_FMT_DADPCM       = VT_FILE_API_FMT_DADPCM;

	
	// thread_state
	public static int VT_BUFFER_API_PROCESSING   =  0;
	public static int VT_BUFFER_API_DONE       	 =  1;
	
	// VT_BUFFER_API_ERROR
	public static int VT_BUFFER_API_ERROR_INVALID_FORMAT  = -1;
	public static int VT_BUFFER_API_ERROR_CREATE_THREAD   = -2;
	public static int VT_BUFFER_API_ERROR_NULL_TEXT       = -3;
	public static int VT_BUFFER_API_ERROR_EMPTY_TEXT      = -4;
	public static int VT_BUFFER_API_ERROR_NULL_BUFFER     = -5;
	public static int VT_BUFFER_API_ERROR_DB_NOT_LOADED   = -6;
	public static int VT_BUFFER_API_ERROR_THREAD_BUSY     = -7;
	public static int VT_BUFFER_API_ERROR_ABNORMAL_CONDITION  = -8;
	public static int VT_BUFFER_API_ERROR_UNKNOWN         = -9; 
	
}
