/*
 * Collects a withdrawal request and records it. A Firebase listener on the database root shows
 * withdraw_notice and sets minimum_withdraw, and the spinner sets the payment method and the input
 * type. The next button checks the fields in order and then calls changeData. Only if the locally
 * saved dollar balance covers the amount does changeData deduct it and call addData. addData
 * writes the request under withdraw/<name> and returns to MainActivity. The name key is read from
 * preferences in onResume.
 */
package com.galnenor.freemoney2021;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

public class Redeem extends AppCompatActivity {

    EditText paymentnumber, howmuchpayment;
    Spinner spinner;
    String paymentmethod;
    float dollar;
    Button nextbtn;

    String referencenumber;
    /**
     * 0 means no method chosen; the spinner sets 1 to 4, and the next button rejects 0.
     */
    int selectedId;
    int number = 0;
    RadioGroup radioGroup;
    RadioButton radioButton;
    TextView textViewCoins,withdraw_notice;
    ImageView backbtn;
    private TextView tvdollar;
    String name;
    /**
     * Stays 0 until the first settings snapshot, so before then the minimum check passes any
     * amount of at least 0.
     */
    int minimum_withdraw;
    ValueEventListener settings;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        spinner = findViewById(R.id.spinner);
        paymentnumber = findViewById(R.id.paymentnumber);
        howmuchpayment = findViewById(R.id.howmuchpayment);
        nextbtn = findViewById(R.id.nextbtn);
        backbtn = findViewById(R.id.backbtn);
       withdraw_notice = findViewById(R.id.withdraw_notice);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        settings = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String withdraw_notice_value = ""+snapshot.child("withdraw_notice").getValue();
                withdraw_notice.setText(withdraw_notice_value);

                String minimum_withdraw_value = ""+snapshot.child("Minimum_withdraw").getValue();
                minimum_withdraw = Integer.parseInt(minimum_withdraw_value);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }

        });

        dollar = getSharedPreferences("FreeMoney2021",MODE_PRIVATE).getFloat("dollarcount", 0);




        //spinner script
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 sets nothing, so selectedId keeps its last value or 0. Positions 1 to
                // 4 choose the method label stored with the request and switch the field between
                // number and email input.
                if (i == 1) {
                    selectedId = 1;
                    paymentmethod = "Bikash";
                    paymentnumber.setHint("Entre your Account");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_NUMBER);

                }
                if (i == 2) {
                    selectedId = 2;
                    paymentmethod = "Paypal";
                    paymentnumber.setHint("Enter your paypal email..");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }

                if (i == 3){
                    selectedId =3;
                    paymentmethod = "Paytm";
                    paymentnumber.setHint("Entre your Account");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_NUMBER);

                }
                if (i == 4) {
                    selectedId =4;
                    paymentmethod = "Coinbase";
                    paymentnumber.setHint("Enter your coinbase email..");
                    paymentnumber.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                number = number + 1;
                String account = paymentnumber.getText().toString();
                String amount= howmuchpayment.getText().toString();

                // Checks run in order and only the first failing one shows a message: all empty,
                // then no method, then no account, then no amount, then below minimum.
                if (TextUtils.isEmpty(account) && TextUtils.isEmpty(amount) && selectedId==0) {
                    MDToast.makeText(getApplicationContext(), "Please Enter your Minimum Withdraw amount, account Number and Payment Method", MDToast.LENGTH_SHORT).show();

                } else if (selectedId == 0){
                    MDToast.makeText(getApplicationContext(), "Please Select a Payment Method..", MDToast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(account)){
                    MDToast.makeText(getApplicationContext(), "Please Enter your account Number Where you want to receve money..", MDToast.LENGTH_SHORT).show();

                }else if (TextUtils.isEmpty(amount)){
                    MDToast.makeText(getApplicationContext(), "Please Enter your Amount", MDToast.LENGTH_SHORT).show();

                }else if (Float.parseFloat(amount)<minimum_withdraw){
                    MDToast.makeText(getApplicationContext(), "Minimum Amount is "+minimum_withdraw, MDToast.LENGTH_SHORT).show();
                }
                else {

                    // Exceptions thrown while deducting or writing the request are shown in a
                    // toast instead of ending the activity.
                    try {
                        changeData();
                    }catch (Exception e){
                        Toast.makeText(getApplicationContext(), "This is very sad "+e, Toast.LENGTH_SHORT).show();

                    }


                }

            }
        });

    }
    public void changeData() {
        // Reads the balance from preferences rather than the dollar field, so the check sees the
        // latest saved value.
        final float fromSharedPreferences = getSharedPreferences("FreeMoney2021", MODE_PRIVATE).getFloat("dollarcount", 0);

        float amount = Float.parseFloat(howmuchpayment.getText().toString());
        // For example a balance of 10.0 and an amount of 3 saves 7.0 and then submits; an amount
        // above the balance changes nothing. The deduction is saved before the request is written.
        if (fromSharedPreferences >= amount) {
            Log.i("Redeem", fromSharedPreferences + "selected amount   " + amount);
            SharedPreferences preferences = getSharedPreferences("FreeMoney2021", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putFloat("dollarcount", (fromSharedPreferences - amount));
            editor.apply();
            addData();
        } else {
            MDToast.makeText(getApplicationContext(), "  Not enough Dollar found", MDToast.LENGTH_SHORT).show();
        }
    }
    public void addData() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Requests are keyed by the saved name, so a later request under the same name overwrites
        // the account, amount, method and status of the earlier one.
        DatabaseReference details_reference = database.getReference("withdraw").child(name);
        // Each field is a separate write, and the amount is stored as the typed text, not the
        // parsed number.
        details_reference.child("account").setValue(paymentnumber.getText().toString());
        details_reference.child("amount").setValue((howmuchpayment.getText().toString()));
        details_reference.child("method").setValue(paymentmethod);
        // Every new request starts with the status "pending".
        details_reference.child("status").setValue("pending");

        MDToast.makeText(getApplicationContext(), "Success! Please Wait some moment", MDToast.LENGTH_SHORT).show();
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();


    }
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
    @Override
    protected void onDestroy() {
        FirebaseDatabase.getInstance().getReference().removeEventListener(settings);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // onResume runs before the user can press next, so addData always has a name to use; an
        // unset name yields the default.
        name= getSharedPreferences("FreeMoney2021",MODE_PRIVATE).getString("name","");
        super.onResume();
    }
}
