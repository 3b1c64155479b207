/*
 * Shows the grid of one photo album on the Photos screen, with select, cancel and show-on-TV
 * buttons. onCreateView builds a PhotosPresenter over an AlbumPresenter that reads MediaStore
 * albums. Album lists come back through showPhotos or showNoPhotos and go to menuPresenter as
 * "type_photos" bundles. shouldRestoreState then receives the chosen album's name and photos. It
 * places the grid fragment and creates or updates the MultiSelectPresenter kept in
 * presenter.loader. Event-bus registration of this fragment and the loader follows onResume and
 * onPause.
 */
package com.welravel.uma.app.photos;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.welravel.android.app.MediaStorePhotoAlbumProvider;
import com.welravel.android.app.PhotosApplication;
import com.welravel.android.albums.AlbumPresenter;
import com.welravel.android.events.PhotoListEvent;
import com.welravel.android.events.PhotoSetEvent;
import com.welravel.android.imaging.ActivityHelper;
import com.welravel.android.photogrid.PhotoGridFragment;
import com.welravel.android.selection.MultiSelectPresenter;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.di.photos.AppMembersInjectorComponent;
import com.welravel.uma.app.navigation.UmaContentFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.inject.Inject;

/**
 * Responsible for showing the photo grids allowing album selection on the Photos screen.
 */
public final class PhotosFragment extends UmaContentFragment implements View.OnClickListener, PhotosView
{

    /**
     * Set during onAttach, which runs before onCreateView; its value supplies the view's top
     * padding there.
     */
    @Inject
    protected DeviceInfo deviceInfo;
    /**
     * Created on the first shouldRestoreState call with that album's arguments. Later calls reuse
     * this instance and post a PhotoSetEvent for the new album instead.
     */
    private PhotoGridFragment photoGridFragment;
    /**
     * The pre-draw listener in onCreateView rewrites this view's bottom padding from
     * photoCountText's position.
     */
    TextView albumNameText;
    TextView photoCountText;
    private Button selectButton;
    private Button cancelButton;
    private Button showOnTvButton;
    private TextView noPhotosText;
    /**
     * Built lazily in onCreateView and kept when the view is recreated. onResume, onPause, onClick
     * and shouldRestoreState all dereference it.
     */
    private PhotosPresenter presenter;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Fills deviceInfo and the other injected fields from the navigation component's graph.
        AppMembersInjectorComponent.builder().applicationComponent(getNavComponent()).build().inject(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.myphotos_fragment, null);
        noPhotosText = (TextView) view.findViewById(R.id.no_photos);
        albumNameText = (TextView) view.findViewById(R.id.photos_album_name);
        photoCountText = (TextView) view.findViewById(R.id.photos_number_of_photos);
        selectButton = (Button) view.findViewById(R.id.photos_select);
        selectButton.setOnClickListener(this);
        cancelButton = (Button) view.findViewById(R.id.photos_cancel);
        cancelButton.setOnClickListener(this);
        showOnTvButton = (Button) view.findViewById(R.id.photos_show_on_tv);
        showOnTvButton.setOnClickListener(this);

        // Only the first view creation builds the chain: MediaStore provider, then AlbumPresenter
        // on the application event bus, then PhotosPresenter with this fragment as its PhotosView.
        if (presenter == null)
        {
            MediaStorePhotoAlbumProvider albumProvider = new MediaStorePhotoAlbumProvider(getActivity());
            AlbumPresenter albumListPresenter = new AlbumPresenter(UmaApplicationBase.getInstance().eventBus, albumProvider);
            presenter = new PhotosPresenter(getActivity(), PhotosFragment.this, albumListPresenter);
        }

        // The album model reports to PhotosPresenter, which forwards lists through
        // sendPhotosMessage to menuPresenter. Attachment is skipped while no menu presenter is
        // set.
        if (menuPresenter != null)
        {
            presenter.model.attachView(presenter);
        }

        // Applied only on a fresh creation; a view rebuilt from saved state skips the padding
        // adjustment.
        if (savedInstanceState == null)
        {
            // Once laid out, pull the album name up by the offset of the photo count text
            ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener()
            {
                @Override
                public boolean onPreDraw()
                {
                    // Returning true lets this frame draw. Returning false cancels it so the next
                    // pass draws with the new padding.
                    boolean isDrawn = true;
                    int top = photoCountText.getTop();
                    // A top of 0 is treated as not laid out yet, so the listener stays registered
                    // and tries again on a later pass.
                    if (top != 0)
                    {
                        // Example: a bottom padding of 10 and a count top of 40 give a bottom
                        // padding of -30.
                        int actualHeightSpacing = albumNameText.getPaddingBottom() - top;
                        albumNameText.setPadding(albumNameText.getPaddingLeft(),
                                                 albumNameText.getPaddingTop(),
                                                 albumNameText.getPaddingRight(),
                                                 actualHeightSpacing);
                        // Removed after one adjustment so the offset is not subtracted again on
                        // every later draw.
                        photoCountText.getViewTreeObserver().removeOnPreDrawListener(this);
                        isDrawn = false;
                    }
                    return isDrawn;
                }
            };

            photoCountText.getViewTreeObserver().addOnPreDrawListener(listener);
        }

        addTopPadding(view, deviceInfo.value);
        return view;
    }

    /**
     * Expects "albumName" and a serializable "photos" URI list, as PhotosScreen.openAlbum builds
     * them. It shows that album's grid in R.id.photos_fragment and brings the multi-select loader
     * up to date.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean shouldRestoreState(Bundle bundleToRestore)
    {
        //Transfer data to restore
        final String albumName = bundleToRestore.getString("albumName");
        final ArrayList<Uri> photos = (ArrayList<Uri>) bundleToRestore.getSerializable("photos");

        if (photoGridFragment == null)
        {
            photoGridFragment = new PhotoGridFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("array", photos);
            bundle.putString("albumName", albumName);
            photoGridFragment.setArguments(bundle);
        }

        // The first restore creates the loader, registers it and shows its title and count. Later
        // restores keep the loader, post a PhotoSetEvent for the new album, and copy the title and
        // count into it by hand.
        final MultiSelectPresenter presenterLoader = presenter.loader;
        if (presenterLoader == null)
        {
            // Tablet detection uses ActivityHelper when the context is an Activity and the
            // PhotosApplication otherwise; any other Context type fails the cast.
            presenter.loader =
                    new MultiSelectPresenter(
                            presenter,
                            UmaApplicationBase.getInstance().eventBus,
                            albumName,
                            photos.size(),
                            presenter.context,
                            presenter.context instanceof Activity ?
                                    ActivityHelper.isTablet((Activity) presenter.context) :
                                    ((PhotosApplication) (Application) presenter.context).isTablet());
            // Registered here because onResume only registers a loader that already exists.
            UmaApplicationBase.reregister(presenter.loader);
            presenter.loader.showPhotoTitle(presenter.loader.label, presenter.loader.photoCount);
            presenter.loader.updateSelectionState();
        }
        else
        {
            PhotoSetEvent event = new PhotoSetEvent(albumName, photos);
            UmaApplicationBase.postEvent(event);
            // Updating label and photoCount keeps the loader's stored values in line with the
            // album now shown.
            presenterLoader.label = event.title;
            presenterLoader.photoCount = event.photoUris.size();
            presenterLoader.showPhotoTitle(event.title, event.photoUris.size());
            presenter.loader.updateSelectionState();
        }

        // replace swaps out whatever grid the child container holds, including this same reused
        // instance.
        FragmentTransaction session = getChildFragmentManager().beginTransaction();
        session.replace(R.id.photos_fragment, photoGridFragment);
        session.commit();

        // false on every path.
        return false;
    }

    @Override
    public void showNoPhotos()
    {
        // An empty map is still sent, so PhotosScreen rebuilds its album menu with no items.
        // Opening it then yields an empty PhotoAlbumItem.
        sendPhotosMessage(new LinkedHashMap<String, ArrayList<Uri>>());
        noPhotosText.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the hidden controls keep their layout space.
        selectButton.setVisibility(View.INVISIBLE);
        showOnTvButton.setVisibility(View.INVISIBLE);
        cancelButton.setVisibility(View.INVISIBLE);
        photoCountText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showPhotos(LinkedHashMap<String, ArrayList<Uri>> albumMap)
    {
        sendPhotosMessage(albumMap);
    }

    /**
     * PhotosScreen.onPresenterMessage matches the "MESSAGE" value "type_photos" and reads
     * "photos", so these keys must stay in step. Without a menuPresenter the message is dropped.
     */
    private void sendPhotosMessage(LinkedHashMap<String, ArrayList<Uri>> map)
    {
        Bundle bundle = new Bundle();
        bundle.putString("MESSAGE", "type_photos");
        bundle.putSerializable("photos", map);
        if (menuPresenter != null)
        {
            menuPresenter.sendPresenterMessage(bundle);
        }
    }

    @Override
    public void onResume()
    {
        // Bus registration follows visibility: the fragment and any loader are registered here and
        // unregistered in onPause().
        super.onResume();
        UmaApplicationBase.reregister(this);
        if (presenter.loader != null)
        {
            UmaApplicationBase.reregister(presenter.loader);
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        UmaApplicationBase.unregisterFromBus(this);
        if (presenter.loader != null)
        {
            UmaApplicationBase.unregisterFromBus(presenter.loader);
        }
    }

    /**
     * Otto subscriber, live only between onResume and onPause. It forwards URIs, title, start
     * position and count as a "type_slideshow" message, which PhotosScreen turns into a slideshow
     * presenter. It then reports the photo count as a "PushPhoto" link click.
     */
    @com.squareup.otto.Subscribe
    public void slideShowEventReceived(PhotoListEvent event)
    {
        Bundle bundle = new Bundle();
        bundle.putString("MESSAGE", "type_slideshow");
        bundle.putSerializable("photos", event.uris);
        bundle.putString("albumName", event.title);
        bundle.putInt("startPosition", event.startPosition);
        bundle.putInt("numberOfPhotos", event.uris.size());
        if (menuPresenter != null)
        {
            menuPresenter.sendPresenterMessage(bundle);
        }

        final int photosShownOnTv = event.uris.size();
        AdobeAnalyticsManager analytics = UmaApplicationBase.getInstance().getAnalyticsManager();
        analytics.trackLinkClick("PushPhoto", false, true, photosShownOnTv);
        analytics.send();

    }

    @Override
    public void onClick(View v)
    {
        // Buttons are matched by view instance. Select and cancel dereference presenter.loader,
        // which exists only after shouldRestoreState has run.
        if (v.equals(selectButton))
        {
            presenter.loader.enableMultiSelect();
        }
        else if (v.equals(cancelButton))
        {
            presenter.loader.disableMultiSelect();
        }
        else if (v.equals(showOnTvButton))
        {
            // The multi-select request is deferred into a box command.
            presenter.sendPhotosToTV();
        }
    }

    @Override
    public void setNumberOfPhotosText(String photosCount)
    {
        photoCountText.setText(photosCount);
    }

    @Override
    public void setSelectionMode(boolean enabled)
    {
        // Select shows only outside selection mode; cancel and show-on-TV show only inside it.
        // GONE frees their space.
        selectButton.setVisibility(enabled ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        showOnTvButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAlbumName(String albumName)
    {
        albumNameText.setText(albumName);
    }

    @Override
    public void setShowOnTvEnabled(boolean enabled)
    {
        // PhotosPresenter disables this when no photos are selected and enables it once some are.
        showOnTvButton.setEnabled(enabled);
    }
}
