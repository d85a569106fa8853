/*
 * Drives MathQuiz through its own screen. answer reads the two numbers shown, types their sum plus
 * an offset and submits. collect presses the reward dialog's button, and waitSeconds moves the
 * main looper on so the reward countdown can run. The tests cover the 10-point reward, the refused
 * answers, the bonus on the twelfth solved quiz with its wait time, and that leaving mid-countdown
 * pays nothing.
 */
package com.galnenor.freemoney2021;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MathQuizTest extends Screens {

    private void answer(MathQuiz quiz, int offset) {
        // An offset of 0 gives the right answer; any other offset gives a wrong one, e.g. 1
        // submits sum+1.
        int sum = Integer.parseInt(((TextView) quiz.findViewById(R.id.math1)).getText().toString())
                + Integer.parseInt(((TextView) quiz.findViewById(R.id.math2)).getText().toString());
        ((EditText) quiz.findViewById(R.id.inputid)).setText(String.valueOf(sum + offset));
        quiz.findViewById(R.id.submitid).performClick();
    }

    @Test
    public void rightSumCollectedAddsMathPointAfterTheCountdown() {
        MathQuiz quiz = open(MathQuiz.class);
        answer(quiz, 0);
        assertEquals("You Win 10 point", collect());
        // Nothing is paid at 20 seconds and the points are in by 31, so the countdown this test
        // expects ends between 20 and 31 seconds.
        waitSeconds(20);
        assertEquals(0, prefs().getInt("point", 0));
        waitSeconds(11);
        assertEquals(10, prefs().getInt("point", 0));
        assertEquals(1, prefs().getInt("mathcount", 0));
        // The button text back at Submit, and a second reward dialog, show the quiz can be played
        // again after a paid round.
        assertEquals("Submit", ((Button) quiz.findViewById(R.id.submitid)).getText().toString());
        answer(quiz, 0);
        assertEquals("You Win 10 point", collect());
    }

    @Test
    public void wrongSumAndEmptyAnswerAreRefused() {
        MathQuiz quiz = open(MathQuiz.class);
        answer(quiz, 1);
        assertEquals("Sorry ! Try again", ShadowToast.getTextOfLatestToast());
        ((EditText) quiz.findViewById(R.id.inputid)).setText("");
        quiz.findViewById(R.id.submitid).performClick();
        assertNotNull(((EditText) quiz.findViewById(R.id.inputid)).getError());
        // An empty answer only sets an error on the field; no dialog is opened at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void elevenPaysTheBonusAndStoresTheWaitThenNoMore() {
        // From a count of 11 the next solved quiz is the twelfth. The test expects it to pay $0.5
        // within 121 seconds and to set mathtime more than 23 hours (82800000 ms) ahead.
        prefs().edit().putInt("mathcount", 11).apply();
        MathQuiz quiz = open(MathQuiz.class);
        answer(quiz, 0);
        assertTrue(collect().contains("$ 0.5"));
        waitSeconds(121);
        assertEquals(0.5f, prefs().getFloat("dollarcount", 0), 0);
        assertEquals(12, prefs().getInt("mathcount", 0));
        assertTrue(Long.parseLong(waitTime("mathtime")) > System.currentTimeMillis() + 23 * 3600000L);

        answer(quiz, 0);
        // With mathcount at 12 and a wait time stored, a further right answer gets a toast instead
        // of a reward dialog.
        assertEquals("No More for Now", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goingBackMidCountdownAddsNothing() {
        MathQuiz quiz = open(MathQuiz.class);
        answer(quiz, 0);
        collect();
        waitSeconds(5);
        // Back is pressed 5 seconds into the countdown. Waiting 60 more seconds, well past when
        // the reward would have landed, shows the countdown was dropped without paying.
        quiz.findViewById(R.id.backbtn).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(quiz));
        waitSeconds(60);
        assertEquals(0, prefs().getInt("point", 0));
        assertEquals(0, prefs().getInt("mathcount", 0));
    }
}
