package com.welravel.android.events;

/**
 * An event on which a running slide show moves on to the next photo.
 */
public final class ShowPhotoLocallyEvent {}
