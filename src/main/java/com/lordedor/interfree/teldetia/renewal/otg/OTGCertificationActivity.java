/*
 * Lets the user authenticate the offline engine by typing a serial in four four-character fields,
 * or choose the demo mode instead. The fields are chained by text watchers that upper-case input,
 * move focus on and recompute whether the complete button is enabled through isReady. Pressing
 * complete either takes the demo path or, when a network is present, runs SerialSentAsync. That
 * task posts the serial with the device MAC and model, parses the server status, and on 200 or 202
 * stores the certificate and broadcasts an event before showing the result dialog. The outcome
 * reaches the caller through setResult, and isCertified and fromCertificationMenu steer back
 * handling and whether the loading screen opens.
 */
package com.lordedor.interfree.teldetia.renewal.otg;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.module.network.user.SerialSent;
import com.lordedor.interfree.teldetia.otg.OTGCommon;
import com.lordedor.interfree.teldetia.otg.OTGReceiverController;
import com.lordedor.interfree.teldetia.otg.serial.OTGCertificate;
import com.lordedor.interfree.teldetia.otg.serial.OTGUserInfoJsonParser;
import com.lordedor.interfree.teldetia.renewal.otg.dialog.OTGSimpleDialog;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.TeldetiaToolbarActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.dialog.CommonProgressDialog;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.util.EventUtils;
import com.lordedor.interfree.teldetia.renewal.util.NetUtils;
import com.lordedor.interfree.teldetia.renewal.util.OTGUtils;
import com.lordedor.interfree.teldetia.setting.StatusManager;
import com.lordedor.interfree.teldetia.ui.android.activity.additional.account.AccountPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * (음성엔진 오프라인) 정품인증 화면.
 */
public class OTGCertificationActivity extends TeldetiaToolbarActivity {

    private static final String TAG = "OfflineCert";

    /**
     * 시리얼번호 입력 한 EditText들의 Array.
     */
    private EditText[] editSerial = new EditText[4];

    private CheckBox chkDemo;
    private Button btnComplete;

    /**
     * Holds the most recently created simple dialog, so dismissDialog can close it before a new
     * one replaces the reference.
     */
    private OTGDialogController otgDialogController;
    private CommonProgressDialog commonProgressDialog;

    /**
     * The watcher instances are kept in fields so onDestroy can remove exactly the objects that
     * setupView registered.
     */
    private OfflineCertificationTextWatcher textWatcher1;
    private OfflineCertificationTextWatcher textWatcher2;
    private OfflineCertificationTextWatcher textWatcher3;
    private OfflineCertificationTextWatcher textWatcher4;

    /**
     * 인증을 진행한 적이 있고, 서버 응답이 성공이였는지 실패였는지 여부를 체크한다.
     * 뒤로 버튼 클릭 시 오프라인 동작을 계속 할 수 없는 상태라 얼럿창 표시할때 사용됨
     */
    private boolean isCertified = false;

    /**
     * The demo check comes before the network check, so the demo path needs no connection.
     */
    private View.OnClickListener completeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //demo를 사용하겠다 클릭한 경우 로딩창으로 이동하여 재 툴 실행
            if(chkDemo.isChecked()) {
                // The demo result is set before finish() so the caller receives "_demo_mode" true.
                setCertificationDataForUsing(false);
                finish();
                launchOTGLoadingActivtyForEngineLoading();
                // Sets the same app mode value that a successful certification sets in the
                // background task.
                StatusManager.getInstance().setAppMode(1);
                return;
            }

            // With no connection, no request is sent; an error dialog is shown whose two buttons
            // both only dismiss it.
            if (!NetUtils.isConnected(OTGCertificationActivity.this)) {
                // Closes any earlier dialog before the reference is overwritten, otherwise it
                // would stay on screen with nothing left to dismiss it.
                dismissDialog();

                otgDialogController = OTGSimpleDialog.create(OTGCertificationActivity.this,
                        null,
                        getString(R.string.we_are_unable_to_authenticate_your_teldetia_offline_please_try_again) + "\n" + getString(OTGUtils.getMsgWhenNetworkIsNotConnected()),
                        false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, null);
                otgDialogController.showUI();
                return;
            }

            // Joins the four fields with dashes after upper-casing each, e.g.
            // "ab12","CD34","ef56","GH78" gives "AB12-CD34-EF56-GH78".
            String serial = String.format("%s-%s-%s-%s",
                    editSerial[0].getText().toString().toUpperCase(),
                    editSerial[1].getText().toString().toUpperCase(),
                    editSerial[2].getText().toString().toUpperCase(),
                    editSerial[3].getText().toString().toUpperCase());
            // async 호출
            new SerialSentAsync().execute(serial);
        }
    };

    private View.OnClickListener mOnShopLinkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EventUtils.go2HncShop(OTGCertificationActivity.this);
        }
    };

    /**
     * Does nothing when no dialog has been created yet.
     */
    private void dismissDialog() {
        if (otgDialogController != null) {
            otgDialogController.dismissUI();
        }
    }

    /**
     * true이면 인증 완료 후 오프라인이 동작 중이 아닐 때 엔진 로딩 화면을 띄운다.
     */
    private boolean fromCertificationMenu;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Set by launch(); defaults to false when the extra is absent.
        fromCertificationMenu = getIntent().getBooleanExtra("_fromCertificationMenu", false);
        // Set again in onResume so the receiver controller points at this instance each time it
        // returns to the foreground.
        OTGReceiverController.getInstance().setContext(this);

        setContentView(R.layout.renewal_activity_offline_certification);
        setTitle(getString(R.string.teldetia_offline_authentication));
        setToolbarBackButton(true);

        setupView();
        // Default result is cancelled with "_demo_mode" false, so leaving without acting reports
        // neither certification nor demo; setCertificationDataForUsing later overwrites it.
        setResult(Activity.RESULT_CANCELED, getUseDemoIntent(false));

        // With no stored serial, the shared offline-certification flag is cleared on entry.
        if (!OTGCertificate.getInstance().isSerialNumber()) {
            OTGCommon.getInstance().setIsOfflineCertification(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        OTGReceiverController.getInstance().setContext(this);
    }

    @Override
    public void onBackPressed() {
        // Not running offline, demo not expired and not certified here asks whether to continue
        // uncertified; otherwise an uncertified user with an expired demo gets the expired dialog,
        // and everyone else leaves normally.
        if(!OTGUtils.isOfflineRunning() && !OTGUtils.isDemoExpired() && !isCertified) {
            showContinueWithoutCertificationDialog();
        } else {
            if(!OTGUtils.isOfflineCertified() && OTGUtils.isDemoExpired()) {
                showDemoExpiredDialog();
            } else {
                super.onBackPressed();
            }
        }


    }

    @Override
    public void handleGlobalEvent(GlobalEvent event) {
        // Null events are dropped before reaching the base class.
        if (event == null) {
            return;
        }

        super.handleGlobalEvent(event);

        // Closes the screen when the offline device is reported detached.
        if (GlobalEvent.EventType.OFFLINE_DETACHED.equals(event.getEventType())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the same four watchers added in setupView.
        editSerial[0].removeTextChangedListener(textWatcher1);
        editSerial[1].removeTextChangedListener(textWatcher2);
        editSerial[2].removeTextChangedListener(textWatcher3);
        editSerial[3].removeTextChangedListener(textWatcher4);

        super.onDestroy();
    }

    private void setupView() {
        View checkPlace = findViewById(R.id.check_layer);
        View demoIsOver = findViewById(R.id.demo_expired);
        // The expiry state decides whether the demo checkbox layer or the expired notice is shown,
        // and whether the checkbox gets a listener at all.
        boolean isDemoPeriodExpired = OTGUtils.isDemoExpired();
        checkPlace.setVisibility(isDemoPeriodExpired ? View.GONE : View.VISIBLE);
        demoIsOver.setVisibility(isDemoPeriodExpired ? View.VISIBLE : View.GONE);

        TextView info = (TextView) findViewById(R.id.usage1);
        info.setText(Html.fromHtml(getString(R.string.hnc_otg_guide_for_network)));

        TextView hncShopLink = (TextView) findViewById(R.id.go_to_shop);
        // ORs the underline flag into the existing paint flags so the others are kept.
        hncShopLink.setPaintFlags(hncShopLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        hncShopLink.setOnClickListener(mOnShopLinkClickListener);

        btnComplete = (Button) findViewById(R.id.complete);
        btnComplete.setOnClickListener(completeOnClickListener);

        editSerial[0] = (EditText) findViewById(R.id.serial1);
        editSerial[1] = (EditText) findViewById(R.id.serial2);
        editSerial[2] = (EditText) findViewById(R.id.serial3);
        editSerial[3] = (EditText) findViewById(R.id.serial4);

        chkDemo = (CheckBox) findViewById(R.id.check_demo);

        // When the demo has expired, the checkbox gets no listener and is not preset, while its
        // layer is hidden.
        if (!isDemoPeriodExpired) {
            chkDemo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Checking demo disables all four serial fields and unchecking re-enables
                    // them, and the button state is recomputed either way.
                    btnComplete.setEnabled(isReady());
                    for (int i = 0; i < editSerial.length; i++) {
                        editSerial[i].setEnabled(!b);
                    }
                }
            });
            // Attached after the listener so a state change here runs it: with no stored serial
            // the box becomes checked and the fields are disabled.
            chkDemo.setChecked(!OTGCertificate.getInstance().isSerialNumber());
        }

        // Each watcher moves focus from its field to the next one; the fourth moves it to the
        // complete button.
        textWatcher1 = new OfflineCertificationTextWatcher(editSerial[0], editSerial[1]);
        textWatcher2 = new OfflineCertificationTextWatcher(editSerial[1], editSerial[2]);
        textWatcher3 = new OfflineCertificationTextWatcher(editSerial[2], editSerial[3]);
        textWatcher4 = new OfflineCertificationTextWatcher(editSerial[3], btnComplete);

        // 시리얼번호 입력 완료시 다음 EditText로 포커스 이동
        editSerial[0].addTextChangedListener(textWatcher1);
        editSerial[1].addTextChangedListener(textWatcher2);
        editSerial[2].addTextChangedListener(textWatcher3);
        editSerial[3].addTextChangedListener(textWatcher4);

        // Refills the fields from the stored serial split on "-", caret at the end. Watchers are
        // already attached, so each setText also upper-cases, moves focus and refreshes the
        // button.
        if (OTGCertificate.getInstance().isSerialNumber()) {
            String serialNumber = OTGCertificate.getInstance().getSerialNumber();
            String num[] = serialNumber.split("-");
            for (int i = 0; i < 4; i++) {
                editSerial[i].setText(num[i]);
                editSerial[i].setSelection(num[i].length());
            }
        }

        // Created last; SerialSentAsync checks it for null before showing or dismissing.
        commonProgressDialog = new CommonProgressDialog(this);
    }

    /**
     * Returns false when already certified and all four fields are full, blocking a second
     * submission; otherwise true if demo is checked or all fields are full. E.g. not certified,
     * fields "AB12","CD34","EF5","" and demo unchecked gives false.
     */
    private boolean isReady() {
        if (OTGUtils.isOfflineCertified() && checkSerialEditValidation()) {
            return false;
        }

        return chkDemo.isChecked() || checkSerialEditValidation();
    }

    /**
     * Every field must hold exactly four characters; "AB1" in any field fails the whole check.
     */
    private boolean checkSerialEditValidation() {
        for (int i = 0; i < editSerial.length; i++) {
            if (editSerial[i].length() != 4) {
                return false;
            }
        }
        return true;
    }

    /**
     * false marks demo use: cancelled result with "_demo_mode" true and the demo preference set.
     * true sets the certification flag and RESULT_OK with no data.
     */
    private void setCertificationDataForUsing(boolean using) {
        if (!using) {
            setResult(Activity.RESULT_CANCELED, getUseDemoIntent(true));
            preferenceManager.setOfflineDemoMode(true);
            return;
        }
        OTGCommon.getInstance().setIsOfflineCertification(true);
        setResult(Activity.RESULT_OK);
    }

    /**
     * Sends the serial off the UI thread, with the progress dialog shown before and the result
     * dialog chosen after.
     */
    private class SerialSentAsync extends AsyncTask<String, String, Integer> {

        @Override
        protected void onPreExecute() {
            if (commonProgressDialog != null) {
                commonProgressDialog.show();
            }
        }

        @Override
        protected Integer doInBackground(String... strings) {
            String macAddress = NetUtils.getMACAddress(OTGCertificationActivity.this);
            // Spaces in the model name become underscores, e.g. "A B" is sent as "A_B".
            String model = Build.MODEL.replace(" ", "_");
            String resOfServer = new SerialSent().sendSerial(strings[0], macAddress, model);

            // A response that is not JSON with an integer "status" yields 0, which falls to the
            // default message later.
            Integer resCode = ParserResult(resOfServer);

            // Negative codes are logged to Firebase Analytics; -999 to -996 get a named reason,
            // while any other negative code, such as -995, logs an empty reason.
            if(resCode < 0) {
                // These locals shadow the class names inside this block; they are only the bundle
                // key and the event name.
                final String SerialSent = "SerialSent_sendSerial";
                final String OTGCertificationActivity = "OTGCertificationActivity_SerialSentAsync";

                Bundle bundle = new Bundle();

                String reason = "";

                if(resCode == -999) {
                    reason = "IOException";
                } else if(resCode == -998) {
                    reason = "SSLHandshakeException";
                } else if(resCode == -997) {
                    reason = "MalformedURLException";
                }else if(resCode == -996) {
                    reason = "SERVER_503ERROR";
                }
                bundle.putString(SerialSent, reason);
                mFirebaseAnalytics.logEvent(OTGCertificationActivity, bundle);
            }

            // 200 and 202 both count as success. An exception while storing the serial or creating
            // the certificate file is only printed, and the remaining success steps still run.
            if (resCode == 200 || resCode == 202) {

                try {
                    OTGCertificate.getInstance().setSerialNumber(strings[0]);
                    OTGCertificate.getInstance().CreatedCertificateFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isCertified = true;

                // The raw server response is saved and then read back from preferences into the
                // user-info parser.
                AccountPreferences.setWifiMACSerialData(OTGCertificationActivity.this, resOfServer);
                OTGUserInfoJsonParser.getInstance().setUserInfoJsonString(
                    AccountPreferences.getWifiMACSerialData(OTGCertificationActivity.this));

                GlobalEventManager.getInstance()
                    .notifyEvent(new GlobalEvent(GlobalEvent.EventType.OFFLINE_SERIAL_AUTHENTICATION_COMPLETE));

                StatusManager.getInstance()
                    .setAppMode(1);
            } else {
                // Any other code clears isCertified, so onBackPressed treats the screen as
                // uncertified.
                isCertified = false;
            }
            return resCode;
        }

        @Override
        protected void onPostExecute(Integer resCode) {
            String alertmsg = "";
            boolean isFinish = false;
            Spanned oTextHtml = null;
            String errorTitle = null;
            SpannableString spannableString = null;

            // Runs on the UI thread with the code from doInBackground and picks the message or
            // spanned text to show.
            if (resCode == 200 || resCode == 202) {
                setCertificationDataForUsing(true);
                // isFinish makes the result dialog's button close this screen and possibly open
                // the loading screen.
                isFinish = true;
                alertmsg = getString(R.string.teldetia_offline_has_been_authenticated);
            } else {
                // 411 and the default share the retry-and-network message; 412 reports a bad
                // product code and 413 the device limit.
                switch (resCode) {
                    case 411:
                        alertmsg = getString(R.string.we_are_unable_to_authenticate_your_teldetia_offline_please_try_again)
                            + "\n" + getString(OTGUtils.getMsgWhenNetworkIsNotConnected());
                        break;
                    case 412:
                        alertmsg = getString(R.string.there_is_an_error_in_the_product_code_please_check_the_product_code_again);
                        break;
                    case 413:
                        alertmsg = getString(R.string.teldetia_offline_cannot_be_verified_as_you_have_exceeded_the_maximum_number_of_devices_for_authentication)
                            + "\n(" + getString(R.string.available_for_up_to_3_devices) + ")\n"
                            + getString(R.string.inquiry_regarding_authentication);
                        break;
                    // The negative codes fall through to one branch that builds an HTML message
                    // with a link; the two-argument Html.fromHtml is used on N and later, the
                    // one-argument form before.
                    case -999:
                        // 기타 IO 에러처리
                    case -998:
                        // SSLHandShakeException
                    case -997:
                        // MalformedURLException
                    case -996:
                        // 서버 503 에러
                    case -995:
                        errorTitle = getString(R.string.autherntication_failed);
                        String htmlMessage = getString(R.string.we_are_unable_to_authenticate_your_teldetia_offline_please_contact_website)
                            + "<br> <font color='red'>※</font> <a href = " + getString(R.string.contact_us_board)
                            + "> " + getString(R.string.shortcut_to_board) + " </a>";

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            oTextHtml = Html.fromHtml(htmlMessage, Html.FROM_HTML_MODE_LEGACY);
                        } else {
                            oTextHtml = Html.fromHtml(htmlMessage);
                        }

                        spannableString = new SpannableString(oTextHtml);
                        break;
                    default:
                        alertmsg = getString(R.string.we_are_unable_to_authenticate_your_teldetia_offline_please_try_again)
                            + "\n" + getString(OTGUtils.getMsgWhenNetworkIsNotConnected());
                }
            }

            // The progress dialog is closed and any earlier dialog dismissed before the new one is
            // created.
            if (commonProgressDialog != null) {
                commonProgressDialog.dismiss();
            }

            dismissDialog();

            // 통신 오류는 제목과 문의 링크가 있는 다이얼로그로 표시
            if (resCode == -997 || resCode == -998 || resCode == -999
                || resCode == -996 || resCode == -995) {
                final boolean finalIsFinish = isFinish;

                otgDialogController = OTGSimpleDialog.create(OTGCertificationActivity.this,
                    errorTitle, spannableString, false, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (finalIsFinish) {
                                finish();
                                launchOTGLoadingActivtyForEngineLoading();
                            }
                        }
                    }, null, null);

                otgDialogController.showUI(true);
            } else {
                // All other codes use a plain message; only a successful result finishes the
                // screen when the button is pressed.
                final boolean finalIsFinish = isFinish;

                otgDialogController = OTGSimpleDialog.create(OTGCertificationActivity.this,
                    null, alertmsg, false, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (finalIsFinish) {
                                finish();
                                launchOTGLoadingActivtyForEngineLoading();
                            }
                        }
                    }, null, null);
                otgDialogController.showUI();
            }
        }

        /**
         * Reads the integer "status" field; on JSONException the code stays 0.
         */
        private int ParserResult(String data) {
            int resultCode = 0;
            try {
                JSONObject root = new JSONObject(data);

                resultCode = root.getInt("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return resultCode;
        }
    }

    /**
     * Yes records demo use, finishes and possibly opens the loading screen; No only finishes,
     * leaving whatever result was last set.
     */
    private void showContinueWithoutCertificationDialog() {
        Dialog dialog = OTGDialogHelper.createContinueWithoutCertificationDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setCertificationDataForUsing(false);
                finish();
                launchOTGLoadingActivtyForEngineLoading();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Yes only dismisses, keeping the user here to enter a serial; the helper's No button finishes
     * the activity.
     */
    private void showDemoExpiredDialog() {
        Dialog dialog = OTGDialogHelper.createDemoExpiredDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Result data telling the caller whether demo mode was chosen.
     */
    private Intent getUseDemoIntent(boolean isDemoUsed) {
        Intent intent = new Intent();
        intent.putExtra("_demo_mode", isDemoUsed);
        return intent;
    }

    /**
     * The loading screen opens only when this screen came from the certification menu and offline
     * is not already running.
     */
    private void launchOTGLoadingActivtyForEngineLoading() {
        if (fromCertificationMenu && !OTGUtils.isOfflineRunning()) {
            OTGLoadingActivity.launch(this);
        }
    }

    /**
     * Upper-cases its field, advances focus at four characters and refreshes the complete button
     * on each change.
     */
    private class OfflineCertificationTextWatcher implements TextWatcher {

        private final View nextFocusView;
        private final EditText editText;

        public OfflineCertificationTextWatcher(EditText editText, View nextFocusView) {
            this.editText = editText;
            this.nextFocusView = nextFocusView;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // At exactly four characters the focus request is posted, so it runs after the current
            // text change finishes.
            if (charSequence.length() == 4 && nextFocusView != null) {
                nextFocusView.post(new Runnable() {
                    @Override
                    public void run() {
                        nextFocusView.requestFocus();
                    }
                });
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String c = editable.toString();
            int pos = editText.getSelectionStart();
            // Lowercase input is replaced with its uppercase form and the caret restored, e.g.
            // "ab" becomes "AB". The setText re-enters this watcher, but the second pass finds the
            // text unchanged and stops.
            if (c != null && !c.equals(c.toUpperCase())) {
                editText.setText(c.toUpperCase());
                editText.setSelection(pos);
            }
            // Runs on every change, including the one caused by the upper-casing setText.
            btnComplete.setEnabled(isReady());
        }
    }

    /**
     * 정품인증화면 띄울 때 호출
     *
     * @param activity 이 액티비티에서 실행하는 것이므로 호출하는 쪽에서 Result를 처리해야 함
     * @param fromCertificationMenu true이면 인증 완료 후 엔진 로딩 화면을 띄운다.
     */

    public static void launch(Activity activity, boolean fromCertificationMenu) {
        // A null activity is ignored and nothing is started.
        if (activity == null) {
            return;
        }

        Intent intent = new Intent();
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance at the top instead of stacking
        // another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(activity, OTGCertificationActivity.class);
        intent.putExtra("_fromCertificationMenu", fromCertificationMenu);

        // The caller's onActivityResult must match request code 680 to read the "_demo_mode" extra
        // or RESULT_OK.
        activity.startActivityForResult(intent, 680);
    }
}
