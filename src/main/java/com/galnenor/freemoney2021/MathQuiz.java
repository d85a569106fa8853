/*
 * Runs an addition quiz that pays a point reward for each of the first eleven correct answers and
 * a dollar bonus on the twelfth, then refuses further answers. Reward sizes and the wait length
 * come from a Firebase listener, while the round counter and balances live in the "FreeMoney2021"
 * shared preferences. A correct answer opens a dialog whose button shows an ad and starts a
 * countdown that keeps the submit button disabled. When that timer finishes, it increments the
 * counter, adds the reward and saves both. For the bonus round it also stores the time the next
 * round may begin.
 */
package com.galnenor.freemoney2021;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.Random;

public class MathQuiz extends AppCompatActivity {

    ImageView backbtn;
    private TextView math1,math2;
    private EditText inputid;
    private Button submitid;
    private TextView tv_mathcount, tv_dollar, tv_point;
    /**
     * The two operands of the current problem; a submitted answer is accepted only if it equals
     * their sum.
     */
    int random1;
    int random2;
    /**
     * Number of rounds already rewarded, loaded from preferences in onResume and raised by one in
     * each timer's onFinish; it decides which reward, if any, an answer earns.
     */
    int mathcount;
    double pointcount;
    float dollarcount;
    /**
     * Filled by the Firebase listener together with math_point and break_time; all three stay zero
     * until the first snapshot arrives, so a reward granted before then adds nothing.
     */
    float dollar_for_install;
    int math_point;
    long break_time;
    /**
     * Set when AppLovin delivers an interstitial; stays null if loading fails.
     */
    private AppLovinAd loadedAd;
    String refercode, key;
    int point;
    /**
     * True while a countdown is ticking, so onBackPressed and onDestroy know to cancel the timer.
     */
    boolean isRunning = false;
    /**
     * Holds whichever timer was started last, so onBackPressed and onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;
    ValueEventListener settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_quiz);

        backbtn=findViewById(R.id.backbtn);
        math1=findViewById(R.id.math1);
        math2=findViewById(R.id.math2);
        inputid=findViewById(R.id.inputid);
        submitid=findViewById(R.id.submitid);
        tv_mathcount=findViewById(R.id.tv_mathcount);
        tv_dollar=findViewById(R.id.tv_dollar);
        tv_point=findViewById(R.id.tv_point);


        // Listens on the database root, so every change re-reads all three settings; the listener
        // is kept in settings so onDestroy can remove it.
        settings = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                String dollar_value= String.valueOf(snapshot.child("dollar_for_install").getValue());
                String math_point_value= String.valueOf(snapshot.child("math_point").getValue());
                // Read as a long and later treated as a number of hours by waitformath.
                break_time= (long) snapshot.child("break_time").getValue();

                dollar_for_install=Float.parseFloat(dollar_value);
                math_point=Integer.parseInt(math_point_value);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Get AppLovin Interstitial Ad
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                loadedAd=appLovinAd;
            }

            @Override
            public void failedToReceiveAd(int i) {
            }
        });


        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Shows the first problem right away; later problems are drawn by the 30-second timer's
        // onFinish.
        nextmath(); // For Math Point

        submitid.setOnClickListener(new View.OnClickListener() {  // For Math Point and Bonus
            @Override
            public void onClick(View v) {

                String input=inputid.getText().toString().trim();

                // An empty answer only flags the field; no round is counted and no dialog opens.
                if (input.isEmpty()){
                    inputid.setError(" Enter your answer ");
                    inputid.requestFocus();
                }

                else {
                    if (Integer.parseInt(input)==random1+random2){

                        // With mathcount 0 to 10 the answer earns points (eleven rounds in all),
                        // at exactly 11 it earns the dollar bonus, and from 12 on it only gets "No
                        // More for Now".
                        if (mathcount>=0 && mathcount<=11){

                            if (mathcount>=0 && mathcount<=10){

                                StartAppAd.showAd(getApplicationContext());
                                // Dialogue Box Ask for Watching ads
                                AlertDialog.Builder builder = new AlertDialog.Builder(MathQuiz.this);
                                ViewGroup viewGroup = findViewById(android.R.id.content);
                                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup,false);
                                TextView winpoint = dialogView.findViewById(R.id.wincointext);
                                Button collectpoint=dialogView.findViewById(R.id.collectid);
                                winpoint.setText("You Win "+String.valueOf(math_point)+" point");

                                builder.setView(dialogView);

                                final AlertDialog alertDialog = builder.create();
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog.show();
                                // With cancelling disabled, only the collect button closes the
                                // dialog, and that button is what starts the ad and the timer.
                                alertDialog.setCancelable(false);

                                collectpoint.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        // The points are not granted here but when the 30-second
                                        // countdown started by showads finishes.
                                        showads();
                                    }
                                });

                            }

                            // After eleven point rounds mathcount has reached 11, so this branch
                            // runs once; its timer raises the count to 12, which then falls into
                            // the else branch.
                            if (mathcount==11){

                                StartAppAd.showAd(getApplicationContext());
                                // Dialogue Box Ask for Watching  ads
                                AlertDialog.Builder builder = new AlertDialog.Builder(MathQuiz.this);
                                ViewGroup viewGroup = findViewById(android.R.id.content);
                                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar, viewGroup,false);
                                TextView winpoint = dialogView.findViewById(R.id.wincointext);
                                Button collectpoint=dialogView.findViewById(R.id.collectid);
                                winpoint.setText("Collect your \n $ "+String.valueOf(dollar_for_install)+"  Bonus ! ");
                                collectpoint.setText("Get Bonus");

                                builder.setView(dialogView);

                                final AlertDialog alertDialog = builder.create();
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog.show();
                                alertDialog.setCancelable(false);

                                collectpoint.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        showadsforclick();
                                    }
                                });


                            }


                        }
                        else {
                            MDToast.makeText(MathQuiz.this,"No More for Now",MDToast.LENGTH_SHORT).show();
                        }


                    }
                    else{
                        Toast.makeText(MathQuiz.this, "Sorry ! Try again", Toast.LENGTH_SHORT).show();
                    }
                }



            }
        });


    }

    @Override
    protected void onResume() {

        // All three values come from the same preferences file the timers write to, so reading
        // them here refreshes the labels each time the screen returns; missing keys default to 0.
        SharedPreferences prefm = getSharedPreferences("FreeMoney2021", MODE_PRIVATE);
        mathcount = prefm.getInt("mathcount",0);
        tv_mathcount.setText(String.valueOf(mathcount)+"/11");

        SharedPreferences prefp = getSharedPreferences("FreeMoney2021", MODE_PRIVATE);
        point = prefp.getInt("point",0);
        tv_point.setText((String.valueOf(point)));

        SharedPreferences prefd = getSharedPreferences("FreeMoney2021", MODE_PRIVATE);
        dollarcount = prefd.getFloat("dollarcount",0);
        tv_dollar.setText(("$ "+String.valueOf(dollarcount)));

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops snapshots reaching a destroyed activity; cancelling the
        // timer means its onFinish never runs, so a round left mid-countdown earns no reward.
        FirebaseDatabase.getInstance().getReference().removeEventListener(settings);
        if (isRunning) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public void showads(){

        StartAppAd.showAd(getApplicationContext());
        countdown();

    }

    public void showadsforclick(){

        StartAppAd.showAd(getApplicationContext());
        countdownforclick();
    }

    protected void nextmath(){

        // nextInt(20) yields 0 to 19 for each operand, so correct answers range from 0 to 38.
        Random rand = new Random();   // For Math Point
        random1 = rand.nextInt(20);
        math1.setText(random1+"");
        Random rand2 = new Random(); // generate an integer from 0 to 19
        random2 = rand2.nextInt(20);
        math2.setText(random2+"");

    }

    @Override
    public void onBackPressed() {

        // Both branches return to MainActivity; cancelling a running timer stops its onFinish from
        // granting the pending reward.
        if (isRunning){
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();
            countDownTimer.cancel();
        }else {
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
            finish();
        }

    }



    void countdown(){

        // Runs 30,000 ms in total, with a tick every 1,000 ms.
        countDownTimer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds, e.g. 12,400 ms left displays "12".
                String text = String.valueOf(millisUntilFinished/1000);
                submitid.setText(text);
                // Clearing the field and disabling submit on every tick keeps the user from
                // answering while the wait runs.
                inputid.setText("");
                submitid.setEnabled(false);
                submitid.setClickable(false);
                isRunning=true;

            }
            public void onFinish() {
                // Draws the next problem before submit is enabled again, so the new round never
                // checks against the old sum.
                nextmath();
                isRunning=false;

                submitid.setText("Submit");
                submitid.setEnabled(true);
                submitid.setClickable(true);

                // Sharedpreference
                mathcount= mathcount+1;
                SharedPreferences setm = getSharedPreferences("FreeMoney2021", MODE_PRIVATE);
                SharedPreferences.Editor editorm = setm.edit();
                editorm.putInt("mathcount",mathcount);
                // Written with apply, so the counter is saved in the background and onResume reads
                // it the next time the screen opens.
                editorm.apply();

                // Adds the configured reward to the balance, e.g. 40 points plus a math_point of 5
                // gives 45.
                point=point+(math_point);

                SharedPreferences setp = getSharedPreferences("FreeMoney2021", MODE_PRIVATE);
                SharedPreferences.Editor editorp = setp.edit();
                editorp.putInt("point",point);
                editorp.apply();


                MDToast.makeText(MathQuiz.this,"Congratulation \n You Win "+String.valueOf(math_point)+" point",MDToast.LENGTH_LONG).show();


            }
        }.start();

    }

    void countdownforclick(){
        // Same flow as countdown but lasting 120,000 ms (two minutes), and paying the dollar bonus
        // instead of points.
        countDownTimer = new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {

                String text = String.valueOf(millisUntilFinished/1000);
                submitid.setText(text);
                inputid.setText("");
                submitid.setEnabled(false);
                submitid.setClickable(false);
                isRunning=true;

            }
            public void onFinish() {
                // Records when the next round may start, before the counter and balance are
                // updated.
                waitformath();
                isRunning=false;

                submitid.setText("Submit");
                submitid.setEnabled(true);
                submitid.setClickable(true);

                // Sharedpreference
                mathcount= mathcount+1;
                SharedPreferences setm = getSharedPreferences("FreeMoney2021", MODE_PRIVATE);
                SharedPreferences.Editor editorm = setm.edit();
                editorm.putInt("mathcount",mathcount);
                editorm.apply();

                // Adds the bonus as a float, e.g. 0.5 plus a dollar_for_install of 0.25 gives
                // 0.75.
                dollarcount=dollarcount+(dollar_for_install);

                SharedPreferences setdollar = getSharedPreferences("FreeMoney2021", MODE_PRIVATE);
                SharedPreferences.Editor editordollar = setdollar.edit();
                editordollar.putFloat("dollarcount",dollarcount);
                editordollar.apply();


                MDToast.makeText(MathQuiz.this,"Congratulation \n You Win $"+String.valueOf(dollar_for_install)+" as Bonus",MDToast.LENGTH_LONG).show();

            }
        }.start();

    }

    public void waitformath(){

        // Converts break_time from hours to milliseconds and adds it to now, e.g. 2 hours adds
        // 7,200,000 ms; break_time is a long, so the product is computed in long arithmetic.
        long millis = System.currentTimeMillis() + (break_time*60*60*1000);

        // Saved as a decimal string in a separate "mathtime" preferences file, not in
        // "FreeMoney2021".
        SharedPreferences setwaittime = getSharedPreferences("mathtime", MODE_PRIVATE);
        SharedPreferences.Editor editorwaittime = setwaittime.edit();
        editorwaittime.putString("mathtime",millis+"");
        editorwaittime.apply();

    }
}
