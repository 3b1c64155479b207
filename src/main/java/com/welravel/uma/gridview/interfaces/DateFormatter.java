package com.welravel.uma.gridview.interfaces;

import java.text.SimpleDateFormat;

/**
 * Interface describing common date formatting operations.
 */
public interface DateFormatter {
    /**
     * Return a dateFormat described by the provided <code>pattern</code>.
     *
     * @param pattern format pattern, such as "EEEE, HH:mm a".
     * @return A SimpleDateFormat created using the provided <code>pattern</code>.
     */
    SimpleDateFormat getDateFormat(String pattern);
}
