/*
 * Runs the speech and talk screens end to end against the stubs in teldetia.stubs. SpeechGateway
 * records each recognition as a recognised and translated pair, plus the header it got;
 * TranslationApi records its request parameters; playback is counted in the list Device.mp3Player
 * returns. Each test opens a screen from a launcher tile through open, which also answers the
 * microphone request. It then speaks through say and reads results through recognition and text.
 * The count taken before each utterance ties an assertion to the recognition that utterance
 * caused, even when earlier ones exist.
 */
package com.lordedor.interfree.teldetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lordedor.interfree.teldetia.module.database.HistoryDatabase;
import com.lordedor.interfree.teldetia.module.database.element.HistoryElement;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import teldetia.stubs.CloudTts;
import teldetia.stubs.SpeechGateway;
import teldetia.stubs.TranslationApi;

/**
 * Speech translation (job 3) and talk translation (job 4): the user taps a mic and speaks (espeak-ng's voice on the
 * microphone), the gateway recognises and translates, the screen shows both texts and speaks the translation.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechTranslationTest {
    /**
     * Set by open; it stays null when a test fails before open, and tearDown checks for that.
     */
    private TransActivity main;
    private List<Integer> played;

    @Before
    public void setUp() throws Exception {
        // The stubs, microphone and player are all set up before any screen opens.
        SpeechGateway.start();
        TranslationApi.start();
        CloudTts.start();
        Microphone.install();
        played = Device.mp3Player();
    }

    /** Goes back to the launcher, which stops the screen's recorder as the app does. */
    @After
    public void tearDown() {
        // Skips going back when no screen was opened.
        if (main != null) {
            main.onBackPressed();
            // Waits until the launcher tile exists again, so the screen has really left before the
            // next reset.
            User.waitFor("launcher", () -> main.findViewById(R.id.lc_launch_speech_trans) != null);
        }
    }

    /** A new user starts the app, opens a screen from a launcher tile and allows the microphone when asked. */
    private void open(int tile) throws Exception {
        main = StartTest.agreeAndStart(StartTest.firstRun());
        User.click(main, tile);
        // The tile makes the app ask for the microphone. The shadow records the request instead of
        // showing a system dialog.
        User.waitFor("microphone permission request", () -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The grant goes into the package manager first, so later permission checks agree with the
        // result delivered next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // One PERMISSION_GRANTED per requested permission, in the same order.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Delivers the answer straight to the activity, as the system does after the user allows.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        Device.online();
    }

    private String text(int id) {
        TextView view = main.findViewById(id);
        // A missing or hidden view reads as "", so a wait for non-empty text does not fire on a
        // hidden view.
        return view != null && view.isShown() ? view.getText().toString() : "";
    }

    /** Taps the mic and, once the app listens, says a sentence; gives the number of recognitions before it. */
    private int say(int mic, String voice, String sentence) throws Exception {
        // The count is taken before the tap, so the caller can find this utterance's recognition
        // by index.
        int recognitions = SpeechGateway.recognitions.size();
        User.click(main, mic);
        // Waits until a session is running, so the sentence is not said before the app listens.
        User.waitFor("listening", () -> !main.isFinishedTranslation());
        Microphone.say(voice, sentence);
        return recognitions;
    }

    /** The gateway's next recognition after the given number, and its translation. */
    private static String[] recognition(int before) {
        // Waits for an entry at index before, which is the first new one, and returns it as
        // [recognised, translated]. Example: with before = 1, it waits for size 2 and returns
        // get(1).
        User.waitFor("the gateway's recognition", () -> SpeechGateway.recognitions.size() > before);
        return SpeechGateway.recognitions.get(before);
    }

    /** The phone's soft keyboard follows the app's requests; the app learns of it as its window resizes. */
    private void keyboard() {
        // The shadow records the app's show and hide requests but resizes no window, so the
        // activity's keyboard callbacks are called here. On show, they get the window's width and
        // half its height.
        boolean shown = shadowOf(main.getSystemService(InputMethodManager.class)).isSoftInputVisible();
        View window = main.getWindow().getDecorView();
        // Reports only a change, so repeated calls send no duplicate events.
        if (shown && !main.isKeyboardShown()) {
            main.onShowSoftKeyboard(window.getWidth(), window.getHeight() / 2);
        } else if (!shown && main.isKeyboardShown()) {
            main.onHiddenSoftKeyboard();
        }
        // Runs what the callbacks posted before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void spokenSentencesAreRecognisedTranslatedAndSpoken() throws Exception {
        open(R.id.lc_launch_speech_trans);
        User.show(main, "speech-1-screen");

        int before = say(R.id.equalizer_icon, "en", "Where is the station?");
        // The partial result appears while the sentence is still being recognised, before the
        // final recognition.
        User.waitFor("the words as they are heard", () -> !text(R.id.textView_speech_trans_sr_partial_result).isEmpty());
        User.show(main, "speech-2-hearing");
        String[] first = recognition(before);
        // The translation shown must be the gateway's translation of this utterance.
        User.waitFor("the translation", () -> text(R.id.trans_target_text).equals(first[1]));
        assertEquals(first[0], text(R.id.textView_speech_trans_sr_result));
        User.show(main, "speech-3-result");
        // auto-play is on for a new user
        User.waitFor("the translation spoken", () -> played.size() == 1);

        // say returns the count before the tap, and recognition waits for the entry after it.
        String[] second = recognition(say(R.id.equalizer_icon, "en", "Thank you very much for your help"));
        User.waitFor("the second translation", () -> text(R.id.trans_target_text).equals(second[1]));
        assertEquals(second[0], text(R.id.textView_speech_trans_sr_result));
        // Different recognised texts show that the screen holds the second result and not the
        // first.
        assertNotEquals(first[0], second[0]);
        User.show(main, "speech-4-second-result");

        // the user corrects the recognised text on the keyboard and translates it again
        User.click(main, R.id.textView_speech_trans_sr_result);
        // The click makes the app ask for the keyboard, and keyboard() reports it to the activity
        // so the edit box appears.
        keyboard();
        EditText input = main.findViewById(R.id.speech_input_edit_text);
        // The edit box starts out holding the recognised text.
        assertEquals(second[0], input.getText().toString());
        input.setText("");
        // One character at a time, idling after each, so anything listening to text changes runs
        // once per keystroke, as with typing.
        for (char c : "Thank you".toCharArray()) {
            input.append(String.valueOf(c));
            shadowOf(Looper.getMainLooper()).idle();
        }
        User.show(main, "speech-5-editing");
        // IME_ACTION_DONE is the keyboard's done key; it submits the edited text.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The app hides the keyboard after done, and keyboard() reports the hide.
        keyboard();
        User.waitFor("the new translation", () -> text(R.id.trans_target_text).equals("감사합니다"));
        assertEquals("Thank you", text(R.id.textView_speech_trans_sr_result));
        User.show(main, "speech-6-edited");

        List<HistoryElement> records = HistoryDatabase.getInstance(main).getAllEntries();
        // Records come back newest first: the edited text, then the second sentence, then the
        // first.
        assertEquals(List.of("Thank you", second[0], first[0]),
                records.stream().map(HistoryElement::getSourceText).collect(Collectors.toList()));
    }

    @Test
    public void eachTalkMicFillsItsOwnPanel() throws Exception {
        open(R.id.lc_launch_talk_trans);
        User.show(main, "talk-1-screen");

        // The first mic takes English, and its translation goes to the second panel.
        String[] english = recognition(say(R.id.equalizer_1st_icon, "en", "Good morning my friend"));
        User.waitFor("the translation below", () -> text(R.id.conversation_trans_sr_2nd_text).equals(english[1]));
        assertEquals(english[0], text(R.id.conversation_trans_sr_1st_text));
        User.show(main, "talk-2-first-mic");
        // Waits until the first translation has been played and playback has stopped before the
        // other speaker starts.
        User.waitFor("the translation spoken", () -> played.size() == 1 && main.isNotPlayingTts());

        // the other person answers in Korean
        String[] korean = recognition(say(R.id.equalizer_2nd_icon, "ko+f2", "안녕하세요 만나서 반갑습니다"));
        User.waitFor("the translation above", () -> text(R.id.conversation_trans_sr_1st_text).equals(korean[1]));
        assertEquals(korean[0], text(R.id.conversation_trans_sr_2nd_text));
        User.show(main, "talk-3-second-mic");
        // The latest header carries the Korean source and English target, the direction of the
        // second mic.
        assertTrue(SpeechGateway.headers.get(SpeechGateway.headers.size() - 1).startsWith("STP1.0&SREC&SLANG=KOR&TLANG=ENG&"));
    }

    /**
     * The gateway pairs Korean with the others: English to Japanese goes to it as English to Korean, and the
     * recognised text to the translation API. A source it lacks (Spanish) goes to Android's speech recogniser.
     */
    @Test
    public void pairsWithoutKoreanPivotAndOtherSourcesUseAndroidsRecogniser() throws Exception {
        // Called before the screen opens, ahead of the Spanish part, which uses Android's
        // recogniser.
        Device.speechRecognitionService();
        open(R.id.lc_launch_speech_trans);
        TextTranslationTest.pick(main, R.id.target_language, "Japanese");
        // Counted before speaking, so the new API request is found by index.
        int requests = TranslationApi.requests.size();

        String[] english = recognition(say(R.id.equalizer_icon, "en", "Where is the station?"));
        // The gateway is asked for English to Korean even though the target is Japanese.
        assertTrue(SpeechGateway.headers.get(SpeechGateway.headers.size() - 1).startsWith("STP1.0&SREC&SLANG=ENG&TLANG=KOR&"));
        User.waitFor("the translation API", () -> TranslationApi.requests.size() > requests);
        Map<String, String> request = TranslationApi.requests.get(requests);
        // The API gets English to Japanese, with the gateway's recognised English as input.
        assertEquals(List.of("en", "ja", english[0]), List.of(request.get("source"), request.get("target"), request.get("input")));
        User.waitFor("the Japanese translation", () -> !text(R.id.trans_target_text).isEmpty());
        assertEquals(english[0], text(R.id.textView_speech_trans_sr_result));
        // The screen does not show the gateway's translation, so the Japanese text came from the
        // API.
        assertNotEquals(english[1], text(R.id.trans_target_text));
        User.show(main, "speech-pivot-english-japanese");

        TextTranslationTest.pick(main, R.id.source_language, "Spanish");
        // Counted so the Spanish part can show that the gateway gets no recognition.
        int recognitions = SpeechGateway.recognitions.size();
        User.click(main, R.id.equalizer_icon);
        // A recogniser exists only once the app creates one after the tap.
        User.waitFor("Android's recogniser", () -> ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null);
        ShadowSpeechRecognizer recogniser = Shadow.extract(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        User.waitFor("listening", () -> recogniser.getLastRecognizerIntent() != null);
        assertEquals("es-ES", recogniser.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // Plays the recogniser callbacks in order: ready, a partial result, end of speech, then
        // final results.
        recogniser.triggerOnReadyForSpeech(new Bundle());
        recogniser.triggerOnPartialResults(heard("hola"));
        recogniser.triggerOnEndOfSpeech();
        recogniser.triggerOnResults(heard("hola amigo"));
        User.waitFor("the translation", () -> text(R.id.trans_target_text).equals("こんにちは友達"));
        assertEquals("hola amigo", text(R.id.textView_speech_trans_sr_result));
        // An unchanged count proves that the Spanish speech never reached the gateway.
        assertEquals(recognitions, SpeechGateway.recognitions.size());
        User.show(main, "speech-android-recogniser-spanish");
    }

    /**
     * Results in the shape SpeechRecognizer delivers: candidates listed under RESULTS_RECOGNITION,
     * here just one.
     */
    private static Bundle heard(String text) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of(text)));
        return results;
    }

    /** The user taps the mic and says nothing: the gateway answers "no speech" and the app asks to try again. */
    @Test
    public void silenceIsAnsweredWithNoSpeech() throws Exception {
        open(R.id.lc_launch_speech_trans);
        int recognitions = SpeechGateway.recognitions.size();
        User.click(main, R.id.equalizer_icon);
        // Nothing is said after the app starts listening.
        User.waitFor("listening", () -> !main.isFinishedTranslation());
        // Compared with the app's own retry string, so the check holds whatever text the resources
        // give.
        User.waitFor("the app asking to try again", () -> main.getString(R.string.hnc_msg_retry).equals(ShadowToast.getTextOfLatestToast()));
        User.show(main, "speech-no-speech");
        // The instruction line goes back to its speech guidance.
        assertEquals(main.getString(R.string.hnc_msg_guidance_for_speech), text(R.id.speech_trans_sr_instruction));
        assertTrue(main.isFinishedTranslation());
        // An unchanged count shows that silence added no recognition at the gateway.
        assertEquals(recognitions, SpeechGateway.recognitions.size());
    }
}
