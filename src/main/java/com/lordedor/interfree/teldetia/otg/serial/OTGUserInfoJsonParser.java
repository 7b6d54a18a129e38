/*
 * Keeps the serial numbers parsed from a user-info JSON string's "serials" array in one shared
 * instance. Each parse replaces the list, and OTGCertificate asks whether a serial is in it.
 */
package com.lordedor.interfree.teldetia.otg.serial;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OTGUserInfoJsonParser {
	private final String TAG_STATUS = "status";

	private final String TAG_SERIALS = "serials";

	private static OTGUserInfoJsonParser mInstance;

	public ArrayList<String> mSerialData = new ArrayList<String>();

	public static OTGUserInfoJsonParser getInstance() {
        if (mInstance == null) {
        	mInstance = new OTGUserInfoJsonParser();
        }
        return mInstance;
	}

	public ArrayList<String> getSerialData() {
		return mSerialData;
	}
	
	public void setUserInfoJsonString(String jsonString) {
		try {
			readJsonString(jsonString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void readJsonString(String jsonString) throws Exception {
		// Null, empty or "-100" input empties the list, so every later check returns false.
		if(jsonString == null || jsonString.equals("-100") || jsonString.equals("")) {
			mSerialData.clear();
			return;
		}
		
		// Cleared before parsing, so malformed JSON leaves an empty list; setUserInfoJsonString
		// prints the exception.
		mSerialData.clear();
		JSONObject jObject = new JSONObject(jsonString);
		
		JSONArray jSerialArray = jObject.getJSONArray("serials");
		for(int i=0; i<jSerialArray.length(); i++) {
			mSerialData.add(jSerialArray.getString(i));
		}

	}

	public boolean isOTGSerialExistUserInfo(String serialNumber) {
		// Linear scan with equals on the stored element, so a null argument simply returns false.
		for(int i=0; i<mSerialData.size(); i++)
			if(mSerialData.get(i).equals(serialNumber))
			{
				return true;
			}
		return false;
	}
	
	public boolean isSerialCertificationCheck(String serialNumber) {
		for(int i=0; i<mSerialData.size(); i++)
			if(serialNumber.equals(mSerialData.get(i)))
				return true;
				
		return false;
	}
	
	public OTGUserInfoJsonParser() {
	}
}
