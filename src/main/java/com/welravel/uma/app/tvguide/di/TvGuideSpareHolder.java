/*
 * Declares an empty final class with no fields, methods or annotations.
 */
package com.welravel.uma.app.tvguide.di;

public final class TvGuideSpareHolder {}
