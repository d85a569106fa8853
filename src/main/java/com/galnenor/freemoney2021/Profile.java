/*
 * Shows the point and dollar balances that MathQuiz stores in the "FreeMoney2021" preferences,
 * re-reading them each time the screen resumes. The withdraw icon opens Redeem, and going back
 * always opens MainActivity.
 */
package com.galnenor.freemoney2021;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Profile extends AppCompatActivity {

    ImageView backbtn,withraw;
    int point;
    TextView tv_point, tv_dollar;
    float dollarcount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        backbtn=findViewById(R.id.backbtn);
        withraw=findViewById(R.id.withraw);
        tv_dollar=findViewById(R.id.tv_dollar);
        tv_point=findViewById(R.id.tv_point);


        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Opens Redeem and finishes this screen instead of leaving it on the back stack.
        withraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),Redeem.class));
                finish();
            }
        });

    }

    @Override
    protected void onResume() {

        // Reads the same keys MathQuiz writes; each falls back to 0 if no reward has been saved
        // yet.
        SharedPreferences prefp = getSharedPreferences("FreeMoney2021", MODE_PRIVATE);
        point = prefp.getInt("point",0);
        tv_point.setText((String.valueOf(point)));

        SharedPreferences prefd = getSharedPreferences("FreeMoney2021", MODE_PRIVATE);
        dollarcount = prefd.getFloat("dollarcount",0);
        tv_dollar.setText(("$ "+String.valueOf(dollarcount)));

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back always starts MainActivity explicitly instead of returning to whatever screen came
        // before.
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        finish();
    }
}
