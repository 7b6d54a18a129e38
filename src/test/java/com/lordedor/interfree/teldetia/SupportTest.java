/*
 * Tests customer support as reached from the side menu of a fresh install, against a stub support
 * server that records each inquiry it receives. One test follows the help link and a full inquiry
 * to its reply dialog. The other checks that a blank message cannot be sent and that an inquiry
 * answered with a retry dialog is not recorded. It also checks that an inquiry sent just before
 * its screen closes is still recorded but shows no dialog.
 */
package com.lordedor.interfree.teldetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import com.lordedor.interfree.teldetia.renewal.support.ContactActivity;
import com.lordedor.interfree.teldetia.renewal.support.SupportActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import teldetia.stubs.SupportServer;

/** Customer support from the side menu: the help page, and an inquiry sent to the support server. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    /**
     * Each test starts from a new app process, so openSupport must run the whole first run again
     * every time.
     */
    @Rule
    public final TestRule newPhone = Screens.newPhone();

    /**
     * The stub server starts before the app runs, then the user walks the first run and taps the
     * menu item.
     */
    static SupportActivity openSupport() throws Exception {
        SupportServer.start();
        Screens.menu(StartTest.agreeAndStart(StartTest.firstRun()), "Customer support");
        SupportActivity support = User.follow(SupportActivity.class);
        User.show(support, "support-1");
        return support;
    }

    static void type(ContactActivity contact, String name, String email, String message) {
        ((EditText) contact.findViewById(R.id.contact_name)).setText(name);
        ((EditText) contact.findViewById(R.id.contact_email)).setText(email);
        ((EditText) contact.findViewById(R.id.contact_comments)).setText(message);
    }

    /**
     * ProgressDialog extends AlertDialog, so without the second check the spinner shown while
     * sending would pass for the answer.
     */
    static AlertDialog answer() {
        User.waitFor("the answer", () -> Screens.dialog() instanceof AlertDialog && !(Screens.dialog() instanceof android.app.ProgressDialog));
        return (AlertDialog) Screens.dialog();
    }

    @Test
    public void helpPageAndInquiry() throws Exception {
        SupportActivity support = openSupport();
        Screens.tap(support, "Help");
        assertEquals("https://support.example/guide", Screens.opened("https"));

        Screens.tap(support, "Contact us");
        ContactActivity contact = User.follow(ContactActivity.class);
        type(contact, "Mina Kim", "mina@example.com", "The app's Japanese voice is too quiet.");
        User.show(contact, "support-2-contact");
        Screens.tap(contact, "Confirm");
        AlertDialog reply = answer();
        Screens.show(reply, "support-3-reply");
        // Screens.read lists text top to bottom, so element 0 is the dialog's topmost text.
        assertEquals("Reply for inquiry", Screens.read(reply).split("\n")[0]);
        Screens.tap(reply.getWindow().getDecorView(), "Confirm");
        assertTrue(contact.isFinishing());
        // The newest inquiry is the last one in the server's list.
        Map<String, String> inquiry = SupportServer.inquiries().get(SupportServer.inquiries().size() - 1);
        // The test expects the server to store the apostrophe in the message as a backtick.
        assertEquals("Mina Kim|mina@example.com|The app`s Japanese voice is too quiet.",
                inquiry.get("name") + "|" + inquiry.get("email") + "|" + inquiry.get("body"));
    }

    @Test
    public void blankFieldsAreNotSentAndARefusedInquiryIsToBeRetried() throws Exception {
        Screens.tap(openSupport(), "Contact us");
        ContactActivity contact = User.follow(ContactActivity.class);
        // The server may already hold inquiries from before, so the later checks compare against
        // this count.
        int sent = SupportServer.inquiries().size();
        type(contact, "Mina Kim", "mina@example.com", "   ");
        Screens.tap(contact, "Confirm");
        // A message of only spaces leaves the send button disabled.
        assertFalse(contact.findViewById(R.id.contact_send).isEnabled());

        type(contact, "Mina Kim", "mina at example", "Hello");
        Screens.tap(contact, "Confirm");
        AlertDialog retry = answer();
        Screens.show(retry, "support-4-retry");
        assertEquals("Retry for error", Screens.read(retry).split("\n")[0]);
        assertEquals("", ((EditText) contact.findViewById(R.id.contact_name)).getText().toString());
        assertEquals(sent, SupportServer.inquiries().size());
        Screens.tap(retry.getWindow().getDecorView(), "Confirm");

        // Sent, and the screen closed at once: the answer finds no screen to show on.
        type(contact, "Mina Kim", "mina@example.com", "Hello");
        // performClick instead of Screens.tap, which would let the main looper run before the back
        // press.
        contact.findViewById(R.id.contact_send).performClick();
        contact.onBackPressed();
        // Lets the queued send finish, so the server has its inquiry before the counts are
        // compared.
        User.waitForTasks();
        assertEquals(sent + 1, SupportServer.inquiries().size());
        assertNull(Screens.dialog());
    }
}
