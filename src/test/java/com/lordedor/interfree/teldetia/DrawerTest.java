/*
 * Drives a new user to the launcher and checks the launcher's full-screen event and the side menu.
 * The event's picture and the menu banner each open their link in the browser, and every menu
 * entry starts its screen. Four more starts of the app then show that the event is shown once per
 * start, is skipped when the storage root is unreachable, is fetched again on the next start, and
 * stays away after "Don't show again today". Dialogs are read through Screens.dialog(), and
 * Screens.shownSince counts dialogs shown after a given count.
 */
package com.lordedor.interfree.teldetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lordedor.interfree.teldetia.renewal.setting.SettingActivity;
import com.lordedor.interfree.teldetia.renewal.support.SupportActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.additional.FavoriteListActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.police.PoliceConversationListActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.activity.translation.TransActivity;
import com.lordedor.interfree.teldetia.renewal.ui.android.dialog.FullEventDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * The side menu opens every screen it lists; its banner and the launcher's full-screen event come from the
 * banner folder of Firebase Storage (stubs/storage/&lt;bucket&gt;/banner/).
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Rule
    public final TestRule newPhone = Screens.newPhone();

    @Test
    public void menuItemsBannerAndEvent() throws Exception {
        // Called before the app starts, so the event and banner links asserted through
        // Screens.opened have somewhere to open.
        Screens.installBrowser();
        TransActivity main = StartTest.agreeAndStart(StartTest.firstRun());
        // The event arrives after its picture loads in the background, so it is polled for rather
        // than read at once.
        Dialog event = eventShown();
        Screens.show(event, "drawer-1-event");
        ImageView eventImage = event.findViewById(R.id.event_ad);
        assertNotNull(eventImage.getDrawable());
        eventImage.performClick();
        // The link carries the app's language as a query parameter, here eng.
        assertEquals("https://support.example/event/spring?lang=eng", Screens.opened("https"));
        // Closing must leave no dialog at all; the assertion below checks that Screens.dialog() is
        // null.
        Screens.tap(event.getWindow().getDecorView(), "Close");
        assertNull(Screens.dialog());

        ImageView banner = Screens.openMenu(main).findViewById(R.id.img_sidebar_banner);
        // The banner's picture loads in the background; the tap below only counts once the view is
        // shown and has a drawable.
        User.waitFor("the side banner", () -> banner.isShown() && banner.getDrawable() != null);
        User.show(main, "drawer-2-menu");
        Thread.sleep(500); // a look at the menu, while it checks the banner's link again
        // Runs whatever the half-second pause queued, so the banner's link is the checked one when
        // it is tapped.
        Screens.settle();
        banner.performClick();
        assertEquals("https://support.example/event/side?lang=eng", Screens.opened("https"));

        // Two entries map to the same activity, so the map cannot be inverted; Map.of also has no
        // fixed order, which is why the loop walks its own list.
        Map<String, Class<? extends Activity>> screens = Map.of("Favorites", FavoriteListActivity.class,
                "Translation records", FavoriteListActivity.class, "Settings", SettingActivity.class,
                "Customer support", SupportActivity.class);
        for (String item : List.of("Favorites", "Translation records", "Settings", "Customer support")) {
            Screens.menu(main, item);
            // Screenshot names swap spaces for hyphens, e.g. "Customer support" gives
            // drawer-3-Customer-support.
            User.show(User.follow(screens.get(item)), "drawer-3-" + item.replace(" ", "-"));
        }
        // The phrasebook opens too; what it shows is the police phrasebook's own job.
        Screens.menu(main, "Police conversation");
        // Only the started intent is checked; the activity itself is never built here.
        Intent police = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PoliceConversationListActivity.class.getName(), police.getComponent().getClassName());

        // The next start shows the event once.
        int shown = ShadowDialog.getShownDialogs().size();
        // The count taken just before this start lets shownSince see only this start's dialogs.
        Screens.reopen();
        event = eventShown();
        Thread.sleep(500); // both of its parts are checked again
        Screens.settle();
        // Exactly one FullEventDialog: the second check of the event's parts must not put up
        // another copy.
        assertEquals(1, Screens.shownSince(shown).stream().filter(dialog -> dialog instanceof FullEventDialog).count());
        Screens.tap(event.getWindow().getDecorView(), "Close");

        // A start that cannot reach the storage shows no event; the one after fetches the picture again.
        System.setProperty("teldetia.storage.root", "target/no-storage");
        // The property is set before the start, so that start reads the unreachable root.
        try {
            Screens.reopen();
            Thread.sleep(500);
            assertNull(Screens.dialog());
        } finally {
            // Cleared even on failure, so the next start and later tests use the real storage
            // root.
            System.clearProperty("teldetia.storage.root");
        }
        Screens.reopen();
        event = eventShown();
        // A drawable here proves the picture was fetched again after the failed start.
        assertNotNull(((ImageView) event.findViewById(R.id.event_ad)).getDrawable());

        // "Don't show again today": the next start shows no event.
        Screens.tap(event.getWindow().getDecorView(), "Don't show again today");
        assertTrue(((CheckBox) event.findViewById(R.id.check_stop_today)).isChecked());
        Screens.tap(event.getWindow().getDecorView(), "Close");
        Screens.reopen();
        // Gives a wrongly shown event time to appear before the assertion.
        Thread.sleep(500);
        assertNull(Screens.dialog());
    }

    private static Dialog eventShown() {
        User.waitFor("the event", () -> Screens.dialog() instanceof FullEventDialog);
        return Screens.dialog();
    }
}
