/*
 * Shows the app-permission notice without a back button in the toolbar. Tapping confirm records
 * agreement in TeldeTiaPreferenceManager and closes the screen.
 */
package com.lordedor.interfree.teldetia.renewal.information;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.TeldetiaToolbarActivity;

public class AppPermissionActivity extends TeldetiaToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renewal_activity_app_permission);
        setTitle(getString(R.string.hnc_notice_title));
        setToolbarBackButton(false);

        TextView confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(view -> {
            TeldeTiaPreferenceManager.getInstance(this).setAgreeWithAppPermissions(true);
            finish();
        });
        // Set during creation, so the caller gets RESULT_OK however the screen closes, including
        // without confirming.
        setResult(Activity.RESULT_OK);
    }
}
