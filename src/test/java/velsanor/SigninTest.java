/*
 * Checks sign-in end to end: an account made through the signup window signs in, a wrong password
 * is refused, and an empty user name is caught before any lookup.
 */
package velsanor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SigninTest extends WindowTest {

    @Test
    void createdAccountSignsInAndWrongPasswordIsRefused() throws Exception {
        signup s = openSignup();
        fill(s, "txt_un", NAME, "txt_email", "a@b.co", "txt_pw", "pw1", "txt_cpw", "pw1");
        assertEquals("User Account Created", click(s, "btn_create"));
        signin in = showing(signin.class);

        fill(in, "txt_un", NAME, "txt_pw", "pw1");
        assertEquals("Login Successful", click(in, "btn_signin"));
        fill(in, "txt_pw", "wrong");
        assertEquals("Incorrect User Name or Password", click(in, "btn_signin"));
        // The password is still "wrong" here, so getting "Enter User Name" shows that the
        // empty-name check comes first.
        fill(in, "txt_un", "");
        assertEquals("Enter User Name", click(in, "btn_signin"));
    }
}
