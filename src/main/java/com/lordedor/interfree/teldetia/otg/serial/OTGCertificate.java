/*
 * Reads and writes serial.ini, a small JSON file holding one serial number under the key SERIAL,
 * in a folder under the USB main path reported by OTGCommon. checkCertificate derives that folder,
 * and while it is null the two checks return false. isSerialNumber reloads the file on every call
 * and refreshes mSerialNumber. isSerialCertification does not reload: it tests whatever
 * mSerialNumber last held against the list in OTGUserInfoJsonParser. To write the file, call
 * setSerialNumber and then CreatedCertificateFile.
 */
package com.lordedor.interfree.teldetia.otg.serial;

import android.util.Log;

import com.lordedor.interfree.teldetia.otg.OTGCommon;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class OTGCertificate {
	public static OTGCertificate mInstance;
	protected static final String CERTIFICATE_NAME = "/serial.ini";
	protected static final String SERIAL_TAG = "SERIAL";
	
	private JSONObject mJSONObject = null;
	private String mSerialNumber;
	
	private String mCertificateJsonString = null;
	
	/**
	 * Folder holding serial.ini, or null when OTGCommon gives no path; recomputed by each
	 * checkCertificate call.
	 */
	private String mMainSerialPath = null;
	
	public static OTGCertificate getInstance() {
        if (mInstance == null) {
        	mInstance = new OTGCertificate();
        }
        return mInstance;
	}

	public OTGCertificate() { 
		checkCertificate();
	}

	public void checkCertificate() {
		try {
			String usbMainPath = OTGCommon.getInstance().getOtgUsbMainPath();
			// A null or empty main path gives null. For example, "/usb" gives
			// "/usb/Android/data/com.lordedor.interfree.teldetia/files". On an exception the
			// previous value stays.
			if(usbMainPath != null && !usbMainPath.equals(""))
				mMainSerialPath = usbMainPath + "/Android/data/com.lordedor.interfree.teldetia/files";
			else
				mMainSerialPath = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean isSerialNumber() {
		if(mMainSerialPath == null) return false;
		
		// Cleared before loading so a failed load leaves null, not the old serial. When the path
		// is null the early return above skips this, and a value from setSerialNumber survives.
		mSerialNumber = null;
		if(LoadCertificate(mMainSerialPath +  CERTIFICATE_NAME)) {
			// Reached only after a successful parse, so the serial is set here.
			Log.d("OTG-USB", mSerialNumber);
			return true;
		}
		return false;
	}
	
	public boolean isSerialCertification() {
		if(mMainSerialPath == null) return false;
		return OTGUserInfoJsonParser.getInstance().isSerialCertificationCheck(mSerialNumber);
	}
	
	public String getSerialNumber() {
		// Re-reads the file, so the returned value reflects the file's current contents.
		isSerialNumber();
		return mSerialNumber;
	}
	
	public void setSerialNumber(String serialNumber) {
		mSerialNumber = serialNumber;
	}
	
	public void CreatedCertificateFile() throws Exception {
		CreatedCertificateJsonString();
		writeCertificate();
	}
	
	private void CreatedCertificateJsonString() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(SERIAL_TAG, mSerialNumber);
        } catch(JSONException e) {
        	e.printStackTrace();
        }

		// For example, serial "A1" becomes {"SERIAL":"A1"}.
		mCertificateJsonString = jsonObject.toString();
	}

	private void writeCertificate() throws Exception {
		// Path refreshed so the write targets the USB path current at write time.
		checkCertificate();
		FileOutputStream outputStream = new FileOutputStream(mMainSerialPath + CERTIFICATE_NAME);
		outputStream.write(mCertificateJsonString.getBytes());
		outputStream.close();
	}
	
	
	/** 
	 * serial.ini 파일 로드 함수들
	 */
	private boolean LoadCertificate(String path) {
		// Returns true only when the file exists and parses with a SERIAL key; read or JSON errors
		// are printed and give false.
		try {
			File file = new File(path);
			if(file.exists()) {
				readJsonString(readFile(file));
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	private String readFile(File file) throws Exception {
		// Buffer sized to the whole file, which is then read in one call.
		byte[] bytes = new byte[(int) file.length()];
		BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file));
		inputStream.read(bytes, 0, bytes.length);
		inputStream.close();
		return new String(bytes);
	}

	private void readJsonString(String jsonString) throws Exception {
		mJSONObject = new JSONObject(jsonString);
		// getString throws when SERIAL is absent, and LoadCertificate turns that into false.
		setSerialNumber(mJSONObject.getString(SERIAL_TAG));
	}
	
	@Override
	public String toString() {
		// For example, "SERIAL : A1", or "SERIAL : null" when no serial is held.
		String result = "";
		result += SERIAL_TAG + " : ";
		result += mSerialNumber;
		
		return result;
	}

}
