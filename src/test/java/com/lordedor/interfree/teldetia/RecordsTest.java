/*
 * Tests history and favourites, and the actions on a translation result, across the text screen,
 * the launcher, the records list and its edit screen, full screen and similar expressions. The
 * speech and translation servers start once for the class. Speech synthesis and the MP3 player
 * start before each test, and played counts the sounds played. translate, shownList, row and read
 * are static helpers. read turns the visible tab's rows into "source = target" lines, which the
 * tests expect with the newest record first.
 */
package com.lordedor.interfree.teldetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lordedor.interfree.teldetia.module.database.HistoryDatabase;
import com.lordedor.interfree.teldetia.module.database.element.HistoryElement;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.FavoriteEditActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.FavoriteListActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.SimilarExpressionActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.FullscreenActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import teldetia.stubs.CloudTts;
import teldetia.stubs.SpeechGateway;
import teldetia.stubs.TranslationApi;

/** History and favourites (job 9) and the result actions (job 10). */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @BeforeClass
    public static void servers() throws Exception {
        SpeechGateway.start();
        TranslationApi.start();
    }

    /**
     * Each entry stands for one sound played, and tests compare its size before and after an
     * action.
     */
    private List<Integer> played;

    /** Results are spoken (auto-play, list speakers). An HTTPS stand-in started in @BeforeClass, before
     * Robolectric's set-up, resets the app's connections, so Cloud TTS starts here. */
    @Before
    public void speech() throws Exception {
        CloudTts.start();
        // A fresh list for each test, so counts start from that test's sounds.
        played = Device.mp3Player();
    }

    /** Types a sentence on the text screen and waits for its translation. */
    static void translate(TransActivity main, String text, String translation) {
        TextTranslationTest.type(main, text);
        TextTranslationTest.done(main);
        // shows waits for the translation, so the caller continues only once the result is on
        // screen.
        TextTranslationTest.shows(main, translation);
    }

    /** The list of the tab the user sees (the pager resumes only its current page). */
    static RecyclerView shownList(FavoriteListActivity list) {
        // Only the resumed fragment is the visible tab, because the pager resumes only its current
        // page.
        for (Fragment page : list.getSupportFragmentManager().getFragments()) {
            if (page.isResumed()) {
                return page.getView().findViewById(R.id.recycler_view);
            }
        }
        // If no page is resumed, the test fails instead of reading a hidden list.
        throw new AssertionError("no tab shown");
    }

    /** The row of a list that shows this text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // A non-null answer from User.shows means the row contains the text.
            if (User.shows(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows \"" + text + "\"");
    }

    /** The rows of a list as "source = target" lines. */
    static String read(RecyclerView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row contributes one line. The pair Thank you and 감사합니다 gives "Thank you =
            // 감사합니다\n", and a list with no rows gives "".
            text.append(((TextView) list.getChildAt(i).findViewById(R.id.source_text)).getText()).append(" = ")
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.target_text)).getText()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void translationsAreStarredListedAndUnstarred() throws Exception {
        TransActivity main = TextTranslationTest.textScreen();
        translate(main, "Where is the station?", "어디 역?");
        User.click(main, R.id.trans_favorite_btn);
        // Starring shows the added-to-favourites toast and leaves the star selected.
        assertEquals(main.getString(R.string.it_has_been_added_to_favorites), ShadowToast.getTextOfLatestToast());
        assertTrue(main.findViewById(R.id.trans_favorite_btn).isSelected());

        // The input is cleared so the second sentence starts as a new translation.
        User.click(main, R.id.input_clear_btn);
        translate(main, "Thank you", "감사합니다");
        User.click(main, R.id.trans_expand_favorite);
        assertTrue(main.findViewById(R.id.btn_expand_favorite).isSelected());
        User.show(main, "records-1-starred");

        // Back on the launcher, the newest favourite is shown.
        main.onBackPressed();
        // After back, the launcher is present once its lc_output view exists in the same activity.
        User.waitFor("launcher", () -> main.findViewById(R.id.lc_output) != null);
        assertEquals("감사합니다", ((TextView) main.findViewById(R.id.lc_output)).getText().toString());
        User.show(main, "records-2-launcher");

        User.click(main, R.id.lc_favorite_btn);
        FavoriteListActivity list = User.follow(FavoriteListActivity.class);
        User.show(list, "records-3-favourites");
        // Both favourites are listed, the newest first.
        assertEquals("Thank you = 감사합니다\nWhere is the station? = 어디 역?\n", read(shownList(list)));

        // Spoken from the list.
        int spoken = played.size();
        User.tap(row(shownList(list), "감사합니다").findViewById(R.id.tts));
        User.waitFor("the favourite to be spoken", () -> played.size() == spoken + 1);

        // Unstarred on the records tab (which shows no toast for it), it leaves the favourites.
        User.tap(main.getString(R.string.translation_records));
        // The toast count is taken before the tap so the test can prove that no new toast appears.
        int toasts = ShadowToast.shownToastCount();
        User.tap(row(shownList(list), "어디 역?").findViewById(R.id.favorite_icon));
        assertEquals(toasts, ShadowToast.shownToastCount());
        User.show(list, "records-4-unstarred");
        User.tap(main.getString(R.string.favorites));
        // The unstarred pair is gone from favourites, and only Thank you remains.
        assertEquals("Thank you = 감사합니다\n", read(shownList(list)));

        // A favourite opens on the text screen.
        User.tap(row(shownList(list), "감사합니다").findViewById(R.id.cardview_layout));
        TransActivity opened = User.follow(TransActivity.class);
        TextTranslationTest.shows(opened, "감사합니다");
        assertEquals("Thank you", ((TextView) opened.findViewById(R.id.trans_source_text)).getText().toString());
        User.show(opened, "records-5-opened");
        // The text screen opened from a favourite stays open.
        assertFalse(opened.isFinishing());
    }

    @Test
    public void recordsAreEditedAndDeleted() throws Exception {
        TransActivity main = TextTranslationTest.textScreen();
        translate(main, "Where is the station?", "어디 역?");
        User.click(main, R.id.trans_favorite_btn);
        User.click(main, R.id.input_clear_btn);
        translate(main, "Thank you", "감사합니다");

        // From the launcher, the drawer's records item opens the records tab.
        main.onBackPressed();
        User.tap(main.getString(R.string.acc_left_navigation_menu));
        User.tap(main.getString(R.string.translation_records));
        FavoriteListActivity list = User.follow(FavoriteListActivity.class);
        // The records tab lists both translations, the starred one included, the newest first.
        assertEquals("Thank you = 감사합니다\nWhere is the station? = 어디 역?\n", read(shownList(list)));
        User.show(list, "records-6-records");

        // Edit: the starred record is selected and deleted; it stays a favourite.
        User.tap(main.getString(R.string.edit));
        FavoriteEditActivity edit = User.follow(FavoriteEditActivity.class);
        // The first row's check selects Thank you. The tap on 어디 역? selects that row, and the tap
        // on Thank you deselects it again, leaving only the station row selected.
        User.tap(edit.findViewById(R.id.recycler_view).findViewById(R.id.edit_check));
        User.tap("어디 역?");
        User.tap("Thank you");
        User.show(edit, "records-7-edit");
        assertTrue(User.read(edit).startsWith("1 selected\nDelete"));
        User.tap(main.getString(R.string.delete));
        User.tap(main.getString(R.string.confirm));
        assertTrue(edit.isFinishing());
        // Deleting the record leaves Thank you in the records, while the favourites tab still
        // keeps the station pair.
        assertEquals("Thank you = 감사합니다\n", read(shownList(list)));
        User.tap(main.getString(R.string.favorites));
        assertEquals("Where is the station? = 어디 역?\n", read(shownList(list)));

        // Edit the favourites: all selected and deleted, the pair is gone.
        User.tap(main.getString(R.string.edit));
        edit = User.follow(FavoriteEditActivity.class);
        User.tap(edit.findViewById(R.id.edit_select_all));
        User.tap(main.getString(R.string.delete));
        // Select all followed by delete asks about deleting every record.
        assertEquals(main.getString(R.string.do_you_want_to_delete_all_of_the_records),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        User.tap(main.getString(R.string.confirm));
        User.show(list, "records-8-no-favourites");
        assertTrue(User.read(list).contains(main.getString(R.string.there_are_no_favorites_recorded)));
        // Only Thank you remains in the history database. The station record was deleted first,
        // and its favourite has now gone too.
        assertEquals(List.of("Thank you"), HistoryDatabase.getInstance(main).getAllEntries().stream()
                .map(HistoryElement::getSourceText).collect(Collectors.toList()));
    }

    @Test
    public void resultIsCopiedSharedShownFullScreenAndReplacedBySimilarExpression() throws Exception {
        TransActivity main = TextTranslationTest.textScreen();
        // The messaging app installed here gives the share a target.
        installMessagesApp();
        translate(main, "Where is the station?", "어디 역?");

        // The result bar: copy, share.
        User.click(main, R.id.trans_expand_copy);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard's first item carries the translation alone.
        assertEquals("어디 역?", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.translated_text_has_been_copied), ShadowToast.getTextOfLatestToast());
        User.click(main, R.id.trans_expand_share);
        // The next activity started is the chooser, and the send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share must be addressed to the messaging app's package.
        assertEquals(List.of(Intent.ACTION_CHOOSER, MESSAGES),
                List.of(chooser.getAction(), share.getComponent().getPackageName()));
        // The shared text is the source, then the translation in brackets, then a source line.
        assertEquals("Where is the station?\n[어디 역?]\nSource: TeldeTia", share.getStringExtra(Intent.EXTRA_TEXT));

        // The more-menu: full screen.
        User.click(main, R.id.trans_more_btn);
        User.tap("Full screen");
        FullscreenActivity full = User.follow(FullscreenActivity.class);
        User.show(full, "records-9-full-screen");
        assertEquals("어디 역?", User.read(full));
        User.tap(main.getString(R.string.close));
        assertTrue(full.isFinishing());

        // The more-menu: similar expressions; the one picked becomes the result and is recorded.
        User.click(main, R.id.trans_more_btn);
        User.tap(main.getString(R.string.related_translation_results));
        SimilarExpressionActivity similar = User.follow(SimilarExpressionActivity.class);
        User.show(similar, "records-10-similar");
        RecyclerView expressions = similar.findViewById(R.id.recycler_view);
        // Similar expressions list word pairs taken from the sentence.
        assertEquals("Where = 어디\nstation = 역\n", read(expressions));
        User.tap(row(expressions, "station").findViewById(R.id.cardview_layout));
        assertTrue(similar.isFinishing());
        TextTranslationTest.shows(main, "역");
        assertEquals("station", ((TextView) main.findViewById(R.id.trans_source_text)).getText().toString());
        User.show(main, "records-11-similar-picked");
        // The first entry is the newest record, which is the picked expression.
        HistoryElement record = HistoryDatabase.getInstance(main).getAllEntries().get(0);
        assertEquals(List.of("station", "역"), List.of(record.getSourceText(), record.getTargetText()));
    }

    /**
     * The package name of the messaging app, whose compose activity is named under it.
     */
    private static final String MESSAGES = "com.example.messages";

    /** A messaging app on the phone that takes shared text. */
    private static void installMessagesApp() throws Exception {
        ComponentName compose = new ComponentName(MESSAGES, MESSAGES + ".Compose");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity is registered first, and the filter then makes it a target for SEND with
        // text/plain. CATEGORY_DEFAULT is required for an activity to receive implicit intents.
        packages.addActivityIfNotPresent(compose);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        packages.addIntentFilterForActivity(compose, filter);
    }
}
