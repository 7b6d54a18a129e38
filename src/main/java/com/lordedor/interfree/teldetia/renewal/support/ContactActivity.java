/*
 * Collects a name, email and comment for a support inquiry and sends them over HTTPS in the
 * background. All three fields share one text watcher. It enables the send button and turns it
 * purple only while every field holds non-blank text. Tapping send hides the keyboard, reads the
 * stored user ID and starts a ContactTask with its arguments in a fixed order. The task shows a
 * progress dialog and posts the request. An exact "OK" reply shows a confirmation that closes the
 * screen; any other reply or an IOException clears the form and asks the user to retry.
 */
package com.lordedor.interfree.teldetia.renewal.support;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.global.os.android.Log;
import com.lordedor.interfree.teldetia.module.network.common.NetworkUtilities;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.TeldetiaToolbarActivity;
import com.lordedor.interfree.teldetia.setting.SettingManager;

import java.io.IOException;
import java.net.URLEncoder;

public class ContactActivity extends TeldetiaToolbarActivity {

    private EditText customerName;
    private EditText customerEmail;
    private EditText customerComments;

    private TextView doneBtn;

    /**
     * Set to the activity itself in onCreate, so the dialogs and toasts built from the listeners
     * and from the task get an activity context.
     */
    private Context mContext;

    View.OnClickListener sendClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            hideSoftKeyboard(customerName);

            String uuid = SettingManager.getInstance(mContext).getUserID();
            final String name = customerName.getText().toString();
            final String email = customerEmail.getText().toString();
            final String comments = customerComments.getText().toString();

            // Checked without trimming, so a field holding only spaces passes here even though the
            // text watcher treats it as empty.
            if (!"".equals(name) && !"".equals(email) && !"".equals(comments)) {
                // ContactTask reads its arguments by index, so this order (0 user ID, 1 name, 2
                // email, 3 comment) must match the indexes used in doInBackground.
                new ContactTask().execute(uuid, name, email, comments);
            } else {
                Toast.makeText(mContext, getString(R.string.please_fill_out_all_the_items), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Fires on every edit of any of the three fields, including the setText("") calls after a
     * failed send.
     */
    private TextWatcher editTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String custName = customerName.getText().toString().trim();
            String custEmail = customerEmail.getText().toString().trim();
            String comments = customerComments.getText().toString().trim();

            // Example: a name of "  " trims to length 0, so the button stays gray and disabled
            // until real text is typed.
            if (custName.length() > 0 && custEmail.length() > 0 && comments.length() > 0) {
                doneBtn.setEnabled(true);
                doneBtn.setBackgroundResource(R.drawable.btn_purple);
            } else {
                doneBtn.setBackgroundResource(R.drawable.btn_gray);
                doneBtn.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * A null context returns without doing anything. SINGLE_TOP with CLEAR_TOP reuses an instance
     * already on top, and clears the activities stacked above an existing one, instead of opening
     * a second copy.
     */
    public static void launch(Context context) {
        if (context == null) return;

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, ContactActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        setContentView(R.layout.renewal_activity_contact);

        setTitle(getString(R.string.contact_us));
        setToolbarBackButton(true);

        customerName = (EditText) findViewById(R.id.contact_name);
        customerEmail = (EditText) findViewById(R.id.contact_email);
        customerComments = (EditText) findViewById(R.id.contact_comments);

        doneBtn = (TextView) findViewById(R.id.contact_send);

        customerName.addTextChangedListener(editTextWatcher);
        customerEmail.addTextChangedListener(editTextWatcher);
        customerComments.addTextChangedListener(editTextWatcher);

        doneBtn.setOnClickListener(sendClickListener);

        customerName.requestFocus();
    }

    /**
     * Posted through runOnUiThread so it can be called from any thread; it clears focus from the
     * field, then hides the soft keyboard for the window that the field belongs to.
     */
    private void hideSoftKeyboard(final EditText editText) {
        runOnUiThread(new Runnable() {
            public void run() {
                editText.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });
    }

    /**
     * Runs the request off the main thread and yields true only when the server's reply is exactly
     * "OK".
     */
    private class ContactTask extends AsyncTask<String, Void, Boolean> {

        private ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(String... strings) {
            String resultMessage;
            try {

                // doInBackground runs on a worker thread, so the progress dialog has to be created
                // on the UI thread; onPostExecute later dismisses this same field.
                runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog = ProgressDialog.show(mContext, "", getString(R.string.please_wait));
                    }
                });

                // Apostrophes in the comment become backticks before URL encoding; for example
                // "don't" is sent as "don`t".
                strings[3] = strings[3].replaceAll("\'", "`");
                String min3 = "https://support.example/QualityService/ServiceInquire?";
                // Name, email and comment are UTF-8 URL-encoded so that spaces and symbols survive
                // in the query; the user ID is appended as it is.
                String queryString = min3 + "&uuid=" + strings[0] + "&name=" + URLEncoder.encode(strings[1], "UTF-8") +
                        "&email=" + URLEncoder.encode(strings[2], "UTF-8") +
                        "&body=" + URLEncoder.encode(strings[3], "UTF-8");
                resultMessage = NetworkUtilities.requestHttps(queryString, "POST");

                Log.ClassLog(ContactActivity.class, min3 + "&uuid=" + strings[0] + "&name=" + URLEncoder.encode(strings[1], "UTF-8") +
                "&email=" + URLEncoder.encode(strings[2], "UTF-8") +
                "&body=" + URLEncoder.encode(strings[3], "UTF-8"));


            } catch (IOException e) {
                return false;
            }
            // Reached only when no IOException was thrown; a null reply also yields false, because
            // "OK".equals(null) is false.
            return "OK".equals(resultMessage);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A screen destroyed meanwhile has taken its progress dialog with it.
            if (isDestroyed()) return;
            runOnUiThread(new Runnable() {
                public void run() {
                    progressDialog.dismiss();
                }
            });
            // A screen that is closing shows no result.
            if (isFinishing()) return;

            // result is false after an IOException or after any reply other than "OK".
            if(result) {
                new AlertDialog.Builder(mContext).setMessage(getString(R.string.hnc_msg_reply_for_inquiry))
                        .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
            } else {
                // Each setText fires the text watcher, which grays out and disables the send
                // button until all three fields are filled again.
                customerName.setText("");
                customerEmail.setText("");
                customerComments.setText("");

                // 문제시 focus 재요청.
                customerName.requestFocus();

                new AlertDialog.Builder(mContext).setMessage(getString(R.string.hnc_msg_retry_for_error))
                        .setPositiveButton(getString(R.string.confirm), null)
                        .setCancelable(false)
                        .show();
            }
        }
    }
}
