/*
 * Hosts the photo ViewPager and connects it to a SlideShowController. onCreate reads the photo
 * list and start position from the arguments. onCreateView builds the adapter, jumps to the start
 * page, and creates the controller with the rotation counts and two Handler-based schedulers. Page
 * changes and touches are forwarded to the controller, which drives the pager back through
 * SlideShowNavigator: showNextPhoto advances one page and rotatePhoto reloads the visible page.
 * The controller is registered on the bus from getImageLoader only between onResume and onPause,
 * and the rotation counts are cleared in onStop.
 */
package com.welravel.android.constants;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.android.app.BaseFragment;
import com.welravel.android.app.PhotoResources;
import com.welravel.android.holders.SparseIntHolder;
import com.welravel.android.imaging.HandlerDebouncedScheduler;
import com.welravel.android.imaging.HandlerScheduler;

import java.util.ArrayList;

public final class PhotoPagerFragment extends BaseFragment implements SlideShowNavigator {
    /**
     * Per instance, read from the fragment arguments.
     */
    private ArrayList<Uri> photoUris;
    /**
     * Pager position to open on; it stays 0 when there are no arguments.
     */
    private int startPosition;

    SlideShowController    slideShowController;
    private PhotoPagerAdapter adapter;
    private ViewPager         viewPager;
    /**
     * Obtained from SparseIntHolder.getCounts(), the same call PhotoPageFragment uses for its
     * starting angle. The controller writes per-photo rotations into it.
     */
    private SparseIntArray    rotationCache;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // With no arguments the fields keep their defaults.
        if (getArguments() != null) {
            photoUris       = getArguments()
                    .getParcelableArrayList("photos");
            startPosition = getArguments().getInt("startPosition");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View                rootView           = inflater.inflate(PhotoResources
                .Layouts.photos_view_pager_fragment_layout, container, false);

        adapter = new PhotoPagerAdapter(getChildFragmentManager(), photoUris);

        viewPager = (ViewPager) rootView.findViewById(PhotoResources.Ids.photos_view_pager);
        viewPager.setAdapter(adapter);
        // false jumps straight to the start page without a scroll animation.
        viewPager.setCurrentItem(startPosition, false);

        rotationCache = SparseIntHolder.getCounts();
        slideShowController = new SlideShowController(getImageLoader(), this,
                photoUris, new HandlerDebouncedScheduler(), new HandlerScheduler(), rotationCache);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // no-op
            }

            @Override
            public void onPageSelected(int position) {
                // false makes the controller schedule a debounced load rather than post one at
                // once, unless a slide show is running.
                slideShowController.showPhoto(position, false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // no-op
            }
        });

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch ends a running slide show. Returning false lets the pager still handle
                // the swipe.
                slideShowController.stopSlideShow();
                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onStop() {
        // Drops all stored rotations, so photos open unrotated the next time they are shown.
        rotationCache.clear();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered before showPhoto so the controller is subscribed when its forced load is
        // posted. true makes it post the current photo immediately.
        getImageLoader().register(slideShowController);
        slideShowController.showPhoto(viewPager.getCurrentItem(), true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping happens before unregistering so that the posted StopSlideShowEvent still
        // reaches the controller's own subscriber and clears its running flag.
        slideShowController.stopSlideShow();
        getImageLoader().unregister(slideShowController);
    }

    @Override
    public boolean rotatePhoto(int rotation) {
        PhotoPagerAdapter adapter = this.adapter;
        // Maps the pager position to a photo index, because the adapter keys its fragments by
        // photo index.
        int photoIndex = adapter.toPhotoIndex(viewPager.getCurrentItem());
        PhotoPageFragment fragment = adapter.fragments.get(photoIndex);
        boolean rotated;
        // When no live fragment exists for that photo, false is returned and the controller does
        // not store the new angle.
        if (fragment != null) {
            fragment.loadPhoto(rotation);
            rotated = true;
        } else {
            rotated = false;
        }
        return rotated;
    }


    @Override
    public void showNextPhoto() {
        // Animated step to the next page. Because getCount repeats the photos, this carries on
        // from the last photo to the first.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

}
