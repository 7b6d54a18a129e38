/*
 * Exposes a native text-to-speech engine library to Java. When the class initializes it loads the
 * library, then gives values to the numeric codes the native calls take and return, and it
 * declares the native entry points. Every code is a plain public static int set in the static
 * block, so a code's value comes from that block and not from where it is declared. Two Java
 * wrappers forward to the native TextToBuffer and TextToFile, each with one argument replaced by
 * -1.
 */
package kr.co.evvitia.engine;

/**
 * Every member is static and the class is never instantiated here; all access goes through the
 * class itself.
 */
public class ENG {
    /**
     * These fields are neither final nor compile-time constants, so they cannot be used as switch
     * case labels, and any code can overwrite them. They hold 0 until the static block runs, and
     * that block runs before any outside code can read them.
     */
    public static int VT_TEXT_FMT_PLAIN_TEXT;
    public static int VT_TEXT_FMT_JEITA;
    /**
     * The load family uses 0 for success and 1 to 11 for errors, so callers must test for equality
     * with VT_LOADTTS_SUCCESS rather than test the sign. The order of these declarations does not
     * match their values; for example, TABLE is declared second but is set to 6.
     */
    public static int VT_LOADTTS_SUCCESS;
    public static int VT_LOADTTS_ERROR_CONFLICT_DBPATH;
    public static int VT_LOADTTS_ERROR_TABLE;
    public static int VT_LOADTTS_ERROR_PM_DB;
    public static int VT_LOADTTS_ERROR_PCM_DB;
    public static int VT_LOADTTS_ERROR_PROSODY_DB;
    public static int VT_LOADTTS_ERROR_UNIT_INDEX;
    public static int VT_LOADTTS_ERROR_UNKNOWN;
    public static int VT_LOADTTS_ERROR_TAGGER ;
    public static int VT_LOADTTS_ERROR_BREAK_INDEX;
    public static int VT_LOADTTS_ERROR_TTS_STRUCTURE;
    public static int VT_LOADTTS_ERROR_TPP_DICT;
    /**
     * User dictionary load and unload use 1 for success and negative numbers for errors, the
     * reverse of the load family. A raw result of 1 means success here but a database path
     * conflict there, so always compare against the constants of the matching family.
     */
    public static int VT_LOAD_USERDICT_SUCCESS;
    public static int VT_LOAD_USERDICT_ERROR_INVALID_INDEX;
    public static int VT_LOAD_USERDICT_ERROR_INDEX_BUSY;
    public static int VT_LOAD_USERDICT_ERROR_LOAD_FAIL;
    public static int VT_LOAD_USERDICT_ERROR_UNKNOWN;
    public static int VT_UNLOAD_USERDICT_SUCCESS;
    public static int VT_UNLOAD_USERDICT_ERROR_NULL_INDEX;
    public static int VT_UNLOAD_USERDICT_ERROR_INVALID_INDEX;
    public static int VT_UNLOAD_USERDICT_ERROR_UNKNOWN;
    /**
     * File results use 1 for success and -1 to -7 for errors. The format codes below are a
     * separate numbering that starts at 0.
     */
    public static int VT_FILE_API_SUCCESS;
    public static int VT_FILE_API_ERROR_INVALID_FORMAT;
    public static int VT_FILE_API_ERROR_CREATE_THREAD;
    public static int VT_FILE_API_ERROR_NULL_TEXT;
    public static int VT_FILE_API_ERROR_EMPTY_TEXT;
    public static int VT_FILE_API_ERROR_DB_NOT_LOADED;
    public static int VT_FILE_API_ERROR_OUT_FILE_OPEN;
    public static int VT_FILE_API_ERROR_UNKNOWN;
    public static int VT_FILE_API_FMT_S16PCM;
    public static int VT_FILE_API_FMT_ALAW;
    public static int VT_FILE_API_FMT_MULAW;
    public static int VT_FILE_API_FMT_DADPCM;
    public static int VT_FILE_API_FMT_S16PCM_WAVE;
    public static int VT_FILE_API_FMT_U08PCM_WAVE;
    public static int VT_FILE_API_FMT_ALAW_WAVE;
    public static int VT_FILE_API_FMT_MULAW_WAVE;
    public static int VT_FILE_API_FMT_MULAW_AU;
    /**
     * The four buffer format codes take their values from the first four file format codes, so 0
     * to 3 mean the same thing in both APIs.
     */
    public static int VT_BUFFER_API_FMT_S16PCM;
    public static int VT_BUFFER_API_FMT_ALAW;
    public static int VT_BUFFER_API_FMT_MULAW;
    public static int VT_BUFFER_API_FMT_DADPCM;
    /**
     * Buffer status has two non-error states, PROCESSING at 0 and DONE at 1, and errors from -1 to
     * -9. A caller that only checks for a positive result would treat 0 as a failure.
     */
    public static int VT_BUFFER_API_PROCESSING;
    public static int VT_BUFFER_API_DONE;
    public static int VT_BUFFER_API_ERROR_INVALID_FORMAT;
    public static int VT_BUFFER_API_ERROR_CREATE_THREAD;
    public static int VT_BUFFER_API_ERROR_NULL_TEXT;
    public static int VT_BUFFER_API_ERROR_EMPTY_TEXT;
    public static int VT_BUFFER_API_ERROR_NULL_BUFFER;
    public static int VT_BUFFER_API_ERROR_DB_NOT_LOADED;
    public static int VT_BUFFER_API_ERROR_THREAD_BUSY;
    public static int VT_BUFFER_API_ERROR_ABNORMAL_CONDITION;
    public static int VT_BUFFER_API_ERROR_UNKNOWN;
    /**
     * Info results use 0 for success and 1 to 5 for errors, the same sign convention as the load
     * family.
     */
    public static int VT_INFO_SUCCESS;
    public static int VT_INFO_ERROR_NOT_SUPPORTED_REQUEST;
    public static int VT_INFO_ERROR_INVALID_REQUEST;
    public static int VT_INFO_ERROR_NULL_VALUE;
    public static int VT_INFO_ERROR_SHORT_LENGTH_VALUE;
    public static int VT_INFO_ERROR_UNKNOWN;
    /**
     * These request keys take the values 0 to 32 with no gaps. VT_DB_BUILD_DATE is declared last
     * but is assigned 23, between the sentence pause keys and the comma pause keys.
     */
    public static int VT_BUILD_DATE;
    public static int VT_VERIFY_CODE;
    public static int VT_MAX_CHANNEL;
    public static int VT_DB_DIRECTORY;
    public static int VT_LOAD_SUCCESS_CODE;
    public static int VT_MAX_SPEAKER;
    public static int VT_DEF_SPEAKER;
    public static int VT_CODEPAGE;
    public static int VT_DB_ACCESS_MODE;
    public static int VT_FIXED_POINT_SUPPORT;
    public static int VT_SAMPLING_FREQUENCY;
    public static int VT_MAX_PITCH_RATE;
    public static int VT_DEF_PITCH_RATE;
    public static int VT_MIN_PITCH_RATE;
    public static int VT_MAX_SPEED_RATE;
    public static int VT_DEF_SPEED_RATE;
    public static int VT_MIN_SPEED_RATE;
    public static int VT_MAX_VOLUME;
    public static int VT_DEF_VOLUME;
    public static int VT_MIN_VOLUME;
    public static int VT_MAX_SENT_PAUSE;
    public static int VT_DEF_SENT_PAUSE;
    public static int VT_MIN_SENT_PAUSE;
    public static int VT_MAX_COMMA_PAUSE;
    public static int VT_DEF_COMMA_PAUSE;
    public static int VT_MIN_COMMA_PAUSE;
    public static int VT_MAX_SYMBOL_OPEN_PAUSE;
    public static int VT_DEF_SYMBOL_OPEN_PAUSE;
    public static int VT_MIN_SYMBOL_OPEN_PAUSE;
    public static int VT_MAX_SYMBOL_CLOSE_PAUSE;
    public static int VT_DEF_SYMBOL_CLOSE_PAUSE;
    public static int VT_MIN_SYMBOL_CLOSE_PAUSE;
    public static int VT_DB_BUILD_DATE;

    /**
     * License results use 0 for success and -1 to -11 for errors, so any negative value is a
     * failure.
     */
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

    /**
     * A mutable, shared String that starts as null, so code that reads it must handle null.
     */
    public static String highlightMessage;

    static
    {
        // The library must load before any native method runs. If it cannot be found, class
        // initialization fails with UnsatisfiedLinkError, and later uses of the class fail with
        // NoClassDefFoundError.
        System.loadLibrary("vt_eng_d16");
        VT_TEXT_FMT_PLAIN_TEXT 						=  0 ;
        VT_TEXT_FMT_JEITA 									=  4;
        VT_LOADTTS_SUCCESS 								=  0;
        VT_LOADTTS_ERROR_CONFLICT_DBPATH 			=  1;
        VT_LOADTTS_ERROR_TTS_STRUCTURE 				=  2;
        VT_LOADTTS_ERROR_TAGGER 							=  3;
        VT_LOADTTS_ERROR_BREAK_INDEX 					=  4;
        VT_LOADTTS_ERROR_TPP_DICT 						=  5;
        VT_LOADTTS_ERROR_TABLE 								=  6;
        VT_LOADTTS_ERROR_UNIT_INDEX 						=  7;
        VT_LOADTTS_ERROR_PROSODY_DB 					=  8;
        VT_LOADTTS_ERROR_PCM_DB 							=  9;
        VT_LOADTTS_ERROR_PM_DB 								=  10;
        VT_LOADTTS_ERROR_UNKNOWN 							=  11;
        VT_LOAD_USERDICT_SUCCESS 						=  1  ;
        VT_LOAD_USERDICT_ERROR_INVALID_INDEX 		=  -1 ;
        VT_LOAD_USERDICT_ERROR_INDEX_BUSY 			=  -2 ;
        VT_LOAD_USERDICT_ERROR_LOAD_FAIL 				=  -3 ;
        VT_LOAD_USERDICT_ERROR_UNKNOWN 				=  -4 ;
        VT_UNLOAD_USERDICT_SUCCESS 				    =  1  ;
        VT_UNLOAD_USERDICT_ERROR_NULL_INDEX 			    =  -1 ;
        VT_UNLOAD_USERDICT_ERROR_INVALID_INDEX 				=  -2 ;
        VT_UNLOAD_USERDICT_ERROR_UNKNOWN 			=  -3 ;
        VT_FILE_API_SUCCESS 								= 1  ;
        VT_FILE_API_ERROR_INVALID_FORMAT 				=   -1 ;
        VT_FILE_API_ERROR_CREATE_THREAD 					=   -2 ;
        VT_FILE_API_ERROR_NULL_TEXT 						=   -3 ;
        VT_FILE_API_ERROR_EMPTY_TEXT 						=   -4 ;
        VT_FILE_API_ERROR_DB_NOT_LOADED 					=   -5 ;
        VT_FILE_API_ERROR_OUT_FILE_OPEN 					=   -6 ;
        VT_FILE_API_ERROR_UNKNOWN 							=   -7 ;
        VT_FILE_API_FMT_S16PCM 								= 0  ;
        VT_FILE_API_FMT_ALAW								= 1;
        VT_FILE_API_FMT_MULAW 								= 2;
        VT_FILE_API_FMT_DADPCM 								= 3;
        VT_FILE_API_FMT_S16PCM_WAVE 					= 4;
        VT_FILE_API_FMT_U08PCM_WAVE						= 5 ;
        // The value 6 is not given to any file format, so file formats run from 0 to 5 and then
        // from 7 to 9.
        VT_FILE_API_FMT_ALAW_WAVE 						= 7;
        VT_FILE_API_FMT_MULAW_WAVE 						= 8 ;
        VT_FILE_API_FMT_MULAW_AU 							= 9;
        // These copy the file format fields, so they must come after the assignments above. If
        // they were moved earlier, all four would copy the default 0.
        VT_BUFFER_API_FMT_S16PCM 							= VT_FILE_API_FMT_S16PCM ;
        VT_BUFFER_API_FMT_ALAW 								= VT_FILE_API_FMT_ALAW ;
        VT_BUFFER_API_FMT_MULAW 							= VT_FILE_API_FMT_MULAW	;
        VT_BUFFER_API_FMT_DADPCM 							= VT_FILE_API_FMT_DADPCM ;
        VT_BUFFER_API_PROCESSING 							= 0;
        VT_BUFFER_API_DONE 									= 1;
        VT_BUFFER_API_ERROR_INVALID_FORMAT 				= -1;
        VT_BUFFER_API_ERROR_CREATE_THREAD 				= -2;
        VT_BUFFER_API_ERROR_NULL_TEXT 						= -3;
        VT_BUFFER_API_ERROR_EMPTY_TEXT 						= -4;
        VT_BUFFER_API_ERROR_NULL_BUFFER 					= -5;
        VT_BUFFER_API_ERROR_DB_NOT_LOADED 				=   -6 ;
        VT_BUFFER_API_ERROR_THREAD_BUSY 					=   -7 ;
        VT_BUFFER_API_ERROR_ABNORMAL_CONDITION 		= -8;
        VT_BUFFER_API_ERROR_UNKNOWN 						= -9;
        VT_INFO_SUCCESS 										=   0;
        VT_INFO_ERROR_NOT_SUPPORTED_REQUEST 		=   1;
        VT_INFO_ERROR_INVALID_REQUEST 					=  2;
        VT_INFO_ERROR_NULL_VALUE 								=  3;
        VT_INFO_ERROR_SHORT_LENGTH_VALUE 				= 4;
        VT_INFO_ERROR_UNKNOWN 								= 5;
        VT_BUILD_DATE 											=  0;
        VT_VERIFY_CODE 											= 1;
        VT_MAX_CHANNEL 											= 2;
        VT_DB_DIRECTORY 										= 3;
        VT_LOAD_SUCCESS_CODE 									= 4;
        VT_MAX_SPEAKER 											= 5;
        VT_DEF_SPEAKER 											= 6;
        VT_CODEPAGE 												= 7;
        VT_DB_ACCESS_MODE 										= 8;
        VT_FIXED_POINT_SUPPORT 								= 9	;
        VT_SAMPLING_FREQUENCY 								= 10;
        VT_MAX_PITCH_RATE 										= 11;
        VT_DEF_PITCH_RATE 										= 12;
        VT_MIN_PITCH_RATE 										= 13;
        VT_MAX_SPEED_RATE 										= 14;
        VT_DEF_SPEED_RATE 										= 15;
        VT_MIN_SPEED_RATE 										= 16;
        VT_MAX_VOLUME 									= 17;
        VT_DEF_VOLUME 									= 18;
        VT_MIN_VOLUME 								    = 19;
        VT_MAX_SENT_PAUSE 								= 20;
        VT_DEF_SENT_PAUSE 								= 21;
        VT_MIN_SENT_PAUSE 								= 22;
        // VT_DB_BUILD_DATE is set here to 23, which places it between the sentence pause keys and
        // the comma pause keys.
        VT_DB_BUILD_DATE									= 23;
        VT_MAX_COMMA_PAUSE 								= 24;
        VT_DEF_COMMA_PAUSE 								= 25;
        VT_MIN_COMMA_PAUSE 								= 26;
        VT_MAX_SYMBOL_OPEN_PAUSE						= 27;
        VT_DEF_SYMBOL_OPEN_PAUSE						= 28 ;
        VT_MIN_SYMBOL_OPEN_PAUSE						= 29 ;
        VT_MAX_SYMBOL_CLOSE_PAUSE					= 30 ;
        VT_DEF_SYMBOL_CLOSE_PAUSE					= 31 ;
        VT_MIN_SYMBOL_CLOSE_PAUSE					= 32 ;
        VT_CHECKLICENSE_SUCCESS 							= 0;
        VT_CHECKLICENSE_ERROR_NOTEXIST 					= -1;
        VT_CHECKLICENSE_ERROR_INVALIDFORMAT 			= -2;
        VT_CHECKLICENSE_ERROR_EXPIREDATE 				= -3;
        VT_CHECKLICENSE_ERROR_HOSTID 						= -4;
        VT_CHECKLICENSE_ERROR_OS 									= -5;
        VT_CHECKLICENSE_ERROR_LANG 								= -6;
        VT_CHECKLICENSE_ERROR_SPEAKER 						= -7;
        VT_CHECKLICENSE_ERROR_VERSION 							= -8;
        VT_CHECKLICENSE_ERROR_DBACCESS 						= -9;
        VT_CHECKLICENSE_ERROR_SAMPLING 						= -10;
        VT_CHECKLICENSE_ERROR_DBSIZE 						= -11;
    }

    /**
     * Each native method is bound to the library loaded in the static block. Calling any static
     * member first initializes the class, so the library is loaded before the first native call.
     */
    public native static int CheckLicense(byte[] license, int len);
    public native static int TextToBufferRTN();
    public native static void UNLOADTTS(int flag);
    public native static String GetVersion();
    public native static String GetTTSInfo(int flag);
    public native static void SetParenthesisCharNumber(int no);
    public native static void SetCommaPause(int flag, int value);
    public native static void SetEmphasisFactor(int flag, int value);

    public native static int LOADTTSEXT(String dbpath, byte[] license, int nCodepage);
    public native static int LOADUserDict(int index, String path);
	public native static int UNLOADUserDict(int index);
    public native static int GetDBSize();

   

    public native static int LOADTTS(String dbpath, byte[] license, int nCodepage);
    
    
    public native static void SetPitchSpeedVolumePause(int pitch, int speed, int volume, int pause, int rampup);
    public native static int TextToFile(int speaker, String inputText, String outfile, int outfileformat, int textformat ,int highlight, int showindex, int usephoneme, int usesymbol, int option);
    public static native byte[] TextToBuffer(int textformat, String inputText, int audioformat, int highlight, int showindex, int usephoneme, int usesymbol, int channel, int channelformat, int option);
    
    // Same as TextToBuffer, but channelformat is always passed as -1.
    public static byte[] TextToBufferEXT(int speaker, String inputText, int audioformat, int highlight, int showindex, int usephoneme, int usesymbol, int channel, int channelformat, int option){
    	// Returns the native result as it is, without its own null check or length check.
    	return TextToBuffer(speaker, inputText, audioformat, highlight, showindex, usephoneme, usesymbol, channel, -1, option);    	
    }

    // Same as TextToFile, but usesymbol is always passed as -1.
    public static int TextToFileEXT(int speaker, String inputText, String outfile, int outfileformat, int textformat ,int highlight, int showindex, int usephoneme, int usesymbol, int option){
    	// Returns the native status code unchanged and does no validation of the arguments.
    	return TextToFile(speaker, inputText, outfile, outfileformat, textformat, highlight, showindex, usephoneme, -1, option);
    }
    

	
}
