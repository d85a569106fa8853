package com.galnenor.freemoney2021;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RedeemTest extends Screens {

    private Redeem request(String name, int method, String amount) {
        prefs().edit().putString("name", name).putFloat("dollarcount", 10f).apply();
        Redeem redeem = open(Redeem.class);
        ((Spinner) redeem.findViewById(R.id.spinner)).setSelection(method);
        shadowOf(getMainLooper()).idle();
        ((EditText) redeem.findViewById(R.id.paymentnumber)).setText("rahim@example.com");
        ((EditText) redeem.findViewById(R.id.howmuchpayment)).setText(amount);
        redeem.findViewById(R.id.nextbtn).performClick();
        return redeem;
    }

    private DataSnapshot withdrawal(String name) {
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
        Redeem redeem = request("Rahim", 2, "6");
        assertEquals("Withdrawals are sent within 7 days.", ((TextView) redeem.findViewById(R.id.withdraw_notice)).getText().toString());
        assertEquals(4f, prefs().getFloat("dollarcount", 0), 0);
        DataSnapshot withdrawal = withdrawal("Rahim");
        assertEquals("pending", withdrawal.child("status").getValue());
        assertEquals("Paypal", withdrawal.child("method").getValue());
        assertEquals("6", withdrawal.child("amount").getValue());
        assertEquals("rahim@example.com", withdrawal.child("account").getValue());
        assertEquals(MainActivity.class.getName(), nextScreen(redeem));
    }

    @Test
    public void missingMethodSmallAmountAndShortBalanceAreRefused() {
        request("Karim", 0, "6");
        assertEquals("Please Select a Payment Method..", ShadowToast.getTextOfLatestToast());
        request("Karim", 1, "3");
        assertEquals("Minimum Amount is 5", ShadowToast.getTextOfLatestToast());
        request("Karim", 4, "20");
        assertEquals("  Not enough Dollar found", ShadowToast.getTextOfLatestToast());
        assertEquals(10f, prefs().getFloat("dollarcount", 0), 0);
        assertNull(withdrawal("Karim").getValue());
    }
}
