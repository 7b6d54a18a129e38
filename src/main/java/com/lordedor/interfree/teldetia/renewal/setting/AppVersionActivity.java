/*
 * Shows the program information screen: a list of three rows that open the privacy, legal notice
 * and open source license screens, and a line with the app's version. onCreate builds the view.
 * updateView then shows the version name saved in preferences at once and starts VersionFetchTask.
 * The task asks MarketVersionChecker in the background. Back on the main thread, it checks the
 * saved name against the installed package's versionName, and saves and shows the installed one
 * when they differ.
 */
package com.lordedor.interfree.teldetia.renewal.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.information.LegalNoticeActivity;
import com.lordedor.interfree.teldetia.renewal.information.PrivacyActivity;
import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;
import com.lordedor.interfree.teldetia.renewal.support.SupportAdapter;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.TeldetiaToolbarActivity;
import com.lordedor.interfree.teldetia.ui.android.utilities.MarketVersionChecker;

import java.util.ArrayList;
import java.util.List;

public class AppVersionActivity extends TeldetiaToolbarActivity {

    private TextView mDeviceTextView;
    private String mDeviceVersion;

    /**
     * Positions follow the order of getMenuList, so 0 is privacy, 1 the legal notice and 2 the
     * open source license. Adding or moving a row there means changing these cases too.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    PrivacyActivity.launch(AppVersionActivity.this);
                    break;
                case 1:
                    LegalNoticeActivity.launch(AppVersionActivity.this);
                    break;
                case 2:
                    OpenSourceLicenseActivity.launch(AppVersionActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.renewal_activity_app_version);
        setTitle(getString(R.string.hnc_program_information));
        setToolbarBackButton(true);
        setupView();
    }

    private void setupView() {
        // The text view must be found before updateView runs, because updateVersionNameView writes
        // into it.
        mDeviceTextView = findViewById(R.id.device_version_info);
        List<String> menuList = getMenuList();
        SupportAdapter mAdapter = new SupportAdapter(this, menuList);
        ListView listView = (ListView) findViewById(R.id.app_version_menu_list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(itemClickListener);
        updateView();
    }

    private void updateView() {
        updateVersionNameView(getVersionNameFromPreference());
        new VersionFetchTask().execute();
    }

    private List<String> getMenuList() {
        List<String> menuList = new ArrayList<>();

        menuList.add(getString(R.string.privacy_policy));
        menuList.add(getString(R.string.limitations_of_liability_and_legal_notice));
        menuList.add(getString(R.string.open_source_license));

        return menuList;
    }

    /**
     * A null context does nothing. CLEAR_TOP with SINGLE_TOP reuses an instance already in the
     * task and clears the screens above it, rather than stacking a second copy.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, AppVersionActivity.class);
        context.startActivity(intent);
    }

    private class VersionFetchTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            return MarketVersionChecker.getMarketVersion(AppVersionActivity.this);
        }

        @Override
        protected void onPostExecute(String result) {
            // For example, a saved "1.0.0" with an installed "1.1.0" fails the check, so the view
            // is rewritten with "1.1.0".
            if (!isLatestVersionName()) {
                updateVersionNameView(getLatestVersionName());
            }
            super.onPostExecute(result);
        }

        /**
         * False when the saved name is the unknown-version string or differs from the installed
         * one. Calling getLatestVersionName here also saves the installed name into preferences,
         * so after this check the preference already holds it.
         */
        private boolean isLatestVersionName() {
            String versionName = getVersionNameFromPreference();
            return !versionName.equals(getApplicationContext().getString(R.string.hnc_current_version_unknown))
                    && versionName.equals(getLatestVersionName());
        }

        /**
         * On NameNotFoundException nothing is saved, and the unknown-version string is returned
         * instead.
         */
        private String getLatestVersionName() {
            String latestVersionName;
            try {
                latestVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                setVersionNameToPreference(latestVersionName);
                return latestVersionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return getString(R.string.hnc_current_version_unknown);
        }

        private void setVersionNameToPreference(String versionName) {
            TeldeTiaPreferenceManager.getInstance(getApplicationContext())
                    .setAppVersionName(versionName);
        }

    }

    private void updateVersionNameView(String versionName) {
        mDeviceVersion = getString(R.string.hnc_current_version) + " " + versionName;
        mDeviceTextView.setText(mDeviceVersion);
    }

    private String getVersionNameFromPreference() {
        com.lordedor.interfree.teldetia.renewal.module.preference.PreferenceManager manager = TeldeTiaPreferenceManager.getInstance(getApplicationContext());
        return manager.getAppVersionName();
    }
}
