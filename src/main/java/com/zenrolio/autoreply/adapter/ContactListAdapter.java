/*
 * Adapts a plain string array of contact names to list rows, one row per array entry, with the
 * entry shown in the txtName view. Row views are reused through a holder kept in the view's tag.
 */
package com.zenrolio.autoreply.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenrolio.autoreply.R;

public class ContactListAdapter extends BaseAdapter {
    private Context context;
    private int layoutResId;
    String[] contacts;

    public ContactListAdapter(Context context, int layoutResId, String[] contacts) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.contacts = contacts;
    }


    @Override
    public String getItem(int i) {
       return contacts[i];
    }

    @Override
    public int getCount() {
        return contacts.length;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so a different array gives the same ids to different names.
        return i;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means no recycled row is available, so one is inflated and its text view is
        // cached in a holder on the tag; recycled rows then skip findViewById.
        if(view == null){
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutResId, null);
            holder = new ViewHolder();
            holder.nameView = view.findViewById(R.id.txtName);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        holder.nameView.setText(contacts[pos]);
        return view;
    }

    private class ViewHolder {
        TextView nameView;
    }

}
