/*
 * Shows the saved default reply message, the reply counts from StatsCounter with their total, and
 * a switch for notification-based replies. Resetting goes through a broadcast: the confirmed
 * dialog sends the reset action, and the receiver zeroes the counters and redraws the counts a
 * second later. A second receiver redraws the message on the message action. Both receivers are
 * registered in onCreateView and unregistered in onDestroyView. onResume redraws the counts and
 * turns the switch off whenever notification listener access is missing.
 */
package com.zenrolio.autoreply.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zenrolio.autoreply.Activities.EditdefaultMessageActivity;
import com.zenrolio.autoreply.AdManager;
import com.zenrolio.autoreply.R;
import com.zenrolio.autoreply.prefs.MessagePrefs;
import com.zenrolio.autoreply.prefs.StatsCounter;
import com.zenrolio.autoreply.util.BroadcastSender;
import com.zenrolio.autoreply.util.SystemSettingsHelper;

public class HomeFragment extends Fragment
{
    TextView telegramCount,totalCount,whatsAppCount,whatsAppBusinessCount,instagramCount,messengerCount ,defaultMessageText;
    LinearLayout editButton, resetButton;
    Switch notificationSwitch;
    Context context;
    AdManager adManager;
    /**
     * Both receivers are kept so that onDestroyView can unregister the same instances.
     */
    BroadcastReceiver updateReceiver, resetReceiver;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        context = getContext();
        bindViews(view);
        // The switch is set before setNotificationListener attaches its listener, so this first
        // value neither opens settings nor rewrites the pref.
        updateNotificationSwitch();
        registerUpdateReceiver();
        registerResetReceiver();
        refreshDefaultMessage();
        setResetClick();
        setEditClick();
        setNotificationListener();
        // This local manager shows the banner; the field set in bindViews is the one used for the
        // interstitial after a reset.
        AdManager adManager = new AdManager(context, getActivity().getWindowManager());
        RelativeLayout adContainer = view.findViewById(R.id.addview);
        adManager.showBannerAd(adContainer);


        return view;

    }

    /**
     * Also creates the field's ad manager. That needs the activity, so this must run while the
     * fragment is attached.
     */
    public void bindViews(View view)
    {
        adManager = new AdManager(context, getActivity().getWindowManager());
        whatsAppCount = view.findViewById(R.id.txtWCount);
        instagramCount =  view.findViewById(R.id.txtICount);
        whatsAppBusinessCount =  view.findViewById(R.id.txtWBCount);
        telegramCount = view.findViewById(R.id.txtTCount);
        messengerCount =  view.findViewById(R.id.txtMCount);
        editButton = view.findViewById(R.id.btnEdit);
        defaultMessageText = view.findViewById(R.id.txtDefaultMessage);
        notificationSwitch = view.findViewById(R.id.notiSwitch);
        resetButton = view.findViewById(R.id.btnReset);
        totalCount =  view.findViewById(R.id.txtTotalCount);
    }

    public void registerUpdateReceiver()
    {
        context.registerReceiver(updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                refreshDefaultMessage();
            }
        }, new IntentFilter("com.markhorapps.autoreply.message"));
    }

    public void registerResetReceiver()
    {
        context.registerReceiver(resetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                resetCounts();
                // A Handler built with no arguments posts on the current thread's looper, which is
                // the main thread for this receiver. The counts are redrawn 1000 ms after the
                // zeroing writes.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        updateCounts();
                    }
                },1000);

            }
        }, new IntentFilter("com.markhorapps.autoreply.reset"));
    }

    private void setEditClick()
    {
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemSettingsHelper.openActivity(getContext(), EditdefaultMessageActivity.class);
            }
        });
    }

    private void setResetClick()
    {
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is built with the fragment's context; choosing No only shows a short
                // toast.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);
                builder.setTitle("Alert!");
                builder.setMessage("Do you want to reset?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        // The counters are not cleared here; the reset receiver clears them when
                        // the broadcast arrives.
                        BroadcastSender.sendResetBroadcast(context);
                        adManager.showInterstitialAd();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Toast.makeText(context, "Canceled", Toast.LENGTH_SHORT).show();
                    }
                });
                builder.create().show();

            }
        });
    }

    private void setNotificationListener()
    {
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the switch on without listener access opens the system settings. The
                // pref is still saved as true, and onResume turns it back off if access was not
                // granted.
                if (b){
                    if(!SystemSettingsHelper.isNotificationListenerEnabled(context)){
                        SystemSettingsHelper.openNotificationListenerSettings(context);
                    }
                }
                MessagePrefs.setNotiEnabled(context, b);
            }
        });
    }

    /**
     * Called at creation and by the message receiver, and reads MessagePrefs each time.
     */
    public void refreshDefaultMessage()
    {
        defaultMessageText.setText(MessagePrefs.getDefaultMessage(context));
    }
    /**
     * Reads five counters and shows their sum; for example, counts of 3, 0, 2, 1 and 4 give a
     * total of 10. Counters that resetCounts zeroes but this method does not read are left out of
     * the total.
     */
    public void updateCounts()
    {
        int whatsAppCounter = StatsCounter.getWhatsappCount(context);
        int whatsAppBusinessCounter = StatsCounter.getWhatsappBusinessCount(context);
        int instagramCounter = StatsCounter.getInstagramCount(context);
        int telegramCounter = StatsCounter.getTelegramCount(context);
        int messengerCounter = StatsCounter.getMessengerCount(context);
        whatsAppCount.setText(String.valueOf(whatsAppCounter));
        whatsAppBusinessCount.setText(String.valueOf(whatsAppBusinessCounter));
        instagramCount.setText(String.valueOf(instagramCounter));
        telegramCount.setText(String.valueOf(telegramCounter));
        messengerCount.setText(String.valueOf(messengerCounter));
        totalCount.setText(String.valueOf(whatsAppCounter + whatsAppBusinessCounter + instagramCounter + telegramCounter + messengerCounter));
    }

    public void updateNotificationSwitch()
    {
        // Checked only when listener access exists and the stored flag is on; if either is
        // missing, the switch is unchecked.
        notificationSwitch.setChecked(SystemSettingsHelper.isNotificationListenerEnabled(context) && MessagePrefs.isNotiEnabled(context));
    }

    /**
     * Zeroes seven counters, two more than updateCounts displays, so every counter starts over
     * after a reset.
     */
    public void resetCounts()
    {
        StatsCounter.setWhatsappBusinessCount(context,0);
        StatsCounter.setDirectMessageCount(context,0);
        StatsCounter.setInstagramCount(context,0);
        StatsCounter.setMessengerCount(context,0);
        StatsCounter.setTelegramCount(context,0);
        StatsCounter.setTvCount(context, 0);
        StatsCounter.setWhatsappCount(context, 0);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        updateCounts();
        // Access can be revoked in settings while the user is away. The switch listener then fires
        // with false and saves false again.
        if(!SystemSettingsHelper.isNotificationListenerEnabled(context))
        {
            notificationSwitch.setChecked(false);
            MessagePrefs.setNotiEnabled(context,false);
        }
    }

    @Override
    public void onDestroyView()
    {
        // The receivers belong to this view; onCreateView registers them again.
        context.unregisterReceiver(updateReceiver);
        context.unregisterReceiver(resetReceiver);
        super.onDestroyView();
    }
}
