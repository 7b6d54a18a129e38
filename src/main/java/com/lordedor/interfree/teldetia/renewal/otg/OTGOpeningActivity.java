/*
 * On start-up, this screen acts only when the TeldeTia OTG USB is present. In app mode 1 it opens
 * IntroActivity with false right away; in any other mode it asks through an OTGSimpleDialog and
 * opens IntroActivity with true on confirmation. All the work happens in onCreate, and the only
 * state shared with the other methods is the dialog controller, which onDestroy dismisses.
 */
package com.lordedor.interfree.teldetia.renewal.otg;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.otg.OTGCommon;
import com.lordedor.interfree.teldetia.renewal.otg.dialog.OTGSimpleDialog;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.IntroActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventObserver;
import com.lordedor.interfree.teldetia.setting.StatusManager;

/**
 * Entry screen when the TeldeTia OTG USB is attached. It asks whether to start the app for
 * offline use, or goes straight to the intro.
 */
public class OTGOpeningActivity extends Activity implements GlobalEventObserver {

	private Context mContext = null;
	private Handler mHandler;
    
    /**
     * Only assigned on the dialog path; it stays null in app mode 1 or without the USB, which is
     * why onDestroy checks it.
     */
    private OTGDialogController otgDialogController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only API level 26 exactly leaves orientation unspecified; every other level locks to
		// portrait.
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mContext = this;
		mHandler = new Handler();

		StatusManager.getInstance().setActivity(mContext, null);

		showUseOfflineDialog();
	}

	private void showUseOfflineDialog() { 
		// Without the TeldeTia OTG USB, no dialog is shown and the activity is not finished here.
		if(OTGCommon.getInstance().isTeldeTiaOtgUsbExist() == true) {
			// App mode 1 skips the question and opens the intro with false; any other mode asks
			// first.
			if(StatusManager.getInstance().getAppMode() != 1) {
				String title = getString(R.string.app_name);
				String message = getString(R.string.do_you_want_to_run_the_teldetia_application_in_order_to_use_teldetia_offline);
				otgDialogController = OTGSimpleDialog.create(this, title, message, true,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Dismissed before the intro is launched so the dialog is not left
								// on the finishing window.
								dialog.dismiss();
								IntroActivity.launch(mContext, true);
								finish();
							}
						}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The negative button closes the screen without starting the
								// intro.
								finish();
							}
						}, null);
				otgDialogController.showUI();
			} else {
				IntroActivity.launch(mContext, false);
				finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
        if (otgDialogController != null) {
            otgDialogController.dismissUI();
		}

		super.onDestroy();
	}

	@Override
	public void handleGlobalEvent(GlobalEvent event) {
		if (event == null) {
			return;
		}
		// OFFLINE_DETACHED closes the screen whether or not the dialog is showing.
		if (GlobalEvent.EventType.OFFLINE_DETACHED.equals(event.getEventType())) {
			finish();
		}

	}

}
