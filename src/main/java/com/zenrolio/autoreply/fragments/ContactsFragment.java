/*
 * Lets the user choose which senders get auto replies, and shows the contact list that choice
 * depends on. The chosen mode is an int from 0 to 3 in ListPrefs. refreshState reads it, checks
 * the matching radio button and shows or hides the list, the list button and the notice, then
 * updateContactList fills the list from ContactStore. Radio and checkbox changes are written
 * straight back to ListPrefs. A receiver registered for the view's lifetime reruns refreshState
 * when the contact broadcast arrives. Opening the contact picker requires the contacts read
 * permission.
 */
package com.zenrolio.autoreply.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenrolio.autoreply.AdManager;
import com.zenrolio.autoreply.Contacts.ContactsActivity;
import com.zenrolio.autoreply.R;
import com.zenrolio.autoreply.adapter.ContactListAdapter;
import com.zenrolio.autoreply.prefs.ContactStore;
import com.zenrolio.autoreply.prefs.ListPrefs;
import com.zenrolio.autoreply.util.SystemSettingsHelper;

public class ContactsFragment extends Fragment
{
    RadioGroup contactModeGroup;
    CheckBox groupCheckBox;
    RadioButton everyoneRadio,myContactsRadio,exceptContactsRadio,exceptPhoneRadio;
    LinearLayout contactListButton,infoButton;
    TextView notifyText;
    ListView contactListView;
    ContactListAdapter contactAdapter;
    String[] contactNames;
    Context context;
    AdManager adManager;
    Activity activity;
    BroadcastReceiver contactReceiver;
    /**
     * Only the contacts read permission is requested, always with request code 0.
     */
    final String[] contactPermissions = new String[]{Manifest.permission.READ_CONTACTS};
    int permissionRequestCode = 0;

    /**
     * Returns true below API level M, when the context or the array is null, and when every listed
     * permission is granted. It returns false at the first denied one; for example, on M or later
     * with READ_CONTACTS denied it returns false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private void setContactListClick() {
        contactListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission, the request is made and the picker does not open on the
                // same tap. The user must tap again after granting, since the granted branch of
                // onRequestPermissionsResult takes no action.
                if (!hasPermissions(context, contactPermissions)) {
                    requestPermissions(contactPermissions, permissionRequestCode);
                }else {
                    SystemSettingsHelper.openActivity(context, ContactsActivity.class);

                }
            }
        });
    }

    private void setInfoClick() {
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);
                builder.setTitle(Html.fromHtml("<font color = purple><b>Auto Reply to</b></font>"));
                builder.setMessage(Html.fromHtml("<b>Everyone</b> - To send auto reply to all your incoming messages.\n" +
                        "<b>My contact list</b> - To send auto reply only to your contact list you have added in Auto Reply app.\n" +
                        "<b>Except my contact list</b> - To send auto reply except your Auto Reply contact list.\n" +
                        "<b>Except my phone contacts</b> - To send auto reply except your phone contact list."));
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {  }
                });
                AlertDialog alert = builder.create();
                alert.show();
                // The interstitial uses the manager created at the end of onCreateView. A click
                // cannot happen before that, so the field is set by then.
                adManager.showInterstitialAd();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        context = getContext();
        activity = getActivity();
        // Views must be bound before refreshState touches them. refreshState also runs before the
        // listeners are attached, so its setChecked calls at startup write nothing back to
        // ListPrefs.
        bindViews(view);
        refreshState();
        setGroupCheckListener();
        setModeListener();
        setContactListClick();
        setInfoClick();
        // The receiver is stored in the field during the call, so onDestroyView unregisters the
        // same instance. Each broadcast on this action redraws the screen from the stored prefs.
        context.registerReceiver(contactReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                refreshState();
            }
        }, new IntentFilter("com.markhorapps.autoreply.contact"));
        adManager = new AdManager(context, activity.getWindowManager());
        RelativeLayout adContainer = view.findViewById(R.id.addview);
        adManager.showBannerAd(adContainer);

        return view;

    }
    /**
     * Modes 1 and 2 show the list and its button. Mode 0 and any other value hide both and show a
     * fixed notice; for example, a stored 3 falls to default, checks exceptPhoneRadio and hides
     * the list. updateContactList runs last and may still hide the list and change the notice.
     */
    public void refreshState()
    {
        // reply modes: 0 everyone, 1 only my contacts, 2 all except my contacts, anything else all except phone contacts
        int state = ListPrefs.getReplyList(context);
        switch (state)
        {
            case 0:
                everyoneRadio.setChecked(true);
                notifyText.setVisibility(View.VISIBLE);
                notifyText.setText("Everyone");
                contactListView.setVisibility(View.GONE);
                contactListButton.setVisibility(View.GONE);
                break;
            case 1:
                myContactsRadio.setChecked(true);
                contactListButton.setVisibility(View.VISIBLE);
                notifyText.setVisibility(View.INVISIBLE);
                contactListView.setVisibility(View.VISIBLE);
                break;
            case 2:
                contactListButton.setVisibility(View.VISIBLE);
                exceptContactsRadio.setChecked(true);
                notifyText.setVisibility(View.INVISIBLE);
                contactListView.setVisibility(View.VISIBLE);
                break;
            default:
                contactListButton.setVisibility(View.GONE);
                exceptPhoneRadio.setChecked(true);
                notifyText.setVisibility(View.VISIBLE);
                notifyText.setText("Auto reply to everyone except your phone contacts.");
                contactListView.setVisibility(View.GONE);

                break;
        }

        // The checkbox mirrors the stored group flag. If this changes it while the listener is
        // attached, the same value is written back.
        if (ListPrefs.isGroupListEnabled(context))
        {
            groupCheckBox.setChecked(true);
        }
        else
        {
            groupCheckBox.setChecked(false);
        }
        updateContactList();
    }

    public void bindViews(View view)
    {
        contactModeGroup = view.findViewById(R.id.btnRadioGroup);
        groupCheckBox = view.findViewById(R.id.chGroup);
        everyoneRadio = view.findViewById(R.id.rEveryone);
        myContactsRadio = view.findViewById(R.id.rMycontact);
        exceptContactsRadio = view.findViewById(R.id.rExceptcontact);
        exceptPhoneRadio = view.findViewById(R.id.rExceptcontactPhone);
        contactListButton =  view.findViewById(R.id.btnContactList);
        infoButton = view.findViewById(R.id.btnInfo);
        notifyText =  view.findViewById(R.id.txtNotifyContact);
        contactListView =  view.findViewById(R.id.listViewContact);
    }

    public void setGroupCheckListener()
    {
        groupCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                ListPrefs.setGroupListEnabled(context,b);
            }
        });
    }
    /**
     * Maps each radio id to the mode number that refreshState reads. refreshState then calls
     * setChecked on the button that is already checked, which changes nothing, so this listener is
     * not called again. An id that matches no case writes nothing.
     */
    public void setModeListener()
    {
        contactModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id)
            {
                switch (id)
                {
                    case R.id.rEveryone:
                        ListPrefs.setReplyList(context,0);
                        refreshState();
                        break;
                    case R.id.rMycontact:
                        ListPrefs.setReplyList(context,1);
                        refreshState();
                        break;
                    case R.id.rExceptcontact:
                        ListPrefs.setReplyList(context,2);
                        refreshState();
                        break;
                    case R.id.rExceptcontactPhone:
                        ListPrefs.setReplyList(context,3);
                        refreshState();
                        break;

                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(final int permissionRequest, final String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(true);
            builder.setTitle("Permission necessary");
            builder.setMessage("Contact Permission is Necessary to use this feature.");
            builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    requestPermissions(permissions, permissionRequestCode);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();}
    }
    /**
     * The non-empty branch leaves visibility as refreshState set it, so in modes 0 and 3 the
     * adapter is filled but the list stays hidden. For example, mode 1 with no stored names shows
     * "Add at least one contact." and hides the list.
     */
    public void updateContactList()
    {
        contactNames = ContactStore.getContacts(context);
        // Entry 0 is read directly, so ContactStore must return at least one element; a blank
        // first entry is treated as no contacts.
        if (!contactNames[0].equals(""))
        {
            // The adapter gets its own fresh read from ContactStore rather than contactNames.
            contactAdapter = new ContactListAdapter(context,R.layout.fragment_contact_row,ContactStore.getContacts(context));
            contactListView.setAdapter(contactAdapter);
        }
        else
        {
            if(everyoneRadio.isChecked())
            {
                notifyText.setText("Everyone");
            }
            else if(exceptPhoneRadio.isChecked())
            {
                notifyText.setText("Auto reply to everyone except your phone contacts.");
            }
            else
            {
                notifyText.setText("Add at least one contact.");
            }
            notifyText.setVisibility(View.VISIBLE);
            contactListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView()
    {
        // The receiver belongs to this view; onCreateView registers it again.
        context.unregisterReceiver(contactReceiver);
        super.onDestroyView();
    }
}
