/*
 * Hosts the app's translation screens as fragments swapped into one container: launcher, speech,
 * text, image (camera) and talk, recorded in currentFragmentIndex as 3, 0, 1, 2 and 5. Screens are
 * opened from the launch intent, from global events and from the navigation drawer, and each
 * launch adds a back stack entry that onBackPressed unwinds while keeping the toolbar in step with
 * the fragment left on top. Fragments report results back through showTransExpand, which fills a
 * bottom bar whose fullscreen, copy, share and favorite buttons act on those cached strings. UI
 * events switch the color mode, which drives animated toolbar, content and status bar colors and
 * blocks the drawer and the result bar in non-PTT mode. It also runs the expansion-file downloader
 * for TTS data, connecting its client stub in onStart and disconnecting it in onStop once a
 * download has begun.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.mvp.view.TransView;
import com.lordedor.interfree.teldetia.mvvm.TransViewModel;
import com.lordedor.interfree.teldetia.otg.resource.OTGResourceManager;
import com.lordedor.interfree.teldetia.renewal.global.IntentExtra;
import com.lordedor.interfree.teldetia.renewal.module.audio.TTSResourceManager;
import com.lordedor.interfree.teldetia.renewal.module.database.HistoryDatabaseUtils;
import com.lordedor.interfree.teldetia.renewal.module.net.NetworkStatusReceiver;
import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;
import com.lordedor.interfree.teldetia.renewal.module.preference.PreferenceManager;
import com.lordedor.interfree.teldetia.renewal.otg.OTGCertificationActivity;
import com.lordedor.interfree.teldetia.renewal.otg.OTGLoadingActivity;
import com.lordedor.interfree.teldetia.renewal.setting.SettingActivity;
import com.lordedor.interfree.teldetia.renewal.support.SupportActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.AdditionalItemListCategory;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.FavoriteListActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.ocr.OCRCameraPreviewFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.police.PoliceConversationListActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.setting.LanguageSettingActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment.LauncherFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment.SpeechTransFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment.TalkTransFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment.TextTransFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.fragment.TransFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.ToastManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.LanguageSettingToolbarActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.common.LauncherUiManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.drawer.NavigationDrawerFragment;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.UIEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.UIEventManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.UIEventUtils;
import com.lordedor.interfree.teldetia.renewal.util.EventUtils;
import com.lordedor.interfree.teldetia.renewal.util.LanguageUtils;
import com.lordedor.interfree.teldetia.renewal.util.LocalizationUtils;
import com.lordedor.interfree.teldetia.renewal.util.NetUtils;
import com.lordedor.interfree.teldetia.renewal.util.OTGUtils;
import com.lordedor.interfree.teldetia.renewal.util.UiUtils;
import com.lordedor.interfree.teldetia.setting.SettingManager;
import com.lordedor.interfree.teldetia.setting.common.ISetting;
import com.lordedor.interfree.teldetia.ui.android.adapter.view.SoftKeyboardDetectorView;
import com.lordedor.interfree.teldetia.ui.android.expansion.ExpansionFileDownloaderService;

/**
 * Receives downloader progress, drawer item selections, keyboard show and hide callbacks, and
 * result bar requests from the translation fragments; state changed by one callback, such as
 * colorMode or isKeyboardShown, is read by the others.
 */
public class TransActivity extends LanguageSettingToolbarActivity implements IDownloaderClient, NavigationDrawerFragment.NavigationDrawerCallbacks, SoftKeyboardDetectorView.Callback, TransExpandObserver {
    /**
     * Color modes stored in colorMode by changeTransColor; they choose the toolbar and content
     * colors and the value returned by getStatusBarBackgroundType.
     */
    public static final int COLOR_MODE_DEFAULT = 0;
    public static final int COLOR_MODE_NON_PTT = 1;
    public static final int COLOR_MODE_IMAGE_TRANS = 2;
    private static final String TAG = "TransActivity";
    /**
     * Values for the replace argument of setFragment: true replaces the container's current
     * fragment, false adds on top of it.
     */
    private static final boolean FRAG_ADD = false;

    private static final boolean FRAG_REPLACE = true;

    /**
     * Passed through the launch intent as an ordinal and turned back with values()[...], so the
     * order of these constants is part of the intent contract; an out-of-range ordinal throws
     * ArrayIndexOutOfBoundsException.
     */
    public enum LaunchMode {
        DEFAULT, OCR_TRANSLATION_RESULT, ADDITIONAL_ITEM_LIST, INTRO, SMS
    }

    /**
     * Last mode applied by changeTransColor; the drawer button, showTransExpand and both language
     * listeners check it before acting.
     */
    private int colorMode = COLOR_MODE_DEFAULT;
    /**
     * Time in milliseconds of the last first back press on the launcher; starting at 0 makes the
     * first press always fall outside the 2000 ms exit window.
     */
    private long backKeyPressedTime = 0;
    private ActionBar actionBar;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Toast from the first back press, kept so the second press within the window can cancel it.
     */
    private Toast contextToast;

    private NavigationDrawerFragment navigationDrawerFragment;
    private LaunchMode launchMode = LaunchMode.DEFAULT;
    /**
     * -1 until setFragment runs for the first time; afterwards it is the index passed to the last
     * setFragment call, which is not restored when the back stack pops.
     */
    int currentFragmentIndex = -1;
    /**
     * Null until a fragment calls setTransFragmentListener, so each use copies it into a local and
     * checks for null.
     */
    private TransView transFragmentListener;
    /**
     * Created with the activity, so its callbacks run on the looper of the thread that constructs
     * it; used to delay opening the drawer.
     */
    private Handler handler = new Handler();

    /**
     * Kept up to date by the keyboard detector callbacks and read by the drawer button.
     */
    private boolean isKeyboardShown = false;

    /**
     * Read once in onCreate from the launch intent; when true the initial message waits for the
     * offline loading screen to return.
     */
    private boolean useOfflineFromLauncher;

    private SoftKeyboardDetectorView softKeyboardDetectorView;

    /**
     * Non-null only after startDownloadTTSData has started a download; onStart and onStop then
     * connect and disconnect it.
     */
    private IStub downloaderClientStub;
    /**
     * Set in onServiceConnected from the service messenger.
     */
    private IDownloaderService remoteService;

    /**
     * TTS gender cached by showTransExpand for the fullscreen screen; null while the result bar is
     * hidden.
     */
    private ISetting.TTS_GENDER savedTTSGender = null;

    /**
     * Set true just before the drawer opens and false when it closes; while true,
     * getStatusBarBackgroundType returns 2 regardless of colorMode.
     */
    private boolean isDrawerOpen = false;

    @Override
    protected int getContentLayoutId() {
        return R.layout.renewal_activity_trans;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model and the network receiver are created before setupView and the first
        // fragment launch, which read mTransViewModel through the language listeners.
        mTransViewModel = new ViewModelProvider(this).get(TransViewModel.class);
        // The receiver is seeded with the connectivity state at creation time.
        networkStatusRegister = new NetworkStatusReceiver(NetUtils.isConnected(this));
        // Registered here and unregistered in onDestroy, so the two calls must stay paired across
        // the activity's life.
        registerReceiver(networkStatusRegister, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        useOfflineFromLauncher = getIntent().getBooleanExtra("_useOfflineFromLauncher", false);
        softKeyboardDetectorView = new SoftKeyboardDetectorView(this);
        softKeyboardDetectorView.setCallback(this);
        // The detector covers the whole window so it can report keyboard show and hide through
        // onShowSoftKeyboard and onHiddenSoftKeyboard.
        addContentView(softKeyboardDetectorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The drawer, the result bar and the offline button are wired before the first fragment is
        // placed, because launching changes toolbar colors and the back and keyboard callbacks use
        // these views.
        setupView();
        launchFragmentFromIntent(getIntent());

        // In offline-from-launcher mode the initial message is not shown here; onActivityResult
        // shows it when a result with request code 678 arrives.
        if (useOfflineFromLauncher) {
            OTGLoadingActivity.launch(this);
            return;
        }
        // Fragment commits are asynchronous, so the listener may not be set yet; showInitMessage
        // does nothing if no listener has been registered by the time the 300 ms delay ends.
        new Handler().postDelayed(() -> showInitMessage(), 300);
    }

    @Override
    protected void onStart() {
        // Reconnects the downloader stub if a download was started earlier; the connect is made
        // before super.onStart.
        if (downloaderClientStub != null) {
            downloaderClientStub.connect(this);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Disconnects before super.onStop, matching the connect in onStart, so the stub gets no
        // callbacks while the activity is stopped.
        if (downloaderClientStub != null) {
            downloaderClientStub.disconnect(this);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Detaches the keyboard detector and unregisters the receiver from onCreate before the
        // base class tears down.
        removeSoftKeyboardDetectorView();
        unregisterReceiver(networkStatusRegister);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance, for example one brought forward by the CLEAR_TOP pending intent built
        // in startDownloadTTSData, is routed again from its new intent; this adds another back
        // stack entry.
        launchFragmentFromIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the offline-from-launcher flow waits for this result before showing the initial
        // message; other request codes are ignored.
        if (requestCode == 678 && useOfflineFromLauncher) {
            showInitMessage();
        }
    }

    @Override
    public void onServiceConnected(Messenger messenger) {
        // The proxy forwards calls to the download service; handing it the stub's messenger is
        // what makes the service send state and progress callbacks back to this activity.
        remoteService = DownloaderServiceMarshaller.CreateProxy(messenger);
        remoteService.onClientUpdated(downloaderClientStub.getMessenger());
    }

    @Override
    public void onDownloadStateChanged(int newState) {
        Log.d(TAG, "onDownloadStateChanged(): " + newState);
        // Only STATE_COMPLETED has an action; all other states are only logged.
        switch (newState) {
            case IDownloaderClient.STATE_COMPLETED:
                // After the downloaded resources are installed, the callback stores version 186 in
                // preferences and asks the current fragment to initialize its TTS manager; the
                // field is copied first so a later listener change cannot swap it between the
                // check and the call.
                TTSResourceManager.getInstance(this).installResources(()->{
                            preferenceManager.setObbVersion(186);
                            TransView transFragmentListener = this.transFragmentListener;
                            if (transFragmentListener != null) {
                                transFragmentListener.onInitTTSManager();
                            }
                        }
                );
                break;
        }
    }

    @Override
    public void onDownloadProgress(DownloadProgressInfo progress) {
        // Progress is only logged, in the form "Downloading...(done/total)".
        Log.d(TAG, "Downloading...("+progress.mOverallProgress+"/"+progress.mOverallTotal+")");
    }

    /**
     * Does nothing when TTS resources are both available and downloaded; otherwise it starts the
     * expansion download service and, if a download is really needed, creates and connects the
     * client stub so onServiceConnected and the state callbacks follow.
     */
    private void startDownloadTTSData() {
        if(TTSResourceManager.getInstance(this).isResourceAvailable()
                && TTSResourceManager.getInstance(this).isResourceDownloaded() )
        {
            // OBB 다운로드 및 설치가 완료된 상태
            Log.d(TAG, "OBB file is exist");

        } else {

            // OBB 다운로드 및 설치 필요
            Log.d(TAG, "OBB file is NOT exist");
            Intent launchingIntent = getIntent();
            // The restart intent targets this class with NEW_TASK and CLEAR_TOP, so tapping the
            // download notification brings back this activity instead of stacking a new one.
            Intent intent = new Intent(this, getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Copies the launching action and categories so the restart intent matches the intent
            // that opened the activity; getCategories returns null when there are none, hence the
            // check.
            intent.setAction(launchingIntent.getAction());
            if (launchingIntent.getCategories() != null) {
                for (String category : launchingIntent.getCategories())
                    intent.addCategory(category);
            }

            //Intent to restart an Activity if needed.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            try {
                int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(this, pendingIntent,
                        ExpansionFileDownloaderService.class);
                // The stub is created only when a download is actually running; with
                // NO_DOWNLOAD_REQUIRED the stub stays null and onStart and onStop skip it.
                if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
                    // The DownloaderService has started downloading the files.
                    downloaderClientStub = DownloaderClientMarshaller.CreateStub(this, ExpansionFileDownloaderService.class);
                    downloaderClientStub.connect(this);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "NameNotFoundException occurred. " + e.getMessage());
            }
        }
    }

    @Override
    protected View.OnClickListener getSourceLanguageSettingClickListener() {
        // In non-PTT mode the container is expected to hold a SpeechTransFragment, whose
        // continuous listening is reset before the language screen opens and the mode flag is
        // passed as true; in every other mode the flag is false.
        return v -> {
            if (colorMode == COLOR_MODE_NON_PTT) {
                SpeechTransFragment speechTransFragment = (SpeechTransFragment) getSupportFragmentManager().findFragmentById(R.id.container);
                if (speechTransFragment != null)
                    speechTransFragment.nonPTTReset();
                LanguageSettingActivity.launchForSource(TransActivity.this, currentFragmentIndex, true, sourceLanguage, targetLanguage, mTransViewModel.isPortrait());
            } else {
                LanguageSettingActivity.launchForSource(TransActivity.this, currentFragmentIndex, false, sourceLanguage, targetLanguage, mTransViewModel.isPortrait());
            }
        };
    }

    @Override
    protected View.OnClickListener getTargetLanguageSettingClickListener() {
        // Same flow as the source listener, but opens the target language screen.
        return v -> {
            if (colorMode == COLOR_MODE_NON_PTT) {
                SpeechTransFragment speechTransFragment = (SpeechTransFragment) getSupportFragmentManager().findFragmentById(R.id.container);
                if (speechTransFragment != null)
                    speechTransFragment.nonPTTReset();
                LanguageSettingActivity.launchForTarget(TransActivity.this, currentFragmentIndex, true, sourceLanguage, targetLanguage, mTransViewModel.isPortrait());
            } else {
                LanguageSettingActivity.launchForTarget(TransActivity.this, currentFragmentIndex, false, sourceLanguage, targetLanguage, mTransViewModel.isPortrait());
            }
        };
    }

    @Override
    protected View.OnClickListener getLanguageSwapClickListener() {
        // Click listeners already run on the UI thread, so runOnUiThread executes the runnable at
        // once.
        return v -> {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Swap rules by screen: at 0 (speech) only when not listening; at 5 (talk)
                    // only when not listening and no TTS is playing; on any other screen always.
                    // When a rule fails nothing changes, but the analytics event is still logged
                    // with the unchanged pair.
                    if (currentFragmentIndex == 0) {
                        if (isFinishedTranslation()) {
                            performSwappingLanguages();
                            swapLanguageInTalkTrans();
                        }
                    } else if (currentFragmentIndex == 5) {
                        if (isFinishedTranslation() && isNotPlayingTts()) {
                            performSwappingLanguages();
                            swapLanguageInTalkTrans();
                        }
                    } else {
                        performSwappingLanguages();
                        swapLanguageInTalkTrans();
                    }

                    Bundle arg = new Bundle();
                    // The logged codes are read after the swap attempt, so they show the pair as
                    // it now stands.
                    arg.putString("swap_source_ranguage", sourceLanguage.getCodeISO639());
                    arg.putString("swap_target_ranguage", targetLanguage.getCodeISO639());
                    FirebaseAnalytics.getInstance(TransActivity.this).logEvent("trans_language_swap", arg);
                }

                // Only the talk screen needs its own swap, and only while it is the current screen
                // and an instance has been created.
                private void swapLanguageInTalkTrans() {
                    if( mTalkTransFragment != null && getFragmentIndex() == 5 ){
                        mTalkTransFragment.swapLanguage();
                    }
                }
            });
        };
    }

    /**
     * True only when the container holds a fragment that is not in speech listening mode; an empty
     * container returns false, which blocks swapping.
     */
    public boolean isFinishedTranslation() {
        final SpeechTransFragment fragment = (SpeechTransFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment != null && !fragment.isSpeechListeningMode();
    }

    /**
     * Same lookup as isFinishedTranslation; an empty container returns false.
     */
    public boolean isNotPlayingTts() {
        final SpeechTransFragment fragment = (SpeechTransFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment != null && !fragment.isPlaying();
    }

    @Override
    public void onBackPressed() {
        // The back key is handled in order: an open drawer is closed first, then the launcher-only
        // state uses the double press exit, and only then is the back stack popped.
        if (openedDrawer()) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        } else if (LauncherUiManager.isLauncher()) {
            forceKillCurrentProcess();
            return;
        }

        // Pops one back stack entry; the checks below look at the fragments left after this pop.
        super.onBackPressed();

        // If the launcher is now on top, the toolbar is rebuilt for it; the following block does
        // the same for a translation fragment.
        if (canGo2Launcher()) {
            final Fragment launcherFragment = getLauncherFragment();
            if (launcherFragment != null) {
                updateToolbarUi(launcherFragment);
            }
        }

        if (canGo2TransFragment()) {
            final Fragment transFragment = getTransFragment();
            if (transFragment != null) {
                updateToolbarUi(transFragment);
            }
        }

        // When LauncherUiManager reports a navigation state, a second pop is made, so one press
        // can remove two entries.
        if (canGoBack()) {
            super.onBackPressed();
        }
    }

    private boolean canGo2Launcher() {
        return LauncherUiManager.onLauncher(getSupportFragmentManager().getFragments());
    }

    private boolean canGo2TransFragment() {
        return LauncherUiManager.onTransScreen(getSupportFragmentManager().getFragments());
    }

    private boolean canGoBack() {
        return LauncherUiManager.onNavigation(getSupportFragmentManager().getFragments());
    }

    /**
     * Returns the last LauncherFragment in the manager's list, or null when none is attached.
     */
    private Fragment getLauncherFragment() {
        Fragment launcherFragment = null;

        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LauncherFragment) {
                launcherFragment = fragment;
            }
        }

        return launcherFragment;
    }

    /**
     * Returns the last TransFragment in the manager's list, or null when none is attached.
     */
    private Fragment getTransFragment() {
        Fragment transFragment = null;

        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TransFragment) {
                transFragment = fragment;
            }
        }

        return transFragment;
    }

    private boolean openedDrawer() {
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    private void forceKillCurrentProcess() {
        // Two presses within 2000 ms exit. Example: first press at t=10000 stores the time and
        // shows the toast; a press at 11500 is not above 12000, so the app exits; a press at 12500
        // is above it and is treated as a new first press.
        if (System.currentTimeMillis() > backKeyPressedTime + 2000) {
            backKeyPressedTime = System.currentTimeMillis();
            contextToast = Toast.makeText(TransActivity.this, getString(R.string.press_back_again_to_exit), Toast.LENGTH_SHORT);
            contextToast.show();
            return;
        }

        // This check is the complement of the one above, so reaching it always means the second
        // press is within the window and contextToast was set by the first press.
        if (System.currentTimeMillis() <= backKeyPressedTime + 2000) {
            contextToast.cancel();
            // Finishes every activity in this task affinity and then ends the process with status
            // 1.
            finishAffinity();
            System.runFinalization();
            System.exit(1);
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(final int position) {
        // Disabled items are ignored and the drawer stays open.
        if(!navigationDrawerFragment.isItemEnabled(position)){
            return;
        }
        int menuId = getMenuId(position);
        // Only menu ids 0, 1, 2, 3, 5 and 6 close the drawer and open a screen; any other id, such
        // as 4, leaves the drawer open and does nothing.
        if(menuId == 0
                || menuId == 1
                || menuId == 2
                || menuId == 3
                || menuId == 5
                || menuId == 6) {
            drawerLayout.closeDrawer(Gravity.START);
            launchMenu(position);
        }
    }

    @Override
    public void handleGlobalEvent(final GlobalEvent event) {
        // Null events are dropped before the base class sees them; all others go to the base
        // handler first.
        if (event == null) {
            return;
        }

        super.handleGlobalEvent(event);

        final GlobalEvent.EventType eventType = event.getEventType();
        if (GlobalEvent.EventType.LANGUAGE_SETTING_CHANGED.equals(eventType)) {
            // The event is expected to carry the IS_LANGUAGE_SWAPPED flag; when it is true, only
            // the swap button state is refreshed.
            final Boolean isLangExchanged = (Boolean) event.getData(GlobalEvent.Key.IS_LANGUAGE_SWAPPED.getKey());
            if (isLangExchanged) {
                runOnUiThread( () ->changeLanguageSelectionColor());
            }
        } else if (GlobalEvent.EventType.OFFLINE_ATTACHED.equals(eventType)
                || GlobalEvent.EventType.OFFLINE_DETACHED.equals(eventType)
                || GlobalEvent.EventType.OFFLINE_RUNNING.equals(eventType)
                || GlobalEvent.EventType.OFFLINE_STOP.equals(eventType)) {
            // All four offline events refresh the language colors and the offline button; only
            // OFFLINE_RUNNING disables the share button, so attach, detach and stop enable it
            // again.
            runOnUiThread(() -> {
                final boolean isOfflineRunning = GlobalEvent.EventType.OFFLINE_RUNNING.equals(eventType);
                changeLanguageSelectionColor();
                setupOfflineButton();
                findViewById(R.id.trans_expand_share).setEnabled(!isOfflineRunning);
            });
        } else if (GlobalEvent.EventType.LANGUAGE_SETTING_CHANGED.equals(eventType)) {
            runOnUiThread( () -> {
                if ( currentFragmentIndex == 2) {
                    Language leftLanguage = preferenceManager.getLanguage(false);
                    changeLanguageSwapButton(leftLanguage.isImageTranslateSet());
                } else {
                    changeLanguageSwapButton(true);
                }
            });
        } else if (GlobalEvent.EventType.CLOSE_TRANSLATION_ACTIVITY.equals(eventType)) {

            // finishAndRemoveTask exists only from Lollipop on; older versions just finish the
            // activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }

        } else if (GlobalEvent.EventType.LAUNCH_SPEECH_TRANS.equals(eventType)) {
            // Each launch event goes through the same offline and network checks as the matching
            // launch method below.
            launchSpeechTranslator();
        } else if (GlobalEvent.EventType.LAUNCH_TEXT_TRANS.equals(eventType)) {
            launchTextTranslator();
        } else if (GlobalEvent.EventType.LAUNCH_TALK_TRANS.equals(eventType)) {
            launchTalkTranslator();
        } else if (GlobalEvent.EventType.LAUNCH_OCR_TRANS.equals(eventType)) {
            launchOCR();
        } else if (GlobalEvent.EventType.OTG_RES_VERSION_CHECK_START.equals(eventType)) {
            // Starts the offline resource version check with this activity as the context.
            OTGResourceManager.getInstance(this).checkLatestVersion(this);
        } else if (GlobalEvent.EventType.OFFLINE_SERIAL_AUTHENTICATION_COMPLETE.equals(event.getEventType())) {
            // Once serial authentication completes, the offline loading screen is opened.
            OTGLoadingActivity.launch(this);
        } else if (GlobalEvent.EventType.PRONUNCIATION_TEST.equals(event.getEventType())) {
            // The target text and result are read from the event under fixed keys and passed to
            // the pronunciation screen.
            launchPronunciationEvaluation((String) event.getData("pronunciation_target_text"),
                    (String) event.getData("pronunciation_pn_result"));
        }
    }

    @Override
    public void handleUIEvent(UIEvent event) {
        if (event == null) {
            return;
        }

        super.handleUIEvent(event);

        final UIEvent.EventType eventType = event.getEventType();
        if (UIEvent.EventType.CHANGE_TRANS_APP_COLOR.equals(eventType)) {
            // A missing color mode falls back to the default, and the value is copied into a final
            // local so the UI thread lambda can use it.
            Integer colorMode = (Integer) event.getData(UIEvent.Key.TRANS_COLOR_MODE.getKey());
            if (colorMode == null) {
                colorMode = COLOR_MODE_DEFAULT;
            }
            final int mode = colorMode;
            runOnUiThread(() -> changeTransColor(mode));
        } else if (UIEvent.EventType.CHANGE_NON_PTT_MODE.equals(eventType)) {
            // Non-PTT on keeps the screen on and disables the swap button; off reverses both. The
            // event must carry a boolean under NON_PTT_MODE.
            final boolean isNonPTTEnabled = (boolean) event.getData(UIEvent.Key.NON_PTT_MODE.getKey());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UiUtils.setKeepScreenOn(getWindow(), isNonPTTEnabled);
                    changeLanguageSwapButton(!isNonPTTEnabled);
                }
            });
        }
    }

    @Override
    public void onShowSoftKeyboard(int leftMargin, int contentWidth) {
        // Showing the keyboard always hides the result bar before other parts of the app are
        // notified of the keyboard margins.
        transExpandView(false);
        isKeyboardShown = true;
        UIEventUtils.notifyShowSoftKeyboard(leftMargin, contentWidth);
    }

    @Override
    public void onHiddenSoftKeyboard() {
        // Hiding the keyboard does not bring the result bar back; only showTransExpand does.
        isKeyboardShown = false;
        UIEventUtils.notifyHideSoftKeyboard();
    }

    /**
     * Fragments register here to receive onShowInitMessage and onInitTTSManager; passing null
     * stops both.
     */
    public void setTransFragmentListener(TransView transFragmentListener) {
        this.transFragmentListener = transFragmentListener;
    }

    @Override
    protected int getStatusBarBackgroundType() {
        // The drawer state wins over the color mode; after that NON_PTT gives 3, IMAGE_TRANS gives
        // 5, and any other mode gives 1.
        if (isDrawerOpen) {
            return 2;
        }

        switch (colorMode) {
            case COLOR_MODE_NON_PTT:
                return 3;
            case COLOR_MODE_IMAGE_TRANS:
                return 5;
            default:
                return 1;
        }
    }

    private void setupView() {
        // Assumes the theme supplies a support action bar; the custom view is shown and the title
        // is hidden.
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        setupNavigationDrawer();
        setupTranslationExpandArea();

        // When the default translation screen setting is 1, the swap button starts with the red
        // drawable.
        if (SettingManager.getInstance(getApplicationContext()).getDefaultTranslationScreen() == 1) {
            setLanguageSwapButtonImage(R.drawable.language_swap_red);
        }

        setupOfflineButton();
    }

    private void changeTransColor(final int colorMode) {
        // Stores the mode first so that getStatusBarBackgroundType and the listeners see it while
        // the colors animate.
        this.colorMode = colorMode;

        final int mToolbarFrom;
        final int mToolbarTo;
        final int mContentFrom;
        final int mContentTo;

        // Each mode has fixed start and end colors instead of starting from the current color.
        // Example: going from non-PTT back to default animates backgroundColor to backgroundColor,
        // so the purple is replaced right away rather than faded out.
        if (this.colorMode == COLOR_MODE_NON_PTT) {
            // Non-PTT removes the navigation icon, and the drawer click listener also returns
            // early in this mode.
            mToolbar.setNavigationIcon(null);
            mToolbarDivider.setBackgroundResource(R.color.color_6d35f9);

            mToolbarFrom = R.color.backgroundColor;
            mToolbarTo = R.color.color_6d35f9;
            mContentFrom = R.color.backgroundColor;
            mContentTo = R.color.color_7448ff;
        } else if (this.colorMode == COLOR_MODE_IMAGE_TRANS) {
            // Image mode uses black for both start and end, so the change to black is immediate.
            mToolbarFrom = R.color.color_000000;
            mToolbarTo = R.color.color_000000;
            mContentFrom = R.color.color_000000;
            mContentTo = R.color.color_000000;

            mToolbarDivider.setBackgroundResource(R.color.color_000000);
        } else {
            mToolbarFrom = R.color.backgroundColor;
            mToolbarTo = R.color.backgroundColor;
            mContentFrom = R.color.backgroundColor;
            mContentTo = R.color.backgroundColor;

            mToolbarDivider.setBackgroundResource(R.color.color_cccccc);
        }

        // Color resource ids are turned into ARGB ints here because ArgbEvaluator works on color
        // values, not resource ids.
        final int toolbarFrom = ContextCompat.getColor(this, mToolbarFrom);
        final int toolbarTo = ContextCompat.getColor(this, mToolbarTo);
        final int contentFrom = ContextCompat.getColor(this, mContentFrom);
        final int contentTo = ContextCompat.getColor(this, mContentTo);

        changeBackgroundResource(toolbarFrom, toolbarTo, contentFrom, contentTo);
    }

    /**
     * Each animator runs only when both of its colors are non-null; the two share the same
     * duration resource so the content area and the toolbar finish together.
     */
    private void changeBackgroundResource(Integer toolbarFrom, Integer toolbarTo, Integer contentFrom, Integer contentTo) {
        final View toolbarView = findViewById(R.id.toolbar);
        final View contentView = findViewById(R.id.content);

        if (contentTo != null && contentFrom != null) {
            ValueAnimator contentAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), contentFrom, contentTo);
            contentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    contentView.setBackgroundColor((Integer) animator.getAnimatedValue());
                }
            });
            contentAnimator.setDuration(getResources().getInteger(R.integer.non_ptt_background_transition_duration));
            contentAnimator.start();
        }

        if (toolbarFrom != null && toolbarTo != null) {
            ValueAnimator toolbarAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), toolbarFrom, toolbarTo);
            toolbarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    final int color = (Integer) animator.getAnimatedValue();
                    toolbarView.setBackgroundColor(color);
                    // Each toolbar frame also sets the status bar color so the two stay matched
                    // during the transition.
                    setStatusBarBackgroundColor(color);
                }
            });
            toolbarAnimator.setDuration(getResources().getInteger(R.integer.non_ptt_background_transition_duration));
            toolbarAnimator.start();
        }
    }

    public void changeLanguageSwapButton(boolean enable) {
        final boolean setEnabled = enable;
        setLanguageSwapButtonImageEnabled(setEnabled);
    }

    private void changeLanguageSelectionColor() {
        int textColorFrom = ContextCompat.getColor(this, colorMode != COLOR_MODE_DEFAULT ? R.color.color_white : R.color.color_000000);
        if (colorMode == COLOR_MODE_NON_PTT) {
            final Language systemLanguage = LocalizationUtils.getSystemLanguage(this);
            final boolean isNotKorean = !Language.KOREAN.equals(systemLanguage);
        } else if (OTGUtils.isOfflineRunning()) {
            final Language language = preferenceManager.getLanguage(true);
            final boolean isNotKorean = !Language.KOREAN.equals(language);
        }

        // On the image screen (index 2) the swap button is enabled only if the language from
        // getLanguage(false), which launchFragmentFromIntent uses as the target default, supports
        // image translation; on every other screen it is enabled.
        if ( currentFragmentIndex == 2) {
            Language leftLanguage = preferenceManager.getLanguage(false);
            changeLanguageSwapButton(leftLanguage.isImageTranslateSet());
        } else {
            changeLanguageSwapButton(true);
        }
    }

    private void setupNavigationDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setScrimColor(ContextCompat.getColor(this, R.color.drawerLayoutScrimColor));
        // Opening the drawer unlocks it and closing locks it shut, so a swipe cannot open a closed
        // drawer; only the toolbar button, through openDrawer, does.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerOpened(View drawerView) {
                supportInvalidateOptionsMenu();
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Clearing the flag here makes getStatusBarBackgroundType go back to the color
                // mode value.
                isDrawerOpen = false;
                supportInvalidateOptionsMenu();
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(final int newState) {
                // On every drawer state change it asks the input method manager to hide the
                // keyboard.
                super.onDrawerStateChanged(newState);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        new View(TransActivity.this).getWindowToken(), 0);
            }
        };
        // syncState is posted so it runs after the drawer layout has been laid out.
        drawerLayout.post(() -> drawerToggle.syncState());
        // The toggle's own indicator is turned off; the toolbar's navigation icon and listener
        // below open the drawer instead.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerLayout.setDrawerListener(drawerToggle);

        mToolbar.setNavigationIcon(R.drawable.sidebar_nomal);
        mToolbar.setNavigationContentDescription(R.string.acc_left_navigation_menu);
        mToolbar.setNavigationOnClickListener(mOnClickNavigationDrawerListener);
        // The drawer fragment comes from the layout and is bound to the drawer layout before any
        // item can be selected.
        navigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        navigationDrawerFragment.setup(R.id.navigation_drawer, drawerLayout);
    }

    @Override
    protected void showToolbarUi() {
        // Hides the divider and the language pair, then gives the navigation button back to the
        // drawer listener.
        showToolbarDivider(false);
        languagePairSetVisible(View.INVISIBLE);

        mToolbar.setNavigationOnClickListener(mOnClickNavigationDrawerListener);
    }

    private View.OnClickListener mOnClickNavigationDrawerListener = v -> {
        // The drawer cannot be opened from the button in non-PTT mode.
        if(colorMode == COLOR_MODE_NON_PTT){
            return;
        }

        boolean isKeyboardShown = isKeyboardShown();
        if (isKeyboardShown) {
            // With the keyboard up, the drawer opens 250 ms after the hide request instead of
            // right away.
            UiUtils.hideSoftKeyboard(this);
            (handler).postDelayed(() -> openDrawer(), 250);
        } else {
            openDrawer();
        }
    };

    private void openDrawer(){
        // The flag is set before the drawer opens so the status bar type already reflects it;
        // HAMBURGERMENU_OPEN is then broadcast.
        isDrawerOpen = true;
        drawerLayout.openDrawer(Gravity.LEFT);
        GlobalEventManager.getInstance().notifyEvent(new GlobalEvent(GlobalEvent.EventType.HAMBURGERMENU_OPEN));
    }

    protected int getMenuId(int position){
        // Maps a drawer row to its menu id; both onNavigationDrawerItemSelected and launchMenu
        // resolve ids through here.
        return navigationDrawerFragment.getMenuId(position);
    }

    public void showRTRDetailViewButton(boolean show) {
        // The detail button and the language selection area swap places; when the button is shown,
        // its click broadcasts SHOW_RTR_RESULT, and when hidden its listener is cleared.
        findViewById(R.id.trans_selection_area).setVisibility(show ? View.GONE : View.VISIBLE);
        TextView detailView = (TextView) findViewById(R.id.rtr_detail_view);
        detailView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            detailView.setOnClickListener(v -> {
                UIEventManager.getInstance().notifyEvent(new UIEvent(UIEvent.EventType.SHOW_RTR_RESULT));
            });
        } else {
            detailView.setOnClickListener(null);
        }
    }

    private void updateUIForChangingTransMode(int index) {
        // index 2 is the image (OCR) translation screen
        changeTransColor(index == 2 ? COLOR_MODE_IMAGE_TRANS : COLOR_MODE_DEFAULT);
        // The launch paths call this with 1, which gives default colors and a visible divider; the
        // launcher path does not call it.
        showToolbarDivider((index != 2));
    }

    private void setupTranslationExpandArea() {
        // The result bar buttons all act on sourceResult, targetResult and savedTTSGender as
        // cached by showTransExpand.
        viewTransExpand = findViewById(R.id.trans_expand_bar);
        transFavorite = (ImageView) findViewById(R.id.btn_expand_favorite);
        findViewById(R.id.trans_expand_fullscreen).setOnClickListener(fullscreenClickListener);
        findViewById(R.id.trans_expand_copy).setOnClickListener(copyClickListener);
        findViewById(R.id.trans_expand_favorite).setOnClickListener(favoriteClickListener);
        View shareButton = findViewById(R.id.trans_expand_share);
        shareButton.setOnClickListener(shareClickListener);
        // Share starts disabled while offline translation runs; the offline events in
        // handleGlobalEvent change it later.
        shareButton.setEnabled(!OTGUtils.isOfflineRunning());
        findViewById(R.id.trans_expand_close).setOnClickListener(v -> {
            if (viewTransExpand != null)
                transExpandView(false);
        });
    }

    private void showInitMessage() {
        // Translation Fragment 초기 화면
        final TransView transFragmentListener = this.transFragmentListener;
        if (transFragmentListener != null)
            transFragmentListener.onShowInitMessage();
    }

    private void launchFragmentFromIntent(final Intent intent) {
        // A null intent closes the activity instead of showing an empty container.
        if (intent == null) {
            finish();
            return;
        }

        final PreferenceManager preference = TeldeTiaPreferenceManager.getInstance(this);
        // A missing launch mode extra gives DEFAULT. Example: launchFromOCR stores
        // OCR_TRANSLATION_RESULT's ordinal 1, which maps back here and opens the text screen
        // prefilled with the result.
        launchMode = LaunchMode.values()[intent.getIntExtra(IntentExtra.LAUNCH_MODE, LaunchMode.DEFAULT.ordinal())];
        if (LaunchMode.OCR_TRANSLATION_RESULT.equals(launchMode) || LaunchMode.ADDITIONAL_ITEM_LIST.equals(launchMode)) {
            final String sourceResult = intent.getStringExtra(IntentExtra.SOURCE_TEXT);
            final String targetResult = intent.getStringExtra(IntentExtra.TARGET_TEXT);
            // Missing language indexes fall back to the stored source (getLanguage(true)) and
            // target (getLanguage(false)) ordinals.
            final int sourceLanguageIndex = intent.getIntExtra(IntentExtra.SOURCE_LANGUAGE_INDEX, preference.getLanguage(true).ordinal());
            final int targetLanguageIndex = intent.getIntExtra(IntentExtra.TARGET_LANGUAGE_INDEX, preference.getLanguage(false).ordinal());
            launchTextTranslator(sourceResult, targetResult, sourceLanguageIndex, targetLanguageIndex);
            updateUIForChangingTransMode(1);
        } else if (LaunchMode.INTRO.equals(launchMode) || LaunchMode.SMS.equals(launchMode)) {
            // Intro and SMS launches open the text screen with SOURCE_TEXT as content; every other
            // mode opens the launcher.
            final String content = intent.getStringExtra(IntentExtra.SOURCE_TEXT);
            launchTextTranslator(content);
            updateUIForChangingTransMode(1);
        } else {
            launchLauncher();
        }
    }

    /**
     * Result bar view and favorite icon, both set in setupTranslationExpandArea.
     */
    private View viewTransExpand;

    private ImageView transFavorite;

    private NetworkStatusReceiver networkStatusRegister;
    private TransViewModel mTransViewModel;

    /**
     * Last result cached by showTransExpand; both are null while the bar is hidden, which blocks
     * the bar's buttons.
     */
    private String sourceResult, targetResult;

    private void launchLauncher() {
        // The launcher uses index 3 and skips the offline and network checks.
        setFragment(LauncherFragment.newInstance(), 3, FRAG_REPLACE);
    }

    private void launchSpeechTranslator() {
        Fragment fragment = SpeechTransFragment.newInstance();
        // Offline, the screen opens only if offline resources are decompressed; online, a failed
        // network check returns without changing the screen.
        if (OTGUtils.isOfflineRunning()) {
            setFragmentOnAvailableOTG(fragment, 0);
        } else {
            if (isImpracticableToUseNetwork()) {
                return;
            }
            setFragment(fragment, 0, FRAG_REPLACE);
        }
    }

    private void launchTextTranslator() {
        Fragment fragment = TextTransFragment.newInstance();
        if (OTGUtils.isOfflineRunning()) {
            setFragmentOnAvailableOTG(fragment, 1);
        } else {
            if (isImpracticableToUseNetwork()) {
                return;
            }
            setFragment(fragment, 1, FRAG_REPLACE);
        }
    }

    TalkTransFragment mTalkTransFragment = null;
    private void launchTalkTranslator() {
        // The field is assigned before the checks, so it holds the newest instance even when the
        // offline or network check keeps it from being shown.
        mTalkTransFragment = TalkTransFragment.newInstance();
        Fragment fragment = mTalkTransFragment;
        if (OTGUtils.isOfflineRunning()) {
            // The talk screen is not offered in offline mode; a toast is shown instead.
            showToastMsg4UnableFunctionInOtgMode();
        } else {
            if (isImpracticableToUseNetwork()) {
                return;
            }
            setFragment(fragment, 5, FRAG_REPLACE);
        }
    }

    private void launchTextTranslator(String content) {
        Fragment fragment = null;
        // In offline mode the content is not passed on; a plain text screen is opened.
        if (OTGUtils.isOfflineRunning()) {
            fragment = TextTransFragment.newInstance();
            setFragmentOnAvailableOTG(fragment, 1);
        } else {
            if (isImpracticableToUseNetwork()) {
                return;
            }
            fragment = TextTransFragment.newInstance(content);
            setFragment(fragment, 1, FRAG_REPLACE);
        }
    }

    private void launchTextTranslator(
            final String sourceResult,
            final String targetResult,
            final int sourceLanguageIndex,
            final int targetLanguageIndex
    ) {
        // Posted to the UI thread and placed with no offline or network check, since the source
        // and target results are already supplied.
        runOnUiThread(() -> {
            Fragment ocrResultFragment = TextTransFragment.newInstance(
                    true,
                    sourceResult,
                    targetResult,
                    sourceLanguageIndex,
                    targetLanguageIndex);
            setFragment(ocrResultFragment, 1, FRAG_REPLACE);
        });
    }

    private void launchOCR() {
        // The fragment is built first but used only when offline mode is off and the network check
        // passes.
        Fragment fragment = OCRCameraPreviewFragment.newInstance();

        if (OTGUtils.isOfflineRunning()) {
            showToastMsg4UnableFunctionInOtgMode();
            return;
        } else {
            if (isImpracticableToUseNetwork()) {
                return;
            }
            setFragment(fragment, 2, FRAG_REPLACE);
        }

    }

    private void showToastMsg4UnableFunctionInOtgMode() {
        // The same message is used for every feature that is unavailable in offline mode.
        final String message = getString(R.string.hnc_ocr_msg_for_otg_mode);
        ToastManager.getInstance(getApplicationContext()).show(message, false, true);
    }

    public void launchPronunciationEvaluation(final String targetText, final String pnResult) {
        // Offline mode shows the unavailable toast; online, the pronunciation screen gets the
        // current target language code.
        if (OTGUtils.isOfflineRunning()) {
            final String msg = getString(R.string.hnc_ocr_msg_for_otg_mode);
            ToastManager.getInstance(getApplicationContext()).show(msg, false, true);
        } else {
            if (isImpracticableToUseNetwork()) {
                return;
            }

            Intent intent = PronEvalActivity.newIntent(
                    getApplicationContext(),
                    targetText,
                    pnResult,
                    targetLanguage.getCodeISO639()
            );

            startActivity(intent);
        }

    }

    private void setFragmentOnAvailableOTG(Fragment fragment, int fragmentIndex) {
        Context context = getApplicationContext();
        OTGResourceManager otgResManager = OTGResourceManager.getInstance(context);
        // The fragment is shown only when offline resources are decompressed; otherwise a toast
        // explains they are unavailable.
        if (otgResManager.isDecompressed(context)) {
            setFragment(fragment, fragmentIndex, FRAG_REPLACE);
        } else {
            EventUtils.showToastMsg(TransActivity.this, getString(R.string.hnc_otg_msg_for_not_available));
        }
    }

    private void setFragment(Fragment fragment, int fragmentIndex, boolean replace) {
        // A null fragment is ignored and neither the toolbar nor the index changes.
        if (fragment == null) {
            return;
        }


        // The toolbar is updated for the new fragment before the transaction is even committed.
        updateToolbarUi(fragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (replace) {
            // The tag encodes the index, for example index 5 gives "TranFragment_5".
            transaction.replace(R.id.container, fragment, getFragmentTagName(fragmentIndex)); // replace
        } else {
            transaction.add(R.id.container, fragment, getFragmentTagName(fragmentIndex)); // Add
        }
        // Every screen change adds a back stack entry, so one back press undoes one launch.
        transaction.addToBackStack(null);
        try {
            // commitAllowingStateLoss lets the change go through even after state is saved, at the
            // cost of that change being lost on restore; any exception is only printed.
            transaction.commitAllowingStateLoss();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        // The index is updated even if the commit threw.
        currentFragmentIndex = fragmentIndex;
    }

    private boolean isImpracticableToUseNetwork() {
        final String message = getString(R.string.hnc_msg_network_connect_error);
        // True means the caller must stop; the connection error message is passed along for
        // NetUtils to use.
        return NetUtils.isImpracticableToUseNetwork(getApplicationContext(), message);
    }

    private String getFragmentTagName(int tabIndex) {
        return "TranFragment_" + tabIndex;
    }

    public int getFragmentIndex() {
        return currentFragmentIndex;
    }

    public Boolean isVisibleExpandBar() {
        // Requires setupTranslationExpandArea to have run; INVISIBLE counts as not visible.
        return viewTransExpand.getVisibility() == View.VISIBLE;
    }

    public Boolean isKeyboardShown() {
        return isKeyboardShown;
    }

    private void removeSoftKeyboardDetectorView() {
        // Detaches the detector only when it is still attached, so repeated calls are harmless.
        ViewGroup parentViewGroup = ((ViewGroup) softKeyboardDetectorView.getParent());
        if (parentViewGroup != null) {
            parentViewGroup.removeView(softKeyboardDetectorView);
        }
    }

    public static void launchFromOCR(final Context context, final String sourceResult, final String targetResult, final int sourceLanguageIndex, final int targetLanguageIndex) {
        // OCR results have no item list category, so null is sent in its place.
        launch(context, LaunchMode.OCR_TRANSLATION_RESULT, null, sourceResult, targetResult, sourceLanguageIndex, targetLanguageIndex);
    }

    public static void launchFromAdditionalItemList(final Context context, final AdditionalItemListCategory category, final String sourceResult, final String targetResult, final int sourceLanguageIndex, final int targetLanguageIndex) {
        // The language settings are changed before the activity starts, so that the stored pair
        // matches the item; both indexes must be valid Language ordinals.
        LanguageUtils.changeLanguageSettings(context, Language.values()[sourceLanguageIndex], Language.values()[targetLanguageIndex], false);
        launch(context, LaunchMode.ADDITIONAL_ITEM_LIST, category, sourceResult, targetResult, sourceLanguageIndex, targetLanguageIndex);
    }

    private static void launch(final Context context, final LaunchMode launchMode, final AdditionalItemListCategory additionalItemListCategory, final String sourceResult, final String targetResult, final int sourceLanguageIndex, final int targetLanguageIndex) {
        Intent intent = createLaunchIntent(context);
        // Every extra is written even when null, and launchFragmentFromIntent decides which of
        // them to read from the mode.
        intent.putExtra(IntentExtra.LAUNCH_MODE, launchMode.ordinal());
        intent.putExtra(IntentExtra.ADDTIONAL_ITEM_LIST_CATEGORY, additionalItemListCategory);
        intent.putExtra(IntentExtra.SOURCE_TEXT, sourceResult);
        intent.putExtra(IntentExtra.TARGET_TEXT, targetResult);
        intent.putExtra(IntentExtra.SOURCE_LANGUAGE_INDEX, sourceLanguageIndex);
        intent.putExtra(IntentExtra.TARGET_LANGUAGE_INDEX, targetLanguageIndex);
        context.startActivity(intent);
    }

    private static Intent createLaunchIntent(final Context context) {
        // An explicit intent for this class with no flags, so how it reuses an existing instance
        // depends on the manifest launch mode.
        Intent intent = new Intent();
        intent.setClass(context, TransActivity.class);
        return intent;
    }

    private View.OnClickListener fullscreenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Only non-empty results open fullscreen; the gender ordinal is read from
            // savedTTSGender, which showTransExpand sets together with targetResult.
            if (targetResult != null && !"".equals(targetResult)) {
                Intent intent = new Intent(TransActivity.this, FullscreenActivity.class);
                intent.putExtra("contentLanguage", targetLanguage.ordinal());
                intent.putExtra("content", targetResult);
                intent.putExtra("ttsGender", savedTTSGender.ordinal());
                startActivity(intent);
            }
        }
    };

    private View.OnClickListener copyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Only a null result is skipped; an empty string is still copied and the toast is
            // still shown.
            if (targetResult != null) {
                ClipData clipData = ClipData.newPlainText("TeldeTia_Copy_Text", targetResult);
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(clipData);
                Toast.makeText(TransActivity.this, getString(R.string.translated_text_has_been_copied), Toast.LENGTH_SHORT).show();
            }
        }
    };

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Sharing needs both texts, which are only present while the result bar is shown.
            if (sourceResult != null && targetResult != null) {
                UiUtils.shareTranslationResult(TransActivity.this, sourceResult, targetResult);
            }
        }
    };

    private View.OnClickListener favoriteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The new state is the inverse of the icon's current state; the database is updated
            // first and the icon is changed to match afterwards.
            final Boolean requestFavorite = !transFavorite.isSelected();
            HistoryDatabaseUtils.toggleFavorite(TransActivity.this, requestFavorite, sourceResult, targetResult, sourceLanguage, targetLanguage);

            transFavorite.setSelected(requestFavorite);
        }
    };

    private void transExpandView(Boolean onOff) {
        // Both animations are loaded on every call even though only one is used.
        Animation aniSlideOut = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_out_150);
        Animation aniSlideIn = AnimationUtils.loadAnimation(this, R.anim.anim_bottom_in_150);

        if (onOff) {
            // Showing happens only from GONE, and hiding from any state other than GONE, so
            // repeated calls do not restart the animation.
            if (viewTransExpand.getVisibility() == View.GONE) {
                viewTransExpand.setVisibility(View.VISIBLE);
                viewTransExpand.startAnimation(aniSlideIn);
            }
        } else {
            if (viewTransExpand.getVisibility() != View.GONE) {
                // The slide-out starts before the view becomes GONE, so the animation is what is
                // seen leaving.
                viewTransExpand.startAnimation(aniSlideOut);
                viewTransExpand.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideTransExpand() {
        transExpandView(false);
    }

    @Override
    public void showTransExpand(Boolean show, String sourceResult, String targetResult, ISetting.TTS_GENDER selectedTTSGender, Boolean isFavorite) {
        // In non-PTT mode the call is ignored completely, including the favorite icon and the
        // cached result.
        if (colorMode == COLOR_MODE_NON_PTT) {
            return;
        }

        // The favorite icon is set even when the bar is being hidden.
        transFavorite.setSelected(isFavorite);
        transExpandView(show);
        if (show) {
            this.sourceResult = sourceResult;
            this.targetResult = targetResult;
            this.savedTTSGender = selectedTTSGender;
        } else {
            // Hiding clears the cache, so the copy, share and fullscreen null checks then block
            // those actions.
            this.sourceResult = null;
            this.targetResult = null;
            this.savedTTSGender = null;
        }
    }

    private void launchMenu(int position) {
        int menuId = getMenuId(position);
        // Ids 0 and 1 both open the favorite list, with true and false; 2 opens support, 3
        // settings, 5 the police conversation list and 6 offline certification; any other id does
        // nothing.
        switch (menuId){
            case 0:
                FavoriteListActivity.launch(TransActivity.this, true);
                break;
            case 1:
                FavoriteListActivity.launch(TransActivity.this, false);
                break;
            case 2:
                SupportActivity.launch(TransActivity.this);
                break;
            case 3:
                SettingActivity.launch(TransActivity.this);
                break;
            case 5:
                PoliceConversationListActivity.launch(TransActivity.this);
                break;
            case 6:
                OTGCertificationActivity.launch(TransActivity.this, true);
                break;
        }
    }

    private void showConfirmTTSDownloadDialog() {
        AlertDialog.Builder dialogBuilder;
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.message_for_teldetia_tts_text_to_speech_installation))
                .setMessage(getString(R.string.teldetia_tts_text_to_speech_will_be_installed_for_teldetia)+"\n\n PlayStore 로그인 후 확인 눌러 주세요!")
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    TTSResourceManager ttsres = TTSResourceManager.getInstance(this);

                    dialog.dismiss();
                    if (ttsres.hasEnoughSpace(false)) {

                        // TTS 다운로드
                        startDownloadTTSData();

                        // Offline 모드 전환
                        if (useOfflineFromLauncher) {
                            OTGLoadingActivity.launch(TransActivity.this);
                        } else {
                            showInitMessage();
                        }

                    } else {
                        // 저장 공간이 부족한 경우 TTS 설치 불가 안내
                        showNotEnoughSpaceForTTSDataDialog();
                    }

                });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    private void showNotEnoughSpaceForTTSDataDialog() {

        // The size is shown in whole megabytes using integer division; for example 157286400 bytes
        // gives 150, and 1572864 bytes gives 1 because the remainder is dropped.
        String msg = getString(R.string.teldetia_tts_text_to_speech_could_not_be_installed_due_to_insufficient_storage_space_on_your_device_please_free_up_sufficient_space_and_try_again)
                + "\n" + String.format("지니톡 TTS 용량: %dMB", TTSResourceManager.getInstance(this).getResourceSize()/1024/1024 );

        AlertDialog.Builder dialogBuilder;
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.message_for_insufficient_storage_space))
                .setMessage(msg)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing this dialog still shows the initial message, so the screen
                        // continues without TTS data.
                        dialog.dismiss();
                        showInitMessage();
                    }
                });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /*
    * Wifi 환경이 아닐 때 TTS 다운로드 불가 안내
    * */
    private void showWiFiNotConnectedForTTSDataDialog() {
        // The message is a fixed string rather than a resource, so it does not change with the
        // device language; confirming shows the initial message, as the insufficient storage
        // dialog does.
        String msg = "TTS 파일 다운로드는 와이파이 환경에서만 가능합니다. 와이파이를 이용하여 다운로드해 주세요.";

        AlertDialog.Builder dialogBuilder;
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(getString(R.string.message_for_teldetia_tts_text_to_speech_installation))
                .setMessage(msg)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showInitMessage();
                    }
                });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

    }
}
