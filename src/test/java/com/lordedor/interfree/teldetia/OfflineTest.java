/*
 * Exercises offline mode with the USB key by driving each screen's ActivityController by hand: the
 * launcher pauses, the new screen opens, the launcher stops, and on the way back results are
 * delivered before resume. The helpers start, plugInAndUse, certification and back build these
 * flows, and each controller they open goes into opened so tearDown can destroy whatever a test
 * leaves. Trial days are simulated by moving the stored first-use time back, since the clock does
 * not move. Every test starts and ends with Device.newProcess, so static state does not carry over
 * between tests.
 */
package com.lordedor.interfree.teldetia;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lordedor.interfree.teldetia.otg.resource.OTGResourceDownloader;
import com.lordedor.interfree.teldetia.otg.resource.OTGResourceManager;
import com.lordedor.interfree.teldetia.renewal.information.LawInfoActivity;
import com.lordedor.interfree.teldetia.renewal.otg.OTGCertificationActivity;
import com.lordedor.interfree.teldetia.renewal.otg.OTGLoadingActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;
import com.lordedor.interfree.teldetia.renewal.util.OTGUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import teldetia.stubs.AuthServer;

/** Offline mode with the USB key: product-code certification (refused), the 15-day trial, the resource pack, and
 * offline text and speech translation. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {
    /**
     * Filled by open and emptied by back; tearDown destroys whatever remains, newest first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Device.newProcess();
        AuthServer.start();
        Microphone.install();
        // The device's storage has as much free space as this machine.
        File external = Environment.getExternalStorageDirectory();
        // Free blocks are usable bytes over the block size, capped at Integer.MAX_VALUE / 2 =
        // 1073741823 so the doubled total below still fits an int (2147483646).
        int free = (int) Math.min(external.getUsableSpace() / ShadowStatFs.BLOCK_SIZE, Integer.MAX_VALUE / 2);
        ShadowStatFs.registerStats(external, 2 * free, free, free);
    }

    @After
    public void tearDown() throws Exception {
        // The key comes out first, then screens are destroyed newest first, like a back stack.
        UsbKey.detach();
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen left stopped under another one
            }
        }
        // Resets statics again so the next test class does not inherit this test's singletons.
        Device.newProcess();
    }

    @Test
    public void productCodeIsRefused() throws Exception {
        OTGCertificationActivity certification = certification(plugInAndUse(start())).get();
        User.show(certification, "offline-certification");
        User.click(certification, R.id.check_demo);            // not the trial: the product code
        assertFalse(certification.findViewById(R.id.complete).isEnabled());
        enterRefusedProductCode(certification);
        // A refused code leaves no serial file on the key and offline mode off.
        assertFalse(new File(UsbKey.FOLDER, "Android/data/com.lordedor.interfree.teldetia/files/serial.ini").exists());
        assertFalse(OTGUtils.isOfflineRunning());
    }

    /** The user types a made-up product code, which enables Confirm, taps it and is told the code is wrong. */
    private static void enterRefusedProductCode(OTGCertificationActivity certification) throws Exception {
        // The four boxes get ab10, ab11, ab12 and ab13; any filled set enables Confirm.
        int[] boxes = {R.id.serial1, R.id.serial2, R.id.serial3, R.id.serial4};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) certification.findViewById(boxes[i])).setText("ab1" + i);
        }
        assertTrue(certification.findViewById(R.id.complete).isEnabled());
        User.click(certification, R.id.complete);
        User.dialog("There is an error in the product code please check the product code again");
    }

    @Test
    public void trialRunsFor15DaysFromFirstUse() throws Exception {
        // The trial's first use is recorded here, which daysPass needs later.
        ActivityController<TransActivity> main = startTrial();
        assertTrue(main.get().findViewById(R.id.toolbar_offline_button).isShown());
        // Detached so the next plugInAndUse is a fresh plug-in that checks the trial again.
        UsbKey.detach();

        // Fourteen days after first use, the trial still runs with one day left, shown as D-1.
        daysPass(14);
        ActivityController<OTGLoadingActivity> loading = plugInAndUse(main);
        User.answer(User.dialog("You can use TeldeTia offline for 15 days"), BUTTON_POSITIVE);
        back(loading, main);
        User.click(main.get(), R.id.toolbar_offline_button);
        assertTrue(User.read(User.dialog("In use")).contains("D-1"));
        UsbKey.detach();

        // One more day makes fifteen, so the trial has expired and the user is sent to
        // certification.
        daysPass(1);
        loading = plugInAndUse(main);
        User.answer(User.dialog("Your trial period for using TeldeTia offline without authentication has expired"), BUTTON_POSITIVE);
        OTGCertificationActivity expired = certification(loading).get();
        User.show(expired, "offline-certification-expired");
        // Once expired, the trial choice is hidden and the expired notice shows instead.
        assertFalse(expired.findViewById(R.id.check_demo).isShown());
        assertTrue(expired.findViewById(R.id.demo_expired).isShown());
        assertFalse(expired.findViewById(R.id.complete).isEnabled());   // no product code typed yet
        enterRefusedProductCode(expired);
        assertFalse(OTGUtils.isOfflineRunning());
    }

    @Test
    public void trialTranslatesTextAndSpeechOffline() throws Exception {
        ActivityController<TransActivity> main = startTrial();
        User.runService(OTGResourceDownloader.class);         // checks the pack's version
        User.answer(User.dialog("Download message"), BUTTON_POSITIVE);
        User.runService(OTGResourceDownloader.class);         // downloads the pack, which is then unpacked
        // Unpacking runs in the background after the download, so completion is polled.
        User.waitFor("the pack unpacked", () -> OTGResourceManager.getInstance(main.get()).isDecompressed(main.get()));
        // The network goes off only after the pack is in place, so both translations below must
        // come from the pack.
        networkOff();

        User.click(main.get(), R.id.lc_launch_text_trans);
        ((EditText) main.get().findViewById(R.id.trans_source_text)).setText("Where is the station?");
        User.click(main.get(), R.id.text_trans_edit_done);
        User.waitFor("text translation", () -> text(main.get(), R.id.trans_target_text).equals("역이 어디에 있어요?"));
        User.show(main.get(), "offline-text");

        // Back leaves the text screen for the launcher, from which speech translation starts.
        main.get().onBackPressed();
        User.click(main.get(), R.id.lc_launch_speech_trans);
        Microphone.say("en", "Thank you very much.");
        User.waitFor("speech translation", () -> text(main.get(), R.id.trans_target_text).equals("정말 감사합니다"));
        // The recognised text comes back lower case and without punctuation.
        assertEquals("thank you very much", text(main.get(), R.id.textView_speech_trans_sr_result));
        User.show(main.get(), "offline-speech");

        User.click(main.get(), R.id.toolbar_offline_button);
        // No days have passed since first use, so all fifteen remain.
        assertTrue(User.read(User.dialog("In use")).contains("D-15"));
        UsbKey.detach();
        // Pulling the key hides the offline button at once.
        assertFalse(main.get().findViewById(R.id.toolbar_offline_button).isShown());
    }

    @Test
    public void aKeyPulledOutBeforeTheUpdateCheckAnswersLeavesNoDialog() throws Exception {
        ActivityController<TransActivity> main = start();
        UsbKey.attach(main.get());
        // Paused as Android does before starting the screen the app asked for.
        main.pause();
        // The loading screen is created, and its update check sent, when the key comes out.
        int shown = ShadowDialog.getShownDialogs().size();
        // Only created, not resumed: the update check is sent but its answer is still pending when
        // the key comes out.
        ActivityController<OTGLoadingActivity> loading = Robolectric.buildActivity(OTGLoadingActivity.class,
                User.started(OTGLoadingActivity.class)).create();
        // Tracked so tearDown destroys it even though the test never resumes it.
        opened.add(loading);
        UsbKey.detach();
        assertTrue(loading.get().isFinishing());
        // Lets the pending update check answer; a finishing screen must not show its dialog.
        User.waitForTasks();
        // (the launcher's event, which is no AlertDialog, may come meanwhile)
        assertTrue(Screens.shownSince(shown).stream().noneMatch(android.app.AlertDialog.class::isInstance));
    }

    /** Days pass. The app reads the real clock, which Robolectric does not move, so the trial's start, which the
     * app recorded at first use, moves back instead. */
    private static void daysPass(int days) {
        SharedPreferences trial = RuntimeEnvironment.getApplication().getSharedPreferences("otg", Context.MODE_PRIVATE);
        // Zero means no trial was ever started, so the assertion catches a test that forgot
        // startTrial.
        long firstUse = trial.getLong("_first_offline_use", 0);
        assertTrue(firstUse > 0);
        // For example, 14 days moves the start back by 1209600000 ms; commit writes at once so the
        // app's next read sees it.
        trial.edit().putLong("_first_offline_use", firstUse - TimeUnit.DAYS.toMillis(days)).commit();
    }

    /** The user switches mobile data and Wi-Fi off. */
    private static void networkOff() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Both transports are marked disconnected, and the active network is cleared below, so
        // every check the app makes finds nothing up.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Receivers of the connectivity broadcast hear of the change; idling the main looper
        // delivers it before returning.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // A missing view gives an empty string, so waitFor conditions stay false instead of
        // throwing.
        return view == null ? "" : view.getText().toString();
    }

    /** A new user reaches the launcher; the microphone is allowed. */
    private ActivityController<TransActivity> start() throws Exception {
        LawInfoActivity law = StartTest.firstRun();
        // Granted before the launcher opens, so speech translation needs no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        User.click(law, R.id.toggle_checkbox_privacy_agreement);
        User.click(law, R.id.teldetia_start_btn);
        // The privacy agreement tapped above is what lets Start lead to the launcher.
        return open(TransActivity.class);
    }

    /** A new user plugs the key in, says yes to offline use and takes the trial on the certification screen. */
    private ActivityController<TransActivity> startTrial() throws Exception {
        ActivityController<TransActivity> main = start();
        ActivityController<OTGLoadingActivity> loading = plugInAndUse(main);
        ActivityController<OTGCertificationActivity> certification = certification(loading);
        // The trial choice is preselected on a first certification, so Confirm takes the trial.
        assertTrue(((CheckBox) certification.get().findViewById(R.id.check_demo)).isChecked());
        User.click(certification.get(), R.id.complete);
        // Certification finishes back to loading, which then finishes back to the launcher.
        back(certification, loading);
        back(loading, main);
        return main;
    }

    /** The user plugs the key in; the app asks whether to use it offline and the user says yes. */
    private ActivityController<OTGLoadingActivity> plugInAndUse(ActivityController<TransActivity> main) throws Exception {
        // The key must be attached while the launcher is resumed, since that is when the app
        // offers offline use.
        UsbKey.attach(main.get());
        main.pause();
        ActivityController<OTGLoadingActivity> loading = open(OTGLoadingActivity.class);
        // The launcher stops only after the loading screen is up, matching Android's order.
        main.stop();
        User.answer(User.dialog("Do you want to use TeldeTia offline"), BUTTON_POSITIVE);
        return loading;
    }

    /** The certification screen the loading screen opens and waits on. */
    private ActivityController<OTGCertificationActivity> certification(ActivityController<OTGLoadingActivity> loading) {
        // Same order as in plugInAndUse: the lower screen pauses, the new one opens, then the
        // lower one stops.
        loading.pause();
        ActivityController<OTGCertificationActivity> certification = open(OTGCertificationActivity.class);
        loading.stop();
        return certification;
    }

    /** The finished screen goes; the one under it comes back and gets its result. */
    private void back(ActivityController<? extends Activity> from, ActivityController<? extends Activity> to) {
        // Only a screen that finished itself may be left.
        assertTrue(from.get().isFinishing());
        to.restart().start();
        // The result is delivered before resume, as Android calls onActivityResult before
        // onResume.
        shadowOf(to.get()).receiveResult(new Intent(to.get(), from.get().getClass()),
                shadowOf(from.get()).getResultCode(), shadowOf(from.get()).getResultIntent());
        to.resume();
        from.pause().stop().destroy();
        // Already destroyed, so tearDown must not destroy it again.
        opened.remove(from);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        // User.followController builds the controller for the activity the app started.
        ActivityController<T> controller = User.followController(type);
        opened.add(controller);
        return controller;
    }
}
