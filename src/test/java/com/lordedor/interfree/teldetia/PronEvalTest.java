package com.lordedor.interfree.teldetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.lordedor.interfree.teldetia.module.grpc.VoiceRecordActivity;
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

import java.util.List;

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
        Device.newProcess();
    }

    /** A new user with evaluation on translates Korean into English and opens the evaluation of the result. */
    static PronEvalActivity evaluationOf(String korean, String english) throws Exception {
        TransActivity main = StartTest.agreeAndStart(StartTest.firstRun());
        Device.mp3Player();
        Microphone.install();
        SettingManager.getInstance(main).setEvalMode(true);
        TextTranslationTest.openTextScreen(main);
        User.click(main, R.id.language_swap);
        TextTranslationTest.type(main, korean);
        TextTranslationTest.done(main);
        TextTranslationTest.shows(main, english);
        User.waitFor("pronunciation button", () -> main.findViewById(R.id.pronunciation_start_btn).isShown());
        User.click(main, R.id.pronunciation_start_btn);
        PronEvalActivity eval = User.follow(PronEvalActivity.class);
        assertEquals(english, ((TextView) eval.findViewById(R.id.trans_target_text)).getText().toString());
        // The microphone permission the screen asks for, allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return eval;
    }

    /** The sentence is spoken to the user; then the app records until the user taps the microphone again. */
    static void record(PronEvalActivity eval, String voice, String text) throws Exception {
        User.click(eval, R.id.pronunciation_tts_play);
        User.follow(VoiceRecordActivity.class);
        TextView status = eval.findViewById(R.id.pronunciation_status_text);
        User.waitFor("listening", () -> status.getText().toString().equals(eval.getString(R.string.hnc_tutor_state_listening)));
        User.show(eval, "pron-2-listening");
        if (text != null) {
            Microphone.say(voice, text);
        }
        Thread.sleep(2500);
        User.click(eval, R.id.equalizer_icon);
    }

    static int score(PronEvalActivity eval) {
        TextView score = eval.findViewById(R.id.tv_result_score);
        User.waitFor("score", () -> score.isShown() && !score.getText().toString().isEmpty()
                && score.getText().toString().equals(String.valueOf(Math.round(last().getEvalScore()))));
        return Integer.parseInt(score.getText().toString());
    }

    private static com.lansalix.StreamingRecognitionResult last() {
        return PronEval.results.isEmpty() ? com.lansalix.StreamingRecognitionResult.getDefaultInstance()
                : PronEval.results.get(PronEval.results.size() - 1);
    }

    @Test
    public void spokenSentenceIsScoredAndPlayedBack() throws Exception {
        PronEvalActivity eval = evaluationOf("안녕하세요 친구", "Hello friend");
        User.show(eval, "pron-1-sentence");
        record(eval, "en", "Hello friend");
        int score = score(eval);
        User.show(eval, "pron-3-score");
        assertTrue("score " + score, score >= 70);
        assertEquals("Hello friend", last().getTranscript());
        assertTrue(((TextView) eval.findViewById(R.id.tv_result_up)).getText().length() > 0);
        assertTrue(((TextView) eval.findViewById(R.id.tv_result_down)).getText().length() > 0);

        // "listen" plays the recording back
        User.click(eval, R.id.layout_play_voice);
        User.waitFor("playback", () -> !eval.findViewById(R.id.layout_play_voice).isSelected());
    }
}
