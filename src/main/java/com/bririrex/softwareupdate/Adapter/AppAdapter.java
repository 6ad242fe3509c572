/*
 * Turns a list of AppList entries into rows for a ListView. getCount and getItem read the given
 * list directly, and getView fills one row for each position. Each row shows the entry's icon, its
 * name, its version string and the two time strings, which it takes as the entries already format
 * them.
 */
package com.bririrex.softwareupdate.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririrex.softwareupdate.AppList;
import com.bririrex.softwareupdate.R;

import java.util.List;

/**
 * Rows of the list screens: each AppList's icon, name, current version, install time and last
 * update time.
 */
public class AppAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Kept as given and not copied, so the adapter always reflects the list the caller passed in.
     */
    private final List<AppList> apps;

    public AppAdapter(Context context, List<AppList> apps) {
        this.inflater = LayoutInflater.from(context);
        this.apps = apps;
    }

    public int getCount() {
        return apps.size();
    }

    public AppList getItem(int position) {
        return apps.get(position);
    }

    public long getItemId(int position) {
        // The id is only the position, so it changes whenever the list order changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // ListView passes a recycled row in convertView when it has one. A new row is inflated
        // against parent so it gets the parent's layout params, but with attachToRoot false,
        // because ListView adds the row itself.
        if (row == null) {
            row = inflater.inflate(R.layout.app_list_item, parent, false);
        }
        // Every view in the row is set on every call, so a recycled row never keeps text or an
        // icon from the app it showed before.
        AppList app = apps.get(position);
        ((ImageView) row.findViewById(R.id.app_icon)).setImageDrawable(app.getIcon());
        ((TextView) row.findViewById(R.id.app_name)).setText(app.getName());
        ((TextView) row.findViewById(R.id.app_version)).setText(app.getStrCurrentVersion());
        ((TextView) row.findViewById(R.id.install_time)).setText(app.getInstall_time());
        ((TextView) row.findViewById(R.id.last_update_time)).setText(app.getLast_update_time());
        return row;
    }
}
