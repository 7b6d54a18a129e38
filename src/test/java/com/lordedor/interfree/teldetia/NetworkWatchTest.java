/*
 * Checks that the translation screen's error bar follows connectivity. network switches the state
 * of the shadow ConnectivityManager and sends the connectivity broadcast. The test turns the
 * network off and on and checks the bar's visibility and message each time.
 */
package com.lordedor.interfree.teldetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The translation screen shows an error bar while the phone has no network, and clears it when the network is back. */
@RunWith(RobolectricTestRunner.class)
public class NetworkWatchTest {
    @Rule
    public final TestRule newPhone = Screens.newPhone();

    /** The phone's Wi-Fi and mobile data go down or come back, and the system says so. */
    static void network(boolean up) {
        Context app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo.State state = up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        NetworkInfo.DetailedState detail = up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        // Only mobile data ever comes up and Wi-Fi is always reported disconnected, so the active
        // network is either mobile or none.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_MOBILE, 0, true, state);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // A null active network info is how ConnectivityManager.getActiveNetworkInfo reports being
        // offline.
        connectivity.setActiveNetworkInfo(up ? mobile : null);
        // Changing the shadow's state notifies nobody by itself; the broadcast is what the app
        // hears, and settle runs its handling before the caller asserts.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.settle();
    }

    @Test
    public void errorBarWhileOfflineClearedWhenBack() throws Exception {
        TransActivity main = StartTest.agreeAndStart(StartTest.firstRun());
        User.click(main, R.id.lc_launch_text_trans);
        View errorBar = main.findViewById(R.id.trans_error_view);
        assertFalse(errorBar.isShown());

        network(false);
        User.show(main, "network-1-offline");
        assertTrue(errorBar.isShown());
        assertEquals("Network connect error", ((TextView) errorBar.findViewById(R.id.message)).getText().toString());

        network(true);
        User.show(main, "network-2-back");
        assertFalse(errorBar.isShown());
    }
}
