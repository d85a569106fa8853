/*
 * Gives the screen tests one way to reach the app's state under Robolectric: the FreeMoney2021
 * preferences and each task's own wait-time file, activities built through setup, the reward
 * dialog, the main looper's clock and the activity an activity started.
 */
package com.galnenor.freemoney2021;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What the screen tests share: the app's preferences, its dialogs, its clock and its next screen. */
@RunWith(RobolectricTestRunner.class)
abstract class Screens {

    SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("FreeMoney2021", Context.MODE_PRIVATE);
    }

    <T extends Activity> T open(Class<T> screen) {
        // setup runs create, start, postCreate, resume and visible, so the returned activity
        // already has its layout and click listeners.
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The text of the reward dialog on screen, after which its button is pressed. */
    String collect() {
        // Fails if no dialog was shown or the latest is not an AppCompat AlertDialog; the text is
        // read before the click.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.wincointext)).getText().toString();
        dialog.findViewById(R.id.collectid).performClick();
        return text;
    }

    void waitSeconds(int seconds) {
        // Moves the paused main looper's clock forward, running each task posted within that span,
        // so main-thread timers fire without real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    String nextScreen(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // read only once; with none started, this throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    String waitTime(String name) {
        // Each wait time lives in a preferences file named after its key; a missing one reads as
        // the empty string.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE).getString(name, "");
    }
}
