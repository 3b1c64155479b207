package com.welravel.uma.app.photos;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.welravel.uma.analytics.SessionIdSource;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.navigation.MenuPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.inject.Inject;

/**
 * The main Photos screen which displays a list of albums in the navmenu and uses the PhotosSlideShowPresenter to
 * display photos in those albums.
 *
 *
 * Note: There is a navmenu title and an album name both with the same name. One represents
 * the NavMenu title at the top, and the other represents the current album being viewed.
 */
public final class PhotosScreen extends MenuPresenter implements SessionIdSource
{
    /**
     * The fragment is created once and reused each time the screen becomes active.
     */
    private UmaContentFragment photosFragment;
    private final String albumName;

    @Inject
    public PhotosScreen(Context context, boolean isPhone, ImageUrlFactory imageUrlProvider, AppFeatures appFeatures, AgeRatingMapper ageRatingMapper, String albumName)
    {
        super(context,isPhone,imageUrlProvider,appFeatures,ageRatingMapper);
        this.albumName = albumName;
    }

    @Override
    public void setActive()
    {
        super.setActive();

        if (photosFragment == null)
        {
            photosFragment = new PhotosFragment();
        }
        mController.setContentFragment(photosFragment);
    }

    @Override
    public void setInactive()
    {
        super.setInactive();
    }

    @Override
    public void handleMenuClicked(NavMenu menu, int position)
    {
        super.handleMenuClicked(menu, position);
        openAlbum(position);
    }

    @Override
    public void handleMenuPushed(NavMenu menu, int position)
    {
        super.handleMenuPushed(menu, position);
        openAlbum(position);
    }

    @Override
    public void handleMenuPopped(NavMenu menu, int depth)
    {
        super.handleMenuPopped(menu, depth);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onPresenterMessage(Bundle data)
    {
        // A message bundle without a MESSAGE string is ignored.
        if ("type_photos".equals(data.getString("MESSAGE")))
        {
            LinkedHashMap<String, ArrayList<Uri>> myLists = (LinkedHashMap<String, ArrayList<Uri>>) data.getSerializable("photos");

            // The first photos message builds the album menu; later ones replace it with the
            // refreshed albums and reopen the selected one (the first if it is gone).
            if (mModel == null)
            {
                mModel = new PhotoAlbumsMenu(myLists, albumName);
                mController.pushMenu(mModel);
            }
            else
            {
                int selectedIndex = mModel.getSelectedIndex();
                mModel = new PhotoAlbumsMenu(myLists, albumName);
                if (selectedIndex >= mModel.getItems().size())
                {
                    selectedIndex = 0;
                }
                mModel.setSelectedIndex(selectedIndex);
                mController.pushMenuAnimated(mModel);
                openAlbum(selectedIndex);
            }

            return true;
        }
        else if ("type_slideshow".equals(data.getString("MESSAGE")))
        {
            // The slideshow receives the whole bundle, including start position and photo count.
            PhotosSlideShowPresenter slideshow = new PhotosSlideShowPresenter(mContext,mIsPhone,mImageUrlProvider,appFeatures,mAgeRatingMapper,data);
            mController.setPresenter(slideshow);
            return true;
        }
        return false;
    }

    @Override
    public boolean requiresDefaultDisconnectedScreen()
    {
        return true;
    }

    @Override
    public boolean requiresDefaultOfflineScreen()
    {
        return true;
    }

    /**
     * Sends the album title and photos as the restore bundle that
     * PhotosFragment.shouldRestoreState reads.
     */
    private void openAlbum(int position)
    {
        PhotoAlbumItem item = ((PhotoAlbumsMenu) mModel).getItem(position);
        Bundle data = new Bundle();
        data.putString("albumName", item.getMenuItemTitle());
        data.putSerializable("photos", item.photos);
        mController.restoreContentState(data);
    }

    @Override
    public boolean onBackPressed()
    {
        // Back is never handled here.
        return false;
    }

    @Override
    public String getSessionId()
    {
        return "photos";
    }
}
