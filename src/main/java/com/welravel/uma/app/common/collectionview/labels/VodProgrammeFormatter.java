package com.welravel.uma.app.common.collectionview.labels;

import android.content.Context;
import android.content.res.Resources;

import com.welravel.skyq.R;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.vod.VodProgrammeNode;
import com.welravel.uma.utils.date.DateFormatter;

public final class VodProgrammeFormatter extends LabelFormatter {

    public VodProgrammeFormatter(Context context, DateFormatter dateFormatter, ItemTextFormatter availableUntilFormatter) {
        super(context, dateFormatter, availableUntilFormatter);
    }

    public final String formatExpandChildrenTitle(String title) {
        Resources res = context.getResources();
        // The title is inserted with String.format, so the resource string needs a format
        // placeholder to receive it.
        return String.format(res.getString(R.string.vod_expand_children_title), title);
    }

    public final String formatBroadcastTime(VodProgrammeNode vodProgramme) {
        String broadcastTime = null;
        if (vodProgramme != null && vodProgramme.broadcastTime > 0) {
            broadcastTime = expiryFormatter.formatAiredDate(vodProgramme.getBroadcastTime());
        }

        return broadcastTime;
    }

    public final String formatNodeLabel(VodProgrammeNode vodProgramme, PvrItem pvrItem) {
        // A null node passes 0 as the end time, and that value still goes through formatPvrLabel
        // and the item text formatter.
        long availableUntilTime = vodProgramme != null ? vodProgramme.getAvailableEndTime() : 0;
        return formatPvrLabel(availableUntilTime, pvrItem);
    }
}
