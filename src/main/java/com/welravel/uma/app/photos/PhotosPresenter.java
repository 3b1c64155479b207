/*
 * Forwards each album-list and multi-select callback to a single PhotosView call. An empty album
 * list shows the no-photos state, and selected or no selected photos enables or disables
 * show-on-TV. PhotosFragment reads and writes the package fields model, loader and context
 * directly. loader stays null until the fragment's first shouldRestoreState.
 */
package com.welravel.uma.app.photos;

import android.content.Context;
import android.net.Uri;

import com.welravel.android.albums.AlbumPresenter;
import com.welravel.android.albums.AlbumListView;
import com.welravel.android.selection.MultiSelectPresenter;
import com.welravel.android.selection.MultiSelectView;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.services.commands.BaseBoxCommand;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class PhotosPresenter implements MultiSelectView, AlbumListView
{
    final AlbumPresenter model;
    private PhotosView view;
    /**
     * Assigned by PhotosFragment.shouldRestoreState, not by this class.
     */
    MultiSelectPresenter loader;
    final Context context;

    public PhotosPresenter(Context context, PhotosView view, AlbumPresenter model)
    {
        this.context = context;
        this.view = view;
        this.model = model;
    }

    @Override
    public void showEmpty()
    {
        view.showNoPhotos();
    }

    @Override
    public void showAlbums(LinkedHashMap<String, ArrayList<Uri>> albums)
    {
        view.showPhotos(albums);
    }

    @Override
    public void setCountText(final String countText)
    {
        view.setNumberOfPhotosText(countText);
    }

    @Override
    public void setMultiSelectEnabled(final boolean isEnabled)
    {
        view.setSelectionMode(isEnabled);
    }

    @Override
    public void setTitle(final String title)
    {
        view.setAlbumName(title);
    }

    @Override
    public void showNoPhotosSelected()
    {
        view.setShowOnTvEnabled(false);
    }

    @Override
    public void showPhotosSelected()
    {
        view.setShowOnTvEnabled(true);
    }

    /**
     * Wraps the request in a BaseBoxCommand handed to the application.
     * loader.requestMultiSelectMode runs when runBoxCommand is called, so loader must be set by
     * then.
     */
    protected void sendPhotosToTV()
    {
        BaseBoxCommand command = new BaseBoxCommand()
        {
            @Override
            public void runBoxCommand(final EthanBoxSession session, final Context context)
            {
                loader.requestMultiSelectMode();
            }
        };
        UmaApplicationBase.getInstance().onCommandReady(command);
    }
}
