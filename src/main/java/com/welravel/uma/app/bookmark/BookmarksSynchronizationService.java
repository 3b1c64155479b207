/*
 * Android started service that runs one bookmark sync per start request and reports the result by
 * broadcast. onCreate takes the application's root component and injects the use case and the
 * shared BookmarkSyncState; if there is no component, the service stops itself. onStartCommand
 * claims the shared flag so that overlapping requests start no second sync. The observer then
 * broadcasts completion or error, clears the flag and stops the service.
 */
package com.welravel.uma.app.bookmark;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.bookmark.sync.SynchronizeBookmarksUseCase;
import com.welravel.uma.app.di.ApplicationComponent;
import com.welravel.uma.usecase.UseCaseObserver;

import javax.inject.Inject;

public class BookmarksSynchronizationService extends Service {

    private  static final String TAG = BookmarksSynchronizationService.class.getSimpleName();

    @Inject
    protected SynchronizeBookmarksUseCase synchronizer;

    @Inject
    protected BookmarkSyncState state;

    protected ApplicationComponent component;


    /**
     * Contract for starting and stopping this service from outside; SyncServiceController
     * implements it with startService and stopService.
     */
    public interface SyncServiceControl {

        /**
         * Start bookmark synchronization
         */
        void start();

        /**
         * Stop bookmark synchronization
         */
        void stop();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new StringBuilder().append(TAG).append(" created");
        component = ((UmaApplicationBase) getApplication()).getAppRootComponent();
        if (component != null) {
            component.inject(this);
        } else {
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Injection was skipped in onCreate, so synchronizer and state are still null here; the
        // service stops rather than using them.
        if (component == null) {
            stopSelf();
        } else if (intent != null) {
            new StringBuilder().append(TAG).append(" onStartCommand, isSynchronizing=").append(state.synchronizing.get());
            // Only the caller that flips the flag from false to true runs the sync; a request that
            // arrives during a sync skips this block and only returns START_NOT_STICKY.
            if (state.synchronizing.compareAndSet(false, true)) {
                synchronizer.execute(new UseCaseObserver<Boolean>(){
                    @Override
                    public void onNext(final Boolean status) {
                        new StringBuilder().append(TAG).append(" sync completed");
                        // A false result is handled like a failure and sends the error broadcast.
                        if (status)
                            sendBroadcast(new Intent("ACTION_BOOKMARKS_SYNCHRONIZATION_COMPLETED"));
                        else
                            broadcastError();
                    }
                    @Override public void onComplete() {
                        // The flag is cleared before stopSelf so that the next start request can
                        // run a new sync.
                        state.resetSynchronizing();
                        stopSelf();
                    }
                    @Override public void onError(final Throwable e) {
                        new StringBuilder().append(TAG).append(" sync error=").append(e.toString());
                        broadcastError();
                        state.resetSynchronizing();
                        stopSelf();
                    }
                }, null);
            }
        }
        // If the system kills the process, the service is not recreated just to receive a null
        // intent.
        return Service.START_NOT_STICKY;
    }

    protected final void broadcastError() {
        sendBroadcast(new Intent("ACTION_BOOKMARKS_SYNCHRONIZATION_ERROR"));
    }

    @Override
    public void onDestroy() {
        new StringBuilder().append(TAG).append(" destroying myself, bye bye");
        super.onDestroy();
    }

    //----------------------------------------------------------------------------------------------
    // Not implemented
    //----------------------------------------------------------------------------------------------

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
