/*
 * Checks WatchVideo. An ad click gives a 15-point reward dialog that pays and counts after the
 * countdown. The twelfth ad shows the bonus layout and sets watchads_completed. The bonus then
 * pays $0.5 once and stores watchtime in the future. Leaving during the bonus countdown pays
 * nothing, and the bonus then asks for another ad click.
 */
package com.galnenor.freemoney2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WatchVideoTest extends Screens {

    @Test
    public void adCollectedAddsWatchVideoPointAfterTheCountdown() {
        WatchVideo watch = open(WatchVideo.class);
        watch.findViewById(R.id.watchads).performClick();
        assertEquals("You Win 15 point", collect());
        waitSeconds(31);
        assertEquals(15, prefs().getInt("point", 0));
        assertEquals(1, prefs().getInt("watchadscount", 0));
    }

    @Test
    public void afterElevenAdsTheBonusPaysOnceAndStoresTheWait() {
        prefs().edit().putInt("watchadscount", 11).apply();
        WatchVideo watch = open(WatchVideo.class);
        // isShown is false before any ad, so the bonus layout starts hidden or under a hidden
        // parent.
        assertFalse(watch.findViewById(R.id.layoutforbonus).isShown());
        watch.findViewById(R.id.watchads).performClick();
        assertEquals(View.VISIBLE, watch.findViewById(R.id.layoutforbonus).getVisibility());
        assertEquals(1, prefs().getInt("watchads_completed", 0));

        watch.findViewById(R.id.getbonus).performClick();
        assertTrue(collect().contains("$ 0.5"));
        // One second into the bonus countdown, a second press is refused, so a bonus already
        // running can't be started again.
        waitSeconds(1);
        watch.findViewById(R.id.getbonus).performClick();
        assertEquals("No more for now", ShadowToast.getTextOfLatestToast());
        waitSeconds(120);
        assertEquals(0.5f, prefs().getFloat("dollarcount", 0), 0);
        assertTrue(Long.parseLong(waitTime("watchtime")) > System.currentTimeMillis());

        // With the bonus paid and watchtime set, a later press is still refused, and 121 more
        // seconds leave the balance at 0.5.
        watch.findViewById(R.id.getbonus).performClick();
        assertEquals("No more for now", ShadowToast.getTextOfLatestToast());
        waitSeconds(121);
        assertEquals(0.5f, prefs().getFloat("dollarcount", 0), 0);
    }

    @Test
    public void goingBackMidBonusLeavesTheBonusToCollect() {
        // Starts as if the twelfth ad had been watched, so getbonus opens the bonus dialog
        // straight away.
        prefs().edit().putInt("watchadscount", 11).putInt("watchads_completed", 1).apply();
        WatchVideo watch = open(WatchVideo.class);
        watch.findViewById(R.id.getbonus).performClick();
        collect();
        waitSeconds(5);
        watch.findViewById(R.id.backbtn).performClick();
        waitSeconds(120);
        // Back was pressed 5 seconds in; 120 more seconds show the bonus countdown paid nothing.
        assertEquals(0, prefs().getFloat("dollarcount", 0), 0);

        open(WatchVideo.class).findViewById(R.id.getbonus).performClick();
        assertEquals("Now You have to Click the ads for getting Bonus", ShadowToast.getTextOfLatestToast());
    }
}
