package com.welravel.uma.ethan.api.tvservices;

import com.welravel.uma.ethan.api.tvservices.TvServicesManager.RecordError;

import java.util.List;

/**
 * This interface covers initial flow of VC fetching operation based on proposition selected.
 *
 */
public interface ViewingCardListener {

    /**
     * Called only with a non-empty list of card numbers.
     */
    void onViewingCards(final List<String> viewingCardNumbers);

    /**
     * Called instead of onViewingCards when the fetch fails or no card matches.
     */
    void onError(final RecordError error);
}
