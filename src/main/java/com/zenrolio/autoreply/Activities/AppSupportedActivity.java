/*
 * Shows seven on/off switches, each backed by its own private SharedPreferences file that holds
 * one boolean, and keeps each switch, its cached Boolean field and its stored value in step.
 * onCreate binds the views, reads the stored values into the fields, pushes them into the switches
 * and only then attaches the listeners, so restoring the screen writes nothing back. Each listener
 * saves the new state with apply() and rereads it into its field. Turning on the D switch also
 * raises an extra-cost warning dialog.
 */
package com.zenrolio.autoreply.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenrolio.autoreply.R;

public class AppSupportedActivity extends AppCompatActivity {

    /**
     * Each switch pairs by position with one SharedPreferences field and one Boolean field below,
     * e.g. bwSwitch with bsPrefs and bsEnabled, and tvSwitch with vsPrefs and vsEnabled.
     */
    Switch bwSwitch;
    Switch wSwitch;
    Switch iSwitch;
    Switch tSwitch;
    Switch tvSwitch;
    Switch mSwitch;
    Switch dSwitch;
    SharedPreferences bsPrefs;
    SharedPreferences wsPrefs;
    SharedPreferences isPrefs;
    SharedPreferences tsPrefs;
    SharedPreferences vsPrefs;
    SharedPreferences msPrefs;
    SharedPreferences dsPrefs;
    /**
     * These stay null until loadPreferences runs, so applySwitchStates must come after it or the
     * unboxing in its if tests throws.
     */
    Boolean bsEnabled;
    Boolean wsEnabled;
    Boolean isEnabled;
    Boolean tsEnabled;
    Boolean vsEnabled;
    Boolean msEnabled;
    Boolean dsEnabled;
    /**
     * Holds the activity itself, because inside the anonymous listeners this is the listener, and
     * the dialog builder needs an activity context.
     */
    Context context;

    /**
     * Must run after setContentView, since findViewById searches the inflated layout; called
     * earlier, every switch field stays null.
     */
    public void bindViews(){
        bwSwitch = findViewById(R.id.BWSwitch);
        wSwitch = findViewById(R.id.WSwitch);
        iSwitch = findViewById(R.id.ISwitch);
        tSwitch = findViewById(R.id.TSwitch);
        tvSwitch = findViewById(R.id.TVSwitch);
        mSwitch = findViewById(R.id.MSwitch);
        dSwitch = findViewById(R.id.DSwitch);
    }

    /**
     * Each default applies only when nothing is stored yet: true for six keys and false for Dse,
     * so on a first launch every switch except dSwitch shows as on.
     */
    public void loadPreferences(Context context) {
        bsPrefs = context.getSharedPreferences("Bs", context.MODE_PRIVATE);
        bsEnabled = bsPrefs.getBoolean("Bse", true);
        wsPrefs = context.getSharedPreferences("Ws", context.MODE_PRIVATE);
        wsEnabled = wsPrefs.getBoolean("Wse", true);
        isPrefs = context.getSharedPreferences("Is", context.MODE_PRIVATE);
        isEnabled = isPrefs.getBoolean("Ise", true);
        tsPrefs = context.getSharedPreferences("Ts", context.MODE_PRIVATE);
        tsEnabled = tsPrefs.getBoolean("Tse", true);
        vsPrefs = context.getSharedPreferences("Vs", context.MODE_PRIVATE);
        vsEnabled = vsPrefs.getBoolean("Vse", true);
        msPrefs = context.getSharedPreferences("Ms", context.MODE_PRIVATE);
        msEnabled = msPrefs.getBoolean("Mse", true);
        dsPrefs = context.getSharedPreferences("Ds", context.MODE_PRIVATE);
        dsEnabled = dsPrefs.getBoolean("Dse", false);
    }

    public void setListeners() {
        bwSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                (isChecked? bsPrefs.edit().putBoolean("Bse", true): bsPrefs.edit().putBoolean("Bse", false)).apply();
                // The apply() above updates the in-memory preferences at once and writes to disk
                // in the background, so this read already returns isChecked; the same pattern
                // repeats in each listener below.
                bsEnabled = bsPrefs.getBoolean("Bse", true);
            }
        });
        wSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                (isChecked? wsPrefs.edit().putBoolean("Wse", true): wsPrefs.edit().putBoolean("Wse", false)).apply();
                wsEnabled = wsPrefs.getBoolean("Wse", true);
            }
        });
        iSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                (isChecked? isPrefs.edit().putBoolean("Ise", true): isPrefs.edit().putBoolean("Ise", false)).apply();
                isEnabled = isPrefs.getBoolean("Ise", true);
            }
        });
        tSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                (isChecked? tsPrefs.edit().putBoolean("Tse", true): tsPrefs.edit().putBoolean("Tse", false)).apply();
                tsEnabled = tsPrefs.getBoolean("Tse", true);
            }
        });
        tvSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                (isChecked? vsPrefs.edit().putBoolean("Vse", true): vsPrefs.edit().putBoolean("Vse", false)).apply();
                vsEnabled = vsPrefs.getBoolean("Vse", true);
            }
        });
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                (isChecked? msPrefs.edit().putBoolean("Mse", true): msPrefs.edit().putBoolean("Mse", false)).apply();
                msEnabled = msPrefs.getBoolean("Mse", true);
            }
        });
        dSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Turning on shows the warning and stores true at once; the dialog does not wait
                // for Ok, whose empty handler only closes it, so the value stays true however the
                // dialog is dismissed.
                if (isChecked){
                    // Warn that replying through the default messaging app may cost extra
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(true);
                    builder.setTitle(Html.fromHtml("<font color = red><b>Extra Cost alert</b></font>"));
                    builder.setMessage(Html.fromHtml("By enable this feature auto reply for default text messaging app may apply extra charges."));
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.create().show();
                    dsPrefs.edit().putBoolean("Dse", true).apply();
                }
                else {
                    dsPrefs.edit().putBoolean("Dse", false).apply();
                }
                // Uses the same false default as loadPreferences, so a missing Dse value reads as
                // off in both places.
                dsEnabled = dsPrefs.getBoolean("Dse", false);
            }
        });

    }

    /**
     * Copies each cached value into its switch. setChecked fires a listener only when the state
     * changes, and when onCreate calls this no listener is attached yet.
     */
    public void applySwitchStates(){
        if(wsEnabled){
            wSwitch.setChecked(true);
        }
        else {
            wSwitch.setChecked(false);
        }
        if (dsEnabled){
            dSwitch.setChecked(true);
        }
        else {
            dSwitch.setChecked(false);
        }
        if(bsEnabled){
            bwSwitch.setChecked(true);
        }
        else {
            bwSwitch.setChecked(false);
        }
        if(isEnabled){
            iSwitch.setChecked(true);
        }
        else {
            iSwitch.setChecked(false);
        }
        if(tsEnabled) {
            tSwitch.setChecked(true);
        }
        else {
            tSwitch.setChecked(false);
        }
        if(vsEnabled){
            tvSwitch.setChecked(true);
        }
        else {
            tvSwitch.setChecked(false);
        }
        if (msEnabled){
            mSwitch.setChecked(true);
        }
        else{
            mSwitch.setChecked(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_app_supported);

        // Must be set before setListeners, since the dSwitch listener reads it to build the
        // dialog.
        context = this;
        // Order matters: views are bound and values loaded before applySwitchStates, and listeners
        // come last, so restoring a stored true on dSwitch neither reopens the cost dialog nor
        // rewrites every file.
        bindViews();
        loadPreferences(context);
        applySwitchStates();
        setListeners();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home and is treated as back; the item is
        // still passed to super, whose result is returned.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
