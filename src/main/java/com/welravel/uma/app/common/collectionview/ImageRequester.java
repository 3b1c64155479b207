package com.welravel.uma.app.common.collectionview;

import com.welravel.uma.app.common.collectionview.margin.TopMarginSetter;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.ethan.api.client.ImageClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the image client and image width used to check whether images are available.
 */
final class ImageRequester {

    /**
     * Listener to notify if image is available or not.
     */
    public interface ImageRequestListener {

        /**
         * The image is available.
         */
        void onAvailable();

        /**
         * The image is not available.
         */
        void onUnavailable();
    }

    /**
     * Callback for handling network requests.
     */
    static final class ImageResponseCallback implements Callback<Void> {
        /**
         * Any successful HTTP status counts as available, other statuses as unavailable, and
         * network failures are treated the same as unavailable.
         */
        private final ImageRequestListener listener;

        /**
         * Constructs an instance.
         * @param listener the listener to notify.
         */
        public ImageResponseCallback(final ImageRequestListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {
                listener.onAvailable();
            } else {
                listener.onUnavailable();
            }
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            listener.onUnavailable();
        }
    }


    final ImageClient client;
    /**
     * Nullable; when it is null, imageWidth is used instead.
     */
    final TopMarginSetter listener;
    final int imageWidth;

    /**
     * Constructs the instance.
     *
     * @param imageClient  the image client.
     * @param imageUrlFactory the image provider.
     */
    public ImageRequester(final ImageClient imageClient,
                          final ImageUrlFactory imageUrlFactory) {
        this.client = imageClient;
        listener = imageUrlFactory.collectionItem;
        imageWidth = imageUrlFactory.landscapeHeroWidth;
    }

}
