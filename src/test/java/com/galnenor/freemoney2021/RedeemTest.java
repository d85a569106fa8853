package com.galnenor.freemoney2021;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Checks Redeem's withdrawal form against the in-memory database. request stores a name and a $10
 * balance, picks a spinner position as the payment method, fills in the account and amount and
 * presses next. withdrawal reads back what was written under withdraw/name. The tests cover a paid
 * request, the three refusals, paying the whole balance or a decimal amount, and that destroyed
 * screens stop reacting to database writes.
 */
public class RedeemTest extends Screens {

    private Redeem request(String name, int method, String amount) {
        // Each call resets the balance to 10, so every request within one test starts from the
        // same $10.
        prefs().edit().putString("name", name).putFloat("dollarcount", 10f).apply();
        Redeem redeem = open(Redeem.class);
        ((Spinner) redeem.findViewById(R.id.spinner)).setSelection(method);
        // Idling the main looper lets the spinner's selection reach its listener before the form
        // is submitted.
        shadowOf(getMainLooper()).idle();
        ((EditText) redeem.findViewById(R.id.paymentnumber)).setText("rahim@example.com");
        ((EditText) redeem.findViewById(R.id.howmuchpayment)).setText(amount);
        redeem.findViewById(R.id.nextbtn).performClick();
        return redeem;
    }

    private DataSnapshot withdrawal(String name) {
        // A one-element array lets the anonymous listener hand out the snapshot. It is filled only
        // because the database here calls onDataChange inside addValueEventListener (see
        // FirebaseDatabase.listen).
        DataSnapshot[] read = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference("withdraw").child(name).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return read[0];
    }

    @Test
    public void goodRequestDeductsTheDollarsAndWritesAPendingWithdrawal() {
        // Position 2 is the method this test expects to be written as Paypal; 10 minus 6 leaves
        // the 4 checked below.
        Redeem redeem = request("Rahim", 2, "6");
        assertEquals("Withdrawals are sent within 7 days.", ((TextView) redeem.findViewById(R.id.withdraw_notice)).getText().toString());
        assertEquals(4f, prefs().getFloat("dollarcount", 0), 0);
        DataSnapshot withdrawal = withdrawal("Rahim");
        assertEquals("pending", withdrawal.child("status").getValue());
        assertEquals("Paypal", withdrawal.child("method").getValue());
        assertEquals("6", withdrawal.child("amount").getValue());
        assertEquals("rahim@example.com", withdrawal.child("account").getValue());
        // Masking keeps only the input class, so this checks that the account field takes plain
        // text, such as an email, whatever variation flags are set.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) redeem.findViewById(R.id.paymentnumber)).getInputType() & InputType.TYPE_MASK_CLASS);
        assertEquals(MainActivity.class.getName(), nextScreen(redeem));
    }

    @Test
    public void missingMethodSmallAmountAndShortBalanceAreRefused() {
        // Position 0 counts as no method chosen, 3 is under the minimum of 5, and 20 is more than
        // the 10 stored. None of these changes the balance or writes to the database.
        request("Karim", 0, "6");
        assertEquals("Please Select a Payment Method..", ShadowToast.getTextOfLatestToast());
        request("Karim", 1, "3");
        assertEquals("Minimum Amount is 5", ShadowToast.getTextOfLatestToast());
        request("Karim", 4, "20");
        assertEquals("  Not enough Dollar found", ShadowToast.getTextOfLatestToast());
        assertEquals(10f, prefs().getFloat("dollarcount", 0), 0);
        assertNull(withdrawal("Karim").getValue());
    }

    @Test
    public void wholeBalanceAndDecimalAmountsArePaid() {
        // The whole 10 may be withdrawn, leaving 0. The next request resets the balance to 10
        // first, so 5.5 leaves 4.5, and the amount is stored as the string typed.
        request("Rahim", 2, "10");
        assertEquals(0f, prefs().getFloat("dollarcount", -1), 0);
        request("Rahim", 4, "5.5");
        assertEquals(4.5f, prefs().getFloat("dollarcount", 0), 0);
        assertEquals("5.5", withdrawal("Rahim").child("amount").getValue());
    }

    @Test
    public void closedScreensStopHearingTheDatabase() {
        // Each screen is set up and then destroyed, and its field is then zeroed. If any screen
        // still listened, the write made by request would set its field again and the sum would
        // not be 0.
        MathQuiz quiz = Robolectric.buildActivity(MathQuiz.class).setup().destroy().get();
        WatchVideo watch = Robolectric.buildActivity(WatchVideo.class).setup().destroy().get();
        ReadNews read = Robolectric.buildActivity(ReadNews.class).setup().destroy().get();
        Redeem closed = Robolectric.buildActivity(Redeem.class).setup().destroy().get();
        quiz.math_point = watch.watch_video_point = read.readnews_point = closed.minimum_withdraw = 0;
        request("Rahim", 2, "6");
        assertEquals(0, quiz.math_point + watch.watch_video_point + read.readnews_point + closed.minimum_withdraw);
    }
}
