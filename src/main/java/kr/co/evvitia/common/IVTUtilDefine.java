package kr.co.evvitia.common;

/**
 * Util 공통 
 */
public interface IVTUtilDefine {
	
	// ** Log호출 Setting ***
	boolean VT_LOG_ENABLER = true ; 
	
	// ** 로그 레벨 : 현재 오류,주의,정보 명령중 3개만 존재 
	int VT_LOG_LEVEL_DEBUG   = 0 ; // 돌아가는 경로 확인 로그 
	/**
	 * The level values must stay distinct because VTUtilLogger switches on them as case labels.
	 * DEBUG is written at Android's info level.
	 */
	int VT_LOG_LEVEL_WARNING = 1 ; // 주의 로그 
	int VT_LOG_LEVEL_ERROR   = 2 ;


} // end of interface
