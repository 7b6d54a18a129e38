package com.lordedor.interfree.teldetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lordedor.interfree.teldetia.renewal.information.AppPermissionActivity;
import com.lordedor.interfree.teldetia.renewal.information.LawInfoActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.IntroActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** A new user starts the app: intro, permission consent, storage permission, legal consent. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Goes through the first-run screens the way a user does, up to the legal-consent screen. */
    static LawInfoActivity firstRun() throws Exception {
        Device.newProcess();
        Device.storage();
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5f2c8a9d41e07b36");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class, launch).setup();
        User.show(intro.get(), "1-intro");

        AppPermissionActivity consent = User.follow(AppPermissionActivity.class);
        intro.pause().stop();
        User.show(consent, "2-permission-consent");
        User.click(consent, R.id.confirm);
        assertTrue(consent.isFinishing());

        // Back on the intro screen the system restarts it, then delivers the consent result.
        intro.restart().start();
        shadowOf(intro.get()).receiveResult(new Intent(intro.get(), AppPermissionActivity.class),
                shadowOf(consent).getResultCode(), shadowOf(consent).getResultIntent());
        intro.resume();

        // The storage permission request, answered "allow".
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        User.waitFor("storage permission request", () -> shadowOf(intro.get()).getLastRequestedPermission() != null);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(storage);
        intro.get().onRequestPermissionsResult(1002, storage,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        LawInfoActivity law = User.follow(LawInfoActivity.class);
        User.show(law, "3-legal-consent");
        return law;
    }

    /** Agrees to the legal text and starts: the main screen with its launcher opens. */
    static TransActivity agreeAndStart(LawInfoActivity law) throws Exception {
        User.click(law, R.id.toggle_checkbox_privacy_agreement);
        User.click(law, R.id.teldetia_start_btn);
        TransActivity main = User.follow(TransActivity.class);
        User.show(main, "4-launcher");
        return main;
    }

    @Test
    public void newUserReachesTheLauncher() throws Exception {
        LawInfoActivity law = firstRun();
        assertTrue(User.read(law).contains("Terms of use"));
        assertTrue(!law.findViewById(R.id.teldetia_start_btn).isEnabled());
        TransActivity main = agreeAndStart(law);
        for (int tile : new int[]{R.id.lc_launch_speech_trans, R.id.lc_launch_text_trans, R.id.lc_launch_talk_trans, R.id.lc_launch_ocr_trans}) {
            assertTrue(main.findViewById(tile).isShown());
        }
    }

    /** A returning user: the intro opens the main screen once, even when left and come back to, and not at all
     * once it is closed during its delay. */
    @Test
    public void theIntroOpensTheMainScreenOnceAndNotWhenClosed() throws Exception {
        agreeAndStart(firstRun());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class, launch).setup();
        intro.pause().stop().restart().start().resume();
        User.follow(TransActivity.class);
        assertEquals(0, mainScreensOpenedBy(intro.get()));

        intro = Robolectric.buildActivity(IntroActivity.class, launch).setup();
        IntroActivity closed = intro.get();
        User.waitFor("the intro's delay", () -> ReflectionHelpers.getField(closed, "introTask") != null);
        intro.pause().stop().destroy();
        assertEquals(0, mainScreensOpenedBy(closed));
    }

    /** Waits for what the intro still has to do, and counts the main screens it opened meanwhile. */
    private static int mainScreensOpenedBy(IntroActivity intro) throws InterruptedException {
        User.waitForTasks();
        Thread thread = ReflectionHelpers.getField(intro, "startActivityThread");
        if (thread != null) {
            thread.join();
        }
        int opened = 0;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            opened += TransActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        return opened;
    }
}
