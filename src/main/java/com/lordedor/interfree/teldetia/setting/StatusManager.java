/*
 * Holds process-wide app status: whether the app runs in network or OTG mode, plus the Context and
 * listener registered by the current screen. The mode lives in a static field, so every caller
 * sees the same value whichever instance set it. setActivity also hands the Context on to
 * OTGReceiverController.
 */
package com.lordedor.interfree.teldetia.setting;

import android.content.Context;

import com.lordedor.interfree.teldetia.otg.OTGReceiverController;

public class StatusManager {
	private static StatusManager instance = new StatusManager();
	private static int mAppMode = StatusManager.APP_NETWORK_MODE;

	public static final int APP_NETWORK_MODE = 0;
	public static final int APP_OTG_MODE = 1;

	public interface StatusChangeListener{
		public void onChangeAppMode(int appMode);
	}

	private Context mContext = null;
	private StatusChangeListener mStatusChangeListener = null;

	public static StatusManager getInstance(){

		if (instance == null){
			instance = new StatusManager();
		}

		return instance;
	}

	public void setAppMode(int appMode) {
		this.mAppMode = appMode;
	}

	public int getAppMode(){
		return mAppMode;
	}

	public void setActivity(Context context, StatusChangeListener listener){

		mContext = context;
		OTGReceiverController.getInstance().setContext(context);
		mStatusChangeListener = listener;

	}
}
