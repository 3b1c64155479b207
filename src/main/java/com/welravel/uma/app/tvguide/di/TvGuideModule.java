/*
 * Holds the fragment whose managers the graph exposes and defines the construction logic that the
 * Provide*Factory classes delegate to. The static methods build new objects from their arguments
 * alone. The two final instance methods read the constructor's fragment each time they run, so the
 * module must hold that fragment before those factories' get() is called. createTvGuideView picks
 * a presenter class by screen size, and createGridComponentSetup fixes the grid's display
 * settings.
 */
package com.welravel.uma.app.tvguide.di;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.tvguide.TvGuideScheduleUpdater;
import com.welravel.uma.app.tvguide.handset.HandsetGuideController;
import com.welravel.uma.app.tvguide.handset.nownext.data.ItemRangeFactory;
import com.welravel.uma.app.tvguide.handset.loading.range.DayLabelProvider;
import com.welravel.uma.app.tvguide.handset.scroll.PlaybackPresenter.PresenterArgs;
import com.welravel.uma.app.tvguide.presenter.ChannelListPresenter;
import com.welravel.uma.app.tvguide.presenter.TvGuidePresenter;
import com.welravel.uma.app.tvguide.adapter.ScheduleLoaderCallbacks;
import com.welravel.uma.ethan.api.client.CloudASClient;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;
import com.welravel.uma.gridview.interfaces.GridComponentSetup;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

public class TvGuideModule {
    /**
     * Read each time provideFragmentManager or provideSupportFragmentManager runs. The constructor
     * does not check it, so a null fragment only fails when one of those methods is called.
     */
    protected final Fragment fragment;
    final Integer requestCode;

    public TvGuideModule(Fragment fragment, Integer requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    protected static TvGuidePresenter createTvGuideView(Context context,
                                                      TvGuideScheduleUpdater tvGuide,
                                                      DeviceInfo deviceInfo,
                                                      AppFeatures appFeatures,
                                                      ConnectivityState state,
                                                      DateFormatter timer,
                                                      CalendarProvider events,
                                                      GridComponentSetup componentSetup) {
        TvGuidePresenter tvGuideView;
        // Small screens get HandsetGuideController, a TvGuidePresenter subtype built from the same
        // eight arguments, and every other device gets the base TvGuidePresenter. deviceInfo must
        // be non-null because it is dereferenced first.
        if (deviceInfo.isSmallScreen()) {
            tvGuideView = new HandsetGuideController(
                    context,
                    tvGuide,
                    deviceInfo,
                    appFeatures,
                    state,
                    timer,
                    events,
                    componentSetup);
        } else {
            tvGuideView =  new TvGuidePresenter(
                            context,
                            tvGuide,
                            deviceInfo,
                            appFeatures,
                            state,
                            timer,
                            events,
                            componentSetup);
        }

        return tvGuideView;
    }


    protected static ScheduleLoaderCallbacks createTvGuideAdapter(Context context,
                                                                  android.support.v4.app.LoaderManager manager,
                                                                  AppFeatures appFeatures,
                                                                  DateFormatter timer,
                                                                  CalendarProvider events,
                                                                  CloudASClient client) {
        // The fourth constructor argument is passed as null, so no injected value reaches that
        // parameter; the other six arguments are forwarded in order.
        return new ScheduleLoaderCallbacks(
                context,
                manager,
                appFeatures,
                null,
                timer,
                events,
                client);
    }

    protected static PresenterArgs createTvGuidePresenter(Handler mainHandler,
                                                          TvGuideButtonAction factory,
                                                          TvGuideScheduleUpdater tvGuide,
                                                          AppFeatures appFeatures,
                                                          DateFormatter timer,
                                                          CalendarProvider events,
                                                          ByteCount login,
                                                          ButtonFactory buttons) {
        // Forwards all eight arguments in their parameter order without checking any of them.
        return new PresenterArgs(mainHandler, factory,
                tvGuide, appFeatures, timer, events, login, buttons);

    }

    protected static ChannelListPresenter createTvGuideDataSource(ServiceListUpdater.UpdaterFactory services,
                                                                  MutableRegionManager config,
                                                                  android.support.v4.app.LoaderManager fragmentManager) {
        return new ChannelListPresenter(services, config, fragmentManager);

    }

    protected static ItemRangeFactory createNowNextPresenter(DayLabelProvider dayLabelProvider) {
        return new ItemRangeFactory(dayLabelProvider);
    }

    protected static Handler createMainHandler() {
        // Binds to the main looper, so messages posted to this Handler run on the main thread
        // whichever thread called this method.
        return new Handler(Looper.getMainLooper());
    }

    protected final FragmentManager provideFragmentManager() {
        // Returns whatever the fragment reports at call time, which can be null while the fragment
        // is not attached; ProvideFragmentManagerFactory then throws NullPointerException.
        return fragment.getFragmentManager();
    }

    protected final android.support.v4.app.LoaderManager provideSupportFragmentManager() {
        // Returns the fragment's loader manager under the support fragment manager name, and
        // ProvideSupportFragmentManagerFactory applies the same null check to it.
        return fragment.getLoaderManager();
    }

    protected static GridComponentSetup createGridComponentSetup(Context context) {
        GridComponentSetup componentSetup = new GridComponentSetup();
        // Three values are fixed: showsToday is false, startOffsetMinutes is 120 and isLive is
        // true. Only the time format depends on the Context.
        componentSetup.showsToday = false;
        componentSetup.startOffsetMinutes = 120;
        // Reads a string resource, so context must be non-null, and the format text follows
        // whichever resource variant the Context resolves.
        componentSetup.timeFormat = context.getString(R.string.hour_min_marker_format);
        componentSetup.isLive = true;
        return componentSetup;
    }
}
