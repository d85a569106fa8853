package com.galnenor.freemoney2021;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The start and the screen every task returns to. Nobody signed in is sent to SignIn.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this return, open() would call findViewById on a screen that has no layout set
        // and fail on null; finish() keeps Back from coming here while signed out.
        if (!getSharedPreferences("FreeMoney2021", MODE_PRIVATE).getBoolean("islogin", false)) {
            startActivity(new Intent(getApplicationContext(), SignIn.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);

        // Each wait time sits in its own preferences file named after its key, while the counts
        // sit in "FreeMoney2021".
        restartwhenpassed("mathtime", "mathcount");
        restartwhenpassed("watchtime", "watchadscount", "watchads_completed", "install_completed");
        restartwhenpassed("readnewstime", "readnewscount");

        open(R.id.mathquiz, MathQuiz.class);
        open(R.id.watchvideo, WatchVideo.class);
        open(R.id.readnews, ReadNews.class);
        open(R.id.profile, Profile.class);
    }

    void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), screen));
                // Finishing here means a task screen opens a new MainActivity to come back, as the
                // tests show for backbtn.
                finish();
            }
        });
    }

    /**
     * Once the wait time that a task stored under its own name has passed, the task's counts start
     * again at 0 and the time is cleared.
     */
    void restartwhenpassed(String waittime, String... counts) {
        SharedPreferences prefw = getSharedPreferences(waittime, MODE_PRIVATE);
        String time = prefw.getString(waittime, "");
        // The time is a string of epoch milliseconds, and empty means no wait is stored; a time
        // equal to now counts as passed, and a non-numeric string throws NumberFormatException.
        if (!time.isEmpty() && Long.parseLong(time) <= System.currentTimeMillis()) {
            SharedPreferences.Editor editor = getSharedPreferences("FreeMoney2021", MODE_PRIVATE).edit();
            for (String count : counts) {
                editor.putInt(count, 0);
            }
            editor.apply();
            // The counts are zeroed before the time is removed, so a stop in between leaves the
            // time in place to zero them again on the next start.
            prefw.edit().remove(waittime).apply();
        }
    }
}
