/*
 * Supplies PhotoPageFragment pages for a list of photo Uris and repeats that list many times, so
 * the pager can keep going forward. toPhotoIndex maps every pager position back to a photo. Live
 * fragments are kept in a sparse array keyed by that photo index, which PhotoPagerFragment reads
 * to reach the page on screen.
 */
package com.welravel.android.constants;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Package-visible so that PhotoPagerFragment.rotatePhoto can look up the fragment for the
     * current photo.
     */
    SparseArray<PhotoPageFragment> fragments = new SparseArray<>();
    private final ArrayList<Uri>      photoUris;

    public PhotoPagerAdapter(FragmentManager fm, ArrayList<Uri> photoUris) {
        super(fm);
        this.photoUris = photoUris;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

        int photoIndex = toPhotoIndex(position);
        // Keyed by photo index, so only clear the entry if it still belongs to the destroyed page.
        if (fragments.get(photoIndex) == object) {
            fragments.remove(photoIndex);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // With 3 photos, position 7 gives photo index 1, so the page shows the second photo. A
        // later page for the same photo overwrites this entry.
        int             actualPosition = toPhotoIndex(position);
        PhotoPageFragment fragment       = PhotoPageFragment.newInstance(photoUris.get(actualPosition), actualPosition);
        fragments.put(actualPosition, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // Repeat the photos so the pager can be swiped almost endlessly
        int size = photoUris.size();

        // Three photos give 3000 positions. A single photo stays at one page, so there is nothing
        // to swipe to.
        return (size == 1) ? size : (size * 1000);
    }

    public int toPhotoIndex(int position) {
        // With an empty list this throws ArithmeticException.
        return (position % photoUris.size());
    }
}
