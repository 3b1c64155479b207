/*
 * Hands the result of the advertising-ID lookup started in VideoPlayerFragment.onStart to
 * loadChannelAdvert. A failed lookup still loads the channel advert, with a null ID.
 */
package com.welravel.uma.app.video.playerui;

final class AssetIdObserver extends io.reactivex.observers.DisposableSingleObserver {
    final VideoPlayerFragment fragment;
    @SuppressWarnings("checkstyle:HiddenField")
    AssetIdObserver(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(final Object id) {
        final String assetId = (String) id;
        fragment.loadChannelAdvert(assetId);
    }

    @Override
    public final void onError(Throwable exception) {
        fragment.loadChannelAdvert(null);
    }
}
