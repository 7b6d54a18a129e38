/*
 * Tests pronunciation evaluation against the local speech, translation, speech-synthesis and
 * evaluation servers in teldetia.stubs, which start before each test. evaluationOf takes a new
 * user from the first run to the evaluation screen for one Korean-to-English translation. record
 * runs one attempt and returns the size of PronEval.results beforehand. score uses that size as
 * the index of the attempt's result and waits until the screen shows that result's rounded score.
 */
package com.lordedor.interfree.teldetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.lordedor.interfree.teldetia.module.grpc.VoiceRecordActivity;
import com.lordedor.interfree.teldetia.renewal.module.preference.TeldeTiaPreferenceManager;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.PronEvalActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;
import com.lordedor.interfree.teldetia.setting.SettingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import teldetia.stubs.CloudTts;
import teldetia.stubs.PronEval;
import teldetia.stubs.SpeechGateway;
import teldetia.stubs.TranslationApi;

/** Pronunciation evaluation (job 7): a Korean/English result, the button, recording, the score from the server. */
@RunWith(RobolectricTestRunner.class)
public class PronEvalTest {

    @Before
    public void setUp() throws Exception {
        SpeechGateway.start();
        TranslationApi.start();
        CloudTts.start();
        PronEval.start();
    }

    @After
    public void tearDown() {
        // Each test ends on a fresh process, and evaluationOf starts each test again from
        // StartTest.firstRun.
        Device.newProcess();
    }

    /** A new user with evaluation on translates Korean into English and opens the evaluation of the result. */
    static PronEvalActivity evaluationOf(String korean, String english) throws Exception {
        TransActivity main = StartTest.agreeAndStart(StartTest.firstRun());
        Device.online();
        Device.mp3Player();
        Microphone.install();
        // Evaluation mode must be on for the pronunciation button that is awaited below.
        SettingManager.getInstance(main).setEvalMode(true);
        // Automatic playback off: the result is spoken only on the evaluation screen, when the user asks.
        SettingManager.getInstance(main).setTTSAutoPlayChecked(false);
        TextTranslationTest.openTextScreen(main);
        // Swapping the languages makes Korean the source and English the target.
        User.click(main, R.id.language_swap);
        TextTranslationTest.type(main, korean);
        TextTranslationTest.done(main);
        TextTranslationTest.shows(main, english);
        // The pronunciation button appears only after the result arrives, so the test waits for
        // it.
        User.waitFor("pronunciation button", () -> main.findViewById(R.id.pronunciation_start_btn).isShown());
        User.click(main, R.id.pronunciation_start_btn);
        PronEvalActivity eval = User.follow(PronEvalActivity.class);
        // The evaluation screen carries the English result as the sentence to be spoken.
        assertEquals(english, ((TextView) eval.findViewById(R.id.trans_target_text)).getText().toString());
        // The microphone permission the screen asks for, allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return eval;
    }

    /**
     * The sentence is spoken to the user; then the app records what the user says (nothing when text is null) until
     * the user taps the microphone again. Gives the number of results the server had sent before.
     */
    static int record(PronEvalActivity eval, String voice, String text) throws Exception {
        // This count becomes the index of the attempt's result in PronEval.results.
        int before = PronEval.results.size();
        User.click(eval, R.id.pronunciation_tts_play);
        User.follow(VoiceRecordActivity.class);
        TextView status = eval.findViewById(R.id.pronunciation_status_text);
        // Speech is played only once the status reads listening, so that recording is already
        // under way when it arrives.
        User.waitFor("listening", () -> status.getText().toString().equals(eval.getString(R.string.hnc_tutor_state_listening)));
        if (text != null) {
            Microphone.say(voice, text);
        }
        // This is a wall-clock pause, not a looper idle, so the recording has time to take in the
        // speech before the second tap stops it.
        Thread.sleep(2500);
        User.click(eval, R.id.equalizer_icon);
        return before;
    }

    /** Waits for the score of the server's next result to be shown. */
    static int score(PronEvalActivity eval, int before) {
        TextView score = eval.findViewById(R.id.tv_result_score);
        // The wait ends when the server has added the new result and the shown score equals its
        // rounded value. For example, 86.4 is shown as 86 and 86.5 as 87.
        User.waitFor("score", () -> PronEval.results.size() > before && score.isShown()
                && score.getText().toString().equals(String.valueOf(Math.round(PronEval.results.get(before).getEvalScore()))));
        return Integer.parseInt(score.getText().toString());
    }

    @Test
    public void spokenSentenceIsScoredAndPlayedBack() throws Exception {
        PronEvalActivity eval = evaluationOf("안녕하세요 친구", "Hello friend");
        User.show(eval, "pron-1-sentence");
        int before = record(eval, "en", "Hello friend");
        int whole = score(eval, before);
        User.show(eval, "pron-2-score");
        // A full, correct sentence must score at least 70.
        assertTrue("score " + whole, whole >= 70);
        assertEquals("Hello friend", PronEval.results.get(before).getTranscript());
        assertTrue(((TextView) eval.findViewById(R.id.tv_result_up)).getText().length() > 0);
        assertTrue(((TextView) eval.findViewById(R.id.tv_result_down)).getText().length() > 0);

        // "listen" plays the recording back, all of it
        List<Integer> played = new CopyOnWriteArrayList<>();
        // The byte count of every write to an AudioTrack is collected.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.add(data.length));
        User.click(eval, R.id.layout_play_voice);
        // The play button's selected state clears when playback ends.
        User.waitFor("playback", () -> !eval.findViewById(R.id.layout_play_voice).isSelected());
        File recording = new File(TeldeTiaPreferenceManager.getInstance(eval).getEvalActual());
        // The bytes written must add up to the size of the recording file.
        assertEquals(recording.length(), played.stream().mapToLong(Integer::longValue).sum());

        // again, saying only the first word: a lower score
        User.click(eval, R.id.pronunciation_redo_btn);
        // After the redo, before becomes the index of the second result.
        before = record(eval, "en", "Hello");
        int half = score(eval, before);
        User.show(eval, "pron-3-score-again");
        // The second score must be more than 10 points lower. A first score of 90 allows a second
        // score of at most 79.
        assertTrue(half + " after " + whole, half < whole - 10);
        assertEquals("Hello", PronEval.results.get(before).getTranscript());
    }

    /** A recording of nothing but the room: the server refuses the audio and the screen shows the app's server error. */
    @Test
    public void silenceIsRefused() throws Exception {
        PronEvalActivity eval = evaluationOf("감사합니다", "Thank you");
        // With null text nothing is spoken, but record still stops after its pause.
        int before = record(eval, "en", null);
        TextView status = eval.findViewById(R.id.pronunciation_status_text);
        User.waitFor("server error", () -> status.getText().toString().equals(eval.getString(R.string.hnc_tutor_state_server_error)));
        User.show(eval, "pron-4-silence");
        // No new result was added, so the server refused the audio.
        assertEquals(before, PronEval.results.size());
        assertTrue(eval.findViewById(R.id.fragment_pronunciation_testcontent).isShown());
    }
}
