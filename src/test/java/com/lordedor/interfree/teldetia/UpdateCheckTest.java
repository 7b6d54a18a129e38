/*
 * Checks the start-up version check against the PlayStore server. It publishes a version, runs a
 * full first start, then publishes a higher version and launches again. The update dialog must
 * appear, and its Update button must open a market URI for the package. After each test the
 * published version is withdrawn.
 */
package com.lordedor.interfree.teldetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;


import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import teldetia.stubs.PlayStore;

/** At start the app compares its version with the one the Play store page shows, and asks for an update if newer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Rule
    public final TestRule newPhone = Screens.newPhone();

    @After
    public void withdraw() {
        // Withdrawing the listing stops later tests from starting against a published version.
        PlayStore.withdraw();
    }

    @Test
    public void upToDateStartsAndANewerVersionAsksForTheUpdate() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        PlayStore.publish(app, "3.0.0006");
        // Up to date: the start goes on to the legal consent and the main screen.
        StartTest.agreeAndStart(StartTest.firstRun());

        // Raising only the last part, 0006 to 0007, is enough for the relaunch to show the update
        // dialog.
        PlayStore.publish(app, "3.0.0007");
        Screens.launchAgain();
        User.waitFor("the update dialog", () -> Screens.dialog() instanceof android.app.AlertDialog);
        Dialog update = Screens.dialog();
        Screens.show(update, "update-1-dialog");
        assertTrue(Screens.read(update).contains("TeldeTia has been updated"));
        Screens.tap(update.getWindow().getDecorView(), "Update");
        // Update must open the market details URI built from the package name read at the start of
        // the test.
        assertEquals("market://details?id=" + app, Screens.opened("market"));
    }
}
