/*
 * Runs a read-news reward loop. While the saved count is 0 to 10, a tap shows an interstitial and
 * a points dialog. Collecting opens the configured link and starts a 30-second countdown; when it
 * finishes it adds readnews_point and raises the count. At count 11 a dollar-bonus dialog leads
 * instead to a two-minute countdown that adds dollar_for_install and stores a due time from
 * break_time. Settings come from a Firebase listener on the database root, removed in onDestroy.
 * Counters load from the "FreeMoney2021" preferences in onResume and are saved only when a
 * countdown finishes. Both countdowns share countDownTimer and isrunning.
 */
package com.galnenor.freemoney2021;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

public class ReadNews extends AppCompatActivity {
    private LinearLayout readnews;
    CountDownTimer countDownTimer;
    /**
     * Set true on each countdown tick and false in onFinish, so onDestroy and onBackPressed cancel
     * countDownTimer only while a countdown runs; it cannot become true before the timer has been
     * assigned.
     */
    boolean isrunning = false;
    TextView tv_readnews, tv_readnewscount,tv_point,tv_dollar;
    ImageView backbtn;
    /**
     * readnewscount and point mirror the saved preference values: onResume reloads them and the
     * countdown finishes advance them.
     */
    int readnewscount, point, install_completed, readnews_completed;
    float dollarcount, dollar_for_install;
    /**
     * readnews_point, break_time and readnews_link are filled from the settings snapshot;
     * break_time is a number of hours, as waitforreadnews converts it.
     */
    int readnews_point;
    long break_time;
    String readnews_link;

    /**
     * Set only by the load in onCreate, and stays null if that load fails.
     */
    private AppLovinAd loadedAd;
    private LinearLayout layoutforbonus;
    ValueEventListener settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_news);

        readnews = findViewById(R.id.readnews);
        tv_readnews = findViewById(R.id.tv_readnews);
        tv_readnewscount = findViewById(R.id.tv_readnewscount);
        backbtn = findViewById(R.id.backbtn);
        tv_dollar = findViewById(R.id.tv_dollar);
        tv_point = findViewById(R.id.tv_point);

        settings = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Concatenating with "" turns the value into text, so a missing child becomes the
                // text "null" rather than a null reference; readnews_link is therefore null only
                // until the first snapshot arrives.
                readnews_link = ""+snapshot.child("readnews_link").getValue();
                String dollar_value = ""+snapshot.child("dollar_for_install").getValue();
                String readnews_point_value = ""+snapshot.child("readnews_point").getValue();
                readnews_point = Integer.parseInt(readnews_point_value);
                // Firebase returns whole numbers as Long, hence the cast rather than a parse.
                break_time =  (Long) snapshot.child("break_time").getValue();

                dollar_for_install = Float.parseFloat(dollar_value);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }

        });

        // preload the AppLovin interstitial shown on the first read
        AppLovinSdk.getInstance(this).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAd = ad;
            }
            @Override
            public void failedToReceiveAd(int errorCode) { }
        });


        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routing through onBackPressed means this button also cancels a running countdown
                // and returns to MainActivity.
                onBackPressed();
            }
        });


        readnews.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps before the first settings snapshot do nothing, as do taps once the count
                // passes 11. The count only changes when a countdown finishes, so the two inner
                // branches below never both run on one tap.
                if (readnews_link != null && readnewscount >= 0 && readnewscount <=11) {
        // Counts 0 to 10 earn points, so there are eleven point reads before the bonus step.
        if (readnewscount >= 0 && readnewscount <=10) {

            DisplayAppLovinAd();
            AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews.this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_point, viewGroup, false);
            TextView wincoins = dialogView.findViewById(R.id.wincointext);
            Button collectbtn = dialogView.findViewById(R.id.collectid);

            wincoins.setText("You Win "+readnews_point+" point");
            builder.setView(dialogView);
            final AlertDialog alertDialog = builder.create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();
            // Not cancellable, so only the collect button closes the dialog and starts the
            // countdown.
            alertDialog.setCancelable(false);

            collectbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    // The 30-second countdown starts before the link opens and keeps running while
                    // the browser is in front; the reward is saved when it finishes, whether or
                    // not the user has come back.
                    DisplayInterstitialAd();

                    final Uri uri = Uri.parse(readnews_link);
                    final Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                    MDToast.makeText(getApplicationContext(), "Please Wait...", MDToast.LENGTH_SHORT).show();
                }
            });

        }

                    // At count 11 the same flow uses the dollar layout and leads to the two-minute
                    // countdown instead of the 30-second one.
                    if (readnewscount==11) {
                        DisplayAppLovinAd();
                        AlertDialog.Builder builder = new AlertDialog.Builder(ReadNews.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_dollar, viewGroup, false);
                        TextView wincoins = dialogView.findViewById(R.id.wincointext);
                        Button collectbtn = dialogView.findViewById(R.id.collectid);

                        // For example a dollar_for_install of 0.5 reads "Collect your $ 0.5 Bonus
                        // !" over two lines.
                        wincoins.setText("Collect your \n $ " + dollar_for_install + "  Bonus ! ");
                        collectbtn.setText("Get Bonus");

                        builder.setView(dialogView);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                DisplayInterstitialforInstall();
                                final Uri uri = Uri.parse(readnews_link);
                                final Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(i);
                                MDToast.makeText(getApplicationContext(), "Please Wait...", MDToast.LENGTH_SHORT).show();
                            }
                        });


                    }
                }

            }
        });
    }


    /**
     * Starts the two-minute bonus countdown; it shows no ad itself.
     */
    private void DisplayInterstitialforInstall() {
        countdownForInstall();
    }

    /**
     * Starts the 30-second read countdown; the ad for a read was already shown by
     * DisplayAppLovinAd.
     */
    public void DisplayInterstitialAd() {
        countdown();
    }

    // shows the AppLovin interstitial loaded in onCreate
    public void DisplayAppLovinAd(){
        // Renders loadedAd, which only onCreate loads, so every read shows that same ad object.
        final AppLovinInterstitialAdDialog adDialog = AppLovinInterstitialAd.create( AppLovinSdk.getInstance( this ), this );
        adDialog.showAndRender(loadedAd); // Load the previously obtained ad
        adDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) { } // Called when the ad is displayed.
            @Override
            public void adHidden(AppLovinAd ad) { } // Called when the ad is hidden.
        });
        adDialog.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) { }
            @Override
            public void failedToReceiveAd(int errorCode) { }
        });
    }

    @Override
    protected void onResume() {
        // Runs on start and on each return, such as coming back from the browser, and picks up
        // values a finished countdown saved. The label shows progress, e.g. "3/11".
        SharedPreferences preferences = getSharedPreferences("FreeMoney2021",MODE_PRIVATE);
        readnewscount = preferences.getInt("readnewscount", 0);
        tv_readnewscount.setText(String.valueOf(readnewscount) + "/11");

       point = getSharedPreferences("FreeMoney2021",MODE_PRIVATE).getInt("point", 0);
       tv_point.setText(String.valueOf(point));

        readnews_completed = getSharedPreferences("FreeMoney2021",MODE_PRIVATE).getInt("readnews_completed", 0);
        install_completed = getSharedPreferences("FreeMoney2021",MODE_PRIVATE).getInt("install_completed", 0);

        dollarcount = getSharedPreferences("FreeMoney2021",MODE_PRIVATE).getFloat("dollarcount", 0);
        tv_dollar.setText("$ "+String.valueOf(dollarcount));
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Detaching the root listener stops snapshots from updating fields of a destroyed
        // activity.
        FirebaseDatabase.getInstance().getReference().removeEventListener(settings);
        // The guard also avoids touching countDownTimer before any countdown exists. A cancelled
        // countdown never reaches onFinish, so that read earns nothing.
        if (isrunning) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Both branches return to MainActivity. Leaving mid-countdown cancels it, so the pending
        // points or bonus and the count increase are lost.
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
        // Ticks each second for 30 seconds and shows whole seconds left, e.g. 29999 ms left shows
        // "29".
        countDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                long totalSeconds = millisUntilFinished /1000;
                String sec= String.valueOf(totalSeconds);
                tv_readnews.setText(sec);
                // The button is disabled again on every tick, so no second read can start until
                // onFinish re-enables it.
                readnews.setEnabled(false);
                readnews.setClickable(false);
                isrunning = true;


            }

            public void onFinish() {
                isrunning = false;
                tv_readnews.setText("Read News");
                readnews.setEnabled(true);
                readnews.setClickable(true);
                // Count and points are saved at once so onResume and other screens see the new
                // totals, e.g. point 40 with readnews_point 10 becomes 50.
                readnewscount += 1;
                getSharedPreferences("FreeMoney2021",MODE_PRIVATE).edit().putInt("readnewscount",readnewscount).apply();

                point = point + readnews_point;
                getSharedPreferences("FreeMoney2021",MODE_PRIVATE).edit().putInt("point",point).apply();
            }
        }.start();
    }

    void countdownForInstall() {
        countDownTimer =  new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {

                long totalSeconds = millisUntilFinished /1000;

                // Splits the remaining seconds into minutes and seconds without zero padding, e.g.
                // 65000 ms left gives 65 s and shows "1 : 5".
                long seconds = (totalSeconds % 60);
                String sec= String.valueOf(seconds);

                long minutes = (totalSeconds / 60);
                String min= String.valueOf(minutes);

                tv_readnews.setText(min+" : "+sec);
                isrunning = true;
                // Unlike the read countdown, this one blocks the button through the focusable and
                // clickable flags rather than setEnabled.
                readnews.setFocusable(false);
                readnews.setClickable(false);

            }


            public void onFinish() {

                readnews.setFocusable(true);
                readnews.setClickable(true);
                // Records when reading becomes available again, using the break_time from settings
                // at this moment.
                waitforreadnews();
                isrunning = false;
                tv_readnews.setText("Read News");
                // Adds the bonus in memory, e.g. 1.5 + 0.5 = 2.0. The count then goes from 11 to
                // 12, past the range the tap handler accepts.
                dollarcount = dollarcount + dollar_for_install;
               readnewscount += 1;
                getSharedPreferences("FreeMoney2021",MODE_PRIVATE).edit().putInt("readnewscount",readnewscount).apply();

                SharedPreferences preferences = getSharedPreferences("FreeMoney2021",MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                edit.putFloat("dollarcount", dollarcount);
                edit.apply();

                MDToast.makeText(ReadNews.this, "You got $ "+dollar_for_install+" as bonus successfully",MDToast.LENGTH_LONG).show();

            }


        }.start();
    }

    // stores the time at which reading news becomes available again (break_time is in hours)
    public void waitforreadnews(){

        // Converts hours to milliseconds and adds them to the current time, e.g. break_time 2
        // gives now + 7,200,000 ms. The result is saved as text in its own "readnewstime"
        // preferences file.
        long duetime = System.currentTimeMillis() + break_time*60*60*1000;
        SharedPreferences preferences = getSharedPreferences("readnewstime",MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("readnewstime", "" + duetime);
        editor.apply();
    }
}
