/*
 * Checks MainActivity under Robolectric in three ways. A launch without the islogin flag finishes
 * and hands on to SignIn. Once signed in, each of the four entries opens its own screen.
 * restartwhenpassed zeroes a task's counts and clears its wait time only after that time has
 * passed. Tests that need a signed-in user write islogin into the preferences before opening the
 * activity.
 */
package com.galnenor.freemoney2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainActivityTest extends Screens {

    @Test
    public void launchOpensSignInUntilSignedIn() {
        MainActivity main = open(MainActivity.class);
        // Without islogin, onCreate finishes the activity before setting any layout, so
        // isFinishing is the sign that the redirect happened.
        assertTrue(main.isFinishing());
        assertEquals(SignIn.class.getName(), nextScreen(main));

        prefs().edit().putBoolean("islogin", true).apply();
        assertFalse(open(MainActivity.class).isFinishing());
    }

    @Test
    public void eachEntryOpensItsScreen() {
        prefs().edit().putBoolean("islogin", true).apply();
        int[] entries = {R.id.mathquiz, R.id.watchvideo, R.id.readnews, R.id.profile};
        Class<?>[] screens = {MathQuiz.class, WatchVideo.class, ReadNews.class, Profile.class};
        // A fresh MainActivity is built for each entry, because each click finishes the activity
        // it was made on and nextScreen uses up the intent it reads.
        for (int i = 0; i < entries.length; i++) {
            MainActivity main = open(MainActivity.class);
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextScreen(main));
        }
    }

    @Test
    public void countsStartAgainOnlyOnceTheirWaitTimeHasPassed() {
        long now = System.currentTimeMillis();
        // Two waits ended a second ago and one ends 3600000 ms (one hour) from now, so a single
        // onCreate exercises both branches of restartwhenpassed.
        setWaitTime("mathtime", now - 1000);
        setWaitTime("watchtime", now - 1000);
        setWaitTime("readnewstime", now + 3600000);
        prefs().edit().putBoolean("islogin", true).putInt("mathcount", 12).putInt("watchadscount", 11)
                .putInt("watchads_completed", 1).putInt("install_completed", 1).putInt("readnewscount", 12).apply();

        open(MainActivity.class);

        assertEquals(0, prefs().getInt("mathcount", -1));
        assertEquals(0, prefs().getInt("watchadscount", -1));
        assertEquals(0, prefs().getInt("watchads_completed", -1));
        assertEquals(0, prefs().getInt("install_completed", -1));
        assertEquals("", waitTime("mathtime"));
        assertEquals("", waitTime("watchtime"));
        // readnewstime is still ahead, so its count stays at 12 and its stored time is left as
        // written.
        assertEquals(12, prefs().getInt("readnewscount", -1));
        assertEquals(String.valueOf(now + 3600000), waitTime("readnewstime"));
    }

    /**
     * Writes the time the way restartwhenpassed reads it: a decimal string in a preferences file
     * named after the key itself, not in FreeMoney2021.
     */
    private void setWaitTime(String name, long millis) {
        RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).edit()
                .putString(name, millis + "").apply();
    }
}
