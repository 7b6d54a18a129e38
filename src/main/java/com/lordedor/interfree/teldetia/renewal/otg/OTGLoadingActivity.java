/*
 * Runs the loading step of OTG offline mode: it decides whether this device may start it, then
 * returns RESULT_OK or RESULT_CANCELED to the caller. When started with the OTG_MOUNTED extra, it
 * first checks the market for an update and then offers offline use. When started through launch
 * with OTG_LOADING, it goes straight to the storage permission check in onResume. Once storage
 * access is granted, loadOTGData chooses a path from the serial certificate, the demo days left
 * and the demo-mode preference, ending at the certification screen, a demo dialog or
 * downloadOTGResource. The shared mIsLoad flag decides whether onResume or the permission callback
 * starts loading after a permission request.
 */
package com.lordedor.interfree.teldetia.renewal.otg;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.os.android.PermissionUtil;
import com.lordedor.interfree.teldetia.otg.OTGCommon;
import com.lordedor.interfree.teldetia.otg.OTGReceiverController;
import com.lordedor.interfree.teldetia.otg.serial.OTGCertificate;
import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;
import com.lordedor.interfree.teldetia.renewal.otg.dialog.OTGFileCopyDialog;
import com.lordedor.interfree.teldetia.renewal.otg.dialog.OTGSimpleDialog;
import com.lordedor.interfree.teldetia.renewal.otg.dialog.OTGUseOfflineDialog;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.ToastManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventObserver;
import com.lordedor.interfree.teldetia.renewal.util.LanguageUtils;
import com.lordedor.interfree.teldetia.renewal.util.OTGUtils;
import com.lordedor.interfree.teldetia.setting.StatusManager;
import com.lordedor.interfree.teldetia.ui.android.utilities.MarketVersionChecker;

public class OTGLoadingActivity extends Activity implements GlobalEventObserver {

	private static final String TAG = "OTGLoadingActivity";

	private Context mContext;
	private Handler mHandler;
	private Activity mActivity;

	public static final String OTG_CERTIFICATE_ERROR_MESSAGE = "OTG_CERTIFICATE_ERROR_MESSAGE";
	public static final int OTG_CERTIFICATE_ERROR = 1002;

	/**
	 * True once loading has been asked for: by the OTG_LOADING extra, by the offline dialog while
	 * permission is pending, or by loadOTGData itself; onResume retries loading every time it runs
	 * with this set.
	 */
	private boolean mIsLoad;
	private boolean mIsMounted;
	/**
	 * Set when request 680 comes back without RESULT_OK, so the next loadOTGData goes straight to
	 * downloadOTGResource without checking the certificate again.
	 */
	private boolean mIsSerialInputActivityResult = false;
	private OTGDialogController otgDialogController;

	private OTGFileCopyUIController fileCopyUIController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);

		// Only API level 26 exactly leaves orientation unspecified; every other level locks the
		// screen to portrait.
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		GlobalEventManager.getInstance().addObserver(this);
		fileCopyUIController = OTGFileCopyDialog.create(this);
		mActivity = this;
		mContext = this;
		mHandler = new Handler();

		StatusManager.getInstance().setActivity(mContext, null);

		Intent intent = getIntent();
		mIsMounted = intent.getBooleanExtra("OTG_MOUNTED", false);
		mIsLoad = intent.getBooleanExtra("OTG_LOADING", false);

		// Only a mounted start runs the update check and builds the offline dialog;
		// UpdateCheckTask shows that dialog later when no update is found, and otgDialogController
		// stays null on any other start.
		if(mIsMounted == true) {
			new UpdateCheckTask().execute();
			LanguageUtils.initLanguageSettings4OTG(mContext);
			otgDialogController = OTGUseOfflineDialog.create(this, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (PermissionUtil.checkAndRequestPermission(mActivity, 1002, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
						loadOTGData();
					} else {
						// Permission is being requested, so loading is deferred: the permission
						// callback skips loading because this flag is set, and onResume repeats
						// the check and loads once access has been granted.
						mIsLoad = true;
					}
				}
			});
		}
	}

	@Override
	protected void onResume() {
		OTGReceiverController.getInstance().setContext(mContext);

		if (mIsLoad) {
			if (PermissionUtil.checkAndRequestPermission(this, 1002, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
				loadOTGData();
			}
		}
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	@Override
	protected void onDestroy() {
		// Dismisses the offline dialog, if one was built, so it is not left attached to a
		// destroyed window.
		dismissDialog();
		GlobalEventManager.getInstance().removeObserver(this);
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1002: {
				if (PermissionUtil.verifyPermissions(grantResults)) {
					// Loads here only when the flag is clear; with the flag set, onResume takes
					// over the loading.
					if (!mIsLoad) {
						loadOTGData();
					}
				} else {
					// A failed grant ends the screen without setting a result, so the caller
					// receives RESULT_CANCELED.
					ToastManager.getInstance(mContext).show(getString(R.string.we_need_your_permission_to_access_to_your_storage_for_your_use_of_the_solo_product), false, true);
					finish();
				}
			}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 680:
				// Android delivers this result before onResume, so the flag set here is already in
				// place when onResume calls loadOTGData next.
				if (resultCode == RESULT_OK) {
					mIsSerialInputActivityResult = false;
				} else { // 시리얼번호 인증 취소
					// - 오프라인 데모모드
					boolean isOfflineDemo = false;
					if (data != null) {
						isOfflineDemo = data.getBooleanExtra("_demo_mode", false);
					}

					mIsSerialInputActivityResult = true;

					// In demo mode the activity stays open, and the following onResume sends
					// loadOTGData straight to downloadOTGResource.
					if (isOfflineDemo == false) {
						// - 오프라인 인증 상태값 설정
						OTGCommon.getInstance().setIsOfflineCertification(false);
						finish();
					}
				}
				break;
		}

	}

	/**
	 * Calls MarketVersionChecker off the main thread, then chooses between the update prompt and
	 * the offline dialog. It is only started on a mounted launch, where otgDialogController is
	 * assigned in the same onCreate before onPostExecute can run.
	 */
	public class UpdateCheckTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			return MarketVersionChecker.checkUpdate(OTGLoadingActivity.this);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// A screen that has finished meanwhile shows no dialog.
			if (isFinishing()) return;
			if (result) {
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case AlertDialog.BUTTON_POSITIVE:
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
								startActivity(intent);
								dialog.dismiss();
								break;
							case AlertDialog.BUTTON_NEGATIVE:
								dialog.dismiss();
								break;
						}
						// Either button ends the screen, so a found update never leads on to
						// offline loading.
						finish();
					}
				};
				// Not cancelable, so the only way out is one of the two buttons.
				AlertDialog.Builder builder = new AlertDialog.Builder(OTGLoadingActivity.this, R.style.AppCompatAlertDialogBasicStyle)
						.setTitle(getString(R.string.update_information))
						.setMessage(getString(R.string.teldetia_has_been_updated_you_can_use_our_services_after_the_update))
						.setNegativeButton(getString(R.string.cancel), listener)
						.setPositiveButton(getString(R.string.update), listener)
						.setCancelable(false);
				builder.show();

			} else {
				otgDialogController.showUI();
			}
		}
	}

	private void loadOTGData() {
		// Set first so that a later permission callback does not start loading a second time.
		mIsLoad = true;
		// Days of demo use left; only the uncertified path in handleNotCertifiedDevice reads it.
		long remaindedDemoDays = OTGCommon.getInstance().getmOTGFileChecker().isOfflineUse();

		// - 오프라인 인증 상태값 설정
		OTGCommon.getInstance().setIsOfflineCertification(false);


		if (mIsSerialInputActivityResult) {
			// - 시리얼 입력 화면에서 데모 모드로 돌아온 경우
			downloadOTGResource();

		} else if (OTGCertificate.getInstance().isSerialNumber()) {
            // - 오프라인은 시리얼 번들 필수
			if (OTGCertificate.getInstance().isSerialCertification()) {
				// - 오프라인 사용이 인증이 됬을경우 처리.
				// - 오프라인 인증 상태값을 true로 초기화
				OTGCommon.getInstance().setIsOfflineCertification(true);
				downloadOTGResource();

			} else {
				// The certification screen opens while this activity stays, so loading is retried
				// from onResume when it comes back.
				OTGCertificationActivity.launch(OTGLoadingActivity.this, false);
			}
		} else {
			handleNotCertifiedDevice(remaindedDemoDays);
		}
	}

	private void handleNotCertifiedDevice(long remaindedDemoDays) {
		// For example, 0 or -3 days left shows the expired dialog, while 5 days left goes on to
		// the demo-mode preference check.
		if (remaindedDemoDays <= 0) {
			Dialog demoExpireDialog = OTGDialogHelper.createDemoExpiredDialog(this, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Closes this screen without setting a result, so its caller sees
					// RESULT_CANCELED while certification opens.
					finish();
					OTGCertificationActivity.launch(OTGLoadingActivity.this, false);
				}
			});
			demoExpireDialog.show();
			
		} else {
			// - 오프라인 데모 모드일 때만 15일 무료 사용 안내창 표시
			if (TeldeTiaPreferenceManager.getInstance(this).isOfflineDemoMode() == false) {
				OTGCertificationActivity.launch(this, false);
			} else {
				Dialog cancelOfflineModeDialog = OTGDialogHelper.create15daysFreeTrialDialog(this, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						downloadOTGResource();
					}
				});

				cancelOfflineModeDialog.show();

			}
		}
	}

	private void downloadOTGResource() {
		// The version-check event is sent before the result is chosen, whatever the USB state
		// turns out to be.
		GlobalEventManager.getInstance().notifyEvent(new GlobalEvent(GlobalEvent.EventType.OTG_RES_VERSION_CHECK_START));
		setOTGDataLoadResult(true);
	}

	private void setOTGDataLoadResult(boolean result) {
		// RESULT_OK needs both a true result and the TeldeTia OTG USB still present; for example,
		// a true result with the USB already gone stops OTG mode and returns RESULT_CANCELED.
		if (result == true && OTGCommon.getInstance().isTeldeTiaOtgUsbExist() == true) {
			OTGUtils.startOTGMode(this);
			setResult(RESULT_OK);
		} else {
			OTGUtils.stopOTGMode();
			setResult(RESULT_CANCELED);
		}
		// Every outcome closes the screen and hands the result to the caller of launch.
		finish();
	}

	private void dismissDialog() {
		if (otgDialogController != null) {
			otgDialogController.dismissUI();
		}
	}

	@Override
	public void handleGlobalEvent(GlobalEvent event) {
		if (event == null) {
			return;
		}
		// An OFFLINE_DETACHED event closes the screen at any stage without setting a result.
		if (GlobalEvent.EventType.OFFLINE_DETACHED.equals(event.getEventType())) {
			finish();
		}

	}

	public static void launch(Activity launchActivity) {
		if (launchActivity == null) {
			return;
		}

		Intent intent = new Intent(launchActivity, OTGLoadingActivity.class);
		// The OTG_LOADING extra makes onResume check storage permission and start loading without
		// the offline dialog; OTG_MOUNTED stays false, so no update check runs.
		intent.putExtra("OTG_LOADING", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 678 lets the caller match this screen's RESULT_OK or RESULT_CANCELED.
		launchActivity.startActivityForResult(intent, 678);
	}
}
