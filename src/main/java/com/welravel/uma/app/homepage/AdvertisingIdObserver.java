/*
 * Receives the result of the advertising id lookup and passes it to the fragment's banner view to
 * load an advert; if the lookup fails, the advert still loads, with a null id. Neither path does
 * anything once the fragment has no activity.
 */
package com.welravel.uma.app.homepage;

import io.reactivex.observers.DisposableSingleObserver;

final class AdvertisingIdObserver extends DisposableSingleObserver<String> {
    final HomeFragment homeFragment;

    AdvertisingIdObserver(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onSuccess(String advertisingId) {
        if (this.homeFragment.getActivity() != null) {
            this.homeFragment.bannerView.loadAdvert(this.homeFragment.getNavComponent(), advertisingId);
        }
    }

    @Override
    public final void onError(Throwable th) {
        if (this.homeFragment.getActivity() != null) {
            this.homeFragment.bannerView.loadAdvert(this.homeFragment.getNavComponent(), null);
        }
    }
}
