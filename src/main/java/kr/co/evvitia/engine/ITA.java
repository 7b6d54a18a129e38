package kr.co.evvitia.engine;

/**
 * TTS 엔진의 java API 입니다.
 * @see ITA#LOADTTS(String, byte[], int)
 * @see ITA#LOADTTSEXT(String, byte[], int)
 * @see ITA#UNLOADTTS(int)
 * @see ITA#LOADUserDict(int, String)
 * @see ITA#UNLOADUserDict(int)
 * @see ITA#TextToBuffer(int, String, int, int, int, int, int, int, int, int)
 * @see ITA#TextToFile(int, String, String, int, int, int, int, int, int, int)
 * @see ITA#SetPitchSpeedVolumePause(int, int, int, int, int)
 * @see ITA#SetEmphasisFactor(int, int)
 * @see ITA#SetCommaPause(int, int)
 * @see ITA#SetParenthesisCharNumber(int)
 * @see ITA#GetVersion()
 * @see ITA#GetTTSInfo(int)
 * @see ITA#CheckLicense(byte[], int)
 * @see ITA#GetDBSize()
 */
public class ITA {
	/**
	 * JNI 라이브러리를 적재합니다.
	 */
    static {
        // The library is loaded in the static initializer, so it is in place before any native
        // method of this class can run. If it cannot be found, class initialization fails with
        // UnsatisfiedLinkError, and every later use of ITA fails as well.
        System.loadLibrary("vt_ita_d16");
    }
    
    /**
     * This field is public, static and mutable, and it is shared by every caller in the process.
     * Nothing in this class reads or assigns it.
     */
    public static String highlightMessage;
    
    /**
     * 음성 합성할 문자열의 포멧(Plain texts) 입니다. 
     */
    public static int VT_TEXT_FMT_PLAIN_TEXT = 0;
    
    /**
     * 음성 합성할 문자열의 포멧(Jieta format) 입니다. 
     */
    public static int VT_TEXT_FMT_JEITA = 4;
    
    /**
     * 일트쓰 엔진 동적 라이브러리를 정상적으로 초기화 했음을 나타냅니다.
     */
    public static int VT_LOADTTS_SUCCESS = 0;
    
    /**
     * 지정된 speaker가 다른 경로에서 읽어들였다.
     */
    public static int VT_LOADTTS_ERROR_CONFLICT_DBPATH = 1;
    
    /**
     * TTS 엔진 동적 라이브러리가 정상적이지 않습니다.
     */
    public static int VT_LOADTTS_ERROR_TTS_STRUCTURE = 2;
    
    /**
     * 태거 동적 라이브러리 로드에 실패했음을 의미합니다.
     */
    public static int VT_LOADTTS_ERROR_TAGGER = 3;
    
    /**
     * 제이타 쪼개기 검증 파일이 누락되었습니다.
     */
    public static int VT_LOADTTS_ERROR_BREAK_INDEX = 4;
    
    /**
     * 현재 사용하지 않는 파라미터 입니다.
     */
    public static int VT_LOADTTS_ERROR_TPP_DICT = 5;
    
    /**
     * 입력된 라틴 언어 DB가 정상적으로 입력되지 않았습니다.
     */
    public static int VT_LOADTTS_ERROR_TABLE =6;
    
    /**
     * 입력된 라틴 언어 DB가 정상적으로 입력되지 않았습니다.
     */
    public static int VT_LOADTTS_ERROR_UNIT_INDEX = 7;
    
    /**
     * 입력된 운율 DB가 정상적으로 입력되지 않았습니다.
     */
    public static int VT_LOADTTS_ERROR_PROSODY_DB = 8;
    
    /**
     * 입력된 PCM DB가 정상적으로 입력되지 않았습니다.
     */
    public static int VT_LOADTTS_ERROR_PCM_DB = 9;
    
    /**
     * 입력된 PM DB가 정상적으로 입력되지 않았습니다.
     */
    public static int VT_LOADTTS_ERROR_PM_DB = 10;
    
    /**
     * 알수없는 에러로 일트쓰 엔진 동적 라이브러리를 정상적으로 초기화되로 못했습니다.
     * <br>- logcat 에러 메세지를 확인 하시기 바랍니다.
     */
    public static int VT_LOADTTS_ERROR_UNKNOWN = 11;
    
    /**
     * 사용자사전 적재를 성공적으로 마쳤음을 의미합니다.
     */
    public static int VT_LOAD_USERDICT_SUCCESS = 1;
    
    /**
     * 사용자가 지정한 인덱스의 유효하지 않습니다. (범위 초과 등)<br>
     * - 인덱스 범위를 확인 하시기 바랍니다.
     */
    public static int VT_LOAD_USERDICT_ERROR_INVALID_INDEX = -1;
    
    /**
     * 사용자가 지정한 인덱스가 이미 사용중입니다.<br>
     * - 인덱스를 변경하시기 바랍니다.
     * @see ITA#VT_LOAD_USERDICT_SUCCESS
     */
    public static int VT_LOAD_USERDICT_ERROR_INDEX_BUSY = -2;
    
    /**
     * 사용자사전을 적재할 수 없습니다.<br>
     * - 입력하신 사용자 사전 파일을 확인 하시기 바랍니다.
     * @see ITA#VT_LOAD_USERDICT_SUCCESS
     */
    public static int VT_LOAD_USERDICT_ERROR_LOAD_FAIL = -3;
    
    /**
     * 사용자사전 적재중 알수없는 에러가 발생하였습니다.<br>
     * - logcat 에러 메세지를 확인 하시기 바랍니다.
     */
    public static int VT_LOAD_USERDICT_ERROR_UNKNOWN = -4;
    
    /**
     * 사용자사전을 성공적으로 삭제했음을 의미합니다.
     */
    public static int VT_UNLOAD_USERDICT_SUCCESS = 1;
    
    /**
     * 입력된 사용자사전 인덱스가 없습니다.<br>
     * - 사용자사전 인덱스가 존재하는지 확인하시기 바랍니다.
     */
    public static int VT_UNLOAD_USERDICT_ERROR_NULL_INDEX = -1;
    
    /**
     * 입력된 사용자사전 인덱스가 범위를 초과했습니다.<br>
     * - 사용자사전 인덱스가 범위를 벗어났는지 확인하시기 바랍니다.
     */
    public static int VT_UNLOAD_USERDICT_ERROR_INVALID_INDEX = -2;
    
    /**
     * 사용자사전을 삭제하다 알수 없는 에러가 발생하였습니다.<br>
     * - logcat 에러 메세지를 확인 하시기 바랍니다.
     */
    public static int VT_UNLOAD_USERDICT_ERROR_UNKNOWN = -3;
    
    /**
     * 음성 합성을 성공하였음을 의미합니다.
     */
    public static int VT_FILE_API_SUCCESS = 1;
    
    /**
     * 지원하지않는 오디오 포맷 입니다.<br>
     * 오디오 포멧은 아래와 같습니다.<br>
     * 0	VT_FILE_API_FMT_S16PCM : 음성합성결과(16-bit signed linear PCM raw data)를직접저장합니다.
     * 4	VT_FILE_API_FMT_S16PCM_WAVE : Wave파일형식에음성합성결과(16-bit signed linear PCM raw data)를 저장합니다.
     * 5	VT_FILE_API_FMT_U08PCM_WAVE	: Wave파일형식에음성합성결과(8-bit unsigned linear PCM raw data)를 저장합니다.
     * 7	VT_FILE_API_FMT_ALAW_WAVE	: Wave파일형식에음성합성결과(8-bit A-law PCM raw data)를 저장합니다. (VT_TEXT_FMT_JEITA 텍스트 이용불가)
     * 8	VT_FILE_API_FMT_MULAW_WAVE : Wave파일형식에음성합성결과(8-bit Mu-law PCM raw data)를 저장합니다. (VT_TEXT_FMT_JEITA 텍스트 이용불가)
     *
     */
    public static int VT_FILE_API_ERROR_INVALID_FORMAT = -1;
    
    /**
     * The file API returns -2 when synthesis cannot start its worker thread. In this family -5
     * means the DB is not loaded, while in the buffer family -5 means a null buffer. Compare
     * results only against the VT_FILE_API_* codes.
     */
    public static int VT_FILE_API_ERROR_CREATE_THREAD = -2;
    
    /**
     * 입력된 텍스트가 잘못되어 음성 합성에 실패하였습니다.: 합성문자열NULL error
     */
    public static int VT_FILE_API_ERROR_NULL_TEXT = -3;
    
    /**
     * 입력된 텍스트가 잘못되어 음성 합성에 실패하였습니다.: 합성문자열에ASCII null 문자가포함됨.
     */
    public static int VT_FILE_API_ERROR_EMPTY_TEXT = -4;
    
    /**
     * 입력된 화자ID가 잘못되어 음성 합성에 실패하였습니다. : 음성DB가로드되지않음.
     */
    public static int VT_FILE_API_ERROR_DB_NOT_LOADED = -5;
    
    /**
     * 출력 파일을 열지 못했습니다.
     */
    public static int VT_FILE_API_ERROR_OUT_FILE_OPEN = -6;
    
    /**
     * 알수 없는 에러로 음성 합성에 실패하였습니다.<br>
     * - logcat 에러 메세지를 확인 하시기 바랍니다.
     */
    public static int VT_FILE_API_ERROR_UNKNOWN = -7;
    
    /**
     * 오디오 출력 포맷: 16-bit signed linear PCM raw data in binary file.
     */
    public static int VT_FILE_API_FMT_S16PCM = 0;
    
    /**
     * 오디오 출력 포맷: 8-bit A-law PCM raw data in binary file.
     */
    public static int VT_FILE_API_FMT_ALAW = 1;
    
    /**
     * 오디오 출력 포맷: 8-bit Mu-law PCM raw data in binary file.
     */
    public static int VT_FILE_API_FMT_MULAW = 2;
    
    /**
     * 오디오 출력 포맷: 16-bit IMA Delta PCM raw data in binary file.
     */
    public static int VT_FILE_API_FMT_DADPCM = 3;
    
    /**
     * 오디오 출력 포맷: 16-bit signed linear PCM data in Wave file format.
     */
    public static int VT_FILE_API_FMT_S16PCM_WAVE = 4;
    
    /**
     * 오디오 출력 포맷: 8-bit unsigned linear PCM data in Wave file format.
     */
    public static int VT_FILE_API_FMT_U08PCM_WAVE = 5;
    
    /**
     * 오디오 출력 포맷: 8-bit A-law PCM data in Wave file format.
     * <br>( Not supported JEITA tags )
     */
    public static int VT_FILE_API_FMT_ALAW_WAVE = 7;
    
    /**
     * 오디오 출력 포맷: 8-bit Mu-law PCM data in Wave file format.
     * <br>( Not supported JEITA tags )
     */
    public static int VT_FILE_API_FMT_MULAW_WAVE = 8;
    
    /**
     * 오디오 출력 포맷: 8-bit Mu-law PCM data in AU file format.
     * <br>( Not supported JEITA tags )
     */
    public static int VT_FILE_API_FMT_MULAW_AU = 9;
    
    /**
     * 오디오 출력 포맷: 16-bit signed linear PCM raw data in binary buffer.
     */
    public static int VT_BUFFER_API_FMT_S16PCM = VT_FILE_API_FMT_S16PCM;
    
    /**
     * 오디오 출력 포맷: 8-bit A-law PCM raw data in binary buffer.
     */
    public static int VT_BUFFER_API_FMT_ALAW = VT_FILE_API_FMT_ALAW;
    
    /**
     * 오디오 출력 포맷: 8-bit Mu-law PCM raw data in binary buffer.
     */
    public static int VT_BUFFER_API_FMT_MULAW = VT_FILE_API_FMT_MULAW;
    
    /**
     * 오디오 출력 포맷: 16-bit IMA Delta PCM raw data in binary buffer.
     */
    public static int VT_BUFFER_API_FMT_DADPCM = VT_FILE_API_FMT_DADPCM;
    
    /**
     * Synthesis 아직진행중.
     */
    public static int VT_BUFFER_API_PROCESSING = 0;
    
    /**
     * Iterator에의해 PCM데이터가더이상얻어질수없음.
     */
    public static int VT_BUFFER_API_DONE = 1;
    
    /**
     * 지원하지않는오디오포맷.
     */
    public static int VT_BUFFER_API_ERROR_INVALID_FORMAT = -1;
    
    /**
     * The buffer API returns -2 when synthesis cannot start its worker thread. From -5 on, its
     * codes differ from the file family: -5 is a null buffer, -6 is DB not loaded, and -9 is
     * unknown, where the file family uses -7. Compare results only against the VT_BUFFER_API_*
     * codes.
     */
    public static int VT_BUFFER_API_ERROR_CREATE_THREAD = -2;
    
    /**
     * 합성문자열NULL 에러로음성합성에실패하였습니다.
     */
    public static int VT_BUFFER_API_ERROR_NULL_TEXT = -3;
    
    /**
     * 합성문자열에ASCII null 문자가포함됨으로음성합성에실패하였습니다.
     */
    public static int VT_BUFFER_API_ERROR_EMPTY_TEXT = -4;
    
    /**
     * NULL 버퍼를사용함으로음성합성에실패하였습니다.
     */
    public static int VT_BUFFER_API_ERROR_NULL_BUFFER = -5;
    
    /**
     * 화자ID가유효하지않음으로음성합성에실패하였습니다.
     */
    public static int VT_BUFFER_API_ERROR_DB_NOT_LOADED = -6;
    
    /**
     * 한스레드가동시에두개의텍스트를동시에합성할수없음에의해음성합성에실패하였습니다.
     */
    public static int VT_BUFFER_API_ERROR_THREAD_BUSY = -7;
    
    /**
     * 중간합성결과를얻는도중예기치않은에러가발생하였습니다. :VT_NEXT_XXXX_SYNTH 함수에서사용함.
     */
    public static int VT_BUFFER_API_ERROR_ABNORMAL_CONDITION = -8;
    
    /**
     * 알수 없는 에러로 음성 합성에 실패하였습니다.<br>
     * - logcat 에러 메세지를 확인 하시기 바랍니다.
     */
    public static int VT_BUFFER_API_ERROR_UNKNOWN = -9;
    
    /**
     * 일트쓰 엔진의 정보를 성공적으로 반환하였음을 의미합니다.
     */
    public static int VT_INFO_SUCCESS =0;
    
    /**
     *요청한엔진정보를처리할수없습니다.("어휘정보버전"같이음성DB버전에의존적인정보를요청함으로VT_LOADTTS함수로음성DB를초기화하면230~250코드중의하나로에러가반환됨, "Bet t e r99%Do n e"같이여러요청문자열을결합한복합정보를요청함)
     */
    public static int VT_INFO_ERROR_NOT_SUPPORTED_REQUEST = 1;
    
    /**
     *요청한문자열이기능VTInfo함수중의하나가아닙니다.(양것은음성DB와관계없이음성DB압축여부에관계없이합성엔진의고유정보이기때문에VT_LOADTTS 함수로음성DB를초기화하든않하든구할수있음)
     */
    public static int VT_INFO_ERROR_INVALID_REQUEST = 2;
    
    /**
     *해당이름의문자열을출력한경우입니다.
     */
    public static int VT_INFO_ERROR_NULL_VALUE = 3;
    
    /**
     *출력문자열길이가Destination Buffer보다큽니다.
     */
    public static int VT_INFO_ERROR_SHORT_LENGTH_VALUE = 4;
    
    /**
     *알수 없는 에러로 일트쓰 정보를 반환 하지 못했습니다.<br>
     * - logcat 에러 메세지를 확인 하시기 바랍니다.
     */
    public static int VT_INFO_ERROR_UNKNOWN = 5;
    
    
    /**
     * From here to VT_MIN_SYMBOL_CLOSE_PAUSE, the values are request codes for GetTTSInfo. They
     * run without gaps from 0 to 32 and are passed to the native side as plain ints, so a value
     * must not be renumbered. These fields are public static but not final, so an assignment
     * anywhere in the process changes what later callers send.
     */
    public static int VT_BUILD_DATE = 0;

    /**
     * This is request code 1. It is distinct from VT_INFO_ERROR_NOT_SUPPORTED_REQUEST, which is
     * the same number but is a result code.
     */
    public static int VT_VERIFY_CODE = 1;
    
    /**
     * This is request code 2.
     */
    public static int VT_MAX_CHANNEL = 2;
    
    /**
     * This is request code 3.
     */
    public static int VT_DB_DIRECTORY = 3;
    
    /**
     * This is request code 4. Success values differ between families: VT_LOADTTS_SUCCESS and
     * VT_CHECKLICENSE_SUCCESS are 0, while VT_LOAD_USERDICT_SUCCESS, VT_UNLOAD_USERDICT_SUCCESS
     * and VT_FILE_API_SUCCESS are 1.
     */
    public static int VT_LOAD_SUCCESS_CODE = 4;
    
    /**
     * This is request code 5.
     */
    public static int VT_MAX_SPEAKER = 5;
    
    /**
     * This is request code 6.
     */
    public static int VT_DEF_SPEAKER = 6;
    
    /**
     * This is request code 7.
     */
    public static int VT_CODEPAGE = 7;
    
    /**
     * This is request code 8.
     */
    public static int VT_DB_ACCESS_MODE = 8;
    
    /**
     * This is request code 9.
     */
    public static int VT_FIXED_POINT_SUPPORT = 9;

    /**
     * This is request code 10.
     */
    public static int VT_SAMPLING_FREQUENCY = 10;

    /**
     * Codes 11 to 13 ask for the maximum, default and minimum pitch rate, in that order. The
     * documented pitch range is 0 to 12, with 6 as the default. Each step scales pitch by
     * 2^(1/12), so 12 steps double it.
     */
    public static int VT_MAX_PITCH_RATE = 11;

    /**
     * This is request code 12.
     */
    public static int VT_DEF_PITCH_RATE = 12;

    /**
     * This is request code 13.
     */
    public static int VT_MIN_PITCH_RATE = 13;

    /**
     * Codes 14 to 16 ask for the maximum, default and minimum speed rate. The documented speed
     * range is 0 to 12, with 6 as the default. Each step scales speed by 2^(1/6), so 6 steps
     * double it.
     */
    public static int VT_MAX_SPEED_RATE = 14;

    /**
     * This is request code 15.
     */
    public static int VT_DEF_SPEED_RATE = 15;

    /**
     * This is request code 16.
     */
    public static int VT_MIN_SPEED_RATE = 16;

    /**
     * Codes 17 to 19 ask for the maximum, default and minimum volume. The documented volume range
     * is 0 to 10, with 6 as the default.
     */
    public static int VT_MAX_VOLUME = 17;

    /**
     * This is request code 18.
     */
    public static int VT_DEF_VOLUME = 18;

    /**
     * This is request code 19.
     */
    public static int VT_MIN_VOLUME = 19;

    /**
     * Codes 20 to 22 ask for the maximum, default and minimum sentence pause, in milliseconds.
     */
    public static int VT_MAX_SENT_PAUSE = 20;

    /**
     * This is request code 21.
     */
    public static int VT_DEF_SENT_PAUSE = 21;

    /**
     * This is request code 22.
     */
    public static int VT_MIN_SENT_PAUSE = 22;

    /**
     * This is request code 23. It sits between the sentence pause triple and the comma pause
     * triple, so the triples are not evenly spaced in the numbering.
     */
    public static int VT_DB_BUILD_DATE = 23;

    /**
     * Codes 24 to 26 ask for the maximum, default and minimum comma pause, in milliseconds.
     */
    public static int VT_MAX_COMMA_PAUSE = 24;

    /**
     * This is request code 25.
     */
    public static int VT_DEF_COMMA_PAUSE = 25;
    /**
     * This is request code 26.
     */
    public static int VT_MIN_COMMA_PAUSE = 26;
    /**
     * Codes 27 to 29 ask for the maximum, default and minimum pause for the opening symbols [, {,
     * ( and <.
     */
    public static int VT_MAX_SYMBOL_OPEN_PAUSE = 27;
    /**
     * This is request code 28.
     */
    public static int VT_DEF_SYMBOL_OPEN_PAUSE = 28;
    /**
     * This is request code 29.
     */
    public static int VT_MIN_SYMBOL_OPEN_PAUSE = 29;

    /**
     * Codes 30 to 32 ask for the maximum, default and minimum pause for the closing symbols ], },
     * ) and >. Code 32 is the highest request code defined here.
     */
    public static int VT_MAX_SYMBOL_CLOSE_PAUSE = 30;

    /**
     * This is request code 31.
     */
    public static int VT_DEF_SYMBOL_CLOSE_PAUSE = 31;

    /**
     * This is request code 32.
     */
    public static int VT_MIN_SYMBOL_CLOSE_PAUSE = 32;
    
    /**
     * 라이센스 정상.
     */
    public static int VT_CHECKLICENSE_SUCCESS = 0;

    /**
     * 라이센스파일이없음
     */
    public static int VT_CHECKLICENSE_ERROR_NOTEXIST = -1;

    /**
     * 라이센스파일이손상.
     */
    public static int VT_CHECKLICENSE_ERROR_INVALIDFORMAT = -2;

    /**
     * 라이센스파일의유효기간이만료.
     */
    public static int VT_CHECKLICENSE_ERROR_EXPIREDATE = -3;

    /**
     * 라이센스유효성에 문제가 있음. (PC단위 또는 플랫폼 단위에서 실행가능하도록 발행된 라이센스 파일이 다른 PC나 플랫폼에서 실행)
     */
    public static int VT_CHECKLICENSE_ERROR_HOSTID = -4;

    /**
     * 실행환경 운영체제에 문제가 있음. (운영체제별 라이센스 발행가능한 동적라이브러리에서 다른 운영체제용으로 실행)
     */
    public static int VT_CHECKLICENSE_ERROR_OS = -5;

    /**
     * 실행환경 언어에 문제가 있음.
     */
    public static int VT_CHECKLICENSE_ERROR_LANG = -6;

    /**
     * 라이센스파일에서설정한화자가로드되어있지않음
     */
    public static int VT_CHECKLICENSE_ERROR_SPEAKER = -7;

    /**
     * 라이센스제한기능의인가정보에문제가있음.
     */
    public static int VT_CHECKLICENSE_ERROR_VERSION = -8;

    /**
     * 음성엔진이실행하는DB접근방법과라이센스파일에서세팅되어있는DB접근방법이서로다름
     */
    public static int VT_CHECKLICENSE_ERROR_DBACCESS = -9;

    /**
     * 음성엔진의샘플링주파수정보와라이센스파일에서세팅되어있는샘플링주파수정보가서로다름
     */
    public static int VT_CHECKLICENSE_ERROR_SAMPLING = -10;

    /**
     * 음성엔진이실행하고자하는음성DB크기와라이센스파일에서세팅되어있는음성DB크기가서로다름
     */
    public static int VT_CHECKLICENSE_ERROR_DBSIZE = -11;
    
    /**
     * ITA 라이브러리의 버전 정보를 반환합니다.
     * @return ITA 라이브러리 버전 정보
     */
    public static native String GetVersion();
    
    /**
     * 일트쓰 엔진 라이브러리 정보를 반환 합니다.
     * @param request 요청하려는 일트쓰 엔진 라이브러리 정보의 종류 입니다.
     * @return 요청하려는 일트쓰 엔진 라이브러리 정보 입니다.
     */
    public static native String GetTTSInfo(int request);
    
    /**
     * 엔진 실행에 필요한 각종 DB를 초기화합니다.
     * @param dbDirPath 엔진 실행에 필요한 각종 DB를 가지고 있는 디렉토리의 전체 경로입니다. 
     * (예를 들어, db 파일이 Windows의 C드라이브 db 디렉토리에 있다면 "C:\\db"와 같이 지정합니다.)
     * <br>- assets 디렉토리에 압축 파일을 위치에 시키고 데이터 디렉토리로 복사해서 로드가 필요함. (libs 폴더의 vtpfas_a.so 참고)
     * <br>- 오직 압축된 DB만 사용 가능(LOADTTSEXT 이용) 엔진 실행에 필요한 각종 DB를 초기화합니다.
     * <br>- assets 디렉토리에 압축 파일을 위치에 시키고 데이터 디렉토리로 복사해서 로드가 필요함. (libs 폴더의 vtpfas_a.so 참고)
     * @param licenseKey 라이센스 키 
     * (예를 들어, 키 파일이 Windows의 C드라이브 License 디렉토리에 ID가 abcdefg로 있다면 <br>
     * "C:\\License\\CUSTOM_0000000000abcdefg.key"와 같이 지정합니다.)
     * @param speakerId 엔진을 초기화 할화자 ID 입니다.<br>
     * @return 반환 코드
     * <br>- VT_LOADTTS_SUCCESS : 일트쓰 엔진 동적 라이브러리를 정상적으로 초기화 했음을 나타냅니다.
     * <br>- VT_LOADTTS_ERROR_CONFLICT_DBPATH : 지정된 speaker가 다른 경로에서 읽어들였다.
     * <br>- VT_LOADTTS_ERROR_TTS_STRUCTURE : TTS 엔진 동적 라이브러리가 정상적이지 않습니다.
     * <br>- VT_LOADTTS_ERROR_TAGGER : 태거 동적 라이브러리 로드에 실패했음을 의미합니다. 
     * <br>- VT_LOADTTS_ERROR_BREAK_INDEX : 제이타 쪼개기 검증 파일이 누락되었습니다.
     * <br>- VT_LOADTTS_ERROR_TPP_DICT : 현재 사용하지 않는 파라미터 입니다.
     * <br>- VT_LOADTTS_ERROR_TABLE : 입력된 라틴 언어 DB가 정상적으로 입력되지 않았습니다.
     * <br>- VT_LOADTTS_ERROR_UNIT_INDEX : 입력된 라틴 언어 DB가 정상적으로 입력되지 않았습니다.
     * <br>- VT_LOADTTS_ERROR_PROSODY_DB : 입력된 운율 DB가 정상적으로 입력되지 않았습니다.
     * <br>- VT_LOADTTS_ERROR_PCM_DB : 입력된 PCM DB가 정상적으로 입력되지 않았습니다.
     * <br>- VT_LOADTTS_ERROR_PM_DB : 입력된 PM DB가 정상적으로 입력되지 않았습니다.
     * <br>- VT_LOADTTS_ERROR_UNKNOWN : 알수없는 에러로 일트쓰 엔진 동적 라이브러리를 정상적으로 초기화되로 못했습니다.<br>
     * - logcat 에러 메세지를 확인 하시기 바랍니다.
     */
    public static native int LOADTTS(String dbDirPath, byte[] licenseKey, int speakerId);
    
    /**
     * 엔진 실행에 필요한 각종 DB를 초기화합니다.
     * @param dbDirPath 엔진 실행에 필요한 각종 DB를 가지고 있는 디렉토리의 전체 경로입니다. 
     * (예를 들어, db 파일이 Windows의 C드라이브 db 디렉토리에 있다면 "C:\\db"와 같이 지정합니다.)
     * <br>- Android 일경우 assets 디렉토리에 압축 파일을 위치 시키고 데이터 디렉토리로 복사해서 로드가 필요함. 
     * (libs 폴더의 vtpfas_a.so 참고)
     * <br>- 압축된 DB/비압축된 DB 모두 사용 가능.
     * @param licenseKey 라이센스 키 
     * (예를 들어, 키 파일이 Windows의 C드라이브 License 디렉토리에 ID가 abcdefg로 있다면 <br>
     * "C:\\License\\CUSTOM_0000000000abcdefg.key"와 같이 지정합니다.)
     * @param speakerId 엔진을 초기화 할화자 ID 입니다.<br>
     * @return 반환 코드
     * <br>- VT_LOADTTS_SUCCESS : 일트쓰 엔진 동적 라이브러리를 정상적으로 초기화 했음을 나타냅니다.
     * <br>- VT_LOADTTS_ERROR_CONFLICT_DBPATH : 지정된 speaker가 다른 경로에서 읽어들였다.
     * <br>- VT_LOADTTS_ERROR_TTS_STRUCTURE : TTS 엔진 동적 라이브러리가 정상적이지 않습니다.
     * <br>- VT_LOADTTS_ERROR_TAGGER : 태거 동적 라이브러리 로드에 실패했음을 의미합니다.
     * <br>- VT_LOADTTS_ERROR_BREAK_INDEX : 제이타 쪼개기 검증 파일이 누락되었습니다.
     * <br>- VT_LOADTTS_ERROR_TPP_DICT : 현재 사용하지 않는 파라미터 입니다.
     * <br>- VT_LOADTTS_ERROR_TABLE : 입력된 라틴 언어 DB가 정상적으로 입력되지 않았습니다.
     * <br>- VT_LOADTTS_ERROR_UNIT_INDEX : 입력된 라틴 언어 DB가 정상적으로 입력되지 않았습니다.
     * <br>- VT_LOADTTS_ERROR_PROSODY_DB : 입력된 운율 DB가 정상적으로 입력되지 않았습니다.
     * <br>- VT_LOADTTS_ERROR_PCM_DB : 입력된 PCM DB가 정상적으로 입력되지 않았습니다.
     * <br>- VT_LOADTTS_ERROR_PM_DB : 입력된 PM DB가 정상적으로 입력되지 않았습니다.
     * <br>- VT_LOADTTS_ERROR_UNKNOWN : 알수없는 에러로 일트쓰 엔진 동적 라이브러리를 정상적으로 초기화되로 못했습니다.<br>
     * - logcat 에러 메세지를 확인 하시기 바랍니다.
     */
    public static native int LOADTTSEXT(String dbDirPath, byte[] licenseKey, int speakerId);
    
    /**
     * 화자 id로 지정된 화자의 DB를 해제하고 메모리 상태를 정상 화합니다.
     * @param speakerId 엔진을 해제 할화자 ID 입니다.<br>
     */
    public static native void UNLOADTTS(int speakerId);
    
    /**
     * 사용자 지정 발음사전 파일을 참조 합니다.
     * @param index 사용자 사전 사용하려는 인덱스를 지정합니다. (0~10 까지 가능)
     * @param userDictFileAbsPath 사용자 발음 사전 파일 전체 경로 (예를 들어, 발음 사전 파일이 Windows의 C드라이브 db 디렉토리에 있다면 "C:\\db"와 같이 지정합니다.)
     * @return 반환 코드
     * <br>- VT_LOAD_USERDICT_SUCCESS : 사용자사전 적재를 성공적으로 마쳤음을 의미합니다.
     * <br>- VT_LOAD_USERDICT_ERROR_INVALID_INDEX : 사용자가 지정한 인덱스의 유효하지 않습니다. (범위 초과 등)<br>
     * 0~10까지 인덱스 범위를 확인 하시기 바랍니다.
     * <br>- VT_LOAD_USERDICT_ERROR_INDEX_BUSY : 사용자가 지정한 인덱스가 이미 사용중입니다.
     * <br>- VT_LOAD_USERDICT_ERROR_LOAD_FAIL : 사용자사전을 적재할 수 없습니다.<br>
     * 입력하신 사용자 사전 파일을 확인 하시기 바랍니다.
     * <br>- VT_LOAD_USERDICT_ERROR_UNKNOWN : 사용자사전 적재중 알수없는 에러가 발생하였습니다.<br>
     * logcat 에러 메세지를 확인 하시기 바랍니다.
     */
    public static native int LOADUserDict(int index, String userDictFileAbsPath);
    
    /**
     * 지정된 인덱스에 지정된 사용자북을 사용위한 자원을 해제합니다. (UNLOADTTS 함수 호출전에 반드시 호출하여야 합니다.)
     * @param index 사용자 사전을 해제하려는 인덱스를 지정합니다. (0~10 까지 가능)
     * @return 반환 코드
     * <br>- VT_UNLOAD_USERDICT_SUCCESS : 사용자사전을 성공적으로 삭제했음을 의미합니다.
     * <br>- VT_UNLOAD_USERDICT_ERROR_NULL_INDEX : 입력된 사용자사전 인덱스가 없습니다.<br>
     * - 사용자사전 인덱스가 존재하는지 확인하시기 바랍니다.
     * <br>- VT_UNLOAD_USERDICT_ERROR_INVALID_INDEX : 입력된 사용자사전 인덱스가 범위를 초과했습니다.<br>
     * - 사용자사전 인덱스가 범위를 벗어났는지 확인하시기 바랍니다.
     * <br>- VT_UNLOAD_USERDICT_ERROR_UNKNOWN : 사용자사전을 삭제하다 알수 없는 에러가 발생하였습니다.<br>
     * logcat 에러 메세지를 확인 하시기 바랍니다.
     */
    public static native int UNLOADUserDict(int index);
    
    /**
     * 정의되지 않은 음성 합성에 필요한 각종 파라미터(음성명료도 파라미터, 괄효하 자수 등)를 재설정합니다. 
     * @param commaFactor 에디터의 comma자동 삽입 설정 기능을 on 경우 
     * 음성합성할 문장에삽입된comma를pause로교체하는 경우 재지정을 의미합니다.<br>
     * 0 <= commaFactor 의 유효범위를 가지며(ms 크기) 단위는 1(ms) 입니다.
     */
    public static native void SetCommaPause(int speakerId, int commaFactor);
    
    /**
     * 음성합성 기본 parameter를 지정합니다
     * @param emphasisFactor default 38
     */
    public static native void SetEmphasisFactor(int speakerId, int emphasisFactor);
    
    /**
     * 괄호 기능 설정합니다.
     * @param charNum default 100, 범위 1 ~ 32767(int)
     */
    public static native void SetParenthesisCharNumber(int charNum);
    
    /**
     * 음성합성 기본 parameter를 지정합니다.
     * @param speakerId 지정할화자ID
     * @param pitchRate 음성합성곡선의피치를동일한배율로변경.
     * <br>- pitchRate는 0 <= pitchRate <= 12 의유효범위를가지며, 
     * <br>- 기본값은 6(정상값) 입니다. 실제배율값은 2^(1/12*pitchRate)값입니다.
     * @param speedRate 음성합성곡선의속도를동일한배율로변경.
     * <br>- speedRate는 0 <= speedRate <= 12의유효범위를가지며,
     * <br>- 기본값은 6(정상값) 입니다. 실제배율값은 2^(1/6*speedRate)값입니다.
     * @param volume 음성의볼륨를조정결정.
     * <br>- volume는 0 <= volume <= 10의유효범위를가지며,
     * <br>- 기본값은 6(정상값) 입니다. (negative gain은지원하지 않음).
     * @param sentencePause 텍스트내문장간의pause를변경결정.
     * <br>- sentencePause는 0 <= sentencePause 의유효범위를가지며(ms 크기)
     * <br>- 기본값은 SetPitchSpeedVolumePause parameter로커스터마이즈한pause를의미함.
     * <br>- cf) 음성합성엔진에defaultpause는화자별로다르게적용되지만, 해당parameter에의해SetPitchSpeedVolumePause 함수호출을통해 모두동일하게커스터마이즈될수있음.
     */
    public static native void SetPitchSpeedVolumePause(int speakerId, int pitchRate, int speedRate, int volume, int sentencePause);
    
    /**
     * 텍스트 파일을 음성 파일로 변환합니다.
     * @param speakerId 음성을 합성에 사용 할 화자 입니다. <br> VT_LOADTTS 함수로 사용가능한 화자로 지정하여야 합니다.
     * @param text 음성 합성에 사용 되는 텍스트 입니다.
     * @param strFileName 출력파일 이름과 전체 경로 입니다.
     * @param pitchRate 음성합성곡선의피치를동일한배율로변경.
     * <br>- pitchRate는 0 <= pitchRate <= 12 의유효범위를가지며, 기본값은 6(정상값) 입니다. 
     * <br>- 실제배율값은 2^(1/12*pitchRate)값입니다.
     * @param speedRate 음성합성곡선의속도를동일한배율로변경.
     * <br>- speedRate는 0 <= speedRate <= 12의유효범위를가지며, 기본값은 6(정상값) 입니다. 
     * <br>- 실제배율값은 2^(1/6*speedRate)값입니다.
     * @param volume 음성의볼륨를조정결정.
     * <br>- volume는 0 <= volume <= 10의유효범위를가지며 기본값은 6(정상값) 입니다. (negative gain은지원하지 않음).
     * @param sentencePause 텍스트내문장간의pause를변경결정.
     * <br>- sentencePause는 0 <= sentencePause 의유효범위를가지며(ms 크기), 0일경우엔진에서 default pause 값을 반영합니다.
     * @param commaPause 텍스트내 “,”문자의pause를변경결정.
     * <br>- commaPause는 0 <= commPause 유효범위를 가지며(ms 크기) <br>- 기본값은 일반적으로엔진에서설정한pause 입니다. (단이값은SetCommaPause 함수 혹은 SetPitchSpeedVolumePause의 parameter로커스터마이즈한pause값으로적용).
     * @param symbolOpenPause 텍스트내 [, {, (, < 문자의pause를변경결정.
     * <br>- symbolOpenPause는0 <= symbolOpenPause 의유효범위를가지며(ms 크기), 기본값은일반적으로운율엔진에서설정한pause를적용.
     * @param formatFlags 출력할오디오포멧입니다.
     * @return 반환 코드
     * <br>- VT_FILE_API_SUCCESS : 음성 합성을 성공하였음을 의미합니다.
     * <br>- VT_FILE_API_ERROR_INVALID_FORMAT : 지원하지않는 오디오 포맷 입니다.<br>
     * 텍스트 포멧은 아래와 같습니다.<br>
     * 0	VT_TEXT_FMT_PLAIN_TEXT	: 입력문자열이plain text 형태 (실제용례 : "abcdefg...")<br>
     * 4	VT_TEXT_FMT_JEITA	: 입력문자열이Japan eInformation Technology Association규격 TCP(TextControlProtocol) 형태 (실제용례 : "%F001%N[p=38,0,20]%@% vfoj...")
     * <br>- VT_FILE_API_ERROR_CREATE_THREAD
     * <br>- VT_FILE_API_ERROR_NULL_TEXT : 입력된 텍스트가 잘못되어 음성 합성에 실패하였습니다.: 합성문자열NULL error<br>
     * - 텍스트를 확인하시기 바랍니다.
     * <br>- VT_FILE_API_ERROR_EMPTY_TEXT : 입력된 텍스트가 잘못되어 음성 합성에 실패하였습니다.: 합성문자열에ASCII null 문자가포함됨.<br>
     * - 인텍스트를 확인하시기 바랍니다.
     * <br>- VT_FILE_API_ERROR_DB_NOT_LOADED : 입력된 화자ID가 잘못되어 음성 합성에 실패하였습니다. : 음성DB가로드되지않음.<br>
     * - 화자ID를 확인하시기 바랍니다.
     * <br>- VT_FILE_API_ERROR_OUT_FILE_OPEN : 출력 파일을 열지 못했습니다.<br>
     * - 데이터를 출력할 저장 경로와 권한을 확인 하시기 바랍니다.
     * <br>- VT_FILE_API_ERROR_UNKNOWN : 알수 없는 에러로 음성 합성에 실패하였습니다.<br>
     * - logcat 에러 메세지를 확인 하시기 바랍니다.
     */
    public static native int TextToFile(int speakerId, final String text, final String strFileName, 
            int pitchRate, int speedRate, int volume, int sentencePause, int commaPause, int symbolOpenPause, int formatFlags);
    
    //Extended functions
    public static int TextToFileEXT(int speakerId, final String text, final String strFileName, 
            int pitchRate, int speedRate, int volume, int sentencePause, int commaPause, int symbolOpenPause, int formatFlags)
    {
        // TextToFile is always called with -1 in the symbolOpenPause position, so the
        // symbolOpenPause argument given to this method is not passed on. Every other argument is
        // forwarded unchanged and in the same order.
        return TextToFile(speakerId, text, strFileName, 
                pitchRate, speedRate, volume, sentencePause, commaPause, -1, formatFlags);
    }
    
    
    /**
     * 입력된 텍스트파을 음성으로 합성하고 음성파일 대신 메모리 블록으로 반환합니다.
     * @param speakerId 음성을 합성에 사용 할 화자 입니다. <br> VT_LOADTTS 함수로 사용가능한 화자로 지정하여야 합니다.
     * @param text 음성 합성에 사용 되는 텍스트 입니다.
     * @param pitchRate 음성합성곡선의피치를동일한배율로변경.
     * <br>- pitchRate는 0 <= pitchRate <= 12 의유효범위를가지며, 기본값은 6(정상값) 입니다. 
     * <br>- 실제배율값은 2^(1/12*pitchRate)값입니다.
     * @param speedRate 음성합성곡선의속도를동일한배율로변경.
     * <br>- speedRate는 0 <= speedRate <= 12의유효범위를가지며, 기본값은 6(정상값) 입니다. 
     * <br>- 실제배율값은 2^(1/6*speedRate)값입니다.
     * @param volume 음성의볼륨를조정결정.
     * <br>- volume는 0 <= volume <= 10의유효범위를가지며 기본값은 6(정상값) 입니다. (negative gain은지원하지 않음).
     * @param sentencePause 텍스트내문장간의pause를변경결정.
     * <br>- sentencePause는 0 <= sentencePause 의유효범위를가지며(ms 크기), 0일경우엔진에서 default pause 값을 반영합니다.
     * @param commaPause 텍스트내 “,”문자의pause를변경결정.
     * <br>- commaPause는 0 <= commPause 유효범위를 가지며(ms 크기) <br>- 기본값은 일반적으로엔진에서설정한pause 입니다. (단이값은SetCommaPause 함수 혹은 SetPitchSpeedVolumePause의 parameter로커스터마이즈한pause값으로적용).
     * @param symbolOpenPause 텍스트내 [, {, (, < 문자의pause를변경결정.
     * <br>- symbolOpenPause는0 <= symbolOpenPause 의유효범위를가지며(ms 크기), 기본값은일반적으로운율엔진에서설정한pause를적용.
     * @param symbolClosePause 텍스트내 ], }, ), > 문자의pause를변경결정.
     * <br>- symbolClosePause는 0 <= symbolClosePause 의유효범위를가지며(ms 크기), 기본값은일반적으로운율엔진에서설정한pause 입니다.
     * @param formatFlags 출력할오디오포멧입니다.
     * <br>- 0	VT_BUFFER_API_FMT_S16PCM : 음성합성결과(16-bit signed linear PCM raw data)를직접저장합니다.
     * <br>- 1	VT_BUFFER_API_FMT_ALAW : 음성합성결과(8-bit A-law PCM raw data)를직접저장합니다.
     * <br>- 2	VT_BUFFER_API_FMT_MULAW : 음성합성결과(8-bit µ-law PCM raw data)를직접저장합니다.
     * <br>- 3	VT_BUFFER_API_FMT_DADPCM : 음성합성결과(16-bit IMA Delta PCM raw data)를직접저장합니다.
     * @return byte[] 변환된 음성 데이터 입니다.
     */
    public static native byte[] TextToBuffer(int speakerId, final String text, 
            int pitchRate, int speedRate, int volume, int sentencePause, int commaPause, int symbolOpenPause, int symbolClosePause, int formatFlags);
    
    //Extended functions
    public static byte[] TextToBufferEXT(int speakerId, final String text, 
            int pitchRate, int speedRate, int volume, int sentencePause, int commaPause, int symbolOpenPause, int symbolClosePause, int formatFlags)
    {
        // TextToBuffer is always called with -1 in the symbolClosePause position, so the
        // symbolClosePause argument given to this method is not passed on. Every other argument,
        // including symbolOpenPause, is forwarded unchanged and in the same order.
        return TextToBuffer(speakerId, text, pitchRate, speedRate, volume, sentencePause, commaPause, symbolOpenPause, -1, formatFlags);
    }
    
    /**
     * 라이센스 정보를 확인 합니다.
     * @param license 라이센스 키 
     * (예를 들어, 키 파일이 Windows의 C드라이브 License 디렉토리에 ID가 abcdefg로 있다면 <br>
     * "C:\\License\\CUSTOM_0000000000abcdefg.key"와 같이 지정합니다.)
     * @param speakerId 엔진을 초기화 할화자 ID 입니다.<br>
     * @return 반환 코드
     * <br>- VT_CHECKLICENSE_SUCCESS : 라이센스 정상.
     * <br>- VT_CHECKLICENSE_ERROR_NOTEXIST : 라이센스파일이없음
     * <br>- VT_CHECKLICENSE_ERROR_INVALIDFORMAT :	라이센스파일이손상.
     * <br>- VT_CHECKLICENSE_ERROR_EXPIREDATE : 라이센스파일의유효기간이만료.
     * <br>- VT_CHECKLICENSE_ERROR_HOSTID : 라이센스유효성에 문제가 있음. (PC단위 또는 플랫폼 단위에서 실행가능하도록 발행된 라이센스 파일이 다른 PC나 플랫폼에서 실행)
     * <br>- VT_CHECKLICENSE_ERROR_OS : 실행환경 운영체제에 문제가 있음. (운영체제별 라이센스 발행가능한 동적라이브러리에서 다른 운영체제용으로 실행)
     * <br>- VT_CHECKLICENSE_ERROR_LANG : 실행환경 언어에 문제가 있음.
     * <br>- VT_CHECKLICENSE_ERROR_SPEAKER : 라이센스파일에서설정한화자가로드되어있지않음
     * <br>- VT_CHECKLICENSE_ERROR_VERSION : 라이센스제한기능의인가정보에문제가있음.
     * <br>- VT_CHECKLICENSE_ERROR_DBACCESS : 음성엔진이실행하는DB접근방법과라이센스파일에서세팅되어있는DB접근방법이서로다름
     * <br>- VT_CHECKLICENSE_ERROR_SAMPLING : 음성엔진의샘플링주파수정보와라이센스파일에서세팅되어있는샘플링주파수정보가서로다름
     * <br>- VT_CHECKLICENSE_ERROR_DBSIZE : 음성엔진이실행하고자하는음성DB크기와라이센스파일에서세팅되어있는음성DB크기가서로다름
     */
    public static native int CheckLicense(byte[] license, int speakerId);
    
    /**
     * 현재 로드된 화자의 음성 DB 사이즈를 반환 합니다.
     * @return DB 사이즈 데이터 입니다. 0 일경우 로드된 DB 가 없음 을 의미 합니다.
     */
    public static native int GetDBSize();
    
    /**
     * TextToBuffer 의 반환 코드를 구합니다.
     */
    public static native int TextToBufferRTN();
}
