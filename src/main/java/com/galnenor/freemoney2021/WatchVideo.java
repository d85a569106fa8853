/*
 * Runs a rewarded-ad screen in which each watch click shows a StartApp ad and a reward dialog, and
 * collecting the reward starts a 30-second countdown that then adds points and one watch to the
 * saved count. Once eleven watches are done, a further click reveals a bonus section, whose flow
 * runs a two-minute countdown, adds a dollar amount and records when watching may resume. Reward
 * sizes and the break length come from a Firebase listener on the database root, while the
 * counters live in the "FreeMoney2021" shared preferences and are reloaded in onResume. Both
 * countdowns share countDownTimer and isrunning, which onBackPressed and onDestroy check before
 * cancelling.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class WatchVideo extends AppCompatActivity {
    int point;
    int watchadscount;
    double pointcount;
    /**
     * Points per completed watch, taken from the database; it stays 0 until the first snapshot
     * arrives.
     */
    int watch_video_point;
    int watchads_completed;
    int install_completed;
    float dollar_for_install;
    private LinearLayout watchads, getbonus;
    private LinearLayout layoutforbonus;
    TextView tv_watchads, tv_watchcount, tv_point, tv_getbonus, tv_dollar;
    String refercode;
    String key;
    ImageView backbtn;
    float dollarcount;
    /**
     * Break length in hours, as used by waitforwatch; read from the database.
     */
    long break_time;
    /**
     * Holds whichever countdown started last; isrunning is true from its first tick until
     * onFinish.
     */
    CountDownTimer countDownTimer;
    boolean isrunning = false;
    private AppLovinAd loadedAd;
    /**
     * Kept so onDestroy can detach exactly this listener from the root reference.
     */
    ValueEventListener settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video);

        watchads = findViewById(R.id.watchads);
        getbonus = findViewById(R.id.getbonus);
        tv_watchads = findViewById(R.id.tv_watchads);
        tv_getbonus = findViewById(R.id.tv_getbonus);
        tv_watchcount = findViewById(R.id.tv_watchcount);
        backbtn = findViewById(R.id.backbtn);
        layoutforbonus = findViewById(R.id.layoutforbonus);
        tv_dollar = findViewById(R.id.tv_dollar);
        tv_point = findViewById(R.id.tv_point);
        // Fires once with the current data and again on every change. A missing child becomes the
        // string "null" through the concatenation and makes the parse throw; break_time is cast
        // directly, because Firebase returns whole numbers as Long.
        settings = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                String dollar_value = "" + snapshot.child("dollar_for_install").getValue();
                String watch_video_point_value = "" + snapshot.child("watch_video_point").getValue();
                watch_video_point = Integer.parseInt(watch_video_point_value);
                break_time = (long) snapshot.child("break_time").getValue();
                dollar_for_install = Float.parseFloat(dollar_value);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // Preloads an AppLovin interstitial into loadedAd; a failed load is ignored.
        AppLovinSdk.getInstance(WatchVideo.this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
            }
        });
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the override below, which always opens MainActivity and finishes.
                onBackPressed();

            }
        });


        watchads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // at most 11 videos, then the bonus section opens
                if (watchadscount >= 0 && watchadscount <= 10) {
                    // The ad is requested first, then the dialog; because it cannot be cancelled,
                    // only the collect button closes it.
                    StartAppAd.showAd(getApplicationContext());
                    AlertDialog.Builder builder = new AlertDialog.Builder(WatchVideo.this);
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
                    TextView wincointext = dialogView.findViewById(R.id.wincointext);
                    Button collectid = dialogView.findViewById(R.id.collectid);
                    wincointext.setText("You Win " + (watch_video_point) + " point");

                    builder.setView(dialogView);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                    alertDialog.setCancelable(false);
                    collectid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            alertDialog.dismiss();

                            // No reward is credited here; points and the count rise only in
                            // countdown's onFinish, 30 seconds later.
                            DisplayInterstitialAd();
                        }
                    });
                } else {
                    SharedPreferences sharedPreferences = getSharedPreferences("FreeMoney2021", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Persisting the flag makes onResume show the bonus section on later visits
                    // too.
                    editor.putInt("watchads_completed", 1);
                    editor.apply();
                    layoutforbonus.setVisibility(View.VISIBLE);

                }
            }
        });
        getbonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // install_completed turns 1 on the first tick of the install countdown, so a click
                // during that countdown already shows "No more for now".
                if (install_completed == 1) {
                    MDToast mdToast = MDToast.makeText(WatchVideo.this, "No more for now", MDToast.LENGTH_LONG);
                    mdToast.show();
                } else {
                    StartAppAd.showAd(getApplicationContext());
                    AlertDialog.Builder builder = new AlertDialog.Builder(WatchVideo.this);
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar, viewGroup, false);
                    TextView wincointext = dialogView.findViewById(R.id.wincointext);
                    Button collectid = dialogView.findViewById(R.id.collectid);
                    // String.valueOf on the float prints, for example, 0.5 as "0.5".
                    wincointext.setText("Collect your \n $ " + String.valueOf(dollar_for_install) + "  Bonus ! ");
                    collectid.setText("Get Bonus");
                    builder.setView(dialogView);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                    alertDialog.setCancelable(false);
                    collectid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            alertDialog.dismiss();

                            DisplayInterstitialforInstall();
                        }
                    });
                    MDToast mdToast = MDToast.makeText(WatchVideo.this, "Now You have to Click the ads for getting Bonus", MDToast.LENGTH_LONG);
                    mdToast.show();
                }
            }
        });

    }

    /**
     * Shows one more StartApp ad, then starts the two-minute bonus countdown.
     */
    private void DisplayInterstitialforInstall() {
        StartAppAd.showAd(getApplicationContext());

        countdownForInstall();
    }

    /**
     * Shows one more StartApp ad, then starts the 30-second countdown that credits the watch.
     */
    public void DisplayInterstitialAd() {

        StartAppAd.showAd(getApplicationContext());

        countdown();

    }

    @Override
    protected void onResume() {

        // Every counter is reloaded from preferences here, overwriting the in-memory values; this
        // runs after onCreate and on each return to the screen.
        watchadscount = getSharedPreferences("FreeMoney2021", MODE_PRIVATE).getInt("watchadscount", 0);
        // A count of 3 is shown as "3/11".
        tv_watchcount.setText(String.valueOf(watchadscount) + "/11");

        point = getSharedPreferences("FreeMoney2021", MODE_PRIVATE).getInt("point", 0);
        tv_point.setText(String.valueOf(point));

        watchads_completed = getSharedPreferences("FreeMoney2021", MODE_PRIVATE).getInt("watchads_completed", 0);
        install_completed = getSharedPreferences("FreeMoney2021", MODE_PRIVATE).getInt("install_completed", 0);
        dollarcount = getSharedPreferences("FreeMoney2021", MODE_PRIVATE).getFloat("dollarcount", 0);
        tv_dollar.setText("$ " + String.valueOf(dollarcount));

        if (watchads_completed == 1) {
            layoutforbonus.setVisibility(View.VISIBLE);
        } else {
            layoutforbonus.setVisibility(View.GONE);
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops database updates to the destroyed activity; the timer is cancelled only while
        // running, since countDownTimer stays null until a countdown first starts.
        FirebaseDatabase.getInstance().getReference().removeEventListener(settings);
        if (isrunning) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Both branches open MainActivity and finish; the running case first cancels the active
        // countdown, so its onFinish never credits anything.
        if (isrunning) {
            countDownTimer.cancel();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }

    }

    void countdown() {

        // 30000 ms total with a tick each second; a tick at 29999 ms shows "29", and every tick
        // disables the watch button again.
        countDownTimer = new CountDownTimer(30000, 1000) {

            public void onTick(long millisUntilFinished) {
                String value = String.valueOf(millisUntilFinished / 1000);
                tv_watchads.setText(value);

                watchads.setEnabled(false);
                watchads.setClickable(false);
                isrunning = true;
            }

            public void onFinish() {
                isrunning = false;
                tv_watchads.setText("WATCH ADS");
                watchads.setEnabled(true);
                watchads.setClickable(true);
                // With count 4, point 20 and watch_video_point 5, the count becomes 5 and the
                // points 25, saved together in one apply.
                watchadscount = watchadscount + 1;
                point = point + watch_video_point;

                SharedPreferences sharedPreferences = getSharedPreferences("FreeMoney2021", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("watchadscount", watchadscount);
                editor.putInt("point", point);
                editor.apply();
                tv_watchcount.setText(String.valueOf(watchadscount) + "/11");
                tv_point.setText(String.valueOf(point));

            }
        }.start();

    }

    void countdownForInstall() {
        // 120000 ms total. A tick at 95000 ms gives 95 seconds and shows "1 : 35"; seconds are not
        // zero-padded, so 65 seconds shows "1 : 5".
        countDownTimer = new CountDownTimer(120000, 1000) {

            public void onTick(long millisUntilFinished) {
                long totalSeconds = millisUntilFinished / 1000;
                String seconds = String.valueOf(totalSeconds % 60);
                String minutes = String.valueOf(totalSeconds / 60);
                tv_getbonus.setText(minutes + " : " + seconds);
                isrunning = true;
                // Set only in memory on each tick and saved in onFinish; if the activity is
                // destroyed first, the timer is cancelled and the stored value stays 0.
                install_completed = 1;
                watchads.setFocusable(false);
                watchads.setClickable(false);

            }

            public void onFinish() {
                watchads.setFocusable(true);
                watchads.setClickable(true);
                // Uses the break_time held at this moment, so a later database change does not
                // alter the stored time.
                waitforwatch();
                isrunning = false;
                tv_getbonus.setText("Get Bonus");
                // Adds to the balance loaded in onResume, including any amount seeded at sign-up;
                // 0.3 plus 0.5 gives 0.8.
                dollarcount = dollarcount + dollar_for_install;

                SharedPreferences sharedPreferences = getSharedPreferences("FreeMoney2021", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putFloat("dollarcount", dollarcount);
                editor.putInt("install_completed", 1);
                editor.apply();

                MDToast mdToast = MDToast.makeText(WatchVideo.this, "You got $ " + String.valueOf(dollar_for_install) + " as bonus successfully", MDToast.LENGTH_LONG);
                mdToast.show();

            }
        }.start();

    }

    // stores the time, break_time hours from now, at which watching is allowed again
    public void waitforwatch() {
        // Uses its own "watchtime" preference file and stores the epoch time in milliseconds as a
        // string.
        SharedPreferences sharedPreferences = getSharedPreferences("watchtime", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The arithmetic is done in long because break_time is long; a break_time of 24 adds
        // 86,400,000 ms to the current time.
        long time = System.currentTimeMillis() + break_time * 60 * 60 * 1000;
        editor.putString("watchtime", time + "");
        editor.apply();
    }
}
