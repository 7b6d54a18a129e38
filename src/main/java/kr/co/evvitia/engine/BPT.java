package kr.co.evvitia.engine;

public class BPT    {	
	
	static
	{
		// Runs once when the class is first initialised; if the library cannot be found, the JVM
		// throws UnsatisfiedLinkError and every native method in this class is unusable.
		System.loadLibrary("vt_bpt_d16");		
	}
	
	public static int VT_TEXT_FMT_PLAIN_TEXT              = 0x00000000;
	public static int VT_TEXT_FMT_JEITA                   = 0x00000004;
	
	/**
	 * Load results count up from 0 for success, unlike the user dictionary and file results below,
	 * which use 1 for success and negatives for errors, so always compare against the named
	 * constant rather than 0.
	 */
	public static int VT_LOADTTS_SUCCESS                  = 0; // success
	public static int VT_LOADTTS_ERROR_CONFLICT_DBPATH    = 1; // sub db conflict with main db 
	public static int VT_LOADTTS_ERROR_TTS_STRUCTURE      = 2; // Error in tts structure
	public static int VT_LOADTTS_ERROR_TAGGER             = 3; // Error in tagger 
	public static int VT_LOADTTS_ERROR_BREAK_INDEX        = 4; // Error in break index file. 
	public static int VT_LOADTTS_ERROR_TPP_DICT           = 5; // Error in text pre-processing dictionary
	public static int VT_LOADTTS_ERROR_TABLE              = 6; // Error in table.db
	public static int VT_LOADTTS_ERROR_UNIT_INDEX         = 7; // Error in unit index file
	public static int VT_LOADTTS_ERROR_PROSODY_DB         = 8; // Error in prosody db
	public static int VT_LOADTTS_ERROR_PCM_DB             = 9; // Error in pcm db
	public static int VT_LOADTTS_ERROR_PM_DB              = 10; // Error in pitch mark db
	public static int VT_LOADTTS_ERROR_UNKNOWN            = 11; // Unknown error
	
	/**
	 * Load, unload, file and license codes share small negative numbers with different meanings,
	 * so check a result only against the group that belongs to the call that returned it.
	 */
	public static int VT_LOAD_USERDICT_SUCCESS            = 1;  // success
	public static int VT_LOAD_USERDICT_ERROR_INVALID_INDEX= -1; // Invalid index
	public static int VT_LOAD_USERDICT_ERROR_INDEX_BUSY   = -2; // The index is already used.
	public static int VT_LOAD_USERDICT_ERROR_LOAD_FAIL    = -3; // Failed to load user dictionary
	public static int VT_LOAD_USERDICT_ERROR_UNKNOWN      = -4; // Unknown error
	
	public static int VT_UNLOAD_USERDICT_SUCCESS          = 1;  // success
	public static int VT_UNLOAD_USERDICT_ERROR_NULL_INDEX = -1; // number of index in index list is zero.
	public static int VT_UNLOAD_USERDICT_ERROR_INVALID_INDEX = -2; // Invalid index
	public static int VT_UNLOAD_USERDICT_ERROR_UNKNOWN    = -3; // Unknown error
	
	public static int VT_FILE_API_SUCCESS                 = 1;  // success
	public static int VT_FILE_API_ERROR_INVALID_FORMAT    = -1; // Invalid format 
	public static int VT_FILE_API_ERROR_CREATE_THREAD     = -2; // Failed to create a thread for text to speech synthesis.
	public static int VT_FILE_API_ERROR_NULL_TEXT         = -3; // text string is null 
	public static int VT_FILE_API_ERROR_EMPTY_TEXT        = -4; // text string is empty
	public static int VT_FILE_API_ERROR_DB_NOT_LOADED     = -5; // TTS DB is not loaded
	public static int VT_FILE_API_ERROR_OUT_FILE_OPEN     = -6; // Failed to open out file
	public static int VT_FILE_API_ERROR_UNKNOWN           = -7; // Unknown error
	
	/**
	 * The value 6 is not used, and only 0 to 3 have buffer counterparts.
	 */
	public static int VT_FILE_API_FMT_S16PCM              = 0; // signed 16bit PCM 
	public static int VT_FILE_API_FMT_ALAW                = 1; // alaw 
	public static int VT_FILE_API_FMT_MULAW               = 2; // mulaw
	public static int VT_FILE_API_FMT_DADPCM              = 3; // ADPCM
	public static int VT_FILE_API_FMT_S16PCM_WAVE         = 4; // signed 16bit PCM with wave format
	public static int VT_FILE_API_FMT_U08PCM_WAVE         = 5; // unsigned 8bit PCM with wave format
	public static int VT_FILE_API_FMT_ALAW_WAVE           = 7; // alaw wave format
	public static int VT_FILE_API_FMT_MULAW_WAVE          = 8; // mulaw wave format
	public static int VT_FILE_API_FMT_MULAW_AU            = 9; // mulaw au file format

	
	
	/**
	 * Buffer formats use the same numbers as the raw file formats, so one format value means the
	 * same encoding in both APIs.
	 */
	public static int VT_BUFFER_API_FMT_S16PCM            = VT_FILE_API_FMT_S16PCM;
	public static int VT_BUFFER_API_FMT_ALAW              = VT_FILE_API_FMT_ALAW;
	public static int VT_BUFFER_API_FMT_MULAW             = VT_FILE_API_FMT_MULAW;
	public static int VT_BUFFER_API_FMT_DADPCM            = VT_FILE_API_FMT_DADPCM;
	/**
	 * Buffer status uses 0 for still processing and 1 for done, with negatives as errors, so a
	 * non-negative value is not the same as finished.
	 */
	public static int VT_BUFFER_API_PROCESSING            = 0;  // text to speech synthesis is being executed.
	public static int VT_BUFFER_API_DONE                  = 1;  // Text to speech is done.
	public static int VT_BUFFER_API_ERROR_INVALID_FORMAT  = -1; // Invalid format 
	public static int VT_BUFFER_API_ERROR_CREATE_THREAD   = -2; // Failed to create a thread for text to speech synthesis 
	public static int VT_BUFFER_API_ERROR_NULL_TEXT       = -3; // text string is null 
	public static int VT_BUFFER_API_ERROR_EMPTY_TEXT      = -4; // text string is empty 
	public static int VT_BUFFER_API_ERROR_NULL_BUFFER     = -5; // buffer is null
	public static int VT_BUFFER_API_ERROR_DB_NOT_LOADED   = -6; // TTS DB is not loaded
	public static int VT_BUFFER_API_ERROR_THREAD_BUSY     = -7; // ongoing text to speech synthesis does not finished yet. 
	public static int VT_BUFFER_API_ERROR_ABNORMAL_CONDITION           = -8; // Abnormal condition
	public static int VT_BUFFER_API_ERROR_UNKNOWN         = -9; // Unknown error
	
	/**
	 * Info results are non-negative, with 0 as success and positive values as errors, which is the
	 * opposite sign of the file and buffer APIs.
	 */
	public static int VT_INFO_SUCCESS                      = 0; // success
	public static int VT_INFO_ERROR_NOT_SUPPORTED_REQUEST  = 1; // Not supported request type
	public static int VT_INFO_ERROR_INVALID_REQUEST        = 2; // Invaild request
	public static int VT_INFO_ERROR_NULL_VALUE             = 3; // returned null string
	public static int VT_INFO_ERROR_SHORT_LENGTH_VALUE     = 4; // returned string is too long for the given length
	public static int VT_INFO_ERROR_UNKNOWN                = 5; // Unknown error

	/**
	 * Request codes for GetTTSInfo, numbered 0 to 32 with no gaps.
	 */
	public static int VT_BUILD_DATE           = 0; // Build date
	public static int VT_VERIFY_CODE          = 1; // Verify code
	public static int VT_MAX_CHANNEL          = 2; // max number of synth engine
	public static int VT_DB_DIRECTORY         = 3; // DB dir in which tts db are stored
	public static int VT_LOAD_SUCCESS_CODE    = 4; // Load success code format
	public static int VT_MAX_SPEAKER          = 5; // max number of speaker in this tts
	public static int VT_DEF_SPEAKER          = 6; // default speaker
	public static int VT_CODEPAGE             = 7; // codepage
	public static int VT_DB_ACCESS_MODE       = 8; // DB access mode
	public static int VT_FIXED_POINT_SUPPORT  = 9; // fixed point support
	public static int VT_SAMPLING_FREQUENCY   = 10;// Sampling frequency

	/**
	 * Pitch, speed, volume and pause limits come in max, default and min triples on consecutive
	 * codes, for example 11, 12 and 13 for pitch rate.
	 */
	public static int VT_MAX_PITCH_RATE        = 11;
	public static int VT_DEF_PITCH_RATE        = 12;
	public static int VT_MIN_PITCH_RATE        = 13;
	public static int VT_MAX_SPEED_RATE        = 14;
	public static int VT_DEF_SPEED_RATE        = 15;
	public static int VT_MIN_SPEED_RATE        = 16;
	public static int VT_MAX_VOLUME            = 17;
	public static int VT_DEF_VOLUME            = 18;
	public static int VT_MIN_VOLUME            = 19;
	public static int VT_MAX_SENT_PAUSE        = 20;
	public static int VT_DEF_SENT_PAUSE        = 21;
	public static int VT_MIN_SENT_PAUSE        = 22;
	public static int VT_DB_BUILD_DATE         = 23; // date of database build
	public static int VT_MAX_COMMA_PAUSE       = 24;
	public static int VT_DEF_COMMA_PAUSE       = 25;
	public static int VT_MIN_COMMA_PAUSE       = 26;
	public static int VT_MAX_SYMBOL_OPEN_PAUSE  = 27;
	public static int VT_DEF_SYMBOL_OPEN_PAUSE  = 28; 
	public static int VT_MIN_SYMBOL_OPEN_PAUSE  = 29;
	public static int VT_MAX_SYMBOL_CLOSE_PAUSE = 30;
	public static int VT_DEF_SYMBOL_CLOSE_PAUSE = 31;
	public static int VT_MIN_SYMBOL_CLOSE_PAUSE = 32;
	
	/**
	 * License results use 0 for success and -1 to -11 for errors.
	 */
	public static int VT_CHECKLICENSE_SUCCESS           = 0; // success
	public static int VT_CHECKLICENSE_ERROR_NOTEXIST    = -1; // license file does not exist
	public static int VT_CHECKLICENSE_ERROR_INVALIDFORMAT = -2; // license file has invalid format
	public static int VT_CHECKLICENSE_ERROR_EXPIREDATE  = -3; // license is expired
	public static int VT_CHECKLICENSE_ERROR_HOSTID      = -4; // invalid host id
	public static int VT_CHECKLICENSE_ERROR_OS          = -5; // invalid os
	public static int VT_CHECKLICENSE_ERROR_LANG        = -6; // invalid language
	public static int VT_CHECKLICENSE_ERROR_SPEAKER     = -7; // invalid speaker
	public static int VT_CHECKLICENSE_ERROR_VERSION     = -8; // invalid release version
	public static int VT_CHECKLICENSE_ERROR_DBACCESS    = -9; // DB access mode does not match
	public static int VT_CHECKLICENSE_ERROR_SAMPLING    = -10; // sampling frequency does not match 
	public static int VT_CHECKLICENSE_ERROR_DBSIZE      = -11; // DB size does not match 
	
	
	public static String highlightMessage;

	public static native String GetVersion();	
	public static native int GetDBSize();	
	public static native String GetTTSInfo(int nRequest);
	/**
	 * nLicense travels with the licenseFile bytes, as it does in CheckLicense.
	 */
	public static native int LOADTTS(String dbPath, byte[] licenseFile, int nLicense);
	public static native int LOADTTSEXT(String databasePath, byte[] licenseFile, int nLicense);
	
	public static native void UNLOADTTS(int nIndex);	
	public static native int CheckLicense(byte[] licenseFile, int nLicense);

	public static native int LOADUserDict(int index, String userDic);
	public static native int UNLOADUserDict(int index);

	public static native void SetPitchSpeedVolumePause(int nDBIndex, int pitchrate, int speedrate, int volume, int pause);
	public static native void SetCommaPause(int nDBIndex, int pause);
	public static native void SetEmphasisFactor(int nDBIndex, int emphasisfactor);
	public static native void SetParenthesisCharNumber(int _CharNumber);	
	
	public static native int TextToFile(int nDBIndex, String strText, String strAudioPath, int nPitchRate, int nSpeedRate, int nVolume, int nSentPause, int nCommaPause, int nSymbolOpenPause, int nMode);
	public static native int TextToBufferRTN();
	public static native byte[] TextToBuffer(int nDBIndex, String strText, int nPitchRate, int nSpeedRate, int nVolume, int nSentPause, int nCommaPause, int nSymbolOpenPause, int nSymbolClosePause, int nMode);
	

	
	/**
	 * Forwards to TextToFile with the symbol open pause argument always -1 and every other
	 * argument passed unchanged, and returns the file API code.
	 */
	public static int TextToFileEXT(int nDBIndex, String strText, String strAudioPath, int nPitchRate, int nSpeedRate, int nVolume, int nSentPause, int nCommaPause, int nOpenClosePause, int nMode)
	{
		return TextToFile(nDBIndex, strText, strAudioPath, nPitchRate, nSpeedRate, nVolume, nSentPause, nCommaPause, -1, nMode);
	}
	
	
	/**
	 * Forwards to TextToBuffer with the symbol close pause argument always -1, with nOpenPause as
	 * the symbol open pause and every other argument passed unchanged.
	 */
	public static byte[] TextToBufferEXT(int nDBIndex, String strText, int nPitchRate, int nSpeedRate, int nVolume, int nSentPause, int nCommaPause, int nOpenPause, int nClosePause, int nMode)
	{
		return TextToBuffer(nDBIndex, strText, nPitchRate, nSpeedRate, nVolume, nSentPause, nCommaPause, nOpenPause, -1, nMode);
	}	
	
	
	
	
	
}
