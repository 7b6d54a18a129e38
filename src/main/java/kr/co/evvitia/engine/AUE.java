package kr.co.evvitia.engine;

/**
 * Static JNI binding to the native text-to-speech engine; every method is a class-level call, so
 * state such as loaded voices and user dictionaries is shared process-wide.
 */
public class AUE {

    static {
        // Runs once when the class is first used; if the native library is missing, class
        // initialization fails and no method of this class can be called.
        System.loadLibrary("vt_aue_d16");
    }

    /**
     * These values and all the others below are public, static and not final, so any code can
     * overwrite them at run time; treat them as read-only.
     */
    public static int VT_TEXT_FMT_PLAIN_TEXT = 0;
    public static int VT_TEXT_FMT_JEITA = 4;

    /**
     * Load codes count up from 0 for success, so any non-zero result from LOADTTS or LOADTTSEXT is
     * a failure.
     */
    public static int VT_LOADTTS_SUCCESS = 0;
    public static int VT_LOADTTS_ERROR_CONFLICT_DBPATH = 1;
    public static int VT_LOADTTS_ERROR_TTS_STRUCTURE = 2;
    public static int VT_LOADTTS_ERROR_TAGGER = 3;
    public static int VT_LOADTTS_ERROR_BREAK_INDEX = 4;
    public static int VT_LOADTTS_ERROR_TPP_DICT = 5;
    public static int VT_LOADTTS_ERROR_TABLE = 6;
    public static int VT_LOADTTS_ERROR_UNIT_INDEX = 7;
    public static int VT_LOADTTS_ERROR_PROSODY_DB = 8;
    public static int VT_LOADTTS_ERROR_PCM_DB = 9;
    public static int VT_LOADTTS_ERROR_PM_DB = 10;
    public static int VT_LOADTTS_ERROR_UNKNOWN = 11;

    /**
     * User dictionary codes use 1 for success and negatives for errors, unlike the load and info
     * codes where 0 is success.
     */
    public static int VT_LOAD_USERDICT_SUCCESS = 1; /* user-dictionary loading success */
    public static int VT_LOAD_USERDICT_ERROR_INVALID_INDEX = -1; /* invalid index argument */
    public static int VT_LOAD_USERDICT_ERROR_INDEX_BUSY = -2; /* all user-dictionary indices are occupied */
    public static int VT_LOAD_USERDICT_ERROR_LOAD_FAIL = -3; /* can not load user-dictionary */
    public static int VT_LOAD_USERDICT_ERROR_UNKNOWN = -4; /* unknown error */

    public static int VT_UNLOAD_USERDICT_SUCCESS = 1; /* unload user-dictionary success */
    public static int VT_UNLOAD_USERDICT_ERROR_NULL_INDEX = -1; /* unloaded user-dictionary index */
    public static int VT_UNLOAD_USERDICT_ERROR_INVALID_INDEX = -2; /* invalid index argument */
    public static int VT_UNLOAD_USERDICT_ERROR_UNKNOWN = -3; /* unknown error */

    public static int VT_FILE_API_SUCCESS = 1; /* call success of filw write function */
    public static int VT_FILE_API_ERROR_INVALID_FORMAT = -1; /* No Support Format */
    public static int VT_FILE_API_ERROR_CREATE_THREAD = -2; /* thread create error */
    public static int VT_FILE_API_ERROR_NULL_TEXT = -3; /* text is NULL */
    public static int VT_FILE_API_ERROR_EMPTY_TEXT = -4; /* text is empty */
    public static int VT_FILE_API_ERROR_DB_NOT_LOADED = -5; /* synthesizer not loaded */
    public static int VT_FILE_API_ERROR_OUT_FILE_OPEN = -6; /* output file can not be opened. Check if output directory exists */
    public static int VT_FILE_API_ERROR_UNKNOWN = -7; /* unknown error */


    public static int VT_FILE_API_FMT_S16PCM = 0; /* 16bit linear */
    public static int VT_FILE_API_FMT_ALAW = 1; /* a-law */
    public static int VT_FILE_API_FMT_MULAW = 2; /* mu-law */
    public static int VT_FILE_API_FMT_DADPCM = 3; /* differantial adpcm */
    public static int VT_FILE_API_FMT_S16PCM_WAVE = 4; /* 16bit linear wave file */
    public static int VT_FILE_API_FMT_U08PCM_WAVE = 5; /* 8bit linear unsigned wave file */
    /**
     * Code 6 is not defined, so format values are not a contiguous range.
     */
    public static int VT_FILE_API_FMT_ALAW_WAVE = 7; /* a-law wave file */
    public static int VT_FILE_API_FMT_MULAW_WAVE = 8; /* mu-law wave file */
    public static int VT_FILE_API_FMT_MULAW_AU = 9; /* sun mu-law au file */


    /**
     * Buffer formats reuse the file format codes, so only the raw encodings 0 to 3 have buffer
     * names; the wave and au container formats are file-only.
     */
    public static int VT_BUFFER_API_FMT_S16PCM = VT_FILE_API_FMT_S16PCM;
    public static int VT_BUFFER_API_FMT_ALAW = VT_FILE_API_FMT_ALAW;
    public static int VT_BUFFER_API_FMT_MULAW = VT_FILE_API_FMT_MULAW;
    public static int VT_BUFFER_API_FMT_DADPCM = VT_FILE_API_FMT_DADPCM;

    public static int VT_BUFFER_API_PROCESSING = 0; /* not done yet */
    public static int VT_BUFFER_API_DONE = 1; /* done synthesis */
    public static int VT_BUFFER_API_ERROR_INVALID_FORMAT = -1; /* No Support Format */
    public static int VT_BUFFER_API_ERROR_CREATE_THREAD = -2; /* thread create error */
    public static int VT_BUFFER_API_ERROR_NULL_TEXT = -3; /* text is NULL */
    public static int VT_BUFFER_API_ERROR_EMPTY_TEXT = -4; /* text is empty */
    public static int VT_BUFFER_API_ERROR_NULL_BUFFER = -5; /* buffer is null */
    public static int VT_BUFFER_API_ERROR_DB_NOT_LOADED = -6; /* synthesizer not loaded */
    public static int VT_BUFFER_API_ERROR_THREAD_BUSY = -7; /* thread is busy, can not allocate new work */
    public static int VT_BUFFER_API_ERROR_ABNORMAL_CONDITION = -8; /* abnormal condition, thread closed */
    public static int VT_BUFFER_API_ERROR_UNKNOWN = -9; /* unknown error */


    /**
     * Info request results; 0 is success, and positive values report why GetTTSInfo could not
     * answer.
     */
    public static int VT_INFO_SUCCESS = 0; /* Success to get information */
    public static int VT_INFO_ERROR_NOT_SUPPORTED_REQUEST = 1; /* TTS Engine does not support the request */
    public static int VT_INFO_ERROR_INVALID_REQUEST = 2; /* Invalid Request */
    public static int VT_INFO_ERROR_NULL_VALUE = 3; /* retruned value is NULL */
    public static int VT_INFO_ERROR_SHORT_LENGTH_VALUE = 4; /* retruned value may contain more to get */
    public static int VT_INFO_ERROR_UNKNOWN = 5; /* unknown error */


    /* engine version iformation */
    public static int VT_BUILD_DATE = 0;
    public static int VT_VERIFY_CODE = 1;

    /* TTS engine support information */
    public static int VT_MAX_CHANNEL = 2;
    public static int VT_DB_DIRECTORY = 3;
    public static int VT_LOAD_SUCCESS_CODE = 4;
    public static int VT_MAX_SPEAKER = 5;
    public static int VT_DEF_SPEAKER = 6;
    public static int VT_CODEPAGE = 7;
    public static int VT_DB_ACCESS_MODE = 8;
    public static int VT_FIXED_POINT_SUPPORT = 9;
    public static int VT_SAMPLING_FREQUENCY = 10;
    public static int VT_MAX_PITCH_RATE = 11;
    public static int VT_DEF_PITCH_RATE = 12;
    public static int VT_MIN_PITCH_RATE = 13;
    public static int VT_MAX_SPEED_RATE = 14;
    public static int VT_DEF_SPEED_RATE = 15;
    public static int VT_MIN_SPEED_RATE = 16;
    public static int VT_MAX_VOLUME = 17;
    public static int VT_DEF_VOLUME = 18;
    public static int VT_MIN_VOLUME = 19;
    public static int VT_MAX_SENT_PAUSE = 20;
    public static int VT_DEF_SENT_PAUSE = 21;
    public static int VT_MIN_SENT_PAUSE = 22;
    public static int VT_DB_BUILD_DATE = 23;
    public static int VT_MAX_COMMA_PAUSE = 24;
    public static int VT_DEF_COMMA_PAUSE = 25;
    public static int VT_MIN_COMMA_PAUSE = 26;
    public static int VT_MAX_SYMBOL_OPEN_PAUSE = 27;
    public static int VT_DEF_SYMBOL_OPEN_PAUSE = 28;
    public static int VT_MIN_SYMBOL_OPEN_PAUSE = 29;
    public static int VT_MAX_SYMBOL_CLOSE_PAUSE = 30;
    public static int VT_DEF_SYMBOL_CLOSE_PAUSE = 31;
    public static int VT_MIN_SYMBOL_CLOSE_PAUSE = 32;


    /**
     * License results use 0 for success and negatives for each failure reason, as returned by
     * CheckLicense.
     */
    public static int VT_CHECKLICENSE_SUCCESS = 0; /* Can use TTS */
    public static int VT_CHECKLICENSE_ERROR_NOTEXIST = -1; /* no license */
    public static int VT_CHECKLICENSE_ERROR_INVALIDFORMAT = -2; /* Invalid license form */
    public static int VT_CHECKLICENSE_ERROR_EXPIREDATE = -3; /* invalid expire date */
    public static int VT_CHECKLICENSE_ERROR_HOSTID = -4; /* invalid host id */
    public static int VT_CHECKLICENSE_ERROR_OS = -5; /* not supported OS */
    public static int VT_CHECKLICENSE_ERROR_LANG = -6; /* invalid language */
    public static int VT_CHECKLICENSE_ERROR_SPEAKER = -7; /* invalid speakers */
    public static int VT_CHECKLICENSE_ERROR_VERSION = -8; /* not matched version */
    public static int VT_CHECKLICENSE_ERROR_DBACCESS = -9; /* not matched database access mode */
    public static int VT_CHECKLICENSE_ERROR_SAMPLING = -10; /* not matched sampling rate */
    public static int VT_CHECKLICENSE_ERROR_DBSIZE = -11; /* no matched database size */


    /**
     * Shared static field with no synchronization, visible to every caller of the class.
     */
    public static String highlightMessage;

    /**
     * userLicenseLength is passed separately from the array, so it should match the number of
     * valid bytes in userLicense.
     */
    public native static int LOADTTS(String DBPath, byte[] userLicense, int userLicenseLength);

    public native static int LOADTTSEXT(String DBPath, byte[] userLicense, int userLicenseLength);

    public native static void UNLOADTTS(int speaker);

    public native static void SetParenthesisCharNumber(int parenthesis_char_number);

    public native static int TextToFile(int speaker, String textMessage, String fileName, int intervalRate, int PitchRate, int amplification, int sentenceSilence, int commaSilence, int buttombar, int outputFormat);

    /**
     * The symbolSilence argument is never passed on; the native call always gets -1 in the
     * buttombar slot instead.
     */
    public static int TextToFileEXT(int speaker, String textMessage, String fileName, int intervalRate, int PitchRate, int amplification, int sentenceSilence, int commaSilence, int symbolSilence, int outputFormat) {
        // Forwards to the native TextToFile, returning its VT_FILE_API_* code, with the ninth
        // argument fixed at -1 whatever the caller supplies.
        return TextToFile(speaker, textMessage, fileName, intervalRate, PitchRate, amplification, sentenceSilence, commaSilence, -1, outputFormat);
    }

    public native static byte[] TextToBuffer(int speaker, String textMessage, int intervalRate, int PitchRate, int amplification, int sentenceSilence, int commaSilence, int symbolOpenSilence, int symbolClosingSilence, int outputFormat);

    /**
     * symbolClosingSilence is dropped here; the native call always receives -1 in that position,
     * while symbolOpenSilence passes through unchanged.
     */
    public static byte[] TextToBufferEXT(int speaker, String textMessage, int intervalRate, int PitchRate, int amplification, int sentenceSilence, int commaSilence, int symbolOpenSilence, int symbolClosingSilence, int outputFormat) {
        // Returns the native buffer as is; progress of the synthesis is read separately through
        // TextToBufferRTN.
        return TextToBuffer(speaker, textMessage, intervalRate, PitchRate, amplification, sentenceSilence, commaSilence, symbolOpenSilence, -1, outputFormat);
    }

    /**
     * Status of the last TextToBuffer call, compared against the VT_BUFFER_API_* codes: 0 while
     * processing, 1 when done, negative on error.
     */
    public native static int TextToBufferRTN();

    public native static String GetTTSInfo(int request);

    public native static int UNLOADUserDict(int idx);


    public native static int LOADUserDict(int idx, String filedirectory);

    public native static int GetDBSize();

    public native static void SetEmphasisFactor(int speaker, int value);

    public native static void SetCommaPause(int speaker, int value);

    public native static void SetPitchSpeedVolumePause(int speaker, int pitch, int speed, int volume, int pause);


    public native static String GetVersion();

    /**
     * licenseLength is passed separately from arrLicense and should match the number of license
     * bytes it holds.
     */
    public native static int CheckLicense(byte arrLicense[], int licenseLength);
}
