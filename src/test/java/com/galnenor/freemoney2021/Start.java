/*
 * Each activity gets the intent that started it, and the chain ends on the first one that stays
 * open after setup, or that finishes without starting another. That screen's text views are then
 * printed in layout order, one per line.
 */
package com.galnenor.freemoney2021;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not a test: launches the manifest's MAIN/LAUNCHER activity under
 * Robolectric, follows the activity it hands on to, and prints that screen's name and texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        while (intent != null) {
            // Passing the intent to buildActivity gives each activity the same action and extras
            // it was started with.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // An activity that finished during setup hands on to what it started; for example,
            // MainActivity without islogin gives SignIn's intent. If it started nothing, the
            // intent is null and the loop ends on that activity.
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private void print(View view) {
        // Walks the view tree depth first, so leaves print in the order they appear in the layout.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            // An empty field prints its hint in brackets instead, so the form's inputs still show
            // up in the printout.
            boolean empty = view instanceof EditText && text.getText().length() == 0;
            System.out.println("  " + (empty ? "[" + text.getHint() + "]" : text.getText()));
        }
    }
}
