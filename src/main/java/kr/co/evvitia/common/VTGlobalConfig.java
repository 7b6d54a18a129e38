/*
 * Converts between speaker name strings and the numeric speaker IDs, in both directions.
 * getSpeakerID scans the input with a chain of substring tests and returns the ID of the first
 * name found, or -1. getSpeakerName maps an ID back to its name through a switch, or returns null.
 * Both methods are static and read no fields, so they can be called in any order from any thread.
 * Every ID that getSpeakerID can return has a case in getSpeakerName, so
 * getSpeakerName(getSpeakerID(s)) gives back the matched name whenever the ID is not -1.
 */
package kr.co.evvitia.common;

import kr.co.evvitia.comm.IVTDefine;

/************************************************************************
 * 
 * Global Configuration
 * 
 ************************************************************************/
public class VTGlobalConfig implements IVTDefine {


	// resource 저장 파일 
	private static final String VT_PREF = "vt_ini";
	
	private static boolean licensed = false;
	
	
	/**
	 * speaker ID 얻기 
	 *  Speaker명 -> ID( 음성합성 엔진용 )
	 * @param tName speaker 정보 
	 * 
	 */
	public static  int getSpeakerID(String tName)  {
		
		// Default는 Error. 
		int ret = -1 ;
		
		// Null or empty input returns -1 before any indexOf call is made, because calling indexOf
		// on a null reference would throw a NullPointerException.
		if(tName == null || tName.length() == 0){
			return ret ; // 에러 
		}
		
		// Junwoo
		if(tName.indexOf("Junwoo") >=0 )	ret = 3 ;	
		// Sujin
		else if( tName.indexOf("Sujin")>=0)	ret = 8 ;		
		// Yumi
		else if(tName.indexOf("Yumi")>=0)	ret = 10 ;	
		// Gyuri
		else if(tName.indexOf("Gyuri")>=0)	ret = 11 ;	
		// Dayoung
		else if(tName.indexOf("Dayoung")>=0)	ret = 12 ;	
		
		// Chorong
		else if(tName.indexOf("Chorong")>=0)	ret = 13 ;	
		// Hyeryun
		else if(tName.indexOf("Hyeryun")>=0)	ret = 14 ;
		// Hyuna
		else if(tName.indexOf("Hyuna")>=0)	ret = 15 ;
		// Jihun
		else if(tName.indexOf("Jihun")>=0)	ret = 18 ;
		// Miyoung
		else if(tName.indexOf("Miyoung")>=0)	ret = 16 ;
		// Jimin
		else if(tName.indexOf("Jimin")>=0)	ret = 17 ;
		// Maru
		else if(tName.indexOf("Maru")>=0)	ret = 21 ;
		// Sena
		else if(tName.indexOf("Sena")>=0)	ret = 19 ;
		// Yura
		else if(tName.indexOf("Yura")>=0)	ret = 20 ;
		// Kate
		else if(tName.indexOf("Kate")>=0)	ret = 100 ;	
		// Paul
		else if(tName.indexOf("Paul")>=0)	ret = 101 ;
		// Julie
		else if(tName.indexOf("Julie")>=0)	ret = 103 ;
		// James
		else if(tName.indexOf("James")>=0)	ret = 104 ;
		// Ashley
		else if(tName.indexOf("Ashley")>=0)	ret = 105 ;
		// Beth
		else if(tName.indexOf("Beth")>=0)	ret = 106 ;
		
		//Lily 
		else if(tName.indexOf("Lily")>=0)	ret = 200 ;	
		// Wang
		else if(tName.indexOf("Wang")>=0)	ret = 201 ;	
		// Hui
		else if(tName.indexOf("Hui")>=0)	ret = 202 ;	
		// Liang
		else if(tName.indexOf("Liang")>=0)	ret = 203 ;
		// Hong
		else if(tName.indexOf("Hong")>=0)	ret = 204 ;
		// Qiang
		else if(tName.indexOf("Qiang")>=0)	ret = 205 ;
		
		// Show 
		else if(tName.indexOf("Show")>=0)	ret = 301 ;	
		// Misaki
		else if(tName.indexOf("Misaki")>=0)	ret = 302 ;	
		// Haruka
		else if(tName.indexOf("Haruka")>=0)	ret = 303 ;	
		// Sayaka
		else if(tName.indexOf("Sayaka")>=0)	ret = 304 ;	
		// Ryo
		else if(tName.indexOf("Ryo")>=0)	ret = 305 ;	
		// Hikari
		else if(tName.indexOf("Hikari")>=0)	ret = 306 ;	
		// Takeru
		else if(tName.indexOf("Takeru")>=0)	ret = 307 ;	
		// Risa
		else if(tName.indexOf("Risa")>=0)	ret = 308 ;	
		// Akira
		else if(tName.indexOf("Akira")>=0)	ret = 309 ;	
		// Erica
		else if(tName.indexOf("Erica")>=0)	ret = 310 ;	
		
		// Violeta
		else if(tName.indexOf("Violeta")>=0)	ret = 400 ;	
		// Francisco
		else if(tName.indexOf("Francisco")>=0)	ret = 401 ;
		// Gloria
		else if(tName.indexOf("Gloria")>=0)	ret = 402 ;	
		
		// Bridget
		else if(tName.indexOf("Bridget")>=0 )	ret = 500 ;	
		// Hugh
		else if(tName.indexOf("Hugh")>=0 )	ret = 501 ;	
		
		// Chloe
		else if(tName.indexOf("Chloe")>=0 )	ret = 600 ;	
		// Leo
		else if(tName.indexOf("Leo")>=0 )	ret = 601 ;	
		
		// Yafang
		else if(tName.indexOf("Yafang")>=0 )	ret = 700 ;	
		
		// Kayan
		else if(tName.indexOf("Kayan")>=0 )	ret = 800 ;
		
		// Kaho
		else if(tName.indexOf("Kaho")>=0 )	ret = 801 ;
		
		// Somsi
		else if(tName.indexOf("Somsi")>=0 )	ret = 900 ;	
		// Sarawut
		else if(tName.indexOf("Sarawut")>=0 )	ret = 901 ;	
		
		// Helena
		else if(tName.indexOf("Helena")>=0 )	ret = 1000 ;	
		// Rafael
		else if(tName.indexOf("Rafael")>=0 )	ret = 1001 ;	
		
		// Lena
		else if(tName.indexOf("Lena")>=0 )	ret = 1100 ;	
		// Tim
		else if(tName.indexOf("Tim")>=0 )	ret = 1101 ;	
		
		// Lola
		else if(tName.indexOf("Lola")>=0 )	ret = 1200 ;	
		// Manuel
		else if(tName.indexOf("Manuel")>=0 )	ret = 1201 ;	
		
		// Elisa
		else if(tName.indexOf("Elisa")>=0 )	ret = 1300 ;	
		// Roberto
		else if(tName.indexOf("Roberto")>=0 )	ret = 1301 ;	
		
		// Roxane
		else if(tName.indexOf("Roxane")>=0 )	ret = 1400 ;	
		// Louis
		else if(tName.indexOf("Louis")>=0 )	ret = 1401 ;	
		
		// Carolina 
		else if(tName.indexOf("Carolina")>=0 )	ret = 1500 ;	
		// Tiago
		else if(tName.indexOf("Tiago")>=0 )	ret = 1501 ;
		
		// Karin
		else if(tName.indexOf("Karin")>=0 )	ret = 1600 ;	
		// Sven
		else if(tName.indexOf("Sven")>=0 )	ret = 1601 ;
		
		// Anne
		else if(tName.indexOf("Anne")>=0 )	ret = 1700 ;	
		// Alex
		else if(tName.indexOf("Alex")>=0 )	ret = 1701 ;
		
		// Vera
		else if(tName.indexOf("Vera")>=0 )	ret = 1800 ;
		// Aleksei
		else if(tName.indexOf("Aleksei")>=0 )	ret = 1801 ;
		
		// Mia
		else if(tName.indexOf("Mia")>=0 )	ret = 1900 ;
		// Mason
		else if(tName.indexOf("Mason")>=0 )	ret = 1901 ;
			
		// Matching is by substring and is case-sensitive. A longer label that embeds a listed name
		// among other text still matches, but an all-lower-case spelling matches nothing and
		// yields -1. When the input contains two listed names, the branch tested first wins. For
		// example, a string holding both the name for 3 and the name for 8 yields 3. Reordering
		// the chain can therefore change results, and a new name that contains an existing one
		// must be tested above it. IDs come in blocks: the first group uses 3 to 21, and later
		// groups start at 100, 200, 300 and so on up to 1900.
		return ret;
	}
	

	
	/**
	 * speaker 이름 얻기 
	 * 
	 * @param pID - speaker ID 정보 
	 *      - Speaker 명에 대한 코드 리턴 ( 내부사용 코드)
	 */
	public static  String getSpeakerName(int pID) {
		// null is the result for any positive ID that has no case below. For example, 102 and 1
		// both return null, and neither is ever produced by getSpeakerID.
		String ret = null;
		// Zero and every negative value return null here, including the -1 that getSpeakerID gives
		// on a failed match. A failed lookup therefore round-trips to null instead of falling into
		// the switch.
		if(pID <= 0){
			return  null ; // error 코드 이므로 
		}
		// Case order does not matter to a switch, so the groups are not in numeric order. For
		// example, 8 is listed after 1001 and still matches. Any ID added to getSpeakerID needs a
		// case here too, or name lookup for it returns null.
		switch(pID){
			case 3:    ret = "Junwoo";  break;
			
			case 10:    ret = "Yumi";    break;
			case 11:    ret = "Gyuri";   break;
			
			case 17:    ret = "Jimin";    break;
			case 18:    ret = "Jihun";    break;
			
			case 19:    ret = "Sena";    break;
			case 20:    ret = "Yura";    break;
			case 21:    ret = "Maru";    break;
			
			case 100:   ret = "Kate";    break;
			case 101:   ret = "Paul";   break;
			case 500:   ret = "Bridget";  break;
			case 501:   ret = "Hugh";     break;
			case 600:   ret = "Chloe";     break;
			case 601:   ret = "Leo";       break;
			case 800:   ret = "Kayan";     break;
			case 801:   ret = "Kaho";      break;
			case 900:   ret = "Somsi";     break;
			case 901:   ret = "Sarawut";   break;
			case 1000:  ret = "Helena"; break;
			case 1001:  ret = "Rafael"; break;
			
			// IDs 8, 12 to 16 and 103 to 106 are placed here, apart from their numeric neighbours
			// above. Keep this in mind when checking whether an ID already has a case.
			case 8:   ret = "Sujin";   break;
			case 103: ret = "Julie";   break;
			case 104: ret = "James";   break;
			case 105: ret = "Ashley";  break;
			case 106: ret = "Beth";    break;
			case 12:  ret = "Dayoung"; break;
			case 13:  ret = "Chorong"; break;			
			case 14:  ret = "Hyeryun"; break;
			case 15:  ret = "Hyuna";   break;
			case 16:  ret = "Miyoung"; break;
			
			case 200:  ret = "Lily";    break;
			case 201:  ret = "Wang";    break;
			case 202:  ret = "Hui";     break;
			case 203:  ret = "Liang";   break;
			case 204:  ret = "Hong";    break;
			case 205:  ret = "Qiang";   break;
			
			case 301:  ret = "Show";    break;
			case 302:  ret = "Misaki";  break;
			case 303:  ret = "Haruka";  break;
			case 304:  ret = "Sayaka";  break;
			case 305:  ret = "Ryo";     break;
			case 306:  ret = "Hikari";  break;
			case 307:  ret = "Takeru";  break;
			case 308:  ret = "Risa";    break;
			case 309:  ret = "Akira";   break;
			case 310:  ret = "Erica";   break;
			
			case 400:   ret = "Violeta";   break;
			case 401:   ret = "Francisco"; break;
			case 402:   ret = "Gloria"; break;
			
			case 700:   ret = "Yafang";   break;
			
			case 1100:   ret = "Lena";   break;
			case 1101:   ret = "Tim";    break;
			case 1200:   ret = "Lola";   break;
			case 1201:   ret = "Manuel"; break;
			case 1300:   ret = "Elisa";   break;
			case 1301:   ret = "Roberto"; break;
			case 1400:   ret = "Roxane";   break;
			case 1401:   ret = "Louis"; break;
			case 1500:   ret = "Carolina";   break;
			case 1501:   ret = "Tiago";   break;
			case 1600:   ret = "Karin";   break;
			case 1601:   ret = "Sven"; break;
			
			case 1700:   ret = "Anne";   break;
			case 1701:   ret = "Alex";   break;
			
			case 1800:   ret = "Vera";   break;
			case 1801:   ret = "Aleksei";   break;
			
			case 1900:   ret = "Mia";   break;
			case 1901:   ret = "Mason";   break;
		}
		
		// The returned string is the fixed spelling from the switch, not the caller's original
		// input. A speaker found through a longer label comes back as the bare name only.
		return ret;
	}	

	

}
/////////////////  end of class
