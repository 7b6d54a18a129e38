/*
 * Shows a dialog with the live state of the offline device: attached or not, running or not,
 * certified or not, and the days left. It also offers buttons to start or stop it, to open the
 * shop page and to start certification. The dialog registers with GlobalEventManager in onCreate
 * and unregisters on dismiss or when its window is detached. Attach, detach, stop and running
 * events post a message to the handler, which re-reads OTGUtils and redraws through updateData.
 * setActivity must be called before show, because updateData and the click listeners use that
 * activity; createAndShow does this for callers.
 */
package com.lordedor.interfree.teldetia.renewal.otg.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.otg.OTGCommon;
import com.lordedor.interfree.teldetia.renewal.otg.OTGCertificationActivity;
import com.lordedor.interfree.teldetia.renewal.otg.OTGLoadingActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventObserver;
import com.lordedor.interfree.teldetia.renewal.util.OTGUtils;

public class OTGModeDialog extends Dialog implements GlobalEventObserver {

    private static final String SHOP_URL = "http://shop.example/goods/goodsList4.do?ctgr_seq=324&gnb0=24&gnb1=770";
    private static final int MSG_UPDATE_VIEW = 0;

    private Activity activity;
    private View deviceView;        // contains opaqueView, tvDetached, deviceInfoView
    private View deviceInfoView;
    private View shopView;
    private View opaqueView;
    private View certiButtonView;
    private TextView tvStatus;
    private TextView tvDetached;
    private TextView tvExpirationDDay;
    private TextView tvNotCertified;
    private ImageView ivDeviceConnecting;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the dialog, and every updateData it triggers runs there whichever thread delivers
     * the event.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_VIEW:
                    updateData();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    public OTGModeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Must be set before the dialog is shown, because updateData reads strings through it and the
     * certify and detach actions launch from it.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the views exist, but the refresh only runs later as a queued
        // message, after setupView has filled the fields.
        GlobalEventManager.getInstance().addObserver(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        setContentView(R.layout.renewal_dialog_offline_mode);
        // Unregisters and drops any queued refresh, so updateData never runs on a dismissed
        // dialog.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GlobalEventManager.getInstance().removeObserver(OTGModeDialog.this);
                handler.removeCallbacksAndMessages(null);
            }
        });

        setupView();
        updateData();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The window can be removed without a dismiss when the owning activity is destroyed, so
        // the observer and queued messages are released here as well.
        GlobalEventManager.getInstance().removeObserver(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void handleGlobalEvent(GlobalEvent event) {
        if (event == null) {
            return;
        }

        GlobalEvent.EventType eventType = event.getEventType();
        // Only these four event types cause a refresh; every other event is ignored. Each matching
        // event queues its own message, and each message re-reads the full state.
        if (GlobalEvent.EventType.OFFLINE_ATTACHED.equals(eventType)
                || GlobalEvent.EventType.OFFLINE_DETACHED.equals(eventType)
                || GlobalEvent.EventType.OFFLINE_STOP.equals(eventType)
                || GlobalEvent.EventType.OFFLINE_RUNNING.equals(eventType)) {

            handler.sendEmptyMessage(MSG_UPDATE_VIEW);
        }
    }

    /**
     * Finds the inner views inside their container views and wires the listeners. It must run
     * before updateData, which uses every field set here.
     */
    private void setupView() {
        deviceView = findViewById(R.id.device);
        ivDeviceConnecting = deviceView.findViewById(R.id.icon);
        opaqueView = deviceView.findViewById(R.id.opaque_layer);
        tvDetached = deviceView.findViewById(R.id.detach);
        tvDetached.setOnClickListener(detachClickListener);

        deviceInfoView = deviceView.findViewById(R.id.device_info);
        tvStatus = deviceInfoView.findViewById(R.id.device_status);
        tvExpirationDDay = deviceInfoView.findViewById(R.id.expiration_d_day);
        tvNotCertified = deviceInfoView.findViewById(R.id.not_certified);

        shopView = findViewById(R.id.shop);
        certiButtonView = findViewById(R.id.certi_button);

        shopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fixed shop link with an ACTION_VIEW intent, then closes the dialog.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SHOP_URL));
                getContext().startActivity(intent);
                dismiss();
            }
        });

        certiButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OTGCertificationActivity.launch(activity, true);
                dismiss();
            }
        });
    }

    /**
     * Example: attached, not running, demo expired and not certified. The overlay is hidden, the
     * action text shows "use", the connecting icon and grey status tag are shown, and the certify
     * button is visible. When not attached, the overlay shows while the info block, action text
     * and certify button are hidden.
     */
    private void updateData() {
        boolean isAttached = OTGUtils.isOfflineAttached();
        boolean isInUse = OTGUtils.isOfflineRunning();
        boolean isCertified = OTGUtils.isOfflineCertified();
        opaqueView.setVisibility(isAttached ? View.GONE :  View.VISIBLE);
        tvDetached.setVisibility(isAttached ? View.VISIBLE : View.GONE);
        tvDetached.setText(isInUse ? activity.getString(R.string.stop) : activity.getString(R.string.use));

        // The connecting icon shows whenever the device is detached, or when it is attached but
        // idle, past the demo and uncertified.
        boolean isVisibleConnecting =
                (!isAttached)
                || (isAttached
                && !isInUse
                && OTGUtils.isDemoExpired()
                && !isCertified
        );

        ivDeviceConnecting.setImageResource(isVisibleConnecting
                ? R.drawable.ginietalk_offline_connecting :
                R.drawable.ginietalk_offline);

        tvStatus.setBackgroundResource(isInUse?
                R.drawable.tag_green :
                R.drawable.tag_grey);

        tvStatus.setText(isInUse ?
                R.string.in_use :
                R.string.connecting);

        deviceInfoView.setVisibility(isAttached ? View.VISIBLE : View.GONE);
        // The certify button appears only for an attached, uncertified device.
        certiButtonView.setVisibility(!isAttached || isCertified ? View.GONE : View.VISIBLE);

        // Stays 0 when no file checker exists, and then the day counter is hidden unless the
        // device is detached.
        long expiredDate = 0;
        if (OTGCommon.getInstance().getmOTGFileChecker() != null) {
            expiredDate = OTGCommon.getInstance().getmOTGFileChecker().isOfflineUse();
            // When the checker is missing, the not-certified label keeps whatever visibility it
            // already had.
            tvNotCertified.setVisibility(isCertified
                    || expiredDate > 0 ? View.GONE : View.VISIBLE);
            // For expiredDate 5 the text becomes "D-5". A value of 0 or less leaves the previous
            // text in place.
            if (0 < expiredDate) {
                tvExpirationDDay.setText(String.format("D-%d", expiredDate));
            }
        }

        // Visible when detached, or when uncertified with a positive day count. Example: attached
        // and certified gives GONE whatever the days are.
        tvExpirationDDay.setVisibility(
                !isAttached
                || (
                        !isCertified
                        && (
                                expiredDate > 0)
                )
                        ?
                        View.VISIBLE
                        :
                        View.GONE
        );
    }

    /**
     * Dismisses first, then re-reads state at click time: a running device gets the stop
     * confirmation, an idle attached one goes to the loading screen, and a detached one gets
     * nothing.
     */
    private View.OnClickListener detachClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if (OTGUtils.isOfflineRunning()) {
                OTGDetachConfirmDialog.createAndShow(activity);
            } else if (OTGUtils.isOfflineAttached()) {
                OTGLoadingActivity.launch(activity);
            }
        }
    };

    public static void createAndShow(Activity activity) {
        // The same activity serves as the dialog's context and as the launcher for later screens.
        OTGModeDialog dialog = new OTGModeDialog(activity);
        dialog.setActivity(activity);
        dialog.show();
    }
}
