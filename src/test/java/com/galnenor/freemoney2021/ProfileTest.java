/*
 * Checks what Profile shows. The stored point total appears as is, and the dollars appear as "$ "
 * plus the float's text, so 1.5f shows "$ 1.5". Its withdraw icon opens Redeem and its back icon
 * opens MainActivity.
 */
package com.galnenor.freemoney2021;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;

public class ProfileTest extends Screens {

    @Test
    public void showsTheTotalsAndItsIconsOpenRedeemAndMain() {
        prefs().edit().putInt("point", 40).putFloat("dollarcount", 1.5f).apply();
        Profile profile = open(Profile.class);
        assertEquals("40", ((TextView) profile.findViewById(R.id.tv_point)).getText().toString());
        assertEquals("$ 1.5", ((TextView) profile.findViewById(R.id.tv_dollar)).getText().toString());
        profile.findViewById(R.id.withraw).performClick();
        assertEquals(Redeem.class.getName(), nextScreen(profile));

        profile = open(Profile.class);
        profile.findViewById(R.id.backbtn).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(profile));
    }
}
