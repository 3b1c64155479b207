package com.welravel.uma.gridview.interfaces;

/**
 * Interface that provides a DateFormatter.
 */
public interface DateFormatProvider {
    /**
     * Create DateFormatter instance for date formatting operations.
     */
    DateFormatter getDateFormatter();
}
