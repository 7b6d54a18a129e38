/*
 * Base for the app's activities: on create it registers with the status manager and global event
 * manager, gets the preference, history database and audio services, lets subclasses read intent
 * extras and builds three app bars. It reacts on the UI thread to offline-mode events with toasts
 * or a warning dialog. When a subclass sets enableGPSByActivity and the user has agreed to GPS, a
 * TestEventVariables lives from onStart to onStop and the location-permission helpers delegate to
 * it. It also sends volume keys to the music stream, sets status bar icon contrast per background
 * type and lets fragments handle back first.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.base.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.os.android.PermissionUtil;
import com.lordedor.interfree.teldetia.module.database.HistoryDatabase;
import com.lordedor.interfree.teldetia.module.testevent.TestEventVariables;
import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;
import com.lordedor.interfree.teldetia.renewal.module.preference.PreferenceManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.ToastManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.common.GenieAppBar;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.common.LauncherUiManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventObserver;
import com.lordedor.interfree.teldetia.renewal.util.OTGUtils;
import com.lordedor.interfree.teldetia.setting.SettingManager;
import com.lordedor.interfree.teldetia.setting.StatusManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseActivity extends AppCompatActivity implements GlobalEventObserver {
    /**
     * Status bar background types; subclasses return one from getStatusBarBackgroundType, and
     * types 2 to 5 count as dark in isStatusBarBackgroundDark.
     */
    public static final int STATUS_BAR_BG_TYPE_DEFAULT = 1;
    public static final int STATUS_BAR_BG_TYPE_NAVI_MENU = 2;
    public static final int STATUS_BAR_BG_TYPE_NON_PPT = 3;
    public static final int STATUS_BAR_BG_TYPE_FAVORITE_EDIT = 4;
    public static final int STATUS_BAR_BG_TYPE_IMAGE_TRANSLATION = 5;

    /**
     * Color resource for each background type, filled once by the static block below.
     */
    private static Map<Integer, Integer> statusBarBackgroundMap = new HashMap<>();

    static {
        statusBarBackgroundMap.put(STATUS_BAR_BG_TYPE_DEFAULT, R.color.color_white);
        statusBarBackgroundMap.put(STATUS_BAR_BG_TYPE_NAVI_MENU, R.color.color_000000);
        statusBarBackgroundMap.put(STATUS_BAR_BG_TYPE_NON_PPT, R.color.color_6d35f9);
        statusBarBackgroundMap.put(STATUS_BAR_BG_TYPE_FAVORITE_EDIT, R.color.color_6d35f9);
        statusBarBackgroundMap.put(STATUS_BAR_BG_TYPE_IMAGE_TRANSLATION, R.color.color_000000);
    }

    /**
     * A subclass sets this to true before onStart to opt into the GPS test event helper; the
     * user's GPS agreement in settings is checked as well on each use.
     */
    protected boolean enableGPSByActivity = false;
    protected PreferenceManager preferenceManager;
    protected HistoryDatabase historyDatabase;
    private AudioManager audioManager;
    protected GenieAppBar LIGHT_MODE;
    protected GenieAppBar DARK_MODE;
    protected GenieAppBar DISABLE_MODE;

    /**
     * App bars keyed by the color resource id each one reports; a repeated key would keep only the
     * last one put.
     */
    protected Map<Integer, GenieAppBar> mGenieAppBars;
    private TestEventVariables testEventVariables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set again in onResume so the status manager points at whichever activity came to the
        // front last.
        StatusManager.getInstance().setActivity(this, null);

        // Paired with removeObserver in onDestroy, so each registration is undone when the
        // activity ends.
        GlobalEventManager.getInstance().addObserver(this);

        preferenceManager = TeldeTiaPreferenceManager.getInstance(this);
        historyDatabase = HistoryDatabase.getInstance(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Hook called after the shared services are set, so subclass overrides can use
        // preferenceManager and historyDatabase; it runs before initAppBars.
        getExtrasFromIntent();

        initAppBars();
    }

    protected void getExtrasFromIntent() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusManager.getInstance().setActivity(this, null);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // A new helper is created on every start and released in onStop when both conditions still
        // hold.
        if (enableGPSByActivity && SettingManager.getInstance(this).getGPSUserAgreement()) {
            testEventVariables = new TestEventVariables(this);
        }
    }

    @Override
    protected void onStop() {
        if (enableGPSByActivity && SettingManager.getInstance(this).getGPSUserAgreement()) {
            if (testEventVariables != null) {
                testEventVariables.destroy();
                testEventVariables = null;
            }
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        GlobalEventManager.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1005 is handled here; on grant the helper is initialized if present,
        // otherwise a short Korean toast asks the user to enable the location permission.
        if (requestCode == 1005) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                if (testEventVariables != null) {
                    testEventVariables.initialize();
                }
            } else {
                Toast.makeText(this, "[위치] 권한을 활성화 해주세요.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Volume keys adjust the music stream and show the system volume UI, and returning
            // true keeps them from the default key handling.
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public void checkLocationPermission() {
        if (enableGPSByActivity && SettingManager.getInstance(this).getGPSUserAgreement()) {
            if (testEventVariables != null) {
                testEventVariables.checkLocationPermission(this);
            }
        }
    }

    /**
     * Returns false only when the GPS conditions hold and an existing helper reports the
     * permission unchecked; in every other case, including a null helper, it returns true.
     */
    public boolean isCheckedLocationPermission() {
        if (enableGPSByActivity && SettingManager.getInstance(this).getGPSUserAgreement()) {
            if (testEventVariables != null && !testEventVariables.isCheckedLocationPermission()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void handleGlobalEvent(GlobalEvent event) {
        if (event == null) {
            return;
        }

        final GlobalEvent.EventType eventType = event.getEventType();
        // Posting through runOnUiThread lets toasts and dialogs be created whichever thread
        // notifies the event.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (GlobalEvent.EventType.OFFLINE_RUNNING.equals(eventType)) {
                    // The first call replaces any queued toast and shows the message; the second
                    // appends the same text, so with the 2000 ms default the message stays about
                    // 4000 ms in total.
                    ToastManager.getInstance(BaseActivity.this).show(BaseActivity.this.getString(R.string.teldetia_offline_is_in_use), false, true);
                    ToastManager.getInstance(BaseActivity.this).show(BaseActivity.this.getString(R.string.teldetia_offline_is_in_use), true, true);
                } else if (GlobalEvent.EventType.OFFLINE_STOP.equals(eventType)) {
                    ToastManager.getInstance(BaseActivity.this).show(BaseActivity.this.getString(R.string.switched_teldetia_to_online), false, true);
                } else if (GlobalEvent.EventType.OFFLINE_DETACHED.equals(eventType)) {
                    // A detach only warns when OTGUtils still reports offline mode as running.
                    if (OTGUtils.isOfflineRunning()) {
                        showOTGWarningDialog();
                    }
                }
            }
        });
    }

    private boolean isStatusBarBackgroundDark(int statusBarBackgroundType) {
        if (statusBarBackgroundType == STATUS_BAR_BG_TYPE_NAVI_MENU
                || statusBarBackgroundType == STATUS_BAR_BG_TYPE_NON_PPT
                || statusBarBackgroundType == STATUS_BAR_BG_TYPE_FAVORITE_EDIT
                || statusBarBackgroundType == STATUS_BAR_BG_TYPE_IMAGE_TRANSLATION) {
            return true;
        } else {
            return false;
        }
    }

    private Window setStatusBarFlagByType(int statusBarBackgroundType) {
        Window window = getWindow();
        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // Example: NAVI_MENU (2) is dark, so the light-status-bar flag is cleared and icons are
        // drawn light; DEFAULT (1) keeps the flag, giving dark icons.
        visibility = isStatusBarBackgroundDark(statusBarBackgroundType)? visibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : visibility;

        decorView.setSystemUiVisibility(visibility);
        return window;
    }

    /**
     * Subclasses override this to choose the icon contrast applied by setStatusBarBackgroundColor.
     */
    protected int getStatusBarBackgroundType() {
        return STATUS_BAR_BG_TYPE_DEFAULT;
    }

    protected void setStatusBarBackgroundColor(int color) {
        // Below API 23 (M) neither the icon contrast nor the color is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = setStatusBarFlagByType(getStatusBarBackgroundType());
            window.setStatusBarColor(color);
        }
    }

    private void initAppBars() {

        //추가 시 여기에서 Map에 넣어주기
        LIGHT_MODE = new GenieAppBar(this, R.color.color_white);
        DARK_MODE = new GenieAppBar(this, R.color.color_black);
        DISABLE_MODE = new GenieAppBar(this, R.color.color_modal);

        mGenieAppBars = new HashMap<>();
        mGenieAppBars.put(LIGHT_MODE.getColorResId(), LIGHT_MODE);
        mGenieAppBars.put(DARK_MODE.getColorResId(), DARK_MODE);
        mGenieAppBars.put(DISABLE_MODE.getColorResId(), DISABLE_MODE);
    }

    private void showOTGWarningDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog has one confirm button that only dismisses it; the message joins two strings
        // with a blank line between them.
        builder
                .setTitle(R.string.stop_teldetia_offline)
                .setMessage(getString(R.string.teldetia_offline_has_been_disabled_switching_to_teldetia_online) + "\n\n" + getString(R.string.teldetia_offline_otg_unmount_notice))
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
        ;
        builder.show();
    }

    @Override
    public void onBackPressed() {
        boolean backPressEventConsumed = false;
        List<Fragment> curFragmentList = getSupportFragmentManager().getFragments();
        // Fragments are asked in the fragment manager's order; non-launcher fragments are skipped,
        // and the first launcher that returns true stops the loop.
        for(Fragment fragment : curFragmentList) {
            if (fragment instanceof LauncherUiManager.ILauncher) {
                backPressEventConsumed = ((LauncherUiManager.ILauncher) fragment).onBackPressed();
                if (backPressEventConsumed) {
                    break;
                }
            }
        }

        // Default back handling runs only when no fragment consumed the press, including when
        // there are no fragments at all.
        if (!backPressEventConsumed) {
            super.onBackPressed();
        }
    }
}
