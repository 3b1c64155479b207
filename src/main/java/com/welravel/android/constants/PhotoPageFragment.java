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
import com.d.c.e;
import com.d.c.q;
import com.d.c.u;
import com.d.c.y;

/**
 * A pager fragment showing a single photo.
 */
public final class PhotoPageFragment extends Fragment {
    private Uri photoUri;
    private int position;
    private ImageView imageView;
    ImageView placeholderView;
    TextView errorView;
    private int rotation;
    private u imageLoader;

    /**
     * Arguments go in a Bundle so the fragment can be rebuilt with them.
     */
    static PhotoPageFragment newInstance(Uri filePath, int position) {
        PhotoPageFragment ret  = new PhotoPageFragment();
        Bundle                   args = new Bundle();

        args.putParcelable("image_path", filePath);
        args.putInt("position", position);
        ret.f(args);
        return ret;
    }

    @Override
    public void a(Bundle icicle) {
        super.a(icicle);
        if (p_3 != null) {
            photoUri = (Uri) p_3.getParcelable("image_path");
            position   = p_3.getInt("position");
        }

        imageLoader = PicassoHolder.getPicasso(g());
    }

    @Override
    public void e(Bundle outState) {
        // The image is cleared before state is saved.
        imageView.setImageDrawable(null);
        super.e(outState);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(PhotoResources.Layouts.photos_view_pager_individual_fragment_layout, container, false);

        imageView = (ImageView) rootView.findViewById(PhotoResources.Ids.photos_individual_photo_image_view);
        placeholderView = (ImageView) rootView.findViewById(PhotoResources.Ids.slideshow_placeholder_imageview);
        errorView = (TextView) rootView.findViewById(PhotoResources.Ids.photos_individual_photo_error_message);
        placeholderView.setBackgroundColor(h().getColor(PhotoResources.Colors.image_select_overlay));

        // Uses the shared rotation store, so a rotated photo keeps its rotation when its page is
        // rebuilt.
        loadPhoto(SparseIntHolder.getCounts().get(position));

        return rootView;
    }

    @Override
    public void w() {
        super.w();
        // Cancels any pending load aimed at this image view.
        imageLoader.c(imageView);
    }

    public void loadPhoto(int rotation) {
        this.rotation = rotation;
        int currentRotation = this.rotation;

        y target = imageLoader.a("photos://" + photoUri)
                .a((float) currentRotation)
                .a(q.NO_STORE);
        target.c = true;
        target.a().a(imageView, new e() {

            @Override
            public void a() {
                errorView.setVisibility(View.GONE);
                // On success the placeholder colour becomes 0, fully transparent.
                placeholderView.setBackgroundColor(0);
            }

            @Override
            public void b() {
                errorView.setVisibility(View.VISIBLE);
                // On failure the error text shows and the placeholder is hidden.
                placeholderView.setVisibility(View.GONE);
            }
        });
    }
}
