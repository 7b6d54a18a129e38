package kr.co.evvitia.engine;

/**
 * Thin static binding to a native speech engine. Every member is static, so all callers in the
 * process share one loaded library and one set of constants.
 */
public class YUE {
	public static String highlightMessage;
	/**
	 * Both load calls take the license bytes with an explicit length. Pass the array's real byte
	 * count so the native side reads no more than the array holds.
	 */
	public static native int LOADTTSEXT(String speechDBPath, byte[] licenseContent, int licenseContentSize);
	public static native int LOADTTS(String speechDBPath, byte[] licenseContent, int licenseContentSize);	
	/**
	 * Takes the handle from a successful load. Unload before reusing the same speech DB path,
	 * since a repeated path can make a later load report VT_LOADTTS_ERROR_CONFLICT_DBPATH.
	 */
	public static native void UNLOADTTS(int handle);
	public static native int TextToFile(int nSpeaker, String pText, String pWavFileName, int pRate,
									    int sRate, int vRate, int Sp, int Cp, int BackColon, int OutFileFmt);
	public static native int LOADUserDict(int index, String userDictPath);
	public static native int UNLOADUserDict(int index);
	public static native byte[] TextToBuffer(int nSpeaker, String pText, int pRate,
											 int sRate, int vRate, int Sp, int Cp, int BackColon, int MemOutFmt, int OutFileFmt);
	/**
	 * Polled after TextToBuffer. VT_BUFFER_API_PROCESSING means call again, and VT_BUFFER_API_DONE
	 * ends the run. A negative value is one of the VT_BUFFER_API_ERROR codes.
	 */
	public static native int TextToBufferRTN();	
	public static native void SetCommaPause(int sampleRate, int commaMSPause);
	public static native void SetPitchSpeedVolumePause(int nSpeaker, int pRate, int sRate, int vRate, int Sp);
	public static native void SetEmphasisFactor(int phraseEmphasisFactor, int wordEmphasisFactor);
	public static native void SetParenthesisCharNumber(int Number);	
	public static native int GetDBSize();
	public static native String GetTTSInfo(int optionSelector);
	public static native String GetVersion();	
	public static native int CheckLicense(byte[] licenseContent, int licenseContentSize);

	// The Cp argument is ignored; -1 is passed in its place.
	public static int TextToFileEXT(int nSpeaker, String pText, String pWavFileName, int pRate,
								    int sRate, int vRate, int Line, int Sp, int Cp, int OutFileFmt) {
		int  BackColon = -1;
		return TextToFile(nSpeaker, pText, pWavFileName, pRate, sRate, vRate, Line, Sp, BackColon, OutFileFmt);
	}
	// The MemOutFmt argument is ignored; -1 is passed in its place.
	public static byte[] TextToBufferEXT(int nSpeaker, String pText, int pRate,
										  int sRate, int vRate, int Line, int Sp, int Cp, int MemOutFmt, int OutFileFmt) {
		int  BackColon = -1;
		return TextToBuffer (nSpeaker, pText, pRate, sRate, vRate, Line, Sp, Cp, BackColon, OutFileFmt);
	}
	
	/**
	 * Runs once, when the class is first used. If the library cannot be found, an
	 * UnsatisfiedLinkError is thrown here and no native method in this class can be called
	 * afterwards.
	 */
	static 
	{
		System.loadLibrary("vt_yue_d16");
	}
	
	/**
	 * None of these constants are final, so any caller can reassign them. Code that compares
	 * return values against them depends on nobody writing to them.
	 */
	public static int 	VT_TEXT_FMT_PLAIN_TEXT = 0;		/* default, plain text */
	public static int 	VT_TEXT_FMT_JEITA      = 4;		/* JEITA XML format */

	/*------------------------------------------------------------------------------
		LOADTTS return code
		Getting return value for LoadTTS. */
	public static int 	VT_LOADTTS_SUCCESS					=  0;  /* Valid */  
	public static int 	VT_LOADTTS_ERROR_CONFLICT_DBPATH	=  1; /* Alert duplication of db path in multiple instance loading */
	public static int 	VT_LOADTTS_ERROR_TTS_STRUCTURE 		=  2;
	public static int 	VT_LOADTTS_ERROR_TAGGER 			=  3;
	public static int 	VT_LOADTTS_ERROR_BREAK_INDEX 		=  4;
	public static int 	VT_LOADTTS_ERROR_TPP_DICT 			=  5;
	public static int 	VT_LOADTTS_ERROR_TABLE 				=  6;
	public static int 	VT_LOADTTS_ERROR_UNIT_INDEX 		=  7;
	public static int 	VT_LOADTTS_ERROR_PROSODY_DB 		=  8;
	public static int 	VT_LOADTTS_ERROR_PCM_DB 			=  9;
	public static int 	VT_LOADTTS_ERROR_PM_DB 				= 10;   
	public static int 	VT_LOADTTS_ERROR_UNKNOWN 			= 11; 	/* Unknown error */

	/*------------------------------------------------------------------------------
		YUE_Load UserDict return code
		Getting return value for LoadUserDict */
	
	public static int VT_LOAD_USERDICT_SUCCESS           =  1;
	public static int VT_LOAD_USERDICT_ERROR_INVALID_INDEX  = -1;
	public static int VT_LOAD_USERDICT_ERROR_INDEX_BUSY     = -2;	//already loaded
	public static int VT_LOAD_USERDICT_ERROR_LOAD_FAIL      = -3;
	public static int VT_LOAD_USERDICT_ERROR_UNKNOWN		= -4; 	/* Unknown error */

	/*-----------------------------------------------------------------------------
		YUE_Unload UserDict return code
		Getting return value for UnloadUserDict. */			
	
	public static int VT_UNLOAD_USERDICT_SUCCESS				= 1;
	public static int VT_UNLOAD_USERDICT_ERROR_NULL_INDEX		= -1;	//null code
	public static int VT_UNLOAD_USERDICT_ERROR_INVALID_INDEX	= -2;
	public static int VT_UNLOAD_USERDICT_ERROR_UNKNOWN			= -3; 	/* Unknown error */			

	/*-----------------------------------------------------------------------------
		YUE_TextToFileEXT Ret_Code 
		Getting return value for TextToFileEXT. */
	public static int VT_FILE_API_SUCCESS					= 1;	 /* Valid: TextToFile API has been successfully done */
	public static int VT_FILE_API_ERROR_INVALID_FORMAT		= -1;  /* Wrong output file format */
	public static int VT_FILE_API_ERROR_CREATE_THREAD		= -2;  /* Failed to create thread */
	public static int VT_FILE_API_ERROR_NULL_TEXT			= -3;   /* Null text buffer pointer */
	public static int VT_FILE_API_ERROR_EMPTY_TEXT			= -4; 	/* Empty string in text buffer pointer */
	public static int VT_FILE_API_ERROR_DB_NOT_LOADED		= -5;   /* Needed DBs are not loaded. LoadTTS should be called before this function */
	public static int VT_FILE_API_ERROR_OUT_FILE_OPEN		= -6;   /* Failed to open output file */
	public static int VT_FILE_API_ERROR_UNKNOWN			= -7;   /* Unknown error */

	/*------------------------------------------------------------------------------
		YUE_TextToFileEXT - Sound Format
		Supporting sound format for TextToFileEXT.	*/

	/* Raw formats */
	public static int VT_FILE_API_FMT_S16PCM			=  0;  /* Signed 16bit PCM */
	public static int VT_FILE_API_FMT_ALAW			=  1;   /* A-LAW*/
	public static int VT_FILE_API_FMT_MULAW			=  2;   /* MU-LAW */
	public static int VT_FILE_API_FMT_DADPCM		=  3;   /* 4-bit ADPCM*/

	/* Wav formats */
	public static int VT_FILE_API_FMT_S16PCM_WAVE		=  4;    /* S16PCM wav */
	public static int VT_FILE_API_FMT_U08PCM_WAVE		=  5;    /* U08PCM wav */
	public static int VT_FILE_API_FMT_ALAW_WAVE		=  7;    /* A-LAW wav */
	public static int VT_FILE_API_FMT_MULAW_WAVE		=  8;    /* MU-LAW wav */

	/* AU formats */
	public static int VT_FILE_API_FMT_MULAW_AU			=  9;   /* MU-LAW au */

	/*------------------------------------------------------------------------------
		TextToBufferEXT sound format */
	public static int VT_BUFFER_API_FMT_S16PCM	= VT_FILE_API_FMT_S16PCM;		/* Signed 16bit PCM */
	public static int VT_BUFFER_API_FMT_ALAW	= VT_FILE_API_FMT_ALAW;		/* A-LAW */
	public static int VT_BUFFER_API_FMT_MULAW	= VT_FILE_API_FMT_MULAW;		/* MU-LAW */
	public static int VT_BUFFER_API_FMT_DADPCM	= VT_FILE_API_FMT_DADPCM;		/* 4-bit ADPCM */

	/* TextToBufferRTN return code */
	public static int VT_BUFFER_API_PROCESSING			=  0;   /* Processing */
	public static int VT_BUFFER_API_DONE				=  1;   /* Done synthesis */
	public static int VT_BUFFER_API_ERROR_INVALID_FORMAT	= -1;  /* Wrong output file format */
	public static int VT_BUFFER_API_ERROR_CREATE_THREAD	= -2;  /* Failed to create thread */
	public static int VT_BUFFER_API_ERROR_NULL_TEXT		= -3;   /* Null text buffer pointer */
	public static int VT_BUFFER_API_ERROR_EMPTY_TEXT		= -4;   /* Empty string in text buffer pointer */
	public static int VT_BUFFER_API_ERROR_NULL_BUFFER		= -5;   /* Null output buffer pointer */
	public static int VT_BUFFER_API_ERROR_DB_NOT_LOADED	= -6;   /* Needed DBs are not loaded. LoadTTS should be called before this function */
	/**
	 * Returned when a new buffer request arrives while an earlier one is still running. Poll
	 * TextToBufferRTN until it returns DONE or an error before starting another request.
	 */
	public static int VT_BUFFER_API_ERROR_THREAD_BUSY	= -7;   /* Still processing previous function */ 
	public static int VT_BUFFER_API_ERROR_ABNORMAL_CONDITION = -8; /* Illegal resource condition: reset needed */
	public static int VT_BUFFER_API_ERROR_UNKNOWN		= -9;   /* Unknown error */

	/*------------------------------------------------------------------------------
		YUE_GetTTSInfo return code	*/
	public static int VT_INFO_SUCCESS				=  0;  /* Valid */
	public static int VT_INFO_ERROR_NOT_SUPPORTED_REQUEST	=  1;  /* Request is not supported by the engine or illegal request type */
	public static int VT_INFO_ERROR_INVALID_REQUEST	= 	  2;  /* Invalid request */
	public static int VT_INFO_ERROR_NULL_VALUE		=    3; 	/* Null value */
	public static int VT_INFO_ERROR_SHORT_LENGTH_VALUE	=    4; 	/* If OptionBuffer is too short */
	public static int VT_INFO_ERROR_UNKNOWN		=       5; 	/* Unknown error */

	/*  		YUE_GetTTSInfo option selectors	*/
	public static int VT_BUILD_DATE			=  0; 	/* Engine build date info */
	public static int VT_VERIFY_CODE			=  1; 	/* License verification code */
	public static int VT_MAX_CHANNEL			=  2; 	/* Maximum TTS handles available */
	public static int VT_DB_DIRECTORY			=  3; 	/* DB directory path */
	public static int VT_LOAD_SUCCESS_CODE		=  4; 	/* Load success code */
	public static int VT_MAX_SPEAKER			=  5; 	/* Maximum speaker number, number of installed speakers */
	public static int VT_DEF_SPEAKER			=  6; 	/* Default speaker number */
	public static int VT_CODEPAGE				=  7; 	/* Text code page */
	public static int VT_DB_ACCESS_MODE		=  8; 	/* DB access mode of current license */
	public static int VT_FIXED_POINT_SUPPORT	=  9; 	/* Fixed-point support of current license */
	public static int VT_SAMPLING_FREQUENCY	=  10; 	/* Sampling frequency of current engine */
	public static int VT_MAX_PITCH_RATE		=  11; 	/* Maximum pitch shift rate */
	public static int VT_DEF_PITCH_RATE		=  12; 	/* Default pitch shift rate */
	public static int VT_MIN_PITCH_RATE		=  13; 	/* Minimum pitch shift rate */
	public static int VT_MAX_SPEED_RATE		=  14; 	/* Maximum speaking speed rate */
	public static int VT_DEF_SPEED_RATE		=  15; 	/* Default speaking speed rate */
	public static int VT_MIN_SPEED_RATE		=  16; 	/* Minimum speaking speed rate */
	public static int VT_MAX_VOLUME			=  17; 	/* Maximum volume rate */
	public static int VT_DEF_VOLUME			=  18; 	/* Default volume rate */
	public static int VT_MIN_VOLUME			=  19; 	/* Minimum volume rate */
	public static int VT_MAX_SENT_PAUSE		=  20; 	/* Maximum sentence pause */
	public static int VT_DEF_SENT_PAUSE		=  21; 	/* Default sentence pause */
	public static int VT_MIN_SENT_PAUSE		=  22; 	/* Minimum sentence pause */
	public static int VT_DB_BUILD_DATE			=  23;  /* DB build date info */
	public static int VT_MAX_COMMA_PAUSE		=  24; 	/* Maximum comma pause */
	public static int VT_DEF_COMMA_PAUSE		=  25; 	/* Default comma pause */
	public static int VT_MIN_COMMA_PAUSE		=  26; 	/* Minimum comma pause */
	public static int VT_MAX_SYMBOL_OPEN_PAUSE	=  27; 	/* Maximum open symbol pause */
	public static int VT_DEF_SYMBOL_OPEN_PAUSE	=  28; 	/* Default open symbol pause */
	public static int VT_MIN_SYMBOL_OPEN_PAUSE	=  29; 	/* Minimum open symbol pause */
	public static int VT_MAX_SYMBOL_CLOSE_PAUSE=  30; 	/* Maximum close symbol pause */
	public static int VT_DEF_SYMBOL_CLOSE_PAUSE=  31; 	/* Default close symbol pause */
	public static int VT_MIN_SYMBOL_CLOSE_PAUSE=  32; 	/* Minimum close symbol pause */

	/* YUE_Check_License return code	*/
	public static int VT_CHECKLICENSE_SUCCESS			=  0;   /*License is OK*/
	public static int VT_CHECKLICENSE_ERROR_NOTEXIST		= -1; 	/*License file was not found*/
	public static int VT_CHECKLICENSE_ERROR_INVALIDFORMAT	= -2; 	/*Invalid license file format*/
	public static int VT_CHECKLICENSE_ERROR_EXPIREDATE	= -3; 	/*License expired*/
	public static int VT_CHECKLICENSE_ERROR_HOSTID		= -4; 	/*Invalid Host ID*/
	public static int VT_CHECKLICENSE_ERROR_OS			= -5; 	/*Invalid Operation System*/
	public static int VT_CHECKLICENSE_ERROR_LANG			= -6; 	/*Invalid Language database*/
	public static int VT_CHECKLICENSE_ERROR_SPEAKER		= -7; 	/*Invalid Speaker database*/
	public static int VT_CHECKLICENSE_ERROR_VERSION		= -8; 	/*Invalid Version*/
	public static int VT_CHECKLICENSE_ERROR_DBACCESS		= -9; 	/*Invalid DB Access mode*/
	public static int VT_CHECKLICENSE_ERROR_SAMPLING		= -10;	/*Invalid Sampling frequency*/
	public static int VT_CHECKLICENSE_ERROR_DBSIZE		= -11;   /*Out of DB SIZE*/

}
