package de.ixravan.android.test;

public final class R {}
