/*
 * Drives the app's Bluetooth link end to end under Robolectric. This phone is the real app; the
 * other is a second BluetoothNetwork owned by Peer, and bytes pass between their shadow sockets
 * through two copying threads. The test prepares the adapter, pairing, permissions and preference,
 * creates Peer, opens the speech screen, picks the peer in the device dialog and waits for the
 * toggle to check. It then joins the sockets with Peer.link and asserts the first message the peer
 * receives. Last, it destroys the peer's network and expects this phone's toggle to uncheck and a
 * toast to appear.
 */
package com.lordedor.interfree.teldetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.widget.CompoundButton;

import com.lordedor.interfree.teldetia.module.bluetooth.BluetoothNetwork;
import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Two phones running the app linked over Bluetooth on the speech screen: this phone picks the other from its list
 * and tells it its language pair; when the other phone leaves, this one shows the link has ended.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
    @Rule
    public final TestRule newPhone = Screens.newPhone();

    /**
     * Used both to create the bonded device and in the label tapped in the device list, so the two
     * must match.
     */
    private static final String PEER = "AA:BB:CC:DD:EE:01";

    /** The other phone: the app's own Bluetooth link, listening as the app does, and what it received. */
    static final class Peer implements BluetoothNetwork.Callback {
        /**
         * A copy-on-write list because onReceive is called from the network's side while the test
         * thread reads the list in its waitFor condition.
         */
        final List<String> received = new CopyOnWriteArrayList<>();
        final BluetoothNetwork network;

        Peer() {
            // A bare Activity is enough context for the peer's BluetoothNetwork; its constructor
            // must have created serverThread, because link reads that field.
            Activity phone = Robolectric.buildActivity(Activity.class).setup().get();
            network = new BluetoothNetwork(phone, this);
        }

        /** The radio between the phones: this phone's socket to the peer's listening one, both ways. */
        void link(BluetoothSocket ours) throws Exception {
            // Reads private fields by name, so renaming serverThread or btServerSocket in
            // BluetoothNetwork makes link throw NoSuchFieldException.
            Field server = BluetoothNetwork.class.getDeclaredField("serverThread");
            server.setAccessible(true);
            Object thread = server.get(network);
            Field socket = thread.getClass().getDeclaredField("btServerSocket");
            socket.setAccessible(true);
            BluetoothDevice us = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:00");
            // deviceConnected on the shadow server socket hands the peer's pending accept a
            // socket, as if this device had just connected.
            BluetoothSocket theirs = shadowOf((BluetoothServerSocket) socket.get(thread)).deviceConnected(us);
            // Robolectric's socket shadows are not joined to each other, so each direction gets a
            // pump: what one side writes (its output sink) is fed into what the other side reads
            // (its input feeder).
            carry(shadowOf(ours).getOutputStreamSink(), shadowOf(theirs).getInputStreamFeeder());
            carry(shadowOf(theirs).getOutputStreamSink(), shadowOf(ours).getInputStreamFeeder());
        }

        private static void carry(InputStream from, OutputStream to) {
            // Daemon, so a pump blocked in read never keeps the JVM alive after the test.
            Thread air = new Thread(() -> {
                byte[] buffer = new byte[1024];
                try {
                    // Stops when read returns -1 at end of stream, or 0; e.g. a 12-byte message is
                    // read as n = 12 and written on at once, without waiting for 1024 bytes.
                    for (int n; (n = from.read(buffer)) > 0; ) {
                        to.write(buffer, 0, n);
                        // Flushing after each chunk lets the reader see it immediately.
                        to.flush();
                    }
                } catch (java.io.IOException ended) {
                    // the link is gone
                }
            });
            air.setDaemon(true);
            air.start();
        }

        /**
         * Only received data is checked, so the other callbacks do nothing.
         */
        @Override public void onOpen() {
        }

        @Override public void onClose() {
        }

        @Override public void onReceive(String[] data) {
            // Joins the fields with "|", so {"2", "ENG", "KOR"} becomes "2|ENG|KOR", the form the
            // test asserts.
            received.add(String.join("|", data));
        }

        @Override public void onError(int error) {
        }

        @Override public void onLog(String log) {
        }
    }

    @Test
    public void twoPhonesShareLanguagesAndResults() throws Exception {
        // This phone: Bluetooth on, the other phone paired before, the app's permissions allowed, the link enabled
        // (nothing in the app's screens turns the bluetoothEnable preference on; see the report).
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter and bonded device are set before the app starts, so the device dialog later
        // lists the peer under the name set here.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice peerDevice = adapter.getRemoteDevice(PEER);
        shadowOf(peerDevice).setName("Mina's phone");
        shadowOf(adapter).setBondedDevices(Set.of(peerDevice));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // toggleBluetooth flips the preference, so this relies on the phone rule starting with it
        // off; a second call would turn it off again.
        TeldeTiaPreferenceManager.getInstance(RuntimeEnvironment.getApplication()).toggleBluetooth();
        // Created before this phone picks the device, so its server thread already exists when
        // link reads it.
        Peer peer = new Peer();

        TransActivity main = StartTest.agreeAndStart(StartTest.firstRun());
        User.click(main, R.id.lc_launch_speech_trans);
        CompoundButton bluetooth = main.findViewById(R.id.toggle_speech_trans_float_bt);
        assertTrue(bluetooth.isShown());
        Screens.tap(main, "BT");
        Dialog devices = Screens.dialog();
        Screens.show(devices, "bluetooth-1-devices");
        // The entry's label is the device name followed by its address in parentheses.
        Screens.tap(devices.getWindow().getDecorView(), "Mina's phone (" + PEER + ")");
        // The streams are joined only after this phone reports the link; the language pair it then
        // sends reaches the peer's onReceive.
        User.waitFor("the link", bluetooth::isChecked);
        peer.link(peerDevice.createRfcommSocketToServiceRecord(UUID.fromString("8013e156-7c14-453a-8095-0ceb7551f264")));
        User.waitFor("the language pair at the other phone", () -> !peer.received.isEmpty());
        // Only the first message is checked, so anything the peer receives later does not affect
        // the result.
        assertEquals("2|ENG|KOR", peer.received.get(0));

        User.show(main, "bluetooth-2-linked");

        // The other phone leaves its speech screen: the link ends on this phone too.
        peer.network.destroy();
        User.waitFor("the end of the link", () -> !bluetooth.isChecked());
        // Compared as an exact string, so any change to the app's message text breaks this
        // assertion.
        assertEquals("원격 블루투스 장비와 연결이 해제되었습니다.", ShadowToast.getTextOfLatestToast());
    }
}
