/*
 * A guide-grid row: the list holds the programmes, and getChannel returns the public header field,
 * which stays null until a caller sets it.
 */
package com.welravel.uma.app.tvguide.views;

import com.welravel.uma.gridview.interfaces.ChannelSchedule;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.GridProgramme;

import java.util.ArrayList;

public final class GridRow extends ArrayList<GridProgramme> implements ChannelSchedule {
    public GridChannel header;

    @Override
    public final GridChannel getChannel() {
        return header;
    }
}
