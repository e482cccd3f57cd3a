/*
 * Exercises the signup window against the real database through the WindowTest helpers. The tests
 * cover startup through main, account creation, the order in which bad input is rejected, the
 * password show boxes and the switch to the sign-in window. Each test relies on cleanUp in
 * WindowTest to dispose windows and delete junit rows afterwards.
 */
package velsanor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.sql.Connection;

import javax.swing.JCheckBox;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

class SignupTest extends WindowTest {

    @Test
    void mainShowsSignupWindowInNimbus() throws Exception {
        signup.main(new String[0]);
        // Polls for up to about 10 seconds; the assertion that follows fails if the window never
        // shows.
        waitUntil(() -> showing(signup.class) != null);
        assertNotNull(showing(signup.class));
        assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
    }

    @Test
    void createAccountStoresUserAndOpensSignin() throws Exception {
        signup s = openSignup();
        fill(s, "txt_un", NAME, "txt_email", "a@b.co", "txt_pw", "pw1", "txt_cpw", "pw1");

        assertEquals("User Account Created", click(s, "btn_create"));

        // No row holds the typed "pw1" as its password, while the row for the name and email
        // exists, so the stored password differs from the typed text.
        assertEquals(0, rows(NAME, "a@b.co", "pw1"));
        assertEquals(1, rows(NAME, "a@b.co"));
        assertNotNull(showing(signin.class));
        assertFalse(s.isShowing());
    }

    @Test
    void createAccountRefusesBadInput() throws Exception {
        try (Connection con = DBConnection.getConnection()) {
            // Seeds an existing user so the duplicate-name check can fire; its name starts with
            // junit, so cleanUp removes it.
            con.createStatement().executeUpdate("insert into user (user_name,email,password) values ('junit_taken','t@b.co','x')");
        }
        signup s = openSignup();

        // Each fill changes only the fields it names, so every later step fixes the previous
        // fault. The sequence of messages fixes the order of checks: name, email, password,
        // duplicate name, then matching confirmation.
        fill(s, "txt_un", "", "txt_email", "a@b.co", "txt_pw", "pw1", "txt_cpw", "pw1");
        assertEquals("Enter User Name", click(s, "btn_create"));
        // "a@b" has no dot after the @ and is refused as an email.
        fill(s, "txt_un", NAME, "txt_email", "a@b");
        assertEquals("Enter Valid Email", click(s, "btn_create"));
        fill(s, "txt_email", "a@b.co", "txt_pw", "");
        assertEquals("Enter Password", click(s, "btn_create"));
        fill(s, "txt_un", "junit_taken", "txt_pw", "pw1");
        assertEquals("Username Already Exists", click(s, "btn_create"));
        fill(s, "txt_un", NAME, "txt_cpw", "pw2");
        assertEquals("Password doen't matched", click(s, "btn_create"));

        // None of the refused attempts wrote a row, and the seeded row is untouched.
        assertEquals(0, rows(NAME));
        assertEquals(1, rows("junit_taken"));
    }

    @Test
    void showBoxesShowAndHidePasswords() throws Exception {
        signup s = openSignup();
        for (String[] pair : new String[][] {{"pw_show", "txt_pw"}, {"con_pw_show", "txt_cpw"}}) {
            JCheckBox box = field(s, pair[0]);
            JPasswordField pw = field(s, pair[1]);
            SwingUtilities.invokeAndWait(box::doClick);
            // An echo char of 0 means the field shows its text in the clear.
            assertEquals((char) 0, pw.getEchoChar());
            SwingUtilities.invokeAndWait(box::doClick);
            // A second click restores the masking echo char.
            assertEquals('\u25CF', pw.getEchoChar());
        }
    }

    @Test
    void signinButtonOpensSigninAndHidesSignup() throws Exception {
        signup s = openSignup();
        click(s, "btn_signin");
        assertNotNull(showing(signin.class));
        assertFalse(s.isShowing());
    }
}
