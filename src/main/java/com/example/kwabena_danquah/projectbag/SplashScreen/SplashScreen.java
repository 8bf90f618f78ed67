/*
 * Shows a splash layout for four seconds with a custom entry animation, then opens MainActivity
 * and closes itself. The timer started in onCreate is the only route onward, and onDestroy cancels
 * it.
 */
package com.example.kwabena_danquah.projectbag.SplashScreen;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import com.example.kwabena_danquah.projectbag.MainActivity;
import com.example.kwabena_danquah.projectbag.R;

public class SplashScreen extends AppCompatActivity {

    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        overridePendingTransition(R.anim.in, R.anim.out);
        setContentView(R.layout.activity_splash_screen);

        // Runs 4000 ms in total; the 100 ms ticks do nothing, and only onFinish acts.
        timer = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                final Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return to it.
                finish();
            }
        }.start();
    }

    // A splash left before the four seconds are up opens nothing.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
