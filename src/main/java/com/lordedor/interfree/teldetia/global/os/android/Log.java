/*
 * Supplements the platform log with two helpers. DebugTraceLog sends a message at info level under
 * the tag "DebugTrace", gated by a compile-time switch. getKoreaTimeStamp renders the current
 * moment as text in the Korean locale.
 */
package com.lordedor.interfree.teldetia.global.os.android;

import java.io.DataOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Android의 기본 Log class를 보완
 */
public class Log {

	/**
	 * Compile-time switch for DebugTraceLog; messages reach the platform log only while this is
	 * true.
	 */
	private static final boolean DEBUG_TRACE = true;
	private static final String LOG_PATH = "/TeldeTia/";
	private static DataOutputStream audioFileOutputStream      = null;
	private static HashMap<String, DataOutputStream> logFilesStreamMap = new HashMap<>();
	private static int mCount = 0;

	public static void DebugTraceLog(String message) {
		if( DEBUG_TRACE == true )
			android.util.Log.i("DebugTrace", message);
	}

	public static void ClassLog(Object object, String message) {
	}

	public static void ClassLogE(Object object, String message) {
	}

	public static void ClassLog(String className, String message) {
	}

	public static void ClassLogE(String className, String message) {
	}

	public static String getKoreaTimeStamp() {
		// A new formatter is built on each call, so callers on different threads never share one.
		// The pattern gives the date, the time to milliseconds, then the zone name and numeric
		// offset in parentheses.
		SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS (z Z)", Locale.KOREA);
		Date time = new Date();
		String timeStamp = sdfNow.format(time);

		return timeStamp;
	}

	public static void writeAudioFile(String fileName, byte[] byteArray) {
	}

	public static void closeAudioFile(String fileName)
	{
	}

	private static void openNewAudioFile(String fileName) {
	}

}
