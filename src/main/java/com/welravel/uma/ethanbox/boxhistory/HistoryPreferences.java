/*
 * Pairs the private "boxhistory.preferences" store with a Gson instance. BoxHistoryStore reads
 * both package-private fields directly for JSON load and save.
 */
package com.welravel.uma.ethanbox.boxhistory;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public final class HistoryPreferences
{
    final SharedPreferences prefs;
    final Gson gson;

    public HistoryPreferences(Context context, Gson gson)
    {
        prefs = context.getSharedPreferences("boxhistory.preferences", Context.MODE_PRIVATE);
        this.gson = gson;
    }
}
