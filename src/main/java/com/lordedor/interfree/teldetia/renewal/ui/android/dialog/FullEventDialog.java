/*
 * Shows a dialog whose banner image comes from a language-specific file in app storage and whose
 * link comes from the matching preference slot. Tapping the image opens that link through the
 * activity given by setActivity. Tapping the text toggles the stop-today check box. Closing with
 * the box checked stores today's date before the dialog is dismissed. createAndShow sets the
 * activity before showing the dialog, and the image click relies on that.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;
import com.lordedor.interfree.teldetia.renewal.module.preference.PreferenceManager;
import com.lordedor.interfree.teldetia.renewal.util.EventUtils;

import java.io.File;

public class FullEventDialog extends Dialog {
    private static final String TAG = FullEventDialog.class.getSimpleName().trim();

    private Activity mActivity;
    private Button mCloseBtn;
    private ImageView mFullAd;

    private TextView mStopTodayTextView;
    private CheckBox mCheck;
    private PreferenceManager preferenceManager;

    private String mFullEventLink;

    /**
     * One listener serves all three clickable views and branches on the clicked view's id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (R.id.event_ad == v.getId()) {
                // When no link is stored, tapping the image does nothing.
                if(mFullEventLink != null) {
                    EventUtils.go2EventLink(mActivity, mFullEventLink);
                }
            }
            else if(R.id.close == v.getId()){
                // The date is written only when the box is checked; an unchecked close records
                // nothing.
                if(mCheck.isChecked()) {
                    preferenceManager.setStopTodayDate(EventUtils.getStringDate(System.currentTimeMillis()));
                }
                FullEventDialog.this.dismiss();
            } else if(R.id.tv_stop_today == v.getId()){
                // The text label works as a larger tap target for the same check box.
                mCheck.setChecked(!mCheck.isChecked());
            }
        }
    };

   public FullEventDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renewal_dialog_full);

        // onCreate runs when the dialog is first shown, so the views and preferences exist only
        // from then on.
        preferenceManager = TeldeTiaPreferenceManager.getInstance(getContext());

        mFullAd = findViewById(R.id.event_ad);
        mFullAd.setOnClickListener(mOnClickListener);

        mCloseBtn = findViewById(R.id.close);
        mCloseBtn.setOnClickListener(mOnClickListener);

        mCheck = findViewById(R.id.check_stop_today);
        mStopTodayTextView = findViewById(R.id.tv_stop_today);
        mStopTodayTextView.setOnClickListener(mOnClickListener);

        // A transparent window background removes the default dialog frame, so only the layout's
        // own content is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        String filename = null;
        int index = 0;
       // The Korean locale selects slot 8 and the Korean image; every other language uses slot 9
       // and the English image. The same slot is read for the link below.
       if (getContext().getResources().getConfiguration().locale.getLanguage().equals("ko")) {
            index = 8;
            filename = "full_kor.png";
        } else {
            index = 9;
            filename = "full_eng.png";
        }

        File FullBanner = new File(getContext().getFilesDir(), filename);
        // The image is loaded straight from the local file URI; nothing is downloaded here.
        showBannerImage(FullBanner);

        mFullEventLink = preferenceManager.getBannerLink(index);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }


    private void showBannerImage( File file) {
        mFullAd.setImageURI(Uri.fromFile(file));
    }

    /**
     * setActivity is called before show, so the link handler has an activity by the time the
     * dialog can be tapped.
     */
    public static void createAndShow(FullEventDialog dialog, Activity activity) {
        dialog.setActivity(activity);
        dialog.show();
    }
}
