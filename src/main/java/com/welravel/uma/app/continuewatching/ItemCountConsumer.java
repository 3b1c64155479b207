/*
 * Runs after the service-item list has been delivered and tells the repository's listener how many
 * items it held; the input must be a List.
 */
package com.welravel.uma.app.continuewatching;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ItemCountConsumer implements Consumer{
    private final ContinueWatchingRepository owner;


    @Override
    public final void accept(Object input) {
        List items = (List) input;
        owner.listener.onLoaded(items.size());
    }

    ItemCountConsumer(ContinueWatchingRepository source) {
        owner = source;
    }
}
