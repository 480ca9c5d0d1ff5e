/*
 * Snapshots a notification action's title, PendingIntent and remote inputs, together with a reply
 * text and an auto-send flag, into a Parcelable object that can be handed between components.
 * sendReply later turns the stored RemoteInputData back into RemoteInput objects. It puts one
 * message under every result key and fires the stored PendingIntent, so the posting app receives
 * the message as typed input.
 */
package com.zenrolio.autoreply.notification.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.core.app.NotificationCompat.Action;
import androidx.core.app.RemoteInput;

import java.util.ArrayList;

public class ReplyAction implements Parcelable {
    public static final Creator CREATOR = new Creator() {
        @Override
        public ReplyAction createFromParcel(Parcel in) {
            return new ReplyAction(in);
        }

        @Override
        public ReplyAction[] newArray(int size) {
            return new ReplyAction[size];
        }
    };

    private final boolean autoSend;
    private final PendingIntent contentIntent;
    private final ArrayList<RemoteInputData> remoteInputs;
    private final String replyText;
    private final String title;

    public ReplyAction(Action action, String replyText, boolean autoSend) {
        remoteInputs = new ArrayList<>();
        title = action.title.toString();
        this.replyText = replyText;
        contentIntent = action.actionIntent;
        // An action without remote inputs leaves the list empty; sendReply then still fires the
        // intent, just with an empty results bundle.
        if (action.getRemoteInputs() != null) {

            for (int i = 0; i < action.getRemoteInputs().length; i++)
                remoteInputs.add(new RemoteInputData(action.getRemoteInputs()[i]));
        }
        this.autoSend = autoSend;
    }

    /**
     * Field order here mirrors writeToParcel: title, reply text, PendingIntent, auto-send byte,
     * then the typed list of inputs.
     */
    public ReplyAction(Parcel in) {
        remoteInputs = new ArrayList<>();
        title = in.readString();
        replyText = in.readString();
        contentIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        autoSend = in.readByte() != 0;
        in.readTypedList(remoteInputs, RemoteInputData.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sends the message argument, not the stored replyText, and throws CanceledException if the
     * owning app has cancelled the PendingIntent.
     */
    public void sendReply(Context context, String message) throws PendingIntent.CanceledException {

        Intent fillInIntent = new Intent();
        Bundle results = new Bundle();
        ArrayList<RemoteInput> rebuiltInputs = new ArrayList<RemoteInput>();
        for (RemoteInputData inputData : remoteInputs) {
            Log.i("", "RemoteInput: " + inputData.getLabel());
            // Every input gets the same text, so an action with two inputs receives the message
            // under both result keys.
            results.putCharSequence(inputData.getResultKey(), message);
            // addResultsToIntent needs real RemoteInput objects, so each one is rebuilt from the
            // stored fields with the same result key, letting the receiver find the text.
            RemoteInput.Builder builder = new RemoteInput.Builder(inputData.getResultKey());
            builder.setLabel(inputData.getLabel());
            builder.setChoices(inputData.getChoices());
            builder.setAllowFreeFormInput(inputData.isAllowFreeForm());
            builder.addExtras(inputData.getExtras());
            rebuiltInputs.add(builder.build());
        }
        RemoteInput.addResultsToIntent(rebuiltInputs.toArray(new RemoteInput[rebuiltInputs.size()]), fillInIntent,
                results);
        // The fill-in intent carries the results bundle and is merged into contentIntent. The
        // result code is 0.
        contentIntent.send(context, 0, fillInIntent);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(replyText);
        dest.writeParcelable(contentIntent, flags);
        dest.writeByte((byte) (autoSend ? 1 : 0));
        dest.writeTypedList(remoteInputs);
    }
}
