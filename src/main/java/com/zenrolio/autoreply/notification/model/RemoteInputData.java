/*
 * Copies the parts of an androidx RemoteInput that a reply needs (label, result key, choices,
 * free-form flag, extras) into plain fields so they can travel in a Parcel. One constructor
 * captures them from a live RemoteInput and the other rebuilds them from a Parcel, so
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.zenrolio.autoreply.notification.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.RemoteInput;

public class RemoteInputData implements Parcelable {
    public static final Creator CREATOR = new Creator() {

        @Override
        public RemoteInputData createFromParcel(Parcel in) {
            return new RemoteInputData(in);
        }

        @Override
        public RemoteInputData[] newArray(int size) {
            return new RemoteInputData[size];
        }
    };

    private boolean allowFreeForm;
    private String[] choices;
    private Bundle extras;
    private String label;
    private String resultKey;

    /**
     * Reads label, result key, choices, free-form flag and extras in exactly the order
     * writeToParcel writes them; reordering either side shifts every later field.
     */
    public RemoteInputData(Parcel in) {
        choices = new String[0];
        label = in.readString();
        resultKey = in.readString();
        choices = in.createStringArray();
        allowFreeForm = in.readByte() != 0;
        extras = in.readParcelable(Bundle.class.getClassLoader());
    }

    public RemoteInputData(RemoteInput remoteInput) {
        // Start with an empty array so choices stays non-null when the RemoteInput has no choices
        // and setChoices leaves it untouched.
        choices = new String[0];
        label = remoteInput.getLabel().toString();
        resultKey = remoteInput.getResultKey();
        setChoices(remoteInput.getChoices());
        allowFreeForm = remoteInput.getAllowFreeFormInput();
        extras = remoteInput.getExtras();
    }

    /**
     * A null argument keeps the current array. Otherwise each CharSequence is flattened with
     * toString, so two choices give a String array of length 2 and any text styling is dropped.
     */
    public void setChoices(CharSequence[] mChoices) {
        if (mChoices != null) {
            choices = new String[mChoices.length];

            for (int i = 0; i < mChoices.length; i++)
                choices[i] = mChoices[i].toString();
        }
    }

    public CharSequence[] getChoices() {
        return choices;
    }

    public Bundle getExtras() {
        return extras;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getResultKey() {
        return resultKey;
    }

    public boolean isAllowFreeForm() {
        return allowFreeForm;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(resultKey);
        dest.writeStringArray(choices);
        dest.writeByte((byte) (allowFreeForm ? 1 : 0));
        dest.writeParcelable(extras, flags);
    }
}
