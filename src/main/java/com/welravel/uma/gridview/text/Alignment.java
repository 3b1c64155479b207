/*
 * Sets where a text renderer places text in its cell.
 */
package com.welravel.uma.gridview.text;

public enum Alignment {
    LEFT,RIGHT
}
