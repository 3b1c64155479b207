/*
 * Builds an error message from a failed call and its response or throwable, in the form Error for
 * 'call' - 'detail'.
 */
package com.welravel.uma.app.search.waystowatch.lookup.core;

import retrofit2.Call;

public final class RequestErrorLogger {

    static void logError(Call<?> call, Object o) {
        StringBuilder builder = new StringBuilder();
        builder.append("Error for '")
                .append(call)
                .append("' - '")
                .append(o)
                .append("'");

    }
}
