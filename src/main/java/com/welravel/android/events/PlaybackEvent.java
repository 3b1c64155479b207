/*
 * Bus event with no fields; only its type carries meaning.
 */
package com.welravel.android.events;

public final class PlaybackEvent
{
}
