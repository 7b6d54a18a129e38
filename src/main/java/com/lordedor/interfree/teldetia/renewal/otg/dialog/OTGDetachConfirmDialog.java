/*
 * Asks the user to confirm leaving offline OTG mode and closes on a button press or when a global
 * event reports offline mode detached or stopped. It subscribes to GlobalEventManager when created
 * and unsubscribes in its dismiss listener, so every way of closing it also removes the observer.
 */
package com.lordedor.interfree.teldetia.renewal.otg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEvent;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.event.GlobalEventObserver;
import com.lordedor.interfree.teldetia.renewal.util.OTGUtils;

public class OTGDetachConfirmDialog extends Dialog implements GlobalEventObserver {
    public OTGDetachConfirmDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing here ties the registration to the dialog actually being built, and the
        // dismiss listener below undoes it.
        GlobalEventManager.getInstance().addObserver(this);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GlobalEventManager.getInstance().removeObserver(OTGDetachConfirmDialog.this);
            }
        });
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        // Back and outside touches are blocked, so only the two buttons or a matching event close
        // the dialog.
        setCancelable(false);
        setContentView(R.layout.renewal_dialog_offline_detach_confirm);
        setupView();
    }

    @Override
    public void handleGlobalEvent(GlobalEvent event) {
        if (event == null) {
            return;
        }
        GlobalEvent.EventType type = event.getEventType();
        if (GlobalEvent.EventType.OFFLINE_DETACHED.equals(type) || GlobalEvent.EventType.OFFLINE_STOP.equals(type)) {
            dismiss();
        }
    }

    private void setupView(){
        TextView tvConfirmYes = findViewById(R.id.yes);
        tvConfirmYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OTGUtils.stopOTGMode();
                dismiss();
            }
        });

        TextView tvConfirmNo = findViewById(R.id.no);
        tvConfirmNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The first show runs onCreate, which registers the observer.
     */
    public static void createAndShow(Context context) {
        new OTGDetachConfirmDialog(context).show();
    }
}
