/*
 * Drives the text screen as a user would. The launcher tile swaps the text views into the same
 * TransActivity, keys are typed one at a time, and Done or a language pick starts a translation.
 * The helpers idle the main looper after each action, so work posted by text watchers and editor
 * listeners runs before the next step. The servers start once for the whole class and keep every
 * header and request. Each test therefore snapshots their sizes first, and the one test that stops
 * the gateway restarts it in a finally block. Results are checked on screen and in
 * HistoryDatabase.
 */
package com.lordedor.interfree.teldetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lordedor.interfree.teldetia.module.database.HistoryDatabase;
import com.lordedor.interfree.teldetia.module.database.element.HistoryElement;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.setting.LanguageSettingActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;
import com.lordedor.interfree.teldetia.setting.SettingManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import teldetia.stubs.SpeechGateway;
import teldetia.stubs.TranslationApi;

/** Text translation (job 2): launcher tile, type, Done, the translation shown and recorded. */
@RunWith(RobolectricTestRunner.class)
public class TextTranslationTest {

    /**
     * This runs once before every test in the class, so both servers and their recorded traffic
     * are shared by all tests.
     */
    @BeforeClass
    public static void servers() throws Exception {
        SpeechGateway.start();
        TranslationApi.start();
    }

    /** A new user starts the app and opens the text screen from the launcher's text tile. */
    static TransActivity textScreen() throws Exception {
        TransActivity main = StartTest.agreeAndStart(StartTest.firstRun());
        openTextScreen(main);
        return main;
    }

    static void openTextScreen(TransActivity main) {
        User.click(main, R.id.lc_launch_text_trans);
        // The text screen is found inside the existing TransActivity through its source field
        // rather than as a new activity, so the helper waits for that view to appear.
        User.waitFor("text screen", () -> main.findViewById(R.id.trans_source_text) != null);
    }

    /** Types on the keyboard, one character at a time. */
    static void type(TransActivity main, String text) {
        EditText input = main.findViewById(R.id.trans_source_text);
        // Appending a character at a time and idling after each one lets per-keystroke listeners
        // fire as on a real keyboard, which the real-time test depends on.
        for (char c : text.toCharArray()) {
            input.append(String.valueOf(c));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Presses the keyboard's Done key. */
    static void done(TransActivity main) {
        ((EditText) main.findViewById(R.id.trans_source_text)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Idling runs the work that the Done action posted before the caller starts polling for
        // its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a language on the toolbar's language screen (the source or target side), scrolling to find it. */
    static void pick(TransActivity main, int side, String language) throws Exception {
        // side is the view id of the toolbar control for one side, for example
        // R.id.target_language, which opens LanguageSettingActivity.
        User.click(main, side);
        LanguageSettingActivity picker = User.follow(LanguageSettingActivity.class);
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        View item = find(list, language);
        // A RecyclerView binds only rows near the screen, so the list is scrolled by half its
        // height at a time, up to 20 times, until the language's row is bound.
        for (int i = 0; item == null && i < 20; i++) {
            list.scrollBy(0, list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
            item = find(list, language);
        }
        // The match is the row's TextView, so the loop climbs parents until it reaches the view
        // that has a click listener, usually the row itself.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // contentEquals compares the String with any CharSequence, styled text included, character
        // by character, so only an exact full match counts.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The search is depth-first and returns the first match, so the earliest matching view in
        // child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the translation area to show this translation. */
    static void shows(TransActivity main, String translation) {
        TextView target = main.findViewById(R.id.trans_target_text);
        // Both conditions must hold at once, so a hidden target or a partial, still-changing
        // translation keeps the wait going.
        User.waitFor("translation \"" + translation + "\"", () -> target.isShown() && target.getText().toString().equals(translation));
    }

    @Test
    public void typedSentenceIsTranslatedAndRecorded() throws Exception {
        TransActivity main = textScreen();
        type(main, "Where is the station?");
        done(main);
        shows(main, "어디 역?");
        User.show(main, "text-1-english-korean");

        // The entry at index 0 is read as the record of the translation just made and must carry
        // both texts and the history flag.
        HistoryElement record = HistoryDatabase.getInstance(main).getAllEntries().get(0);
        assertEquals("Where is the station?", record.getSourceText());
        assertEquals("어디 역?", record.getTargetText());
        assertTrue(record.isHistory());
    }

    /** A pair with Korean goes to the speech gateway in TRAN mode, a pair without it to the HTTP translation API. */
    @Test
    public void koreanPairGoesToTheGatewayOtherPairsToTheApi() throws Exception {
        TransActivity main = textScreen();
        // The snapshot sizes mark where this test's traffic starts in the class-wide lists.
        int headers = SpeechGateway.headers.size();
        int requests = TranslationApi.requests.size();
        type(main, "Thank you");
        done(main);
        shows(main, "감사합니다");
        // The first header after the snapshot must be a TRAN request with English as source and
        // Korean as target.
        assertTrue(SpeechGateway.headers.get(headers).startsWith("STP1.0&TRAN&SLANG=ENG&TLANG=KOR&"));
        // An unchanged API count shows that the English-Korean pair never touched the HTTP API.
        assertEquals(requests, TranslationApi.requests.size());

        // a new target language: the screen translates the text again
        pick(main, R.id.target_language, "Japanese");
        shows(main, "ありがとう");
        User.show(main, "text-2-english-japanese");
        Map<String, String> request = TranslationApi.requests.get(requests);
        // The first API request after the snapshot carries the lowercase codes en and ja and the
        // typed text unchanged.
        assertEquals(List.of("en", "ja", "Thank you"), List.of(request.get("source"), request.get("target"), request.get("input")));
        // Exactly one gateway header in total proves that the Japanese retranslation went only to
        // the API.
        assertEquals(headers + 1, SpeechGateway.headers.size());
    }

    /** With real-time translation on, a Korean pair is translated while typing (not yet recorded); Done records it. */
    @Test
    public void realTimeModeTranslatesWhileTyping() throws Exception {
        TransActivity main = textScreen();
        // The setting is changed after the screen is open, and the next steps show that it takes
        // effect without reopening.
        SettingManager.getInstance(main).setDefaultRTRMode(true);
        // The swap turns the default English-Korean pair into Korean-English, giving the Korean
        // pair that real-time translation is checked with.
        User.click(main, R.id.language_swap);
        type(main, "안녕하세요 ");
        shows(main, "Hello");
        // An empty database after a live result shows that real-time translations are not recorded
        // until Done.
        assertTrue(HistoryDatabase.getInstance(main).getAllEntries().isEmpty());

        type(main, "친구");
        done(main);
        shows(main, "Hello friend");
        User.show(main, "text-3-real-time");
        assertEquals("Hello friend", HistoryDatabase.getInstance(main).getAllEntries().get(0).getTargetText());
        // The last header sent must be a Korean-to-English TRAN request.
        assertTrue(SpeechGateway.headers.get(SpeechGateway.headers.size() - 1).startsWith("STP1.0&TRAN&SLANG=KOR&TLANG=ENG&"));
    }

    /** Done on an empty input leaves the text screen; with the gateway down the app's server error is shown. */
    @Test
    public void emptyInputAndUnreachableGateway() throws Exception {
        TransActivity main = textScreen();
        // Done with nothing typed returns the same activity to the launcher layout instead of
        // finishing it.
        done(main);
        User.waitFor("launcher", () -> main.findViewById(R.id.lc_launch_text_trans) != null);
        assertTrue(main.findViewById(R.id.trans_source_text) == null && !main.isFinishing());

        openTextScreen(main);
        // The gateway is stopped only for this part, and the finally block restarts it for the
        // tests that follow in this class.
        SpeechGateway.stop();
        try {
            type(main, "Hello");
            done(main);
            TextView message = main.findViewById(R.id.trans_error_view).findViewById(R.id.message);
            User.waitFor("server error", message::isShown);
            User.show(main, "text-4-gateway-down");
            // The message is compared with the app's string resource, so the check follows
            // whatever that resource holds.
            assertEquals(main.getString(R.string.not_connected_to_the_teldetia_server_please_try_again_later), message.getText().toString());
        } finally {
            SpeechGateway.start();
        }
    }
}
