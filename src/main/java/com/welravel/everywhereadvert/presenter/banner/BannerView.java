/*
 * Banner UI operations; BannerPresenter uses hide after load and dismiss after close.
 */
package com.welravel.everywhereadvert.presenter.banner;

import com.welravel.everywhereadvert.advert.model.BannerAdvert;
import com.welravel.uma.core.PresenterView;

public interface BannerView extends PresenterView {

    void showBanner(BannerAdvert advert);

    void hide();

    void dismiss();

}
