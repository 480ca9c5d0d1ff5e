/*
 * Offers buttons that send the user to system screens: the battery optimization exemption,
 * notification listener access and this app's settings go straight through SystemSettingsHelper,
 * while the auto-start button first shows an explanation dialog. Only that dialog's Ok button
 * makes the auto-start request through AutoStartPermissionHelper.
 */
package com.zenrolio.autoreply.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.judemanutd.autostarter.AutoStartPermissionHelper;
import com.zenrolio.autoreply.R;
import com.zenrolio.autoreply.util.SystemSettingsHelper;

public class NotWorkingActivity extends AppCompatActivity {

    Button batteryButton;
    Button notificationButton;
    Button appSettingButton;
    /**
     * Holds the activity so the anonymous click listeners, where this is the listener, can pass it
     * to the helpers and the dialog builder.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_not_working);
        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        appSettingButton = findViewById(R.id.btnAppSetting);
        notificationButton = findViewById(R.id.btnNotification);
        batteryButton = findViewById(R.id.btnBatteryAccess);

        batteryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               SystemSettingsHelper.requestIgnoreBatteryOptimization(context);

            }
        });
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SystemSettingsHelper.openNotificationListenerSettings(context);
            }
        });
        appSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SystemSettingsHelper.openAppSettings(context);
            }
        });

        // The dialog is cancelable, so back or a tap outside closes it without any request; on Ok
        // the request is made with the application context rather than the activity.
        findViewById(R.id.btnAutoStart).setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(true);
            builder.setTitle(Html.fromHtml("Auto Start Permission"));
            builder.setMessage(Html.fromHtml("Auto start permission is required to work properly."));
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AutoStartPermissionHelper.getInstance().getAutoStartPermission(getApplicationContext());

                }
            });
            builder.create().show();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up arrow acts as back; the item still goes on to super.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
