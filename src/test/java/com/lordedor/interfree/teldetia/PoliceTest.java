/*
 * Tests the police phrasebook through its UI: opening it from the drawer, the category tabs,
 * picking a phrase onto the text screen and into the records, search, changing the target
 * language, and recovery after a failed database copy. openDrawerItem, phrasebook and pick are
 * package-visible so other tests can reuse them. pick spaces successive picks more than a second
 * apart using the static lastPick, which keeps its value from one test to the next even though the
 * clock starts again at each test.
 */
package com.lordedor.interfree.teldetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;
import com.lordedor.interfree.teldetia.renewal.police.db.PoliceDatabase;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.FavoriteListActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.police.PoliceConversationListActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The police phrasebook (assets/db/police_conversation_200525.sqlite, built by build/police-db.sh): category tabs,
 * phrases, seven languages and a search; a picked phrase goes to the text screen and the translation records.
 */
@RunWith(RobolectricTestRunner.class)
public class PoliceTest {
    /**
     * When the last phrase was picked. The app ignores a pick within a second of the one before (GenieUtils), and
     * remembers it across tests while Robolectric starts the clock again at each test.
     */
    private static long lastPick;

    /** Opens a drawer item of the main screen as a user does: the toolbar's menu button, then the item. */
    static void openDrawerItem(TransActivity main, int item, String name) throws Exception {
        // The menu button is found by its accessibility label, the way a screen reader finds it.
        User.tap(main, main.getString(R.string.acc_left_navigation_menu));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer animates open, so its item is tapped only once the drawer reports itself
        // open.
        User.waitFor("the drawer", () -> drawer.isDrawerOpen(Gravity.START));
        User.show(main, name);
        User.tap(main, main.getString(item));
    }

    /** The phrasebook as the drawer opens it. */
    static PoliceConversationListActivity phrasebook() {
        // The screen is opened directly on a fresh process, without the first run or the drawer.
        Device.newProcess();
        // setup() takes the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(PoliceConversationListActivity.class).setup().get();
    }

    /** Taps a phrase, which opens its card, then taps it again to use it: the text screen opens with it. */
    static TransActivity pick(PoliceConversationListActivity police, String phrase, String screen) throws Exception {
        User.tap(police, phrase);
        User.show(police, screen + "-open");
        // The wait is the time left until lastPick plus 1000 ms. If lastPick is 5000 and the clock
        // reads 200, the wait is 4800 + 1000 = 5800 ms, which ends one second past lastPick. If
        // lastPick is already behind the clock, the wait is just 1000 ms.
        long wait = Math.max(lastPick - SystemClock.elapsedRealtime(), 0) + 1000;
        // Idling for the wait advances the main looper clock, and SystemClock follows that clock
        // under Robolectric.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
        User.tap(police, phrase);
        // The time is stored after the second tap, because that tap is the one that counts as the
        // pick.
        lastPick = SystemClock.elapsedRealtime();
        TransActivity result = User.follow(TransActivity.class);
        User.show(result, screen);
        return result;
    }

    @Test
    public void aPickedPhraseIsShownOnTheTextScreenAndInTheRecords() throws Exception {
        TransActivity main = StartTest.agreeAndStart(StartTest.firstRun());
        openDrawerItem(main, R.string.police_conversation, "police-1-drawer");
        PoliceConversationListActivity police = User.follow(PoliceConversationListActivity.class);
        User.show(police, "police-2-phrasebook");
        TabLayout tabs = police.findViewById(R.id.tab_layout);
        // The phrasebook shows four category tabs.
        assertEquals(4, tabs.getTabCount());

        User.tap(police, "교통 단속");
        User.show(police, "police-3-traffic");
        assertEquals("교통 단속", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        TransActivity result = pick(police, "차에서 내려 주십시오.", "police-4-result");
        String screen = User.read(result);
        // The text screen reads as the source language, the target language, the phrase and its
        // translation, one per line.
        assertTrue(screen, screen.contains("Korean\nEnglish\n차에서 내려 주십시오.\nPlease step out of the car."));

        // Back leaves the text screen for the phrasebook, and the phrasebook for the main screen.
        User.tap(result, result.getString(R.string.acc_back));
        assertTrue(result.isFinishing());
        User.tap(police, police.getString(R.string.acc_back));
        assertTrue(police.isFinishing());
        // main is still alive after both screens finish, so its drawer opens the records.
        openDrawerItem(main, R.string.translation_records, "police-5-drawer");
        FavoriteListActivity records = User.follow(FavoriteListActivity.class);
        User.show(records, "police-6-records");
        assertTrue(User.read(records).contains("차에서 내려 주십시오.\nPlease step out of the car."));
    }

    @Test
    public void searchFindsPhrasesBySourceOrTargetText() throws Exception {
        PoliceConversationListActivity police = phrasebook();
        User.click(police, R.id.toolbar_search_button);
        User.show(police, "police-7-search-open");
        View results = police.findViewById(R.id.search_result_layer);
        // Before any query is typed, the results layer shows no text.
        assertEquals("", User.read(results));

        EditText search = police.findViewById(R.id.search);
        search.setText("지갑");
        // Idling lets the app handle the text change before the results are read.
        shadowOf(Looper.getMainLooper()).idle();
        User.show(police, "police-8-search");
        // A Korean query matches on the Korean side. Each hit lists its category, the Korean
        // phrase and the English translation.
        assertEquals("분실물\n지갑을 마지막으로 본 곳이 어디입니까?\nWhere did you last see your wallet?", User.read(results));

        search.setText("passport");
        shadowOf(Looper.getMainLooper()).idle();
        // An English query matches on the translation side.
        assertEquals("신원 확인\n여권을 보여 주십시오.\nPlease show me your passport.", User.read(results));

        search.setText("bicycle");
        shadowOf(Looper.getMainLooper()).idle();
        // A query with no match shows only the no_results string.
        assertEquals(police.getString(R.string.no_results), User.read(results));
    }

    @Test
    public void anotherLanguageShowsThePhrasesInItAndPicksThem() throws Exception {
        PoliceConversationListActivity police = phrasebook();
        User.tap(police, "분실물");
        // The language button is found by the current language's name followed by the
        // change-language label.
        User.tap(police, police.getString(R.string.english) + " " + police.getString(R.string.acc_change_translation_language));
        // The list of languages opens in a popup window, so it is read from the application's most
        // recent popup.
        View languages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        System.out.println("== police-9-languages ==\n" + User.read(languages) + "\n");
        User.tap(languages, police.getString(R.string.german));
        User.show(police, "police-10-german");
        String screen = User.read(police);
        assertTrue(screen, screen.contains("지갑을 마지막으로 본 곳이 어디입니까?\nWo haben Sie Ihre Geldbörse zuletzt gesehen?"));
        // Once German is chosen, the English translation is gone from the list.
        assertFalse(screen, screen.contains("Where did you last see your wallet?"));

        TransActivity result = pick(police, "Wo haben Sie Ihre Geldbörse zuletzt gesehen?", "police-11-german-result");
        screen = User.read(result);
        assertTrue(screen, screen.contains("Korean\nGerman\n지갑을 마지막으로 본 곳이 어디입니까?\nWo haben Sie Ihre Geldbörse zuletzt gesehen?"));
    }

    @Test
    public void aCopyOfTheDatabaseThatFailedIsMadeAgain() throws Exception {
        // The first copy fails: the files the app ships cannot be read.
        Context unreadable = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        // The database open is expected to throw SQLiteException. The test then expects the
        // phrasebook, on a fresh process, still to find its full database.
        assertThrows(SQLiteException.class, () -> new PoliceDatabase(unreadable).getSubTitle(PoliceDatabase.TABLE_NAME_ENG));

        PoliceConversationListActivity police = phrasebook();
        User.show(police, "police-12-after-failed-copy");
        // All four tabs come back, so the failed copy did not stay behind.
        assertEquals(4, ((TabLayout) police.findViewById(R.id.tab_layout)).getTabCount());
    }
}
