/*
 * Mutable progress display data; position is boxed and stays null until setPosition assigns it.
 */
package com.welravel.uma.app.video.playerui.model;

public final class ProgressState {
    public String title;
    public String subtitle;
    public Integer position;
    public boolean enabled;

    public final void setPosition(int newPosition) {
        position = newPosition;
    }
}
