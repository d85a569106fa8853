/*
 * Checks ReadNews. The read button gives a 5-point reward dialog and opens a news page with
 * ACTION_VIEW. After the countdown it adds the points and counts one read. From a count of 11, the
 * next read pays the $0.5 bonus and stores readnewstime in the future.
 */
package com.galnenor.freemoney2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

public class ReadNewsTest extends Screens {

    @Test
    public void readCollectedOpensTheLinkAndAddsReadNewsPointAfterTheCountdown() {
        ReadNews read = open(ReadNews.class);
        read.findViewById(R.id.readnews).performClick();
        assertEquals("You Win 5 point", collect());
        // The browser intent was recorded when the button was pressed, so it can still be read
        // after the dialog was collected.
        Intent link = shadowOf(read).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://news.example.com/", link.getDataString());
        // 31 seconds covers the countdown this test expects before the 5 points and the read count
        // are stored.
        waitSeconds(31);
        assertEquals(5, prefs().getInt("point", 0));
        assertEquals(1, prefs().getInt("readnewscount", 0));
    }

    @Test
    public void elevenPaysTheBonusAndStoresTheWait() {
        prefs().edit().putInt("readnewscount", 11).apply();
        ReadNews read = open(ReadNews.class);
        read.findViewById(R.id.readnews).performClick();
        assertTrue(collect().contains("$ 0.5"));
        waitSeconds(121);
        assertEquals(0.5f, prefs().getFloat("dollarcount", 0), 0);
        assertEquals(12, prefs().getInt("readnewscount", 0));
        assertTrue(Long.parseLong(waitTime("readnewstime")) > System.currentTimeMillis());
    }
}
