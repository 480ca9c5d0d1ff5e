/*
 * Lets the user set the default message either by typing it and pressing the edit button or by
 * tapping one of the preset strings from a resource array. Both paths save through MessagePrefs
 * and then call BroadcastSender.sendMessageBroadcast. A text watcher keeps currentMessage and
 * messageLength in step with the input and shows the clear button only while the input holds text.
 * A banner ad is placed during onCreate, and an interstitial is shown after every press of the
 * edit button.
 */
package com.zenrolio.autoreply.Activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrolio.autoreply.AdManager;
import com.zenrolio.autoreply.R;
import com.zenrolio.autoreply.prefs.MessagePrefs;
import com.zenrolio.autoreply.util.BroadcastSender;

public class EditdefaultMessageActivity extends AppCompatActivity {


 ListView messageList;
 String [] messages;
 Context context;
 LinearLayout clearButton;
 LinearLayout editButton;
 EditText messageInput;
 AdManager adManager;
 /**
  * Null only if the stored message read at start is null; after that the watcher sets it to the
  * input's text.
  */
 String currentMessage = null;
 /**
  * Set from the stored message shown at start, then kept by the text watcher.
  */
 int messageLength = 0;




    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_default_message);

        context = this;
        messageList = findViewById(R.id.listViewDefaultMessages);
        editButton = findViewById(R.id.btnEdit);
        messageInput = findViewById(R.id.txtEditDefaultMessage);
        clearButton = findViewById(R.id.btnClear);
        messages = getResources().getStringArray(R.array.messages);
        messageInput.setText(MessagePrefs.getDefaultMessage(context));
        // The watcher is attached later, so this first setText does not reach it; length and
        // message are seeded by hand instead, e.g. a stored "Busy" gives messageLength 4.
        messageLength = messageInput.length();
        currentMessage = MessagePrefs.getDefaultMessage(context);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty input is refused; text made of spaces has a nonzero length and is
                // saved. The interstitial below runs on both branches.
                if(messageLength == 0 || currentMessage == null){
                    Toast.makeText(context, "Message can not be empty.", Toast.LENGTH_SHORT).show();
                }
                else {
                    MessagePrefs.setDefaultMessage(context,currentMessage);
                    Toast.makeText(context, currentMessage+" is set to default message.", Toast.LENGTH_SHORT).show();
                    BroadcastSender.sendMessageBroadcast(context);
                }
                // adManager is assigned near the end of onCreate, but clicks are delivered only
                // after onCreate returns, so it is set by then.
                adManager.showInterstitialAd();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires the watcher, which sets messageLength to 0 and currentMessage to
                // an empty string, so the edit button then refuses to save.
                messageInput.setText("");
                clearButton.setVisibility(View.INVISIBLE);
            }
        });

        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                messageLength = s.length();
                currentMessage = s.toString();
                if(messageLength == 0){
                    clearButton.setVisibility(View.INVISIBLE);
                }
                else{
                    clearButton.setVisibility(View.VISIBLE);
                }
                messageInput.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_dropdown_item, messages);
        messageList.setAdapter(adapter);

        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This setText also passes through the watcher, so currentMessage matches the
                // preset; the preset is saved and broadcast right away, with no edit-button press
                // and no interstitial.
                messageInput.setText(messages[position]);
                MessagePrefs.setDefaultMessage(context,messages[position]);
                BroadcastSender.sendMessageBroadcast(context);
                Toast.makeText(context, messages[position]+" is set to default message.", Toast.LENGTH_SHORT).show();
            }
        });

        adManager = new AdManager(this, getWindowManager());
        RelativeLayout adContainer = findViewById(R.id.addview);
        adManager.showBannerAd(adContainer);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
