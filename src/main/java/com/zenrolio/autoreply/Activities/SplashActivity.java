/*
 * Shows the logo loaded with Glide, waits two seconds and then hands control to
 * SplashAdManager.showAdThenProceed. goToNextScreen opens MainActivity through
 * SystemSettingsHelper after a 100 ms delay. MultiDex is installed as soon as the base context is
 * attached.
 */
package com.zenrolio.autoreply.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.zenrolio.autoreply.MainActivity;
import com.zenrolio.autoreply.R;
import com.zenrolio.autoreply.SplashAdManager;
import com.zenrolio.autoreply.util.SystemSettingsHelper;

public class SplashActivity extends AppCompatActivity {

    SplashAdManager startupHelper;

    public void goToNextScreen(Context context) {
        // This Handler binds to the looper of the thread that calls goToNextScreen; runOnUiThread
        // then makes sure the activity is opened on the main thread, running at once if already
        // there.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    @SuppressLint("StaticFieldLeak")
                    public void run() {
                        SystemSettingsHelper.openActivity(context,MainActivity.class);
                    }
                });
            }
        },100);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, lets classes from secondary dex files load on
        // platforms without built-in multidex support.
        MultiDex.install(this);
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        startupHelper = new SplashAdManager(this);

        ImageView logo = findViewById(R.id.iv_logo);
        Glide.with(this).load(R.drawable.logo).into(logo);

        Handler handler = new Handler();
        // The two-second wait keeps the logo on screen before the ad manager takes over; the
        // Handler posts to the main thread because onCreate runs there.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startupHelper.showAdThenProceed();
            }
        },2000);
    }
}
