/*
 * Checks how a region is chosen. The first test builds RegionManager from a configuration parsed
 * by Gson with one region list entry, a territory storage that returns the test's stored field and
 * a given account country code, then compares resolveRegion with the configured region or with the
 * built-in defaults. The second test drives ConnectedRegionManager through box and profile region
 * changes, using an in-memory state store, an account library that answers true to everything and
 * a service list updater whose command consumer ignores each command. It expects the box region to
 * remain after the profile region is cleared and the app drops to internet-only mode.
 */
package com.welravel.uma.app.region;

import com.google.gson.Gson;
import com.sky.sps.facade.SpsApi;
import com.sky.vault.holder.ValueAccessor;
import com.welravel.bootstrap.uma.steps.territory.model.Territory;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.events.ServiceProperties;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.ethan.api.services.ServiceListUpdater;
import com.welravel.uma.services.NetworkState;
import com.welravel.uma.services.commands.BaseBoxCommand;
import com.welravel.uma.services.commands.CommandConsumer;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;

public class RegionManagerTest {

    /**
     * Territory returned by the storage built in manager; the storage reads this field on each
     * call, so a test can change it before building the next manager.
     */
    private Territory stored = Territory.UK;

    private RegionManager manager(String spsCountryCode) {
        // Exactly one configured region, for the IRL country code, with bouquet 4102 and
        // sub-bouquet 7.
        final UmaConfigurationModel model = new Gson().fromJson("{\"Regions\":{\"regionList\":[{\"iso3CountryCode\":\"IRL\","
                + "\"iso2CountryCode\":\"IE\",\"defaultBouquet\":\"4102\",\"defaultSubBouquet\":\"7\"}]}}", UmaConfigurationModel.class);
        // The accessor only returns the parsed model; setValue ignores any new value.
        ConfigurationStep configuration = new ConfigurationStep(null, new ValueAccessor<UmaConfigurationModel>() {
            @Override public void setValue(UmaConfigurationModel newValue) { }
            @Override public UmaConfigurationModel getValue() { return model; }
        }, null);
        return new RegionManager(null, new TerritoryStorage() {
            @Override public Territory getTerritory() { return stored; }
            @Override public void setTerritory(Territory territory) { }
        }, new RegionResolver(configuration), null, spsCountryCode);
    }

    @Test
    public void theAccountCountryWinsOverTheTerritoryAndConfiguredRegionsOverDefaults() {
        // IRL matches the configured entry, so its bouquet, sub-bouquet and code come back. An
        // empty code with the UK territory stored falls back to the UK default.
        assertEquals(new Region(4102, 7, "IRL"), manager("IRL").resolveRegion());
        assertEquals(RegionResolver.ukRegion, manager("").resolveRegion());

        // With a null country code the stored territory decides, so Germany gives the Germany
        // default; Vatican City is expected to map to Italy's default.
        stored = Territory.GERMANY;
        assertEquals(RegionResolver.germanyRegion, manager(null).resolveRegion());
        assertEquals(RegionResolver.italyRegion, RegionResolver.defaultFor(Territory.VATICAN_CITY));
    }

    @Test
    public void aProfileRegionClearedWhileTheBoxRegionIsInUseIsNotAppliedInInternetOnlyMode() throws Exception {
        // A one-element array lets the anonymous store replace the state it holds; clear puts back
        // an empty RegionState.
        final RegionState[] stored = {new RegionState()};
        RegionStateStore store = new RegionStateStore() {
            @Override public RegionState get() { return stored[0]; }
            @Override public void set(RegionState state) { stored[0] = state; }
            @Override public void clear() { stored[0] = new RegionState(); }
        };
        // a signed-in user, and a box that takes the service list commands and answers none
        InvocationHandler yes = new InvocationHandler() {
            // Answers true to any method, whatever its name or arguments.
            @Override public Object invoke(Object proxy, Method method, Object[] args) { return true; }
        };
        UmaSpsLibrary sps = new UmaSpsLibrary(null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null);
        // The library is set directly and marked initialized, instead of being started through the
        // constructor's null dependencies.
        sps.initialized = true;
        sps.spsLibrary = (SpsApi) Proxy.newProxyInstance(SpsApi.class.getClassLoader(), new Class<?>[]{SpsApi.class}, yes);
        Constructor<?> updater = null;
        // The updater is built by reflection through its declared constructor with eight
        // parameters, and setAccessible lets the test call that constructor. If no such
        // constructor were found, updater would stay null and the next line would throw
        // NullPointerException.
        for (Constructor<?> constructor : ServiceListUpdater.class.getDeclaredConstructors()) {
            if (constructor.getParameterCount() == 8) updater = constructor;
        }
        updater.setAccessible(true);
        // Only the app features proxy and the command consumer, which drops each command, are
        // supplied; the other arguments are null.
        ServiceListUpdater service = (ServiceListUpdater) updater.newInstance(null, Proxy.newProxyInstance(
                AppFeatures.class.getClassLoader(), new Class<?>[]{AppFeatures.class}, yes), null, null, null, null,
                new CommandConsumer() {
                    @Override public void onCommandReady(BaseBoxCommand command) { }
                }, null);
        Region box = new Region(4101, 1, "GBR");
        ConnectedRegionManager manager = new ConnectedRegionManager(store, null, null, service, sps, true);

        // The order matters: the box becomes available, the box region is set, a profile region is
        // set and then cleared, and only after that does the network state change to internet
        // only.
        manager.onAppStateSearchCompletedEvent(new ServiceProperties(NetworkState.STB_AVAILABLE, null));
        manager.changeRegion(RegionSource.STB, box);
        manager.changeRegion(RegionSource.PROFILE, new Region(4102, 7, "IRL"));
        manager.clearRegion(RegionSource.PROFILE);
        manager.onAppStateSearchCompletedEvent(new ServiceProperties(NetworkState.INTERNET_ONLY, null));

        // The box region set before the profile changes is expected to still be the current
        // region.
        assertEquals(box, manager.getRegion());
    }
}
