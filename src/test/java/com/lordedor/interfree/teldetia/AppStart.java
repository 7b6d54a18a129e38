/*
 * Starts every stubbed backend and publishes a store listing, then hands the fresh first-run
 * activity to StartTest.agreeAndStart, which walks the consent steps and returns the translation
 * screen; that result is not used here. The stubs must run before firstRun, since the whole walk
 * happens in that one call.
 */
package com.lordedor.interfree.teldetia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not part of the test suite): starts the app as a new user and walks through the
 * first-run screens, printing each screen and saving a picture of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        teldetia.stubs.SpeechGateway.start();
        teldetia.stubs.TranslationApi.start();
        teldetia.stubs.CloudTts.start();
        teldetia.stubs.CloudVision.start();
        teldetia.stubs.PronEval.start();
        teldetia.stubs.SupportServer.start();
        teldetia.stubs.AuthServer.start();
        // The store page shows the installed version, so the start finds the app up to date.
        teldetia.stubs.PlayStore.publish("com.lordedor.interfree.teldetia", "3.0.0006");
        StartTest.agreeAndStart(StartTest.firstRun());
    }
}
