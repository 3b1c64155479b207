/*
 * Display target for caption text, which PhotoCounterPresenter sets on each page change.
 */
package com.welravel.android.constants;

public interface CaptionView
{
    void setCaption(String string);
}
