package com.welravel.uma.gridview.interfaces;

/**
 * Interface that allows the grid adapter class to be notified of programmes
 * that the user has selected.
 */
public interface GridListener {

    /**
     * Called when a programme is selected.
     *
     * @param channel The channel object the selected programme belongs to.
     * @param programme The programme that was selected.
     */
    void onProgrammeSelected(GridChannel channel, GridProgramme programme);

    /**
     * Called when a programme is unselected.
     *
     * @param channel The channel object the unselected programme belongs to.
     * @param programme The programme that was unselected.
     */
    void onProgrammeUnselected(GridChannel channel, GridProgramme programme);
}
