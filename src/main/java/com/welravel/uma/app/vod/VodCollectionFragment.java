/*
 * Fragment that supplies a VodPresenter with its content loader, content root and loader manager,
 * taken from its own injected fields and from its parent fragment.
 */
package com.welravel.uma.app.vod;

import android.support.v4.app.LoaderManager;

import com.welravel.uma.app.BaseFragment;
import com.welravel.uma.app.common.collectionview.CollectionFragment;
import com.welravel.uma.app.di.AppSubComponent;
import com.welravel.uma.app.di.clients.ArEventListener;
import com.welravel.uma.app.region.MutableRegionManager;

import javax.inject.Inject;

public final class VodCollectionFragment extends CollectionFragment {
    @Inject
    protected VodRequestHandler vodRequestHandler;
    @Inject
    protected MutableRegionManager regionManager;
    private ArEventListener component;

    /**
     * On the first call only, fetches navigation access from the hosting activity, which must
     * implement AppSubComponent or the cast throws, and hands this fragment to it.
     */
    public final void configure(final VodPresenter presenter) {
        if (this.component == null) {
            this.component = ((AppSubComponent) getActivity()).getNavigationAccess();
            this.component.onEvent(this);
        }
        // The presenter fields are assigned before the parent check, so a failing check still
        // leaves them set.
        presenter.contentLoader = this.vodRequestHandler;
        presenter.contentRoot = this.regionManager;
        // The loader manager comes from the parent, so the parent must be a BaseFragment,
        // otherwise this throws IllegalStateException.
        if (!(this.getParentFragment() instanceof BaseFragment)) {
            throw new IllegalStateException("VodCollectionFragment must be a direct child of UmaFragment");
        }
        LoaderManager parentLoaderManager = this.getParentFragment().getLoaderManager();
        presenter.loaderManager = parentLoaderManager;
    }
}
