/*
 * Tests the settings screen reached from the side menu. Each test starts a new user through
 * StartTest and the menu, with the process reset around each test by the Screens.newPhone rule.
 * The switch test reads every setting where the app reads it, once before and once after a tap,
 * and expects a change. The information test opens each legal page from the program information
 * screen and checks a phrase on it. The initial-screen test picks text translation, relaunches the
 * app and checks the main screen's swap icon.
 */
package com.lordedor.interfree.teldetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lordedor.interfree.teldetia.global.Language;
import com.lordedor.interfree.teldetia.module.database.HistoryDatabase;
import com.lordedor.interfree.teldetia.module.network.common.NetworkHeader;
import com.lordedor.interfree.teldetia.module.testevent.TestEventVariables;
import com.lordedor.interfree.teldetia.module.translate.text.common.TextTranslatorUtil;
import com.lordedor.interfree.teldetia.renewal.information.LegalNoticeActivity;
import com.lordedor.interfree.teldetia.renewal.information.PrivacyActivity;
import com.lordedor.interfree.teldetia.renewal.setting.AppVersionActivity;
import com.lordedor.interfree.teldetia.renewal.setting.DefaultTransScreenActivity;
import com.lordedor.interfree.teldetia.renewal.setting.OpenSourceLicenseActivity;
import com.lordedor.interfree.teldetia.renewal.setting.SettingActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;
import com.lordedor.interfree.teldetia.setting.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

/** The settings screen from the side menu: its switches, the program information pages and the initial screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @org.junit.Rule
    public final org.junit.rules.TestRule newPhone = Screens.newPhone();

    /**
     * Shared by all tests: it starts a first run, agrees and starts, then opens Settings from the
     * menu. It saves a screenshot before returning the settings activity.
     */
    static SettingActivity openSettings() throws Exception {
        TransActivity main = StartTest.agreeAndStart(StartTest.firstRun());
        Screens.menu(main, "Settings");
        SettingActivity settings = User.follow(SettingActivity.class);
        User.show(settings, "settings-1");
        return settings;
    }

    @Test
    public void eachSwitchChangesWhatItDrives() throws Exception {
        SettingActivity settings = openSettings();
        Context app = RuntimeEnvironment.getApplication();
        SettingManager manager = SettingManager.getInstance(app);
        // What each switch drives, read where the app reads it.
        String[] rows = {"Automatic speech playback", "Real time translation", "Pronunciation guidance",
                "Pronunciation evaluation", "Related translation expressions", "Save translation records automatically",
                "Participate in quality improvement", "Conversation mode"};
        // Makes one supplier per header flag. The supplier builds a KOREAN to ENGLISH TRAN header
        // and keeps only the word after "&FLAG=". For example, a header holding "&PRO=abc&" gives
        // "abc" for "PRO". If the flag is missing, replaceAll leaves the whole header unchanged.
        Function<String, Supplier<Object>> header = flag -> () -> new NetworkHeader(NetworkHeader.Mode.TRAN,
                Language.KOREAN, Language.ENGLISH).composeHeader(null).replaceAll(".*&" + flag + "=(\\w+).*", "$1");
        // Must line up index by index with rows, because the loop pairs rows[i] with
        // driven.get(i).
        List<Supplier<Object>> driven = List.of(
                manager::isTTSAutoPlayChecked,
                () -> TextTranslatorUtil.isRtrMode(app, Language.KOREAN, Language.ENGLISH),
                header.apply("PRO"),
                manager::getEvalMode,
                header.apply("SIM"),
                () -> {
                    // Every call writes one more history entry, then reads isHistory of the first
                    // entry the database returns.
                    HistoryDatabase.getInstance(app).historySetText("Good morning", "좋은 아침", Language.ENGLISH, Language.KOREAN);
                    return HistoryDatabase.getInstance(app).getAllEntries().get(0).isHistory();
                },
                TestEventVariables::getQualityImprovementJoin,
                manager::getDefaultConversationMode);
        // For each row, the value is read, the row is tapped by its label, and the value is read
        // again. The check proves only that the value changed, not which way. The row label is the
        // assertion message, so a failure names the switch.
        for (int i = 0; i < rows.length; i++) {
            Object before = driven.get(i).get();
            Screens.tap(settings, rows[i]);
            assertNotEquals(rows[i], before, driven.get(i).get());
        }
        User.show(settings, "settings-2-switched");
    }

    @Test
    public void programInformationShowsTheVersionAndTheLegalPages() throws Exception {
        // Taps the row on the settings screen that openSettings returns.
        Screens.tap(openSettings(), "Program information");
        AppVersionActivity version = User.follow(AppVersionActivity.class);
        User.waitFor("the installed version", () -> User.read(version).contains("Current version 3.0.6"));
        User.show(version, "settings-3-program-information");
        // Pairs of a row label and a phrase the opened page must contain.
        String[][] pages = {{"Privacy policy", "Records and favourites stay on this device"},
                {"Limitations of liability and legal notice", "not liable for losses"}, {"Open source license", "Apache License 2.0"}};
        // Index-aligned with pages, so pages[i] opens screens.get(i).
        List<Class<? extends android.app.Activity>> screens = List.of(PrivacyActivity.class, LegalNoticeActivity.class,
                OpenSourceLicenseActivity.class);
        for (int i = 0; i < pages.length; i++) {
            // Every row is tapped on the same version screen object; the page opened before is not
            // closed first.
            Screens.tap(version, pages[i][0]);
            android.app.Activity page = User.follow(screens.get(i));
            User.show(page, "settings-4-" + screens.get(i).getSimpleName());
            // The whole page text is the failure message.
            assertTrue(User.read(page), User.read(page).contains(pages[i][1]));
        }
    }

    @Test
    public void initialScreenChoiceIsKeptAndReadAtStart() throws Exception {
        Screens.tap(openSettings(), "Initial screen");
        DefaultTransScreenActivity initial = User.follow(DefaultTransScreenActivity.class);
        Screens.tap(initial, "Text translation");
        User.show(initial, "settings-5-initial-screen");
        // find returns the matching TextView, and its parent is the row that holds the selection
        // mark.
        View textRow = (View) Screens.find(initial.getWindow().getDecorView(), "Text translation").getParent();
        assertTrue(textRow.findViewById(R.id.default_trans_screen_item_select).isSelected());
        // The choice is checked on a new main screen reached through the launcher path.
        TransActivity main = Screens.reopen();
        ImageView swap = main.findViewById(R.id.language_swap);
        // getCreatedFromResId gives the resource the swap icon was loaded from. The test takes the
        // red variant as the sign of the chosen start screen.
        assertEquals(R.drawable.language_swap_red, shadowOf(swap.getDrawable()).getCreatedFromResId());
    }
}
