/*
 * Covers the three ways results get spoken. A favourite is played online through the CloudTts
 * server. The TTS manager is driven in offline mode and its error codes are collected. The voice
 * files that appear during first run are checked. Every test begins from Device.newProcess and
 * Device.storage, and tearDown calls newProcess again so the next class does not inherit this
 * state. Playback is observed through the list that Device.mp3Player returns, with one entry per
 * clip played.
 */
package com.lordedor.interfree.teldetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.module.audio.common.ITTS;
import com.lordedor.interfree.teldetia.module.database.HistoryDatabase;
import com.lordedor.interfree.teldetia.renewal.information.LawInfoActivity;
import com.lordedor.interfree.teldetia.renewal.module.audio.TTSManager;
import com.lordedor.interfree.teldetia.renewal.module.database.HistoryDatabaseUtils;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;
import com.lordedor.interfree.teldetia.setting.SettingManager;
import com.lordedor.interfree.teldetia.setting.StatusManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import teldetia.stubs.CloudTts;

/** Results are spoken: online by Cloud Text-to-Speech, offline by the licensed engine, whose voices install at start. */
@RunWith(RobolectricTestRunner.class)
public class TtsTest {

    @Before
    public void setUp() throws Exception {
        Device.newProcess();
        Device.storage();
        CloudTts.start();
    }

    @After
    public void tearDown() {
        Device.newProcess();
    }

    @Test
    public void favouriteIsSpokenOnline() throws Exception {
        // played gets one entry per clip played, and the final assertion reads the entries as
        // milliseconds.
        List<Integer> played = Device.mp3Player();
        LawInfoActivity law = StartTest.firstRun();
        // A favourite saved as a result's star saves it (HistoryDatabaseUtils.toggleFavorite, less its toast, which
        // ToastManager cannot show under Robolectric).
        HistoryDatabaseUtils.saveTranslationHistory(law, "안녕하세요, 반갑습니다", "Hello, nice to meet you", Language.KOREAN, Language.ENGLISH);
        // The saved entry is updated for the same pair and languages before the launcher exists,
        // so the launcher finds it when it first loads.
        HistoryDatabase.getInstance(law).update("안녕하세요, 반갑습니다", "Hello, nice to meet you", 1, 1, Language.KOREAN, Language.ENGLISH);
        // The start comes after the save, so the launcher shows the favourite and its speaker
        // button on first display.
        TransActivity main = StartTest.agreeAndStart(law);
        assertTrue(User.read(main).contains("Hello, nice to meet you"));
        View speaker = main.findViewById(R.id.lc_tts_btn);
        assertTrue(speaker.isShown());

        // Each press must select the speaker, clear it and add exactly one clip, so two presses
        // leave two entries.
        for (int time = 1; time <= 2; time++) {
            User.click(main, R.id.lc_tts_btn);
            User.waitFor("the favourite to be spoken", speaker::isSelected);
            User.waitFor("the speech to end", () -> !speaker.isSelected());
            assertEquals(time, played.size());
        }
        // Five words spoken by espeak-ng last about one and a half seconds.
        assertTrue(played.toString(), played.get(0) > 1000 && played.get(0) < 4000 && played.get(1).equals(played.get(0)));
    }

    @Test
    public void offlineEngineRefusesWithoutLicence() throws Exception {
        TransActivity main = StartTest.agreeAndStart(StartTest.firstRun());
        // The mode is switched after startup, so the TTSManager built next runs in offline mode.
        StatusManager.getInstance().setAppMode(StatusManager.APP_OTG_MODE);
        // Copy-on-write lists let the callback add codes from any thread while the test thread
        // polls them.
        List<Integer> statuses = new CopyOnWriteArrayList<>();
        List<Integer> errors = new CopyOnWriteArrayList<>();
        TTSManager tts = new TTSManager(main);
        tts.setCallback(new ITTS.Callback() {
            @Override
            public void onStatus(int status) {
                statuses.add(status);
            }

            @Override
            public void onError(int error) {
                errors.add(error);
            }

            @Override
            public void onLog(String message) {
            }
        });
        tts.preparedTTS("Hello, nice to meet you", Language.ENGLISH, SettingManager.getDefaultTTSGender());
        // The wait ends on the last code, and the assertion then checks the full sequence and its
        // order, so any extra error fails.
        User.waitFor("the engine to refuse", () -> errors.contains(-613));
        // The licence shipped (R.raw.verification) is empty: -612 licence unavailable, -613 engine not loaded.
        assertEquals(List.of(-612, -613), errors);
        // No status callback means the engine never reported progress before failing.
        assertTrue(statuses.isEmpty());
    }

    @Test
    public void voiceDataInstallsAtStart() throws Exception {
        // Only firstRun is used, so the files must appear before the legal consent is accepted.
        LawInfoActivity law = StartTest.firstRun();
        File voices = new File(law.getFilesDir(), "vwtts/hts_3_12_1");
        // length() is 0 for a missing file, so a file that is absent and one that is still empty
        // both keep the wait going.
        User.waitFor("the voice data", () -> new File(voices, "Sayaka/tts_single_db.vtdb2").length() > 0);
        for (String voice : new String[]{"Julie", "Hyeryun", "Hui", "Sayaka"}) {
            assertTrue(voice, new File(voices, voice + "/tts_single_db.vtdb2").length() > 0);
        }
    }
}
