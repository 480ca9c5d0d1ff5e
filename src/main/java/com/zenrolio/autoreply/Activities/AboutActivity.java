/*
 * Shows the installed version under the app name and returns to the previous screen when the
 * action bar's up arrow is pressed.
 */
package com.zenrolio.autoreply.Activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrolio.autoreply.R;

/**
 * Shows the app name and the installed version, read from the package info.
 */
public class AboutActivity extends AppCompatActivity {

    TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        versionText = findViewById(R.id.txtVersion);
        try {
            // The version comes from the package manager's record for this app's own package, so
            // it follows the versionName the build declares; on NameNotFoundException the text
            // keeps whatever the layout gave it.
            versionText.setText("Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like back, which finishes this activity; the call still falls through to the
        // superclass.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
