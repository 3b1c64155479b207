package com.welravel.uma.app.livesport.repository;

import android.support.annotation.NonNull;

import com.welravel.uma.app.playaction.WaysToWatchItem;

import io.reactivex.Observable;

import java.util.List;

/**
 * Repository class responsible for retrieving Programme information from a given service,
 * and converting it into a local model.
 */
public interface WaysToWatchRepository {
    /**
     * Emits one item per programme. Each listed service id marks the matching ways to watch as
     * available over OTT; an empty list leaves those flags as the service returned them.
     */
    Observable<WaysToWatchItem> getWaysToWatch(@NonNull List<String> allowedServiceIds);
}
