package com.welravel.uma.gridview.views;

/**
 * Debug information to be used for draw debug info on programmes.
 */
public class ProgrammeDebugInfo {
    /**
     * Values carried for debug overlays on a programme cell.
     */
    public String title;
    public float xOffset;
    public String subtitle;
}
