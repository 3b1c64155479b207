/*
 * Carries a string and two coordinates, e.g. t="a", x=1, y=2 prints MoreOptionDebugInfo{t='a',
 * x=1, y=2}.
 */
package com.welravel.uma.app.common.moreoptions;

public class MoreOptionDebugInfo {
    public String t;
    public int x;
    public int y;

    @Override
    public String toString() {
        return "MoreOptionDebugInfo{" +
                "t='" + t + '\'' +
                ", x=" + x +
                ", y=" + y +
                '}';
    }
}
