/*
 * Binds Java through JNI to a second native speech library, the one named in the static
 * initializer; its methods and constants match SWE one for one, so a result code means the same
 * number in both classes. The library loads when the class is first initialized. Because no int
 * field is final, reading a constant triggers that load too: a missing library throws
 * UnsatisfiedLinkError at the first touch and NoClassDefFoundError afterwards. Each int result
 * belongs to its own constant group, and the groups disagree on what success looks like.
 */
package kr.co.evvitia.engine;

/**
 * Static JNI binding to the native library loaded below; all state lives in that library, so every
 * method is static and the class is never instantiated.
 */
public class TWN 
{
	static{System.loadLibrary("vt_twn_d16");}
	
	static public String highlightMessage;
	
	static public native String GetVersion();
	/**
	 * The result is checked against the VT_LOADTTS_* codes, where 0 means success and 1 to 11 name
	 * the failing step.
	 */
	static public native int LOADTTS(String _dbPath, byte[] _licenseKey, int _logMode);
	/**
	 * Same arguments as LOADTTS, so switching between the two needs no change at the call site.
	 */
	static public native int LOADTTSEXT(String _dbPath, byte[] _licenseKey, int _logMode);
	static public native void UNLOADTTS(int dicIndex);
	
	/**
	 * Takes a request value from 0 to 32 declared below and returns the answer as a String, so
	 * even a number such as the answer to VT_DEF_VOLUME (18) arrives as text.
	 */
	static public native String GetTTSInfo(int requestCode);
	
	/**
	 * Reports through VT_LOAD_USERDICT_*, 1 for success and -1 to -4 for failure; the dicIndex
	 * chosen here is the one later given to UNLOADUserDict and to the synthesis calls.
	 */
	static public native int LOADUserDict(int dicIndex, String dictPath);
	/**
	 * Its negatives come from VT_UNLOAD_USERDICT_*, not the load group, so -2 here means
	 * INVALID_INDEX while -2 from LOADUserDict means INDEX_BUSY.
	 */
	static public native int UNLOADUserDict(int dicIndex);
	
	/**
	 * Writes to fileName and returns a VT_FILE_API_* code, 1 on success; a waveFormat of 9, for
	 * example, selects the Sun AU container with mu-law samples. It has no symbolOpenPause
	 * parameter, unlike TextToBuffer.
	 */
	static public native int TextToFile(int speakerCode, String text, String fileName,
                                        int prosodyParam, int speed, int volume, int sentPause, 
                                        int commaPause, int dicIndex, int waveFormat);
	// dicIndex is ignored; -1 is always passed on
	static public int TextToFileEXT(int speakerCode, String text, String fileName,
                                    int prosodyParam, int speed, int volume, int sentPause, 
                                    int commaPause, int dicIndex, int waveFormat)
	{
		// Whatever dicIndex the caller gives, -1 reaches the native call, so a user dictionary
		// loaded with LOADUserDict cannot be selected through this wrapper.
		return TextToFile(speakerCode, text, fileName, prosodyParam, speed, volume, sentPause, commaPause, -1, waveFormat);
	}
	
	/**
	 * The returned bytes carry audio, not a status; the call's outcome comes from TextToBufferRTN
	 * afterwards, and waveFormat takes one of the raw codes 0 to 3 named VT_BUFFER_API_FMT_*.
	 */
	static public native byte[] TextToBuffer(int speakerCode, String text,
											 int prosodyParam, int speed, int volume, int sentPause, 
											 int commaPause, int symbolOpenPause, int dicIndex, int waveFormat);
	// dicIndex is ignored; -1 is always passed on
	static public byte[] TextToBufferEXT(int speakerCode, String text,
										 int prosodyParam, int speed, int volume, int sentPause, 
										 int commaPause, int symbolOpenPause, int dicIndex, int waveFormat)
	{
		// As with TextToFileEXT, the dicIndex argument is dropped and -1 is passed in its place.
		return TextToBuffer(speakerCode, text, prosodyParam, speed, volume, sentPause, commaPause, symbolOpenPause, -1, waveFormat);
	}

	/**
	 * Its result is compared against the VT_BUFFER_API_* values: PROCESSING (0) while more data
	 * follows, DONE (1) at the end, negative on error.
	 */
	static public native int TextToBufferRTN();
	
	/**
	 * The same five prosody values the synthesis calls take per call; the limits of each are
	 * available from GetTTSInfo, e.g. volume lies between the answers to VT_MIN_VOLUME (19) and
	 * VT_MAX_VOLUME (17).
	 */
	static public native void SetPitchSpeedVolumePause(int prosodyParam, int speed, int volume, int sentPause, int commaPause);
	/**
	 * Takes a speakerCode, which SetPitchSpeedVolumePause does not; the accepted range is given by
	 * request codes 26 and 24.
	 */
	static public native void SetCommaPause(int speakerCode, int commaPause);
	static public native void SetEmphasisFactor(int speakerCode, int emFactor);
	static public native void SetParenthesisCharNumber(int level);
	
	static public native int GetDBSize();
	
	/**
	 * The result is one of the VT_CHECKLICENSE_* codes: 0 on success, negative values naming the
	 * failed check.
	 */
	static public native int CheckLicense(byte[] _licenseKey, int _realKeySize);
	
	// Text Format
	static public int VT_TEXT_FMT_PLAIN_TEXT 		= 0; // Simple-Text
	/**
	 * No constant names codes 1 to 3.
	 */
	static public int VT_TEXT_FMT_JEITA 				= 4; // JEITA
	
	// Return Value
	static public int VT_LOADTTS_SUCCESS 													= 0;
	/**
	 * All failures are positive, so result != 0 is enough to detect one.
	 */
	static public int VT_LOADTTS_ERROR_CONFLICT_DBPATH 						= 1;
	static public int VT_LOADTTS_ERROR_TTS_STRUCTURE 							= 2;
	static public int VT_LOADTTS_ERROR_TAGGER 										= 3;
	static public int VT_LOADTTS_ERROR_BREAK_INDEX 								= 4;
	static public int VT_LOADTTS_ERROR_TPP_DICT 									= 5;
	static public int VT_LOADTTS_ERROR_TABLE 											= 6;
	static public int VT_LOADTTS_ERROR_UNIT_INDEX 								= 7;
	static public int VT_LOADTTS_ERROR_PROSODY_DB 								= 8;
	static public int VT_LOADTTS_ERROR_PCM_DB 										= 9;
	static public int VT_LOADTTS_ERROR_PM_DB 											= 10;
	static public int VT_LOADTTS_ERROR_UNKNOWN 									= 11;
	
	/**
	 * Unlike LOADTTS, user dictionary calls report success as 1 and failures as negative numbers,
	 * so a result of 0 is not success here.
	 */
	static public int VT_LOAD_USERDICT_SUCCESS 								= 1;
	static public int VT_LOAD_USERDICT_ERROR_INVALID_INDEX 		= -1;
	static public int VT_LOAD_USERDICT_ERROR_INDEX_BUSY 			= -2;
	static public int VT_LOAD_USERDICT_ERROR_LOAD_FAIL 				= -3;
	static public int VT_LOAD_USERDICT_ERROR_UNKNOWN 					= -4;
	
	static public int VT_UNLOAD_USERDICT_SUCCESS 							= 1;
	static public int VT_UNLOAD_USERDICT_ERROR_NULL_INDEX 		= -1;
	static public int VT_UNLOAD_USERDICT_ERROR_INVALID_INDEX 	= -2;
	static public int VT_UNLOAD_USERDICT_ERROR_UNKNOWN				= -3;
	
	/**
	 * File and buffer APIs also report failures as negatives, but the same number means different
	 * errors in each: -5 is DB_NOT_LOADED here and NULL_BUFFER in the buffer API.
	 */
	static public int VT_FILE_API_SUCCESS 													= 1;
	/**
	 * -1 to -4 have the same meaning as in the buffer group.
	 */
	static public int VT_FILE_API_ERROR_INVALID_FORMAT 							= -1;
	static public int VT_FILE_API_ERROR_CREATE_THREAD								= -2;
	static public int VT_FILE_API_ERROR_NULL_TEXT										= -3;
	static public int VT_FILE_API_ERROR_EMPTY_TEXT 									= -4;
	static public int VT_FILE_API_ERROR_DB_NOT_LOADED 							= -5;
	static public int VT_FILE_API_ERROR_OUT_FILE_OPEN								= -6;
	/**
	 * The catch-all is -7 here and -9 in the buffer group.
	 */
	static public int VT_FILE_API_ERROR_UNKNOWN 										= -7;
	
	/**
	 * 0 to 3 are raw streams, 4, 5, 7 and 8 are RIFF wave files, and 9 is a Sun AU file.
	 */
	static public int VT_FILE_API_FMT_S16PCM						= 0;	// S16-PCM(RAW-Level)
	static public int VT_FILE_API_FMT_ALAW							= 1; // ALAW(RAW-Level)
	static public int VT_FILE_API_FMT_MULAW							= 2; // MULAW(RAW-Level)
	static public int VT_FILE_API_FMT_DADPCM						= 3; // ADPCM(RAW-Level)
	static public int VT_FILE_API_FMT_S16PCM_WAVE				= 4; // S16-PCM(RIFF-Wave)
	static public int VT_FILE_API_FMT_U08PCM_WAVE				= 5; // U08-PCM(RIFF-Wave)
	/**
	 * Value 6 has no constant; valid file formats run 0 to 5 and 7 to 9.
	 */
	static public int VT_FILE_API_FMT_ALAW_WAVE					= 7; // ALAW(RIFF-Wave)
	static public int VT_FILE_API_FMT_MULAW_WAVE				= 8; // MULAW(RIFF-Wave)
	static public int VT_FILE_API_FMT_MULAW_AU					= 9; // MULAW (SUN-AU Format)
	
	/**
	 * The buffer API shares numbering with the raw file formats, so a buffer format value can be
	 * passed where a file format is expected; only the four raw codes 0 to 3 have buffer names.
	 */
	static public int VT_BUFFER_API_FMT_S16PCM				= VT_FILE_API_FMT_S16PCM;
	static public int VT_BUFFER_API_FMT_ALAW 					= VT_FILE_API_FMT_ALAW;
	static public int VT_BUFFER_API_FMT_MULAW					= VT_FILE_API_FMT_MULAW;
	static public int VT_BUFFER_API_FMT_DADPCM				= VT_FILE_API_FMT_DADPCM;
	
	/**
	 * 0 is success for LOADTTS but means still processing here, and 1 is DONE here as well as
	 * VT_FILE_API_SUCCESS, so 0 must not be taken as finished.
	 */
	static public int VT_BUFFER_API_PROCESSING 								= 0;
	static public int VT_BUFFER_API_DONE 											= 1;

	static public int VT_BUFFER_API_ERROR_INVALID_FORMAT 			= -1;
	static public int VT_BUFFER_API_ERROR_CREATE_THREAD 			= -2;
	static public int VT_BUFFER_API_ERROR_NULL_TEXT 					= -3;
	static public int VT_BUFFER_API_ERROR_EMPTY_TEXT 					= -4;
	static public int VT_BUFFER_API_ERROR_NULL_BUFFER 				= -5;
	static public int VT_BUFFER_API_ERROR_DB_NOT_LOADED 			= -6;
	/**
	 * The file group has no THREAD_BUSY; its -7 is UNKNOWN.
	 */
	static public int VT_BUFFER_API_ERROR_THREAD_BUSY 				= -7;
	static public int VT_BUFFER_API_ERROR_ABNORMAL_CONDITION 	= -8;
	static public int VT_BUFFER_API_ERROR_UNKNOWN 						= -9;
	
	/**
	 * GetTTSInfo takes one of the request codes below; these result codes share LOADTTS's
	 * convention of 0 for success.
	 */
	static public int VT_INFO_SUCCESS 													= 0;
	/**
	 * Positive like the LOADTTS failures, so result != 0 detects every one.
	 */
	static public int VT_INFO_ERROR_NOT_SUPPORTED_REQUEST 			= 1;
	static public int VT_INFO_ERROR_INVALID_REQUEST 						= 2;
	static public int VT_INFO_ERROR_NULL_VALUE 									= 3;
	static public int VT_INFO_ERROR_SHORT_LENGTH_VALUE 					= 4;
	static public int VT_INFO_ERROR_UNKNOWN 										= 5;
	
	// Request Code (GetTTSInfo)
	static public int VT_BUILD_DATE 								= 0;
	/**
	 * Every value here goes to GetTTSInfo as requestCode.
	 */
	static public int VT_VERIFY_CODE 								= 1;
	static public int VT_MAX_CHANNEL 								= 2;
	static public int VT_DB_DIRECTORY 							= 3;
	static public int VT_LOAD_SUCCESS_CODE 					= 4;
	static public int VT_MAX_SPEAKER 								= 5;
	static public int VT_DEF_SPEAKER 								= 6;
	static public int VT_CODEPAGE 									= 7;
	static public int VT_DB_ACCESS_MODE 						= 8;
	
	/**
	 * Request codes run without gaps from 0 to 32; the blank lines only group related requests.
	 */
	static public int VT_FIXED_POINT_SUPPORT 				= 9;
	static public int VT_SAMPLING_FREQUENCY 				= 10;
	
	/**
	 * Each prosody value has a MAX, DEF, MIN triple in that order, e.g. 14 to 16 for speed.
	 */
	static public int VT_MAX_PITCH_RATE 						= 11;
	static public int VT_DEF_PITCH_RATE 						= 12;
	static public int VT_MIN_PITCH_RATE 						= 13;
	static public int VT_MAX_SPEED_RATE 						= 14;
	static public int VT_DEF_SPEED_RATE 						= 15;
	static public int VT_MIN_SPEED_RATE 						= 16;
	static public int VT_MAX_VOLUME 								= 17;
	static public int VT_DEF_VOLUME 								= 18;
	static public int VT_MIN_VOLUME 								= 19;	
	static public int VT_MAX_SENT_PAUSE 						= 20;
	static public int VT_DEF_SENT_PAUSE 						= 21;
	static public int VT_MIN_SENT_PAUSE 						= 22;
	/**
	 * A lone request inside the prosody run, separate from VT_BUILD_DATE (0).
	 */
	static public int VT_DB_BUILD_DATE 							= 23;
	
	/**
	 * The pause triples continue in the same MAX, DEF, MIN order, e.g. 30 to 32 for the
	 * close-symbol pause.
	 */
	static public int VT_MAX_COMMA_PAUSE 						= 24;
	static public int VT_DEF_COMMA_PAUSE 						= 25;
	static public int VT_MIN_COMMA_PAUSE 						= 26;
	static public int VT_MAX_SYMBOL_OPEN_PAUSE   		= 27;
	static public int VT_DEF_SYMBOL_OPEN_PAUSE   		= 28;
	static public int VT_MIN_SYMBOL_OPEN_PAUSE   		= 29;
	static public int VT_MAX_SYMBOL_CLOSE_PAUSE 		= 30;
	static public int VT_DEF_SYMBOL_CLOSE_PAUSE 		= 31;
	static public int VT_MIN_SYMBOL_CLOSE_PAUSE 		= 32;
	
	
	/**
	 * Failures run from -1 to -11, so result < 0 detects any of them.
	 */
	static public int VT_CHECKLICENSE_SUCCESS       		= 0;
	static public int VT_CHECKLICENSE_ERROR_NOTEXIST 		= -1;
	static public int VT_CHECKLICENSE_ERROR_INVALIDFORMAT 	= -2;
	static public int VT_CHECKLICENSE_ERROR_EXPIREDATE   	= -3;
	static public int VT_CHECKLICENSE_ERROR_HOSTID		 	= -4;
	static public int VT_CHECKLICENSE_ERROR_OS				= -5;
	static public int VT_CHECKLICENSE_ERROR_LANG			= -6;
	static public int VT_CHECKLICENSE_ERROR_SPEAKER			= -7;
	static public int VT_CHECKLICENSE_ERROR_VERSION			= -8;
	static public int VT_CHECKLICENSE_ERROR_DBACCESS		= -9;
	static public int VT_CHECKLICENSE_ERROR_SAMPLING		= -10;
	static public int VT_CHECKLICENSE_ERROR_DBSIZE			= -11;
}
