package com.welravel.android.constants;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravel.android.app.PhotoResources;
import com.welravel.android.holders.PicassoHolder;
import com.welravel.android.holders.SparseIntHolder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * A pager fragment showing a single photo.
 */
public final class PhotoPageFragment extends Fragment {
    private Uri photoUri;
    private int position;
    private ImageView imageView;
    /**
     * Tinted with the overlay colour until a load succeeds, and hidden if a load fails.
     */
    ImageView placeholderView;
    TextView errorView;
    /**
     * Last angle passed to loadPhoto; onResume reuses it so a rotation survives the
     * clear-and-reload cycle.
     */
    private int rotation;
    private Picasso imageLoader;
    /**
     * Set when onSaveInstanceState drops the drawable, so that onResume knows to reload the image.
     */
    private boolean imageCleared;

    /**
     * Stores the Uri and position under the keys that onCreate reads back, so the fragment can be
     * rebuilt from its arguments alone.
     */
    static PhotoPageFragment newInstance(Uri filePath, int position) {
        PhotoPageFragment ret  = new PhotoPageFragment();
        Bundle                   args = new Bundle();

        args.putParcelable("image_path", filePath);
        args.putInt("position", position);
        ret.setArguments(args);
        return ret;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Without arguments, photoUri stays null and position stays 0.
        if (getArguments() != null) {
            photoUri = (Uri) getArguments().getParcelable("image_path");
            position   = getArguments().getInt("position");
        }

        imageLoader = PicassoHolder.getPicasso(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The image is cleared before state is saved and loaded again on resume.
        if (imageView != null) {
            // The drawable is dropped here, so the flag is what makes onResume load the image
            // again.
            imageView.setImageDrawable(null);
            imageCleared = true;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with the last applied angle rather than the shared counts, so a rotation made
        // through loadPhoto is kept.
        if (imageCleared) {
            imageCleared = false;
            loadPhoto(rotation);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(PhotoResources.Layouts.photos_view_pager_individual_fragment_layout, container, false);

        imageView = (ImageView) rootView.findViewById(PhotoResources.Ids.photos_individual_photo_image_view);
        placeholderView = (ImageView) rootView.findViewById(PhotoResources.Ids.slideshow_placeholder_imageview);
        errorView = (TextView) rootView.findViewById(PhotoResources.Ids.photos_individual_photo_error_message);
        placeholderView.setBackgroundColor(getResources().getColor(PhotoResources.Colors.image_select_overlay));

        // A freshly built view holds no cleared image, so this keeps onResume from loading it a
        // second time.
        imageCleared = false;
        // SparseIntArray.get returns 0 for a position with no entry, so a photo that was never
        // rotated loads at angle 0.
        loadPhoto(SparseIntHolder.getCounts().get(position));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any Picasso request still targeting this image view.
        imageLoader.cancelRequest(imageView);
    }

    /**
     * Remembers the angle for later reloads, then requests the photo rotated by it. NO_STORE keeps
     * the result out of Picasso's memory cache, so each rotation is decoded fresh instead of
     * reusing a cached bitmap.
     */
    public void loadPhoto(int rotation) {
        this.rotation = rotation;
        int currentRotation = this.rotation;

        RequestCreator target = imageLoader.load("photos://" + photoUri)
                .rotate((float) currentRotation)
                .memoryPolicy(MemoryPolicy.NO_STORE);
        // fit() makes Picasso wait until the image view is measured and then resize the image to
        // its bounds; centerInside keeps the whole photo visible.
        target.fit();
        target.centerInside().into(imageView, new Callback() {

            @Override
            public void onSuccess() {
                errorView.setVisibility(View.GONE);
                // The overlay tint is cleared only once the photo is actually shown.
                placeholderView.setBackgroundColor(0);
            }

            @Override
            public void onError() {
                errorView.setVisibility(View.VISIBLE);
                // On failure the placeholder is hidden and the error text is shown in its place.
                placeholderView.setVisibility(View.GONE);
            }
        });
    }
}
