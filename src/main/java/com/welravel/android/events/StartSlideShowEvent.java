package com.welravel.android.events;

/**
 * An event sent when the slide show is to be started.
 */
public final class StartSlideShowEvent {}
