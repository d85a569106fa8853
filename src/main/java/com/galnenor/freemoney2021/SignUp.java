/*
 * Collects the sign-up form, checks it locally and, when the terms box is ticked, records the new
 * account in the "FreeMoney2021" shared preferences before opening SignIn. All checks and the save
 * run in the button's click handler: payrefferer may first seed a dollar balance, then name,
 * email, password and refer code are written with isregistered set to true and islogin to false.
 * Nothing is sent over the network; the activity finishes once SignIn has started.
 */
package com.galnenor.freemoney2021;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.kaopiz.kprogresshud.KProgressHUD;

public class SignUp extends AppCompatActivity {
    private Button btn_signup;
    private TextView howtouse1, needhelp1;
    private CheckBox checkbox;
    FirebaseAuth auth;
    private EditText et_username, et_email, et_password, et_cnfpassword, et_refercode;
    String need_help;
    String how_to_work_link;
    DatabaseReference databaseReference;
    String refercode;
    String key;
    boolean dublicate = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        et_username = findViewById(R.id.et_username);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        et_refercode = findViewById(R.id.et_refercode);
        btn_signup = findViewById(R.id.btn_signup);
        checkbox = findViewById(R.id.checkbox);

        // Built once per activity creation and reused by every click; setCancellable(true) lets
        // the user dismiss the spinner by pressing back.
        KProgressHUD hud = KProgressHUD.create(SignUp.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = et_username.getText().toString();
                String email = et_email.getText().toString();
                String password = et_password.getText().toString();
                // Kept in a field rather than a local so payrefferer receives the value read on
                // this click.
                refercode = et_refercode.getText().toString();
                Boolean boolean_checkbox = checkbox.isChecked();

                // Fails when the username is empty, or when email, password and refer code are all
                // empty together; with a username given and any one of the other three filled, the
                // length checks below decide instead.
                if (TextUtils.isEmpty(username) || (TextUtils.isEmpty(email) && TextUtils.isEmpty(password) && TextUtils.isEmpty(refercode))) {
                    Toast.makeText(getApplicationContext(), "Please input all the fields", Toast.LENGTH_SHORT).show();
                } else if (password.length() < 6) {
                    Toast.makeText(getApplicationContext(), "Please Enter A Valid phone number And Password", Toast.LENGTH_LONG).show();
                } else if (email.length() < 11) {
                    Toast.makeText(getApplicationContext(), "Plese enter a valid phone number", Toast.LENGTH_SHORT).show();

                } else if (boolean_checkbox.equals(true)) {

                    // Shown and dismissed within this same handler, around work that runs
                    // synchronously on the main thread.
                    hud.show();
                    // Runs before the editor below is opened; that editor never writes
                    // dollarcount, so a bonus set here is not overwritten.
                    payrefferer(refercode);

                    SharedPreferences sharedPreferences = getSharedPreferences("FreeMoney2021", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("name", username);
                    editor.putString("email", email);
                    editor.putString("password", password);
                    // the phone number doubles as the user's own refer code
                    editor.putString("refercode", email);
                    // The account is marked registered but not logged in; signing in happens in
                    // SignIn, which is started next.
                    editor.putBoolean("islogin", false);
                    editor.putBoolean("isregistered", true);
                    editor.apply();
                    startActivity(new Intent(getApplicationContext(), SignIn.class));
                    // Finishing removes SignUp from the back stack, so pressing back in SignIn
                    // does not return to this form.
                    finish();
                    hud.dismiss();

                } else {
                    Toast.makeText(getApplicationContext(), "Plese check the box", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Only an exact, case-sensitive match of the fixed code writes dollarcount, and it sets it to
     * 0.3 rather than adding to the stored value; any other input, including an empty field,
     * leaves the preferences untouched.
     */
    public void payrefferer(String referer) {
        if (referer.equals("12345")) {
            SharedPreferences sharedPreferences = getSharedPreferences("FreeMoney2021", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putFloat("dollarcount", 0.3f);
            editor.apply();
        }
    }

}
