/*
 * Runs the start-up splash screen and decides which screen the app opens next. onCreate may
 * schedule the permission screen. onStart then calls startInitialization, which applies a language
 * from a VIEW intent and asks for storage access before initialize starts UpdateCheckTask. That
 * task either shows an update dialog or starts IntroTask, which holds the splash and an optional
 * ad, then hands off to StartActivityThread. StartActivityThread opens either the OTG loading
 * screen or the intent built by getNextIntent. getNextIntent reads schemaIntent, so
 * setSchemaIntentLanguage must run before it. The static flags hasStartedApp and mSplashPngExist
 * outlive one instance of the activity.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.global.ObjectName;
import com.lordedor.interfree.teldetia.global.os.android.PermissionUtil;
import com.lordedor.interfree.teldetia.module.testevent.TestEventVariables;
import com.lordedor.interfree.teldetia.otg.OTGCommon;
import com.lordedor.interfree.teldetia.otg.serial.OTGUserInfoJsonParser;
import com.lordedor.interfree.teldetia.renewal.global.IntentExtra;
import com.lordedor.interfree.teldetia.renewal.information.AppPermissionActivity;
import com.lordedor.interfree.teldetia.renewal.information.LawInfoActivity;
import com.lordedor.interfree.teldetia.renewal.module.audio.TTSResourceManager;
import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;
import com.lordedor.interfree.teldetia.renewal.module.preference.PreferenceManager;
import com.lordedor.interfree.teldetia.renewal.otg.OTGLoadingActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.util.NetUtils;
import com.lordedor.interfree.teldetia.renewal.util.OTGUtils;
import com.lordedor.interfree.teldetia.renewal.util.UiUtils;
import com.lordedor.interfree.teldetia.setting.SettingManager;
import com.lordedor.interfree.teldetia.setting.StatusManager;
import com.lordedor.interfree.teldetia.ui.android.activity.additional.account.AccountPreferences;
import com.lordedor.interfree.teldetia.ui.android.utilities.MarketVersionChecker;

import java.io.File;

public class IntroActivity extends Activity {

  private static final String TAG = IntroActivity.class.getSimpleName().trim();

  public static final int CURRENT_ACTIVITY_SPEECH = 0;
  public static final int CURRENT_ACTIVITY_TEXT = 1;

  /**
   * Holds one of the CURRENT_ACTIVITY_* values given to setCurrentActivity; being static, it is
   * shared by all instances.
   */
  private static int currentActivity = CURRENT_ACTIVITY_SPEECH;

  /**
   * Keys inside the private preferences file named after this class through
   * ObjectName.getLogClassSimpleName, used by the static getters and setters near the end.
   */
  private static final String PREF_BOOL_HAVE_SHOWN_ON_BOARDING = "onBoarding306";
  private static final String PREF_BOOL_CHECK_LAW_INFORM = "checkLawInform306";
  private static final String PREF_BOOL_CHECK_LAW_INFORM_PREV = "checkLawInform";

  /**
   * Static, so it lasts for the whole process: the login reset in onCreate happens once per
   * process, not once per activity instance.
   */
  private static boolean hasStartedApp = false;
  /**
   * Milliseconds that each sleepForAWhile waits: the splash alone stays about 1000 ms, and with
   * the ad about 2000 ms.
   */
  private static final int EXPOSURE_TIME = 1000;

  /**
   * Milliseconds before the permission screen opens, so the splash is visible for 2.5 s first.
   */
  private static final int START_DELAY = 2500;

  private static final int REQUEST_CODE_APP_PERMISSIONS = 1001;
  private static final int CURRENT_ACTIVITY_IMAGE = 0;

  private Context mContext;
  private Activity mActivity;
  /**
   * Ensures the OTG loading screen is started at most once per activity instance; reset in
   * onCreate.
   */
  private boolean mIsOTGStart;

  private boolean useOfflineFromLauncher;

  /**
   * Set from getIntent by setSchemaIntentLanguage; getNextIntent dereferences it without a null
   * check.
   */
  private Intent schemaIntent;

  /**
   * Non-null once initialize has run; onStart uses this to avoid starting the update check twice.
   */
  private UpdateCheckTask updateCheckTask;
  private IntroTask introTask;
  private StartActivityThread startActivityThread;

  private int mRequestCode;
  private int mResultCode;
  private String mRequestMessage;
  /**
   * Set as soon as the permission screen is scheduled and cleared when its result returns, so
   * onStart skips initialization in between.
   */
  private boolean isShowingAppPermissions = false;
  private String mFullEventLink;
  private PreferenceManager preferenceManager;

  private ImageView mAd, mCi, mProd;
  /**
   * Static and written from the storage callbacks, so a value from an earlier instance stays until
   * a callback overwrites it. IntroTask reads it only after the first wait, so an ad that finishes
   * loading later is not shown on this launch.
   */
  private static boolean mSplashPngExist = false;
  private View mIntroBG;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.renewal_activity_intro);
    preferenceManager = TeldeTiaPreferenceManager.getInstance(this);

    // Hides the system bars by working on the window's decor view.
    UiUtils.fullScreen(getWindow().getDecorView());

    // Set by launch() and passed on unchanged by getNextIntent to the screen that opens next.
    useOfflineFromLauncher = getIntent().getBooleanExtra("_useOfflineFromLauncher", false);

    mContext = IntroActivity.this;
    mActivity = IntroActivity.this;

    mIsOTGStart = false;

    // Once per process: without auto-login, the account is marked logged out with empty strings
    // before anything else runs.
    if (!hasStartedApp) {
      if (!AccountPreferences.isAutoLogIn(this)) {
        AccountPreferences.setLoggedIn(this, false, "", "");
      }
      hasStartedApp = true;
    }

    // launchAppPermissionActivity sets isShowingAppPermissions at once, so the onStart that
    // follows this onCreate holds initialization back.
    if (!preferenceManager.isAgreeWithAppPermissions()) {
      launchAppPermissionActivity();
    }

    // These views are swapped by showAd and filled by get_web_splash.
    mCi = (ImageView) findViewById(R.id.splash_bg_ci);
    mProd = (ImageView) findViewById(R.id.splash_bg_prod);
    mAd = (ImageView) findViewById(R.id.splash_ad);
    mIntroBG = findViewById(R.id.intro_bg);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // While the permission screen is pending, initialization is held back, and once it has run it
    // is not started again; the splash download below still runs.
    if (!isShowingAppPermissions && updateCheckTask == null) {
      startInitialization();
    }
    // Runs on every onStart, so coming back to this screen checks the splash image again.
    get_web_splash();
  }

  private void startInitialization() {
    // Also stores schemaIntent, which getNextIntent needs later.
    setSchemaIntentLanguage();
    Log.d("OTG-USB", "IntroActivity onStart");
    String[] permissions = new String[]{
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    };

    // When this returns true, initialization goes ahead right away; otherwise the answer comes
    // back through onRequestPermissionsResult under the same code 1002.
    if (PermissionUtil.checkAndRequestPermission(this, 1002, permissions)) {
      initialize();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    StatusManager.getInstance().setActivity(this,null);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // launch() uses SINGLE_TOP, so a repeat launch of this screen comes here instead of creating a
    // new instance. Storing the intent makes later getIntent calls see it.
    setIntent(intent);
  }

  @Override
  protected void onDestroy() {
    // StartActivityThread checks isInterrupted before it launches a normal screen, so this stops a
    // launch that has not happened yet.
    if (startActivityThread != null) {
      startActivityThread.interrupt();
    }

    if (introTask != null && introTask.getStatus() != AsyncTask.Status.FINISHED) {
      // cancel(true) interrupts the sleeping background thread, and IntroTask then sees
      // isCancelled and does not navigate.
      introTask.cancel(true);
    }

    if (updateCheckTask != null && updateCheckTask.getStatus() != AsyncTask.Status.FINISHED) {
      updateCheckTask.cancel(true);
    }

    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    mRequestCode = requestCode;
    mResultCode = resultCode;

    // 678 is the request code StartActivityThread uses for the OTG loading screen. RESULT_OK
    // continues to the next screen through a new StartActivityThread.
    if (mRequestCode == 678) {
      if (mResultCode == Activity.RESULT_OK) {
        startActivityThread = new StartActivityThread(getNextIntent());
        startActivityThread.start();
      } else if (mResultCode == 1002) {
        // Only the message is kept; nothing navigates, so the intro screen stays open.
        mRequestMessage = data.getStringExtra("OTG_CERTIFICATE_ERROR_MESSAGE");
      }
    } else if (mRequestCode == REQUEST_CODE_APP_PERMISSIONS) {
      // The result arrives after onStart, which held initialization back, so it goes on from here.
      isShowingAppPermissions = false;
      startInitialization();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    switch (requestCode) {
      // Matches the request code used in startInitialization.
      case 1002:
        // If any permission is refused, a dialog explains why, and its button ends the app.
        if (PermissionUtil.verifyPermissions(grantResults)) {
          initialize();
        } else {
          String message = PermissionUtil.getRationalMessage(this, requestCode);
          DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
              /*
               * 앱 종료하기
               */
              finishAffinity();

              // Ending the process also resets the static fields, so the next start runs the
              // once-per-process login check again.
              System.runFinalization();
              System.exit(0);
            }
          };
          PermissionUtil.showRationalDialog(this, message, onClickListener);
        }
        break;
    }
  }

  /**
   * Called from IntroTask's background thread; the navigation itself happens on a further thread.
   */
  private void goNextActivity() {
    startActivityThread = new StartActivityThread(getNextIntent());
    startActivityThread.start();
  }

  // Shows the localized splash ad, downloading it again only when the stored generation differs.
  private void get_web_splash() {
    // Index of the stored banner generation: 0 for the Korean image, 1 for the English one.
    int ll;
    // Any locale language other than "ko" falls to the English image in the else branch.
    if (mContext.getResources().getConfiguration().locale.getLanguage().equals("ko")) {
      ll = 0;
      StorageReference pngRef = FirebaseStorage.getInstance("gs://splash-bucket.example/").getReference().child("banner/splash/splash_kor.png");
      File localFile = new File(getFilesDir(), "splash_kor.png");
      // Offline with a cached file, the file is shown without any network call. Offline without a
      // file, the metadata request below fails, and its failure listener runs.
      if (!NetUtils.isConnected(mContext) && localFile.exists()) {
        mSplashPngExist = true;
        mAd.setImageURI(Uri.fromFile(localFile));
      } else {
        int finalLl = ll;
        // Task listeners added without an executor run on the main thread, which is why they touch
        // mAd directly.
        pngRef.getMetadata().addOnSuccessListener(metadata -> {
          final String generation = preferenceManager.getBannerGeneration(finalLl);
          // For example, the "" stored after an earlier failure never equals a real generation, so
          // a fresh download follows.
          if (generation.equals(metadata.getGeneration())) {
            mSplashPngExist = true;
            mAd.setImageURI(Uri.fromFile(localFile));
          } else {
            // The new generation is stored once the download succeeds, so a failed download is
            // tried again on the next launch.
            pngRef.getFile(localFile)
                .addOnSuccessListener(taskSnapshot -> {
                  preferenceManager.setBannerGeneration(finalLl, metadata.getGeneration());
                  mSplashPngExist = true;
                  mAd.setImageURI(Uri.fromFile(localFile));
                })
                .addOnFailureListener(exception -> {
                  mSplashPngExist = false;
                  Log.e(TAG, "splash pngRef addOnFailureListener " + exception.toString());
                });
          }
        }).addOnFailureListener(exception -> {
          mSplashPngExist = false;
          Log.d(TAG, "splash pngRef not exist " + exception.toString());
          // A failed metadata request deletes the cached file, so the next offline start has no ad
          // to show, and forgets its generation, so the next online start downloads it again.
          if (localFile.exists()) localFile.delete();
          preferenceManager.setBannerGeneration(finalLl, "");
        });
      }
    } else {
      // Mirrors the Korean branch step for step, with the English file and index 1.
      ll = 1;
      StorageReference pngRef = FirebaseStorage.getInstance("gs://splash-bucket.example/").getReference().child("banner/splash/splash_eng.png");
      File localFile = new File(getFilesDir(), "splash_eng.png");
      if (!NetUtils.isConnected(mContext) && localFile.exists()) {
        mSplashPngExist = true;
        mAd.setImageURI(Uri.fromFile(localFile));
      } else {
        int finalLl1 = ll;
        pngRef.getMetadata().addOnSuccessListener(metadata -> {
          final String generation = preferenceManager.getBannerGeneration(finalLl1);
          if (generation.equals(metadata.getGeneration())) {
            mSplashPngExist = true;
            mAd.setImageURI(Uri.fromFile(localFile));
          } else {
            pngRef.getFile(localFile)
                .addOnSuccessListener(taskSnapshot -> {
                  preferenceManager.setBannerGeneration(finalLl1, metadata.getGeneration());
                  mSplashPngExist = true;
                  mAd.setImageURI(Uri.fromFile(localFile));
                })
                .addOnFailureListener(exception -> {
                  mSplashPngExist = false;
                  Log.e(TAG, "splash pngRef addOnFailureListener " + exception.toString());
                });
          }
        }).addOnFailureListener(exception -> {
          mSplashPngExist = false;
          Log.d(TAG, "splash pngRef not exist " + exception.toString());
          if (localFile.exists()) localFile.delete();
          preferenceManager.setBannerGeneration(finalLl1, "");
        });
      }
    }
  }

  /**
   * Runs the timed splash sequence off the UI thread, then starts navigation.
   */
  private class IntroTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
      // Hands the stored serial data to the parser singleton before any later screen can use it.
      String wifiInfo = AccountPreferences.getWifiMACSerialData(mContext);
      OTGUserInfoJsonParser.getInstance().setUserInfoJsonString(wifiInfo);
      // showIntro changes nothing on screen, so this first wait simply keeps the layout's default
      // splash for EXPOSURE_TIME.
      showIntro().sleepForAWhile();
      if(mSplashPngExist) showAd().sleepForAWhile();
      // goNextActivity starts a new thread here, so the next activity is launched from a
      // background thread, not from the UI thread. A task cancelled in onDestroy launches nothing.
      if (!isCancelled()) goNextActivity();
      return null;
    }

    /**
     * An interruption is only logged: the wait ends early and the caller carries on.
     */
    private void sleepForAWhile() {
      try {
        Thread.sleep(EXPOSURE_TIME);
      } catch (InterruptedException e) {
        com.lordedor.interfree.teldetia.global.os.android.Log.ClassLog(ObjectName.getLogClassName(IntroActivity.this),
            "StartActivityThread: Sleep Interrupted!");
      }
    }

    private IntroTask showIntro() {
        return this;
    }

    private IntroTask showAd() {
      // Views can't be touched from doInBackground, so the swap is posted. runOnUiThread does not
      // wait, so the following sleep overlaps the swap.
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          mCi.setVisibility(View.GONE);
          mProd.setVisibility(View.GONE);
          mAd.setVisibility(View.VISIBLE);
          mIntroBG.setBackgroundResource(R.color.color_f8f8f8);
        }
      });
      return this;
    }

  }

  /**
   * Carries the intent to launch; run() decides whether the OTG loading screen comes first.
   */
  private class StartActivityThread extends Thread {

    private Intent intent;

    StartActivityThread(Intent intent) {
      this.intent = intent;
    }

    @Override
    public void run() {
      // OTG presence is checked again on every run, so attaching or removing the device during the
      // splash is noticed.
      OTGCommon.getInstance().setTeldeTiaOtgUsbExist(OTGUtils.isOfflineAttached());

      // Both conditions must hold. An attached device outside APP_OTG_MODE still takes the normal
      // path.
      if (OTGCommon.getInstance().isTeldeTiaOtgUsbExist() && StatusManager.getInstance().getAppMode() == StatusManager.APP_OTG_MODE) {

        if (!mIsOTGStart) {
          mIsOTGStart = true;

          Intent intent = new Intent(mContext, OTGLoadingActivity.class);
          intent.putExtra("OTG_LOADING", true);
          intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
          startActivityForResult(intent, 678);
        }
      } else {
        // Checked once, right before launching. An interrupt from onDestroy that arrives after
        // this point does not stop the launch.
        if (!isInterrupted()) {

          String mUUID = SettingManager.getInstance(IntroActivity.this).getUserID();

          com.lordedor.interfree.teldetia.global.os.android.Log.ClassLog(IntroActivity.class, "UUID: " + mUUID);

          startActivity(intent);
          // Finishing the intro stops Back from returning to the splash. This also applies when
          // the intent is the store page from the update dialog.
          finish();
        }
      }
    }
  }

  /**
   * Checks for a newer version off the UI thread, then decides on the UI thread whether the intro
   * sequence may start.
   */
  private class UpdateCheckTask extends AsyncTask<Void, Void, Boolean> {
    @Override
    protected Boolean doInBackground(Void... params) {
      return MarketVersionChecker.checkUpdate(IntroActivity.this);
    }

    @Override
    protected void onPostExecute(Boolean updateAvailable) {
      // The dialog sets no cancel option and only one button, so the user can leave it only
      // through the update button.
      if (updateAvailable) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            switch (which) {
              case DialogInterface.BUTTON_POSITIVE:
                // The store page for this package goes through StartActivityThread like any other
                // target, so it also finishes this activity.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
                    getPackageName()));
                startActivityThread = new StartActivityThread(intent);
                startActivityThread.start();
                break;
              case DialogInterface.BUTTON_NEGATIVE:
                introTask = new IntroTask();
                introTask.execute();
                dialog.dismiss();
                break;
            }
          }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(IntroActivity.this);
        builder
            .setTitle(getString(R.string.update_information))
            .setMessage(getString(R.string
                .teldetia_has_been_updated_you_can_use_our_services_after_the_update))
            .setPositiveButton(getString(R.string.update), listener)
            .setCancelable(false);
        AlertDialog dialogWarning = builder.create();
        dialogWarning.show();

        // Dialog buttons exist only after show(), so widening the update button to full width has
        // to come after it.
        Button btnPositive = dialogWarning.getButton(DialogInterface.BUTTON_POSITIVE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnPositive.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        btnPositive.setLayoutParams(layoutParams);

      } else {
        // No update: the splash sequence starts straight away.
        introTask = new IntroTask();
        introTask.execute();
      }
    }
  }

  public static void setCurrentActivity(int activity) {
    currentActivity = activity;
  }

  /**
   * Defaults to false, so getNextIntent opens LawInfoActivity until a caller stores true.
   */
  public static boolean getCheckLawInformation(Context context) {
    final SharedPreferences pref = context.getSharedPreferences(ObjectName.getLogClassSimpleName
        (IntroActivity.class), Context.MODE_PRIVATE);
    return pref.getBoolean(PREF_BOOL_CHECK_LAW_INFORM, false);
  }

  public static void setCheckLawInformation(Context context, boolean flag) {
    final SharedPreferences pref = context.getSharedPreferences(ObjectName.getLogClassSimpleName
        (IntroActivity.class), Context.MODE_PRIVATE);
    // apply() writes in the background; the new value can be read straight away through the same
    // preferences.
    pref.edit().putBoolean(PREF_BOOL_CHECK_LAW_INFORM, flag).apply();
  }

  public static void setHaveShownOnBoarding(Context context, boolean flag) {
    final SharedPreferences pref = context.getSharedPreferences(ObjectName.getLogClassSimpleName
        (IntroActivity.class),
        Context.MODE_PRIVATE);
    pref.edit().putBoolean(PREF_BOOL_HAVE_SHOWN_ON_BOARDING, flag).apply();

  }

  private void launchAppPermissionActivity() {
    // Set before the delay, so the onStart that follows already sees it.
    isShowingAppPermissions = true;
    // Created on the main thread in onCreate, so the runnable runs on the main thread after
    // START_DELAY.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        Intent intent = new Intent(IntroActivity.this, AppPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, REQUEST_CODE_APP_PERMISSIONS);
      }
    }, START_DELAY);
  }

  // Applies the display language passed as the "lang" query parameter of a VIEW intent.
  private void setSchemaIntentLanguage() {
    SettingManager.getInstance(this).getDisplayLanguage();

    schemaIntent = getIntent();
    if (schemaIntent != null && Intent.ACTION_VIEW.equals(schemaIntent.getAction())) {
      Uri uri = schemaIntent.getData();
      if (uri != null) {
        String lang = uri.getQueryParameter("lang");
        if (lang != null) {
          // For example, lang=jp selects Japanese. An unknown value such as lang=fr, or no lang at
          // all, leaves the display language unchanged.
          switch (lang) {
            case "ko":
              SettingManager.getInstance(this).setDisplayLanguage(Language.KOREAN);
              break;
            case "jp":
              SettingManager.getInstance(this).setDisplayLanguage(Language.JAPANESE);
              break;
            case "en":
              SettingManager.getInstance(this).setDisplayLanguage(Language.ENGLISH);
              break;
            case "zh":
              SettingManager.getInstance(this).setDisplayLanguage(Language.CHINESE);
              break;
            default:
              break;
          }
        }
      }

    }
  }

  private void initialize() {
    // Copies the stored quality-improvement setting into TestEventVariables before any screen
    // reads it.
    TestEventVariables.setQualityImprovementJoin(SettingManager.getInstance(this).getQualityImprovement());

    TTSResourceManager ttsResourceManager = TTSResourceManager.getInstance(this);
    // Installs the TTS resources only when they are reported missing, so a later start skips this
    // step.
    if (!ttsResourceManager.isResourceAvailable()) {
      ttsResourceManager.installResources();
    }
    // Setting updateCheckTask here is what stops onStart from calling initialization again.
    updateCheckTask = new UpdateCheckTask();
    updateCheckTask.execute();
  }

  private Intent getNextIntent() {
    String type = schemaIntent.getType();
    Intent intent;

    // Plain text shared into the app, for example "hello" as text/plain, opens TransActivity with
    // SOURCE_TEXT "hello" and NEED_TO_TRANSLATE true. A close event is sent first so an already
    // open translation screen can close.
    if (Intent.ACTION_SEND.equals(schemaIntent.getAction()) && schemaIntent.getType() != null && "text/plain".equals(type)) {
      GlobalEventManager.getInstance().notifyEvent(new GlobalEvent(GlobalEvent.EventType
          .CLOSE_TRANSLATION_ACTIVITY));
      intent = new Intent(IntroActivity.this, TransActivity.class);
      intent.putExtra(IntentExtra.LAUNCH_MODE, TransActivity.LaunchMode.INTRO.ordinal());
      intent.putExtra(IntentExtra.NEED_TO_TRANSLATE, true);
      intent.putExtra(IntentExtra.SOURCE_TEXT, schemaIntent.getStringExtra(Intent.EXTRA_TEXT));
    } else {
      // Other launches go to translation only after the law notice has been accepted. Only these
      // launches pass on the offline flag.
      if (getCheckLawInformation(IntroActivity.this)) {
        intent = new Intent(IntroActivity.this, TransActivity.class);
      } else {
        intent = new Intent(IntroActivity.this, LawInfoActivity.class);
      }
      intent.putExtra("_useOfflineFromLauncher", useOfflineFromLauncher);
    }
    return intent;
  }

  public static void launch(Context context, boolean useOfflineFromLauncher) {
    // A null context is ignored without error.
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, IntroActivity.class);
    // With CLEAR_TOP and SINGLE_TOP, an existing intro instance is brought forward and gets the
    // intent through onNewIntent.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("_useOfflineFromLauncher", useOfflineFromLauncher);
    context.startActivity(intent);
  }

}
