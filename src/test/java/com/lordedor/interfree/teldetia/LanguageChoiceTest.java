/*
 * Exercises the language picker from the text translation screen. After each step it reads the
 * toolbar's two labels as "source > target". The first test picks a target through search, a
 * source from the list, then swaps the pair. The second checks that the language already on the
 * other side cannot be chosen, either from the lists or from search results.
 */
package com.lordedor.interfree.teldetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.lordedor.interfree.teldetia.renewal.ui.android.activity.setting.LanguageSettingActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The toolbar's languages open the language list (recent, all, search); a pick changes the pair; swap exchanges it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule newPhone = Screens.newPhone();

    /**
     * Joins the two toolbar labels as shown, e.g. "English > Korean" on a first run.
     */
    static String pair(TransActivity main) {
        return ((TextView) main.findViewById(R.id.source_language)).getText() + " > "
                + ((TextView) main.findViewById(R.id.target_language)).getText();
    }

    @Test
    public void pickSearchAndSwap() throws Exception {
        TransActivity main = StartTest.agreeAndStart(StartTest.firstRun());
        User.click(main, R.id.lc_launch_text_trans);
        User.show(main, "language-1-text-screen");
        // A first run starts from English to Korean, and every later expectation builds on that
        // pair.
        assertEquals("English > Korean", pair(main));

        User.click(main, R.id.target_language);
        LanguageSettingActivity picker = User.follow(LanguageSettingActivity.class);
        // The list keeps the orientation of the screen that opened it.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, picker.getRequestedOrientation());
        User.show(picker, "language-2-target-list");
        ((SearchView) picker.findViewById(R.id.search_view)).setQuery("jap", false);
        Screens.settle();
        User.show(picker, "language-3-target-search");
        Screens.tap(picker, "Japanese");
        // A pick finishes the picker, and the main screen's pair updates without the test
        // following any activity back.
        assertTrue(picker.isFinishing());
        assertEquals("English > Japanese", pair(main));

        User.click(main, R.id.source_language);
        picker = User.follow(LanguageSettingActivity.class);
        User.show(picker, "language-4-source-list");
        Screens.tap(picker, "Spanish");
        assertEquals("Spanish > Japanese", pair(main));

        User.click(main, R.id.language_swap);
        User.show(main, "language-5-swapped");
        assertEquals("Japanese > Spanish", pair(main));
    }

    @Test
    public void theOtherSidesLanguageCannotBePicked() throws Exception {
        TransActivity main = StartTest.agreeAndStart(StartTest.firstRun());
        User.click(main, R.id.lc_launch_text_trans);
        User.click(main, R.id.source_language);
        LanguageSettingActivity picker = User.follow(LanguageSettingActivity.class);
        // Korean, the target, is offered greyed out among the recent and among all languages, also when searched.
        Screens.tap(picker, "Korean");
        ((SearchView) picker.findViewById(R.id.search_view)).setQuery("kor", false);
        Screens.settle();
        User.show(picker, "language-6-other-side");
        Screens.tap(picker, "Korean");
        // The picker staying open shows the tap was refused, and the pair is unchanged.
        assertFalse(picker.isFinishing());
        assertEquals("English > Korean", pair(main));
    }
}
