/*
 * Use case that saves one downloaded item as a bookmark on the IO scheduler. buildObservable
 * converts the item through the injected converter and wraps it in a one-element list. It then
 * defers the store replacement to BookmarkSyncCallable, which emits true once the store call
 * returns. A null item yields an empty observable, so no store call happens and nothing is
 * emitted.
 */
package com.welravel.uma.app.ar.bookmarksync;

import com.welravel.common.Converter;
import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.app.login.DownloadItem;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.concurrent.SchedulerProvider;
import com.welravel.uma.contentprovider.BookmarkDao;
import com.welravel.uma.usecase.BaseUseCase;
import com.welravel.uma.usecase.SchedulerType;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public final class BookmarkSyncTask extends BaseUseCase<Boolean, DownloadItem> {
    /**
     * Package-visible so that BookmarkSyncCallable can reach the store.
     */
    final BookmarkDao store;

    private final Converter<DownloadItem, BookmarkEntity> factory;

    @Override
    public final Observable buildObservable(@Nullable DownloadItem params) {
        Observable observable;
        if (params != null) {
            List<BookmarkEntity> bookmarks = new ArrayList<>(1);
            bookmarks.add(factory.convert(params));
            observable = Observable.fromCallable(new BookmarkSyncCallable(this, bookmarks));
        } else {
            observable = Observable.empty();
        }
        return observable;
    }

    public BookmarkSyncTask(
            SchedulerFactory pipelineFactory,
            SchedulerProvider schedulerProvider,
            BookmarkDao store,
            Converter<DownloadItem, BookmarkEntity> factory) {
        super(SchedulerType.IO, pipelineFactory, schedulerProvider);
        this.store = store;
        this.factory = factory;
    }
}
