/*
 * Checks typed credentials against the email, password and isregistered flag saved in the
 * "FreeMoney2021" preferences, which onResume reloads each time the screen shows. A match saves
 * islogin as true and opens MainActivity. Otherwise a toast explains whether a field is empty, the
 * pair does not match or no registration exists. The create-account link opens SignUp instead.
 */
package com.galnenor.freemoney2021;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.kaopiz.kprogresshud.KProgressHUD;

public class SignIn extends AppCompatActivity {
    private EditText email, password;
    private Button btn_login;
    private TextView create_account,forgotpassword;
    FirebaseAuth auth;
    String need_help;
    String privacy_link;
    String how_to_work_link;

    private boolean isregistered, islogin;
    private String demail, dusername, dpassword ;

    private TextView needhelp,privacy,howtouse;
    private CheckBox checkbox_for_accept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        auth = FirebaseAuth.getInstance();
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        btn_login = findViewById(R.id.btn_login);

        create_account = findViewById(R.id.create_account);
        forgotpassword = findViewById(R.id.forgotpassword);


            // Built once and shown for each full login attempt; every branch after show dismisses
            // it.
            KProgressHUD progressHUD = KProgressHUD.create(SignIn.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);

        create_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), SignUp.class));
                finish();
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String emailtxt, passwordtxt;
                emailtxt = email.getText().toString();
                passwordtxt = password.getText().toString();

                // The outer test fails only when both fields are empty, which gives the combined
                // message; otherwise the inner checks name the single empty field.
                if (!emailtxt.isEmpty() || !passwordtxt.isEmpty()) {
                    if (emailtxt.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Please Enter your Login Phone", Toast.LENGTH_SHORT).show();
                    } else if (passwordtxt.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Please Enter your Login Password", Toast.LENGTH_SHORT).show();
                    } else {
                        progressHUD.show();
                        // Without the saved registration flag the stored values are not compared
                        // at all.
                        if (isregistered) {
                            // Exact, case-sensitive comparison. Both typed values are non-empty
                            // here, so the empty defaults from onResume never match.
                            if (demail.equals(emailtxt) && dpassword.equals(passwordtxt)) {
                                SharedPreferences preferences = getSharedPreferences("FreeMoney2021",MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                // Saved only on a match; finish closes the sign-in screen so back
                                // does not return to it.
                                editor.putBoolean("islogin", true);
                                editor.apply();

                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                finish();
                                progressHUD.dismiss();

                            } else {
                                progressHUD.dismiss();
                                Toast.makeText(getApplicationContext(), "Email and Password Not Matched", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            progressHUD.dismiss();
                            Toast.makeText(SignIn.this, "Please SignUp First", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Phone and Password", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    @Override
    protected void onResume() {
        SharedPreferences preferences = getSharedPreferences("FreeMoney2021",MODE_PRIVATE);
        // Reloaded on every resume, so values saved by another screen are picked up when the user
        // comes back here.
        demail = preferences.getString("email", "");
        dpassword = preferences.getString("password", "");
        isregistered = preferences.getBoolean("isregistered", false);
        super.onResume();
    }
}
