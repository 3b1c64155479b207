/*
 * Returns the largest entry of an ascending array that is at most value, or -1 for a null or empty
 * array or a value below the first entry; [10,20,30] gives 20 for 25 and 30 for 35.
 */
package com.sky.playerframework.player.addons.adverts.freewheel;

public final class IntervalSearch {
    public static int findFloor(Integer[] valueList, int value) {
        int pos = -1;
        if (valueList != null) {
            int lastValue = -1;
            for (int currentValue : valueList) {
                if (value == currentValue) {
                    return currentValue;
                } else if (value >= lastValue && value < currentValue) {
                    return lastValue;
                } else {
                    lastValue = currentValue;
                }
            }
            if (lastValue <= value) {
                pos = lastValue;
            }
        }
        return pos;
    }
}
