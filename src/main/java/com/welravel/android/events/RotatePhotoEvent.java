package com.welravel.android.events;

/**
 * An event requesting that the current photo be rotated.
 */
public final class RotatePhotoEvent
{
}
