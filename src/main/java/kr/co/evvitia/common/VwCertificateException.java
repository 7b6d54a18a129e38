/*
 * Checked exception carrying a negative integer code and an English text message for certificate
 * and license failures. The constants pair each code with a message, and getErrMessage looks a
 * message up by code, so a caller can build new VwCertificateException(code, getErrMessage(code)).
 * The constructor stores both values in public fields and does not pass the message to Exception.
 * As a result, getMessage() returns null, and callers should read errorCode and errorMessage
 * instead.
 */
package kr.co.evvitia.common;

/**
 * 음성합성 인증 관련 오류 클래스
 */
public class VwCertificateException extends Exception {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * ErrorCode
	 */

	public static final int ERROR_CODE_COMM_155 = -155,

	ERROR_CODE_COMM_156 = -156,

	ERROR_CODE_LICE_M2 = -2,

	ERROR_CODE_LICE_M3 = -3,

	ERROR_CODE_LICE_M4 = -4,

	ERROR_CODE_LICE_M55 = -55,

	ERROR_CODE_LICE_M56 = -56,

	ERROR_CODE_LICE_M57 = -57,

	ERROR_CODE_LICE_M100 = -100,

	ERROR_CODE_LICE_M101 = -101,

	ERROR_CODE_LICE_M102 = -102,

	ERROR_CODE_LICE_M103 = -103,

	ERROR_CODE_LICE_M104 = -104,

	ERROR_CODE_LICE_M105 = -105,

	ERROR_CODE_LICE_M106 = -106,

	ERROR_CODE_LICE_M107 = -107,

	ERROR_CODE_LICE_M108 = -108,

	ERROR_CODE_LICE_M300 = -300;

	
	/**
	 * This message is declared apart from the others but is looked up in getErrMessage the same
	 * way, through the case for -300.
	 */
	public static final String ERROR_MSG_LICE_M300 = "HostID is incorrect.";
	

	
	/**
	 * ERROR_MESSAGE
	 */
	public static final String ERROR_MSG_COMM_155 = "It occurres UNKNOWN EXCEPTION.",
			ERROR_MSG_COMM_156 = "Parameter is NULL.",

			ERROR_MSG_LICE_M2 = "Invalid License-KEY.",

			ERROR_MSG_LICE_M3 = "License-KEY Issued maximum count has been exceeded.", ERROR_MSG_LICE_M4 = "License-KEY without access permission.", ERROR_MSG_LICE_M55 = "It occurres UNKNOWN EXCEPTION.", ERROR_MSG_LICE_M56 = "It has no Certificate's contents.", ERROR_MSG_LICE_M57 = "Invalid format for License.",

			ERROR_MSG_LICE_M100 = "If the license-key is requested over than 3times. The IP address that has been requesting the license-key is blocked by the server.",
			ERROR_MSG_LICE_M101 = "Android context path is NULL.", ERROR_MSG_LICE_M102 = "It has no Device's info file.",
			ERROR_MSG_LICE_M103 = "It has no Certificate's file.", ERROR_MSG_LICE_M104 = "It has no Certificate's contents.",

			ERROR_MSG_LICE_M105 = "[WifiService] Current process has android.permission.ACCESS_WIFI_STATE. , android.permission.CHANGE_WIFI_STATE",

			ERROR_MSG_LICE_M106 = "Wifi' MacAddress is NULL.", ERROR_MSG_LICE_M107 = "[INTERNET] Current process has android.permission.INTERNET. or Is not connected to the Internet. ",
			ERROR_MSG_LICE_M108 = "[File] Current process has android.permission.WRITE_EXTERNAL_STORAGE.";

	/**
	 * Public and non-final fields. In the code shown they are set only by the constructor.
	 */
	public int errorCode;
	public String errorMessage;

	/**
	 * 생성자
	 */
	public VwCertificateException(int pCode, String pMessage) {

		// No super(message) call is made, so Exception gets an implicit no-argument super() and
		// its own message stays null.
		errorCode = pCode;
		errorMessage = pMessage;
	}

	

	/**
	 * Message 얻기
	 * 
	 * @param errorCode
	 * @return String - Message
	 */
	public static String getErrMessage(int errorCode) {

		// The empty string is never returned, because the default branch assigns a message for
		// every code that has no case.
		String errMsg = "";
		switch (errorCode) {
		
		// The braces only scope the case body. The break after them still ends the case, so there
		// is no fall-through into -156.
		case VwCertificateException.ERROR_CODE_LICE_M300:{
			errMsg = ERROR_MSG_LICE_M300;
		}
		break;
		case VwCertificateException.ERROR_CODE_COMM_156:
			errMsg = ERROR_MSG_COMM_156;
			break;
		case VwCertificateException.ERROR_CODE_COMM_155:
			errMsg = ERROR_MSG_COMM_155;
			break;
		case VwCertificateException.ERROR_CODE_LICE_M100:
			errMsg = ERROR_MSG_LICE_M100;
			break;
		case VwCertificateException.ERROR_CODE_LICE_M101:
			errMsg = ERROR_MSG_LICE_M101;
			break;
		case VwCertificateException.ERROR_CODE_LICE_M102:
			errMsg = ERROR_MSG_LICE_M102;
			break;
		case VwCertificateException.ERROR_CODE_LICE_M103:
			errMsg = ERROR_MSG_LICE_M103;
			break;
		case VwCertificateException.ERROR_CODE_LICE_M104:
			errMsg = ERROR_MSG_LICE_M104;
			break;
		case VwCertificateException.ERROR_CODE_LICE_M105:
			errMsg = ERROR_MSG_LICE_M105;
			break;
		case VwCertificateException.ERROR_CODE_LICE_M106:
			errMsg = ERROR_MSG_LICE_M106;
			break;
		case VwCertificateException.ERROR_CODE_LICE_M107:
			errMsg = ERROR_MSG_LICE_M107;
			break;
		case VwCertificateException.ERROR_CODE_LICE_M108:
			errMsg = ERROR_MSG_LICE_M108;
			break;
		case VwCertificateException.ERROR_CODE_LICE_M55:
			errMsg = VwCertificateException.ERROR_MSG_LICE_M55;
			break;
		case VwCertificateException.ERROR_CODE_LICE_M56:
			errMsg = VwCertificateException.ERROR_MSG_LICE_M56;
			break;
		case VwCertificateException.ERROR_CODE_LICE_M57:
			errMsg = VwCertificateException.ERROR_MSG_LICE_M57;
			break;
		case VwCertificateException.ERROR_CODE_LICE_M2:// 라이센스 KEY가 이상함
			errMsg = VwCertificateException.ERROR_MSG_LICE_M2;
			break;
		case VwCertificateException.ERROR_CODE_LICE_M3:// 최대 발급 개수 초과
			errMsg = VwCertificateException.ERROR_MSG_LICE_M3;
			break;
		case VwCertificateException.ERROR_CODE_LICE_M4:// 접근 권한이 없음
			errMsg = VwCertificateException.ERROR_MSG_LICE_M4;
			break;
		// Any code without a case, such as 0 or -1, gets the unknown-exception text. -155 and -55
		// also map to that same text, so the message alone cannot tell these three situations
		// apart. Likewise, -56 and -104 share one message.
		default:
			errMsg = ERROR_MSG_COMM_155;
			break;
		}

		return errMsg;
	}

}
