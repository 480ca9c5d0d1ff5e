/*
 * Shows seven on/off switches, each stored as one boolean in its own SharedPreferences file.
 * onCreateView binds the switches, loads every flag into a Boolean field, sets the switches from
 * those fields, and only then attaches listeners. Because of that order, the first setChecked
 * calls save nothing and show no dialog. Each listener saves the new state with apply and re-reads
 * it into its field. Flags default to true except "Dse", which defaults to false; turning that one
 * on also shows an extra-cost alert.
 */
package com.zenrolio.autoreply.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.zenrolio.autoreply.AdManager;
import com.zenrolio.autoreply.R;

public class SupportedAppsFragment extends Fragment {
    /**
     * Each switch pairs with the prefs file and field of the same letter group, and tvSwitch goes
     * with the "Vs" file.
     */
    Switch bwSwitch, wSwitch, iSwitch, tSwitch, tvSwitch, mSwitch, dSwitch;
    /**
     * Each file holds a single key. Renaming a file or key here makes that flag start again from
     * its default.
     */
    SharedPreferences bsPrefs, wsPrefs, isPrefs, tsPrefs, vsPrefs, msPrefs, dsPrefs;
    /**
     * These boxed Booleans stay null until loadPreferences runs, and applySwitchStates unboxes
     * them, so loading must come first.
     */
    Boolean bsEnabled, wsEnabled, isEnabled, tsEnabled, vsEnabled, msEnabled, dsEnabled;
    Context context;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_supported, container, false);
        context = getContext();
        bindViews(view);
        loadPreferences(context);
        applySwitchStates();
        setListeners();
        // The banner manager is local, and nothing else here uses it.
        AdManager adManager = new AdManager(context, getActivity().getWindowManager());
        RelativeLayout adContainer = view.findViewById(R.id.addview);
        adManager.showBannerAd(adContainer);
        return view;
    }

    public void bindViews(View view) {
        bwSwitch =  view.findViewById(R.id.BWSwitch);
        wSwitch =  view.findViewById(R.id.WSwitch);
        iSwitch =  view.findViewById(R.id.ISwitch);
        tSwitch = view.findViewById(R.id.TSwitch);
        tvSwitch =  view.findViewById(R.id.TVSwitch);
        mSwitch =  view.findViewById(R.id.MSwitch);
        dSwitch =  view.findViewById(R.id.DSwitch);
    }

    /**
     * Each read falls back to its default when the key is absent. For example, on a first run
     * nothing is stored, so six flags read true and "Dse" reads false.
     */
    public void loadPreferences(Context context) {
        bsPrefs = context.getSharedPreferences("Bs", Context.MODE_PRIVATE);
        bsEnabled = bsPrefs.getBoolean("Bse", true);
        wsPrefs = context.getSharedPreferences("Ws", Context.MODE_PRIVATE);
        wsEnabled = wsPrefs.getBoolean("Wse", true);
        isPrefs = context.getSharedPreferences("Is", Context.MODE_PRIVATE);
        isEnabled = isPrefs.getBoolean("Ise", true);
        tsPrefs = context.getSharedPreferences("Ts", Context.MODE_PRIVATE);
        tsEnabled = tsPrefs.getBoolean("Tse", true);
        vsPrefs = context.getSharedPreferences("Vs", Context.MODE_PRIVATE);
        vsEnabled = vsPrefs.getBoolean("Vse", true);
        msPrefs = context.getSharedPreferences("Ms", Context.MODE_PRIVATE);
        msEnabled = msPrefs.getBoolean("Mse", true);
        dsPrefs = context.getSharedPreferences("Ds", Context.MODE_PRIVATE);
        dsEnabled = dsPrefs.getBoolean("Dse", false);
    }

    public void setListeners() {

        // Every listener has the same shape: it saves the checked state under its key, then
        // refreshes the cached field.
        bwSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ( isChecked ? bsPrefs.edit().putBoolean("Bse", true) : bsPrefs.edit().putBoolean("Bse", false)).apply();
                // apply updates the in-memory preferences at once and writes to disk later, so
                // this read already returns the new value.
                bsEnabled = bsPrefs.getBoolean("Bse", true);
            }
        });

        wSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                (isChecked ? wsPrefs.edit().putBoolean("Wse", true) : wsPrefs.edit().putBoolean("Wse", false)).apply();
                wsEnabled = wsPrefs.getBoolean("Wse", true);
            }
        });



        iSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                (isChecked ? isPrefs.edit().putBoolean("Ise", true) : isPrefs.edit().putBoolean("Ise", false)).apply();
                isEnabled = isPrefs.getBoolean("Ise", true);
            }
        });

        tSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                (isChecked ? tsPrefs.edit().putBoolean("Tse", true) : tsPrefs.edit().putBoolean("Tse", false)).apply();
                tsEnabled = tsPrefs.getBoolean("Tse", true);
            }
        });


        tvSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                (isChecked ? vsPrefs.edit().putBoolean("Vse", true) : vsPrefs.edit().putBoolean("Vse", false)).apply();
                vsEnabled = vsPrefs.getBoolean("Vse", true);
            }
        });


        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                (isChecked ? msPrefs.edit().putBoolean("Mse", true) : msPrefs.edit().putBoolean("Mse", false)).apply();
                msEnabled = msPrefs.getBoolean("Mse", true);
            }
        });

        dSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor;
                // The alert only informs: its one button does nothing, and the flag is saved as
                // true even if the dialog is dismissed.
                if (isChecked) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(true);
                    builder.setTitle(Html.fromHtml("<font color = red><b>Extra Cost alert</b></font>"));
                    builder.setMessage(Html.fromHtml("By enable this feature auto reply for default text messaging app may apply extra charges."));
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick( DialogInterface dialogInterface, int i) { }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    editor = dsPrefs.edit().putBoolean("Dse", true);
                } else {
                    editor = dsPrefs.edit().putBoolean("Dse", false);
                }
                editor.apply();
                // The default here is false, matching loadPreferences and unlike the other six
                // flags.
                dsEnabled = dsPrefs.getBoolean("Dse", false);
            }
        });
    }


    /**
     * Runs before setListeners, so these setChecked calls trigger no saves and no alert. Otherwise
     * the alert would appear on every open while "Dse" is true.
     */
    public void applySwitchStates() {
        if (wsEnabled) {
            wSwitch.setChecked(true);
        } else {
            wSwitch.setChecked(false);
        }

        if (dsEnabled) {
            dSwitch.setChecked(true);
        } else {
            dSwitch.setChecked(false);
        }

        if (bsEnabled) {
            bwSwitch.setChecked(true);
        } else {
            bwSwitch.setChecked(false);
        }


        if (isEnabled) {
            iSwitch.setChecked(true);
        } else {
            iSwitch.setChecked(false);
        }

        if (tsEnabled) {
            tSwitch.setChecked(true);
        } else {
            tSwitch.setChecked(false);
        }

        if (vsEnabled) {
            tvSwitch.setChecked(true);
        } else {
            tvSwitch.setChecked(false);
        }

        if (msEnabled) {
            mSwitch.setChecked(true);
        } else {
            mSwitch.setChecked(false);
        }
    }
}
