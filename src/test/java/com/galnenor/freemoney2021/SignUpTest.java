/*
 * Checks SignUp. A complete form with the box checked stores the name, the phone (under email),
 * the password and isregistered, credits $0.3 for the referral code and opens SignIn. An empty
 * name, an unchecked box or a too-short password each gets its own toast and stores nothing.
 */
package com.galnenor.freemoney2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SignUpTest extends Screens {

    /**
     * The phone and referral code never change; each refusal test changes just one of name,
     * password or checkbox from the good form.
     */
    private SignUp fill(String name, String password, boolean accepted) {
        SignUp signUp = open(SignUp.class);
        ((EditText) signUp.findViewById(R.id.et_username)).setText(name);
        ((EditText) signUp.findViewById(R.id.et_email)).setText("01712345678");
        ((EditText) signUp.findViewById(R.id.et_password)).setText(password);
        ((EditText) signUp.findViewById(R.id.et_refercode)).setText("12345");
        ((CheckBox) signUp.findViewById(R.id.checkbox)).setChecked(accepted);
        signUp.findViewById(R.id.btn_signup).performClick();
        return signUp;
    }

    @Test
    public void goodFormStoresTheAccountCreditsTheReferralAndOpensSignIn() {
        SignUp signUp = fill("Rahim", "secret1", true);
        assertEquals("Rahim", prefs().getString("name", ""));
        assertEquals("01712345678", prefs().getString("email", ""));
        assertEquals("secret1", prefs().getString("password", ""));
        assertTrue(prefs().getBoolean("isregistered", false));
        assertEquals(0.3f, prefs().getFloat("dollarcount", 0), 0);
        assertEquals(SignIn.class.getName(), nextScreen(signUp));
    }

    @Test
    public void emptyNameUncheckedBoxAndShortPasswordAreRefused() {
        fill("", "secret1", true);
        assertEquals("Please input all the fields", ShadowToast.getTextOfLatestToast());
        fill("Rahim", "secret1", false);
        assertEquals("Plese check the box", ShadowToast.getTextOfLatestToast());
        // abc has 3 characters and secret1, with 7, passes, so the shortest password allowed is
        // between 4 and 7 characters.
        fill("Rahim", "abc", true);
        assertEquals("Please Enter A Valid phone number And Password", ShadowToast.getTextOfLatestToast());
        // contains is false for keys never written, so this shows no refused form wrote the
        // account flag or the referral credit.
        assertFalse(prefs().contains("isregistered"));
        assertFalse(prefs().contains("dollarcount"));
    }
}
