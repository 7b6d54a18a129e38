package kr.co.evvitia.common;

import android.util.Log;

/**************************************************************************************
 * 
 * Log 기록용. 
 *   - Log Level은 정보, 주의, 오류( 3단계) 
 *   
 * 사용법 ) 
 *   - 주요 로깅 정보만 작성  
 *      new VTUtilLogger().setLog(IVTUtilDefine.VT_LOG_LEVEL_DEBUG, 메시지, 상세내용 ) ;
 *   - 처리 중 오류 정보  
 *      new VTUtilLogger().setLog(IVTUtilDefine.VT_LOG_LEVEL_ERROR, 메시지, e ) ;
 *   
 **************************************************************************************/
public class VTUtilLogger implements IVTUtilDefine {
	
	// ** Logging ***
    private static final String TAG = "VT-VoiceText" ; // logTag Name

    

    /**
	 * Log 찍는 용도 
	 * 
	 * @param pLevel - VT_LOG_LEVEL_DEBUG : 정보 ( 주요 정보만 , 에러는 아님)
	 * @param pMessage - 메시지 유형 
	 * @param tArgument -  Log 상세내용 
	 */
    public void setLog(int pLevel, String pMessage, Object... tArgument){
    	// With no extra arguments Java passes an empty array, not null, so the call still logs
    	// "message : ". Only an explicit null array is skipped.
    	if(IVTUtilDefine.VT_LOG_ENABLER != true || tArgument == null ) {
    		return ;
    	}
    	
    	// Arguments are appended back to back with no separator. For example ("a", 1, 2) gives
    	// "msg : a12". An exception argument contributes its toString(), not its stack trace.
    	StringBuffer tStr = new StringBuffer("");
    	tStr.append(pMessage);
    	tStr.append(" : ");
    	int objCount = tArgument.length;
 		if( objCount > 0 ) {
 			for(int i=0; i<objCount; i++) {
 				tStr.append(tArgument[i]);
 			}
 		}
 		
 		// A level other than the three defined constants matches no case and is dropped silently.
 		switch (pLevel) {
		case VT_LOG_LEVEL_DEBUG:
			Log.i(TAG, tStr.toString());			
			break;
		case VT_LOG_LEVEL_WARNING:
			Log.w(TAG, tStr.toString());
			break;
		case VT_LOG_LEVEL_ERROR:
			Log.e(TAG, tStr.toString());
			break;
		}
    }
    
    
  
    /**
	 * Log 찍는 용도 
	 * 
	 * @param pLevel  - VT_LOG_LEVEL_DEBUG : 정보 ( 주요 정보만 , 에러는 아님)
	 * @param pMessage - 메시지 유형 
	 * @param pLog -  Log 상세내용 
	 */
    public void setLog(int pLevel, String pMessage, String pLog){
    	// A call with a single String argument binds to this overload rather than the varargs one.
    	// A null pLog is appended as "null" instead of being skipped.
    	if(IVTUtilDefine.VT_LOG_ENABLER ==false) {
    		return ;
    	}
    	
    	StringBuffer tStr = new StringBuffer("");
    	tStr.append(pMessage);
    	tStr.append(" : ");
    	tStr.append(pLog);
    	
    	switch (pLevel) {
		case VT_LOG_LEVEL_DEBUG:
			Log.i(TAG, tStr.toString());			
			break;
		case VT_LOG_LEVEL_WARNING:
			Log.w(TAG, tStr.toString());
			break;
		case VT_LOG_LEVEL_ERROR:
			Log.e(TAG, tStr.toString());
			break;
		}
    }



}// end of class
