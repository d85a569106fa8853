/*
 * Checks SignIn against the account that SignUp stores in the preferences. A matching phone and
 * password set islogin and open MainActivity. Without isregistered the user is told to sign up
 * first, and a wrong password is refused and leaves islogin unset.
 */
package com.galnenor.freemoney2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends Screens {

    private SignIn signIn(String phone, String password) {
        SignIn signIn = open(SignIn.class);
        ((EditText) signIn.findViewById(R.id.email)).setText(phone);
        ((EditText) signIn.findViewById(R.id.password)).setText(password);
        signIn.findViewById(R.id.btn_login).performClick();
        return signIn;
    }

    @Test
    public void storedPhoneAndPasswordSignIn() {
        // The phone number is stored under the key email, the same key SignIn compares with its
        // email field.
        prefs().edit().putString("email", "01712345678").putString("password", "secret1").putBoolean("isregistered", true).apply();
        SignIn signIn = signIn("01712345678", "secret1");
        assertTrue(prefs().getBoolean("islogin", false));
        assertEquals(MainActivity.class.getName(), nextScreen(signIn));
    }

    @Test
    public void unregisteredUserAndWrongPasswordAreRefused() {
        // With empty preferences the toast asks for sign-up rather than reporting a mismatch.
        signIn("01712345678", "secret1");
        assertEquals("Please SignUp First", ShadowToast.getTextOfLatestToast());

        prefs().edit().putString("email", "01712345678").putString("password", "secret1").putBoolean("isregistered", true).apply();
        signIn("01712345678", "wrong12");
        assertEquals("Email and Password Not Matched", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("islogin", false));
    }
}
