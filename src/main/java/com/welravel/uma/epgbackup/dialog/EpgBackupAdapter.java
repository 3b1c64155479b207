/*
 * Supplies backup channel rows to a ListView. Each row shows a channel name and a watch button,
 * and a click passes that channel's service key and name to the PlaybackRequester given at
 * construction. The items list is package-visible, so the owning dialog can assign a new list
 * directly and then call notifyDataSetChanged. getView inflates a row only when no recycled view
 * is offered; otherwise it reuses the ViewHolder stored in the view's tag.
 */
package com.welravel.uma.epgbackup.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.configuration.model.EpgBackupConfiguration;
import com.welravel.uma.epgbackup.PlaybackRequester;

import java.util.ArrayList;
import java.util.List;

/**
 * ListAdapter with data for epg backup dialog ListView
 */

public final class EpgBackupAdapter extends BaseAdapter {

    private final Activity activity;
    private final PlaybackRequester listener;

    /**
     * Starts empty, so the list shows no rows until a caller assigns one. Any list assigned later
     * must not be null, because getCount calls size on it.
     */
    List<EpgBackupConfiguration.BackupChannel> items;

    public EpgBackupAdapter(Activity activity, PlaybackRequester listener) {
        this.activity = activity;
        this.listener = listener;
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final EpgBackupConfiguration.BackupChannel channel =
                (EpgBackupConfiguration.BackupChannel) getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.epg_backup_item_layout, parent, false);

            holder = new ViewHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.epg_backup_item_name);
            holder.watchButton = (Button) convertView.findViewById(R.id.epg_backup_item_watch_button);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The click listener is reset on every bind. Without this, a recycled row would keep the
        // listener for the channel it showed before and play the wrong channel.
        holder.watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.requestPlayback(channel.serviceKey, channel.name);
            }
        });

        holder.nameView.setText(channel.name);

        return convertView;
    }

    static final class ViewHolder {
        TextView nameView;
        Button watchButton;
    }

}
