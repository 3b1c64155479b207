/*
 * UI operations that InAppPresenter drives: media playback or image display, the skip countdown,
 * click-through and browser opening, and hiding, dismissing or closing the view.
 */
package com.welravel.everywhereadvert.presenter.inapp;

import com.welravel.uma.core.PresenterView;

import javax.annotation.Nonnull;

public interface InAppView extends PresenterView {

    void openClickThrough(String url);

    void playVideo(String url);

    void showImage(String url);

    void showCountdown(int secondsRemaining);

    void prepareVideo();

    void hide();

    void hideControls();

    void showLoading();

    void closeView();

    void openBrowser(@Nonnull String url);

    void dismiss();
}
