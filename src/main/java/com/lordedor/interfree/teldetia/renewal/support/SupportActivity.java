/*
 * Shows a customer-support menu with two rows, help and contact, in a list backed by
 * SupportAdapter. Tapping help opens a guide URL taken from a string resource in an app that can
 * view it. Tapping contact opens ContactActivity only when NetUtils reports a connection;
 * otherwise it shows an alert. Entering through launch slides the screen in from the right, and
 * back slides it out the opposite way.
 */
package com.lordedor.interfree.teldetia.renewal.support;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.ui.android.base.activity.TeldetiaToolbarActivity;
import com.lordedor.interfree.teldetia.renewal.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class SupportActivity extends TeldetiaToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.renewal_activity_support);

        setTitle(getString(R.string.customer_support));
        setToolbarBackButton(true);

        setupView();

    }

    @Override
    public void onBackPressed() {
        // The transition is set after super so that it replaces the default animation for the
        // closing screen.
        super.onBackPressed();

        overridePendingTransition(R.anim.renewal_slide_from_left, R.anim.renewal_slide_to_right);
    }

    private void setupView() {
        SupportAdapter adapter = new SupportAdapter(this, getMenuList());

        ListView listView = (ListView) findViewById(R.id.support_menu_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * This order fixes the positions that itemClickListener switches on: 0 is help and 1 is
     * contact. SupportAdapter also picks its tall row by comparing each label with the help
     * string, so both places depend on these labels.
     */
    private List<String> getMenuList() {
        List<String> menuList = new ArrayList<String>();
        menuList.add(getString(R.string.help));
        menuList.add(getString(R.string.contact_us));

        return menuList;
    }

    /**
     * Takes an Activity rather than a Context because overridePendingTransition is an Activity
     * method; a null argument does nothing.
     */
    public static void launch(Activity activity) {
        if (activity == null) return;

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, SupportActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.renewal_slide_from_right, R.anim.renewal_slide_to_left);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions other than 0 and 1 match no case and do nothing.
            switch (position) {
                case 0:
                    // ACTION_VIEW hands the parsed URL to whatever installed app can display it.
                    String guideUrl = getApplicationContext().getString(R.string.hnc_guide_url);
                    Uri guideUri = Uri.parse(guideUrl);
                    Intent intentHelpPage = new Intent(Intent.ACTION_VIEW, guideUri);
                    startActivity(intentHelpPage);
                    break;
                case 1:
                    // Checked before the form opens, so the user learns that there is no
                    // connection before typing an inquiry.
                    if (!NetUtils.isConnected(SupportActivity.this)) {
                        showNetworkDisconnectedDialog();
                        break;
                    }
                    ContactActivity.launch(SupportActivity.this);
                    break;
            }
        }
    };

    private void showNetworkDisconnectedDialog() {
        new AlertDialog.Builder(SupportActivity.this).
                setMessage(R.string.your_inquiry_has_failed_to_be_submitted_please_check_your_network_status_and_try_again).
                setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).
                setCancelable(false).
                show();
    }

}
