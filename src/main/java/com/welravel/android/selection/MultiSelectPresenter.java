/*
 * Drives the title and count text of a photo list screen, switching between the total photo count
 * and the number of selected photos. Entering or leaving multi-select updates the view and posts
 * an EnableMultiSelectEvent. The presenter also subscribes to that event, so a mode change posted
 * anywhere reaches this view. PhotoSelectedEvent supplies the selection count, and showPhotoTitle
 * redraws according to the mode last received from the bus.
 */
package com.welravel.android.selection;

import android.content.Context;

import com.welravel.android.app.BaseEventBusUser;
import com.welravel.android.app.PhotoResources;
import com.welravel.android.events.EnableMultiSelectEvent;
import com.welravel.android.events.PhotoSelectedEvent;
import com.welravel.android.events.RequestMultiSelectEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public final class MultiSelectPresenter extends BaseEventBusUser
{
    /** The number of photos that have been selected */
    private int selectedCount;

    /**
     * Changed only by enableMultiSelectMode from a received event, never by enableMultiSelect or
     * disableMultiSelect directly.
     */
    private boolean multiSelectEnabled;
    /** The total number of photos */
    public int photoCount;
    /**
     * When true the count text has no suffix; when false it gets the "selected" string appended.
     */
    private final boolean includeSelectedWord;

    public String label;
    private Context context;
    private MultiSelectView view;

    public MultiSelectPresenter(MultiSelectView view, Bus bus, String label, int count,
            Context context, boolean includeSelectedWord)
    {
        super(bus);
        this.view = view;
        this.label = label;
        photoCount = count;
        this.context = context;
        this.includeSelectedWord = includeSelectedWord;
    }

    public void enableMultiSelect()
    {
        view.setCountText(context.getString(PhotoResources
                .Strings.select_photos));
        view.setMultiSelectEnabled(true);
        view.showNoPhotosSelected();
        eventBus.post(new EnableMultiSelectEvent(true));
    }

    public void disableMultiSelect()
    {
        // Shows the total count: 1 gives "1 " plus the singular photo string, and 5 gives "5 "
        // plus the plural string.
        showSelectedCount(photoCount);
        view.setMultiSelectEnabled(false);
        eventBus.post(new EnableMultiSelectEvent(false));
    }

    public void requestMultiSelectMode()
    {
        // Only posts the request; this method changes neither the view nor the mode.
        eventBus.post(new RequestMultiSelectEvent());
    }

    @Subscribe
    public void photoSelected(PhotoSelectedEvent e)
    {
        // The event's index is used as the number of selected photos, not as a position, and it
        // shadows the field until updateSelectedText stores it.
        int selectedCount = e.index;
        updateSelectedText(selectedCount);
        // Zero selected switches the view to its empty-selection state.
        if (selectedCount == 0) {
            view.showNoPhotosSelected();
        } else {
            view.showPhotosSelected();
        }
    }

    @Subscribe
    public void enableMultiSelectMode(EnableMultiSelectEvent event)
    {
        multiSelectEnabled = event.enabled;
        if (multiSelectEnabled) {
            view.setCountText(context.getString(PhotoResources.Strings.select_photos));
            view.setMultiSelectEnabled(true);
        } else {
            // Repeats showSelectedCount inline, choosing the singular string for exactly one photo
            // and the plural string otherwise, including 0.
            if (photoCount == 1) {
                view.setCountText(photoCount + " " + context.getString(PhotoResources.Strings.photo));
                view.setMultiSelectEnabled(false);
            } else {
                view.setCountText(photoCount + " " + context.getString(PhotoResources.Strings.photos));
                view.setMultiSelectEnabled(false);
            }
        }
    }

    public void updateSelectionState()
    {
        // Reapplies the mode last received from the bus to the view.
        view.setMultiSelectEnabled(multiSelectEnabled);
    }

    /**
     * Shows the photo title and refreshes the count text.
     */
    public void showPhotoTitle(String photoTitle, int photoCount)
    {
        view.setTitle(photoTitle);
        // In multi-select mode the stored selection count is shown. Otherwise the photoCount
        // argument is shown, not the field.
        if ( multiSelectEnabled) {
            updateSelectedText(selectedCount);
        } else {
            showSelectedCount(photoCount);
        }
    }

    private void showSelectedCount(int count)
    {
        if (count == 1) {
            view.setCountText(count + " " + context.getString(PhotoResources.Strings.photo));
        } else {
            view.setCountText(count + " " + context.getString(PhotoResources.Strings.photos));
        }
    }

    /**
     * Shows the number of selected photos.
     */
    private void updateSelectedText(int selectedNumber)
    {
        selectedCount = selectedNumber;
        // With includeSelectedWord false and 3 selected, the text is "3 " plus the photos string,
        // a space, and the selected string.
        String suffix = includeSelectedWord ? "" : " " + context.getString(PhotoResources.Strings.selected);
        switch (selectedNumber) {
            case 0:
                // Zero selected shows the select-photos prompt instead of a count.
                view.setCountText(context.getString(PhotoResources.Strings.select_photos));
                break;
            case 1:
                view.setCountText("1 " + context.getString(PhotoResources
                        .Strings.photo) + suffix);
                break;
            default:
                view.setCountText(selectedNumber + " " + context.getString(PhotoResources.Strings
                        .photos) + suffix);
                break;
        }
    }

}
