package kr.co.evvitia.engine;

/**
 * Every member is static, so all callers in the process share one native engine and its loaded
 * state; the native library is loaded once, when the class is first initialized.
 */
public class CFR 
{
	
	// Load Native Library
	static { System.loadLibrary("vt_cfr_d16"); }
	
	//############## 
	//Constant Definition
	//##############
	
	//TextToFile and TextToBuffer API's Text Format
	public static int VT_TEXT_FMT_PLAIN_TEXT = 0;   //Plain Text Format
	/**
	 * Values 1 to 3 are not defined as text formats here.
	 */
	public static int VT_TEXT_FMT_JEITA      = 4;   //JEITA Format
	
	//LOADTTS Error Code
	public static int VT_LOADTTS_SUCCESS             = 0;   //Success (Normal Operation)
	public static int VT_LOADTTS_ERROR_CONFLICT_DBPATH = 1;
    public static int VT_LOADTTS_ERROR_TTS_STRUCTURE   = 2;
    public static int VT_LOADTTS_ERROR_TAGGER          = 3;
    public static int VT_LOADTTS_ERROR_BREAK_INDEX     = 4;
    public static int VT_LOADTTS_ERROR_TPP_DICT        = 5;
    public static int VT_LOADTTS_ERROR_TABLE           = 6;
    public static int VT_LOADTTS_ERROR_UNIT_INDEX      = 7;
    public static int VT_LOADTTS_ERROR_PROSODY_DB      = 8;
    public static int VT_LOADTTS_ERROR_PCM_DB          = 9;
    public static int VT_LOADTTS_ERROR_PM_DB           = 10;
    public static int VT_LOADTTS_ERROR_UNKNOWN         = 11;
	
	//LOAD_USERDICT API
    public static int VT_LOAD_USERDICT_SUCCESS             =   1;  //Success User Dictionary Load (User Dictionary Index Number)
    /**
     * Errors are negative, so the sign alone separates failure from a valid index.
     */
    public static int VT_LOAD_USERDICT_ERROR_INVALID_INDEX = - 1;  //User Dict. Index is out of range
    public static int VT_LOAD_USERDICT_ERROR_INDEX_BUSY    = - 2;  //The index is already acquired
    public static int VT_LOAD_USERDICT_ERROR_LOAD_FAIL     = - 3;  //User Dictionary Load fail
    public static int VT_LOAD_USERDICT_ERROR_UNKNOWN       = - 4;  //Not Used now. Will be used Lately
    
	//UNLOAD_USERDICT API
    public static int VT_UNLOAD_USERDICT_SUCCESS             = 1;	 //Success (Normal Operation)
    public static int VT_UNLOAD_USERDICT_ERROR_NULL_INDEX    = -1;	 //The pointer for UserDict's index is NULL
    public static int VT_UNLOAD_USERDICT_ERROR_INVALID_INDEX = -2;	 //The index is not available
    public static int VT_UNLOAD_USERDICT_ERROR_UNKNOWN       = -3;	 //Not Used now. Will be used Lately
    
	//TextToFile API
    public static int VT_FILE_API_SUCCESS            =   1;  //Success (Normal Operation)
    public static int VT_FILE_API_ERROR_INVALID_FORMAT = - 1;  //Invalid text format. Supported Text Format: VT_TEXT_FMT_PLAIN_TEXT, VT_TEXT_FMT_JEITA
    public static int VT_FILE_API_ERROR_CREATE_THREAD  = - 2;  //Thread create failed (Operating system problem)
    public static int VT_FILE_API_ERROR_NULL_TEXT      = - 3;  //The input text string pointer is NULL
    public static int VT_FILE_API_ERROR_EMPTY_TEXT     = - 4;  //The first argument (Input Text String) length is "0"
    public static int VT_FILE_API_ERROR_DB_NOT_LOADED  = - 5;  //TTS_Proc function is not executed
    public static int VT_FILE_API_ERROR_OUT_FILE_OPEN  = - 6;  //The file open or access is failed
    public static int VT_FILE_API_ERROR_UNKNOWN        = - 7;  //Not Used now. Will be used Lately
    
    //OutputTypeCode (TextToFile API's ouput type code)
    public static int VT_FILE_API_FMT_S16PCM       = 0;  //16bit linear PCM (Signed Integer, Little Endian)
    public static int VT_FILE_API_FMT_ALAW         = 1;  //8bit PCMU Format (a-Law)
    public static int VT_FILE_API_FMT_MULAW        = 2;  //8bit PCMU Format (u-Law)
    public static int VT_FILE_API_FMT_DADPCM       = 3;  //DADPCM_Format (not Used Now)
    public static int VT_FILE_API_FMT_S16PCM_WAVE  = 4;  //16bit WAVE_PCM (Signed Integer, Little Endian)
    public static int VT_FILE_API_FMT_U08PCM_WAVE  = 5;  //8bit WAVE_PCM (Unsigned Integer)
    /**
     * Value 6 is not defined, so output format codes are not a contiguous range.
     */
    public static int VT_FILE_API_FMT_ALAW_WAVE    = 7;  //WAVE a-Law Format
    public static int VT_FILE_API_FMT_MULAW_WAVE   = 8;  //WAVE u-Law Format
    public static int VT_FILE_API_FMT_MULAW_AU     = 9;  //AU u-Law Format
    
    //TextToBuffer API
    public static int VT_BUFFER_API_FMT_S16PCM = VT_FILE_API_FMT_S16PCM;  //16bit linear PCM (Signed Integer, Little Endian)
    public static int VT_BUFFER_API_FMT_ALAW   = VT_FILE_API_FMT_ALAW;    //8bit PCMU Format (a-Law)
    public static int VT_BUFFER_API_FMT_MULAW  = VT_FILE_API_FMT_MULAW;   //8bit PCMU Format (u-Law)
    public static int VT_BUFFER_API_FMT_DADPCM = VT_FILE_API_FMT_DADPCM;  //DADPCM Format (not Used Now)
    
    //Return Value of TextToBufferRTN
    public static int VT_BUFFER_API_PROCESSING = 0;  //Text To Speech Synthesis is being processed
    public static int VT_BUFFER_API_DONE       = 1;  //Processing is over. All data is copied in the buffer
    public static int VT_BUFFER_API_ERROR_INVALID_FORMAT = - 1;  //Invalid text format. Supported Text Format: VT_TEXT_FMT_PLAIN_TEXT, VT_TEXT_FMT_JEITA
    public static int VT_BUFFER_API_ERROR_CREATE_THREAD  = - 2;  //Thread create failed (Operating system problem)
    public static int VT_BUFFER_API_ERROR_NULL_TEXT      = - 3;  //The input text string pointer is NULL
    public static int VT_BUFFER_API_ERROR_EMPTY_TEXT     = - 4;  //The text length is "0"
    public static int VT_BUFFER_API_ERROR_NULL_BUFFER    = - 5;  //The input wave buffer pointer is NULL
    public static int VT_BUFFER_API_ERROR_DB_NOT_LOADED  = - 6;  //TTS_Proc function is not executed
    /**
     * A new TextToBuffer call is refused while a previous one is still running, so buffer
     * synthesis must be driven one request at a time.
     */
    public static int VT_BUFFER_API_ERROR_THREAD_BUSY    = - 7 ; //Previous thread is being processed now (Synchronous processing required)
    public static int VT_BUFFER_API_ERROR_ABNORMAL_CONDITION =-8;//Not defined yet (Reserved for future use)
    public static int VT_BUFFER_API_ERROR_UNKNOWN = - 9  ; //Not Used now. Will be used lately
    
    //GetTTSInfo API reserved Definition
    public static int   VT_INFO_SUCCESS                = 0;  //Normal operation is performed
    public static int   VT_INFO_ERROR_NOT_SUPPORTED_REQUEST = 1;  //Unsupported request(option) is inserted
    public static int   VT_INFO_ERROR_INVALID_REQUEST        = 2;  //Invalid request code is inserted
    public static int   VT_INFO_ERROR_NULL_VALUE  = 3;  //Requested string value is NULL
    public static int   VT_INFO_ERROR_SHORT_LENGTH_VALUE  = 4;  //Input string length too short
    public static int   VT_INFO_ERROR_UNKNOWN      = 5;  //Not Used now. Will be used Lately
    
	//GetTTSInfo request
	public static int VT_BUILD_DATE	= 0;	//Engine Build Date
	public static int VT_VERIFY_CODE		= 1;	//Engine Version
	public static int VT_MAX_CHANNEL		= 2;	//Maximum number of channel(instance)
	public static int VT_DB_DIRECTORY	= 3;	//DB directory
	public static int VT_LOAD_SUCCESS_CODE = 4;	//Load Success Code Value
	
	// LANG, SPEAKER Information
    public static int VT_MAX_SPEAKER						 = 5;	//Supported Maximum Speaker
	public static int VT_DEF_SPEAKER						 = 6;	//Default Speaker
	public static int VT_CODEPAGE							 = 7;	//Code page, draw real value from CodePage.h	
	public static int VT_DB_ACCESS_MODE						= 8;	//DB Access Mode, REL=Release mode, DBG=Debug Mode
	public static int VT_FIXED_POINT_SUPPORT				= 9;	//Output Wave Format : fixed_16 = 16bit signed integer, float_32 = 32bit float
    public static int VT_SAMPLING_FREQUENCY					= 10;	//Engine Wave Output Sampling Frequency
    
	// Value Information
    public static int VT_MAX_PITCH_RATE  			 = 11;	//Supported Maximum Pitch Rate
    public static int VT_DEF_PITCH_RATE		 	     = 12;	//Default Pitch Rate
    public static int VT_MIN_PITCH_RATE				 = 13;	//Supported Minimum Pitch Rate
    public static int VT_MAX_SPEED_RATE				 = 14;	//Supported Maximum Speed Rate
    public static int VT_DEF_SPEED_RATE 			 = 15;	//Default Speed Rate
    public static int VT_MIN_SPEED_RATE				 = 16;	//Supported Minimum Speed Rate
    public static int VT_MAX_VOLUME					 = 17;	//Supported Maximum Volume Rate
    public static int VT_DEF_VOLUME					 = 18;	//Default Volume Rate
    public static int VT_MIN_VOLUME					 = 19;	//Supported Minimum Volume Rate
    public static int VT_MAX_SENT_PAUSE				 = 20;	//Supported Maximum Sentence Pause
    public static int VT_DEF_SENT_PAUSE				 = 21;	//Default Sentence Pause
    public static int VT_MIN_SENT_PAUSE				 = 22;	//Supported Minimum Sentence Pause
    public static int VT_DB_BUILD_DATE				 = 23;	//DB Build Date
    public static int VT_MAX_COMMA_PAUSE           = 24;	//Supported Maximum Comma Pause
    public static int VT_DEF_COMMA_PAUSE					= 25;	//Default Comma Pause
    public static int VT_MIN_COMMA_PAUSE					= 26;	//Supported Minimum Comma Pause
    public static int VT_MAX_SYMBOL_OPEN_PAUSE				 = 27;	//Supported Maximum Open Symbol Pause
    public static int VT_DEF_SYMBOL_OPEN_PAUSE				 = 28;	//Default Open Symbol Pause
    public static int VT_MIN_SYMBOL_OPEN_PAUSE				 = 29;	//Supported Minimum Open Symbol Pause
    public static int VT_MAX_SYMBOL_CLOSE_PAUSE			 = 30;	//Supported Maximum Close Symbol Pause
    public static int VT_DEF_SYMBOL_CLOSE_PAUSE				 = 31;	//Default Close Symbol Pause
    public static int VT_MIN_SYMBOL_CLOSE_PAUSE				 = 32;	//Supported Minimum Close Symbol Pause
    
	//CheckLicense return value
    public static int VT_CHECKLICENSE_SUCCESS				 =0;	//CheckLicense Success
    public static int VT_CHECKLICENSE_ERROR_NOTEXIST		 =-1;	//Licence file doesn't exist
    public static int VT_CHECKLICENSE_ERROR_INVALIDFORMAT	 =-2;	//Invalid format
    public static int VT_CHECKLICENSE_ERROR_EXPIREDATE		 =-3;	//TTS exceed maximum expire date
    public static int VT_CHECKLICENSE_ERROR_HOSTID			 =-4;	//Host id doesn't match
    public static int VT_CHECKLICENSE_ERROR_OS				 =-5;	//OS version changed
    public static int VT_CHECKLICENSE_ERROR_LANG			 =-6;	//TTS language type doesn't match
    public static int VT_CHECKLICENSE_ERROR_SPEAKER			 =-7;	//TTS speaker doesn't match
    public static int VT_CHECKLICENSE_ERROR_VERSION			 =-8;	//TTS version doesn't match
    public static int VT_CHECKLICENSE_ERROR_DBACCESS		 =-9;	//DB access mode doesn't match
    public static int VT_CHECKLICENSE_ERROR_SAMPLING		 =-10;	//TTS sampling rate doesn't match
    public static int VT_CHECKLICENSE_ERROR_DBSIZE			 =-11;	//DB size doesn't match
    
	//######## API from CFR ##########
	
	public static native int LOADTTS(String DBPath, byte[] DBBuffer, int DBSize);
	public static native int LOADTTSEXT(String DBPath, byte[] DBBuffer, int nBufSize);
	/**
	 * Takes the code that LOADTTS returned, so keep that value until unloading.
	 */
	public static native void UNLOADTTS(int err_code);
	public static native String GetTTSInfo(int iRequest);
	public static native int GetDBSize();
	public static native int CheckLicense(byte[] LicenseBuffer, int BufferSize);
	/**
	 * lIndex chooses the user dictionary slot; an index already taken gives
	 * VT_LOAD_USERDICT_ERROR_INDEX_BUSY.
	 */
	public static native int LOADUserDict(int lIndex, String str);
	public static native int UNLOADUserDict(int lIndex);
	
	/**
	 * Shared static field with no synchronization; any thread can read or replace it, and it
	 * starts as null.
	 */
	public static String highlightMessage = null;

	public static native int TextToFile(int lIndex, String szText, String szFileName, int nPitch,
	 		int nSpeed, int nVolume, int nPause, int nFormat, int nCommaPause, int nFtnSpeed);
	 		
	// Always passes -1 in place of nCommaPause
	public static int TextToFileEXT(int lIndex,String szText,String szFileName,int nPitch,
    int nSpeed, int nVolume,int nPause,int nFormat,int nCommaPause,int nFtnSpeed){
		// The caller's nCommaPause is ignored and -1 goes to the native call instead; comma pause
		// must be set another way, such as SetCommaPause or SetPitchSpeedVolumePause.
		int a=TextToFile(lIndex,  szText,  szFileName,  nPitch,
		nSpeed,  nVolume, nPause,  nFormat,  -1,  nFtnSpeed); 
		
		return a;
	}
	
	// Always passes -1 in place of nTextFormat
	public static byte[] TextToBufferEXT(int lIndex, String szText, int nPitch, int nSpeed,
			int nVolume, int nPause, int nFormat, int nCommaPause, int nTextFormat, int nFtnSpeed){
		// The caller's nTextFormat is ignored and -1 goes to the native call, so
		// VT_TEXT_FMT_PLAIN_TEXT or VT_TEXT_FMT_JEITA passed here has no effect.
		byte[] bb=TextToBuffer(lIndex,  szText,  nPitch,
		 nSpeed,  nVolume,  nPause,  nFormat, nCommaPause, -1, nFtnSpeed);
		return bb;
	}
	
	/**
	 * Blocking on a previous call gives VT_BUFFER_API_ERROR_THREAD_BUSY; use TextToBufferRTN to
	 * see whether synthesis is still processing or done.
	 */
	public static native byte[] TextToBuffer(int lIndex, String szText, int nPitch, int nSpeed,
			int nVolume, int nPause, int nFormat, int nCommaPause, int nTextFormat, int nFtnSpeed);
	public static native int TextToBufferRTN();
	
	
	public static native void SetEmphasisFactor(int lIndex, int enComma);
	
	public static native void SetParenthesisCharNumber(int nParenthesisCharNumber);
	
	/**
	 * Sets all five prosody values in one call, comma pause included.
	 */
	public static native void SetPitchSpeedVolumePause(int nPitchRate,int nSpeedRate,int nVolume,int nSentencePause,int nCommaPause);	
	
	public static native void SetCommaPause(int engine, int lCommaPause);
	
	public static native String GetVersion();
	
}
