/*
 * Stand-in for NexClosedCaption of the NexPlayer video engine, a native renderer that is not rebuilt.
 * One caption: its text type (0x30 is WebVTT), its display times and its text, which is
 * also laid out on the 15 x 32 character grid that CEA-608 captions use.
 */
package com.lanlaza.nexplayerengine;

import java.nio.charset.Charset;

public class NexClosedCaption {
    private static final int ROWS = 15;
    private static final int COLUMNS = 32;

    private final int textType;
    private final int[] captionTime;
    private final byte[] textData;
    private final char[][] grid = new char[ROWS][COLUMNS];

    public NexClosedCaption(int textType, int startTime, int endTime, byte[] textData) {
        this.textType = textType;
        this.captionTime = new int[]{startTime, endTime};
        this.textData = textData;
        String[] lines = new String(textData, Charset.forName("UTF-8")).split("\n");
        for (int row = 0; row < lines.length && row < ROWS; row++) {
            for (int col = 0; col < lines[row].length() && col < COLUMNS; col++) {
                grid[row][col] = lines[row].charAt(col);
            }
        }
    }

    public int getTextType() {
        return textType;
    }

    public int[] getCaptionTime() {
        return captionTime;
    }

    public byte[] getTextData() {
        return textData;
    }

    public char getCharCode(int row, int col) {
        return grid[row][col];
    }

    /**
     * Every cell reads as plain white on black: the size, italic, underline and colour getters
     * return fixed values, whereas the real class reports each cell's own attributes from the
     * caption data.
     */
    public boolean isLarge(int row, int col) {
        return false;
    }

    public boolean isItalic(int row, int col) {
        return false;
    }

    public boolean isUnderline(int row, int col) {
        return false;
    }

    public CaptionColor getFGColor(int row, int col) {
        return CaptionColor.WHITE;
    }

    public CaptionColor getBGColor(int row, int col) {
        return CaptionColor.BLACK;
    }

    public enum CaptionColor {
        WHITE(0xFFFFFFFF), GREEN(0xFF00FF00), BLUE(0xFF0000FF), CYAN(0xFF00FFFF),
        RED(0xFFFF0000), YELLOW(0xFFFFFF00), MAGENTA(0xFFFF00FF), BLACK(0xFF000000);

        private final int argb;

        CaptionColor(int argb) {
            this.argb = argb;
        }

        public int getFGColor() {
            return argb;
        }

        /** The caption colour whose RGB matches, ignoring alpha; WHITE when none does. */
        public static CaptionColor fromColor(int color) {
            for (CaptionColor value : values()) {
                if ((value.argb & 0xFFFFFF) == (color & 0xFFFFFF)) {
                    return value;
                }
            }
            return WHITE;
        }
    }
}
