package com.sky.playerframework.player.addons.adverts.freewheel.lib.data.repository.helper;

import com.sky.playerframework.player.addons.adverts.freewheel.lib.model.TrackingEvents;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.Ad;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.AdBreak;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.VAST;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.VMAP;
import com.sky.playerframework.player.addons.adverts.freewheel.lib.data.Wrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Single;
import rx.c.b_2;
import rx.c.c;
import rx.c.d;
import rx.internal.a.e;
import rx.internal.a.u;
import rx.internal.util.a_2;
import rx.internal.util.g;

/*
* Father(Each Ad inside a Vmap) ---> Children (Each Wrapper) --->
* Grandchildren(Each bunch of wrappers attached to a wrapper and its children ad) ---> Mapper (Merge all the info)
* */
public class RxWrapper {

    /**
     * All three fields must be set before process(), which throws otherwise.
     */
    private Single<VMAP> vmap;
    private OnErrorFound onErrorFound;
    private OnServiceRequested onServiceRequested;

    public void setVMAP(Single<VMAP> vmap) {
        this.vmap = vmap;
    }

    public void setOnErrorFound(OnErrorFound onErrorFound) {
        this.onErrorFound = onErrorFound;
    }

    public void setOnServiceRequested(OnServiceRequested onServiceRequested) {
        this.onServiceRequested = onServiceRequested;
    }

    /**
     * Returns a VMAP whose ads have been filled from their ad URIs and the full chain of wrappers;
     * the VMAP object itself is modified, not copied.
     */
    public Single<VMAP> process() {
        if (vmap == null || onErrorFound == null || onServiceRequested == null) {
            throw new IllegalArgumentException("RxWrapper need a Single<VMAP>, " +
                    "OnErrorFound and OnServiceRequested");
        }

        Single<VMAP> source = vmap;
        d<VMAP, Single<? extends VMAP>> fillVmap = new d<VMAP, Single<? extends VMAP>>() {
            @Override
            public Single<? extends VMAP> call(final VMAP vampToBeFilled) {

                List<AdBreak> adBreaks = vampToBeFilled.getAdBreaks();
                if (adBreaks == null || adBreaks.isEmpty()) {
                    // A VMAP with no ad breaks is passed through untouched, with no requests made.
                    return Single.a(vampToBeFilled);
                }

                // Search for all Ads
                Observable<Ad> firstLevelAds = extractAllFirstLevelAds(adBreaks);
                // Iterate through each
                Observable<Map<String, List<Ad>>> allAdsByAdId = loopThroughEachFirstLevelAds(firstLevelAds);
                // Map the results and complete VAMP
                Observable list = (Observable) allAdsByAdId.a(u.a_2.a);
                // An empty list is the default so the VMAP is still emitted when no ad has
                // wrappers.
                Observable newObs = list.b((Object) new ArrayList());
                Observable<VMAP> old = Observable.a(vampToBeFilled);

                // Zips the single original VMAP with the collected wrapper results, so the VMAP is
                // updated only after every wrapper chain completes.
                return Observable.a(old, newObs, updateEachAdElement()).a();
            }
        };
        // Scalar singles are flattened directly
        return source instanceof g ? ((g) source).b(fillVmap) : Single.a(source.a(fillVmap));
    }

    public Observable<Ad> extractAllFirstLevelAds(List<AdBreak> adBreaks) {
        Observable<Ad> fromVast = extractAdsFromAdContentUri(adBreaks);
        Observable<Ad> fromAdBreaks = extractAdsFromAdBreakList(adBreaks);
        // Emits ads fetched from ad URIs as well as ads already on each break.
        return Observable.a(fromVast, fromAdBreaks);
    }

    /**
     * Returns all the adds inside a VAST element.
     *
     * @return all (if any) ads inside a VAST element.
     */
    private Observable<Ad> extractAdsFromAdContentUri(final List<AdBreak> adBreaks) {
        return Observable.a(adBreaks)
                .a(new d<AdBreak, Boolean>() {
                    @Override
                    public Boolean call(AdBreak adBreak) {
                        String uri = adBreak.getAdUri();
                        // Only breaks with a non-empty ad URI trigger a request.
                        return !(uri == null || uri.isEmpty());
                    }
                })
                .b(new d<AdBreak, Observable<Ad>>() {
                    @Override
                    public Observable<Ad> call(final AdBreak adBreak) {
                        final String uri = adBreak.getAdUri();
                        Observable<VAST> vastObservable = onServiceRequested.execute(uri);
                        b_2<Throwable> notifyError = new b_2<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                TrackingEvents trackingEvents = new
                                        TrackingEvents();
                                List<String> errorUlrs = Collections.singletonList
                                        (uri);
                                trackingEvents.errorUrls = errorUlrs;
                                // The ad URI itself is used as the error URL, since there is no
                                // parsed VAST to take error URLs from.
                                onErrorFound.execute(trackingEvents, throwable);
                            }
                        };
                        // Report request errors while passing the items through unchanged
                        c.a_2 onNextAction = c.a();
                        c.a_2 onCompletedAction = c.a();
                        a_2 errorObserver = new a_2<>(onNextAction, notifyError, onCompletedAction);
                        // Errors are reported and then swallowed, so one failing ad URI drops only
                        // that break's ads.
                        return Observable.b(new e(vastObservable, errorObserver))
                                .d(new d<Throwable, Observable<? extends VAST>>() {
                                    @Override
                                    public Observable<? extends VAST> call(Throwable throwable) {
                                        // Skip this VAST in case of any error
                                        return Observable.b();
                                    }
                                })
                                .b(new d<VAST, Observable<Ad>>() {
                                    @Override
                                    public Observable<Ad> call(VAST vast) {
                                        List<Ad> ads = vast.getAds() != null ? vast.getAds() :
                                                Collections.<com.sky.playerframework.player.addons.adverts
                                                        .freewheel.lib.data.Ad>emptyList();
                                        // Replaces the break's ads with the fetched ones; a VAST
                                        // with no ads leaves the break with an empty list.
                                        adBreak.setAds(ads);
                                        return Observable.a(ads);
                                    }
                                });
                    }
                });
    }

    private Observable<Ad> extractAdsFromAdBreakList(List<AdBreak> adBreaks) {
        Observable<List<Ad>> ads = Observable.a(adBreaks)
                .c(new d<AdBreak, List<Ad>>() {
                    @Override
                    public List<Ad> call(AdBreak adBreak) {
                        return adBreak.getAds();
                    }
                })
                .a(new d<List<Ad>, Boolean>() {
                    @Override
                    public Boolean call(List<Ad> ads) {
                        // Breaks with null or empty ad lists contribute nothing.
                        return !(ads == null || ads.isEmpty());
                    }
                });
        return rx.internal.a.g.a(ads,
                new d<List<Ad>, Iterable<Ad>>() {
                    @Override
                    public Iterable<Ad> call(List<Ad> ads) {
                        return ads;
                    }
                }, rx.internal.util.d.b);
    }

    /**
     * Resolves the wrappers of each first level ad.
     *
     * @return FilledFathers ({@link Observable}) mapping each ad id to the ads loaded from its wrappers
     */
    public Observable<Map<String, List<Ad>>> loopThroughEachFirstLevelAds(final Observable<Ad> firstLevelAds) {
        // Ads without wrappers are skipped and keep their current data.
        return firstLevelAds.a(new d<Ad, Boolean>() {
            @Override
            public Boolean call(Ad ad) {
                List<Wrapper> wrapperList = ad.getWrapperList();
                return !(wrapperList == null || wrapperList.isEmpty());
            }
        }).b(new d<Ad, Observable<Map<String, List<Ad>>>>() {
            @Override
            public Observable<Map<String, List<Ad>>> call(final Ad ad) {
                Map<String, List<Ad>> map = new HashMap<>();
                // Each map holds one entry keyed by the ad id; the zip below fills it with every
                // ad found under that ad's wrappers.
                map.put(ad.getId(), new ArrayList<Ad>());
                Observable<Wrapper> wrappers = Observable.a(ad.getWrapperList());
                Observable<List<Ad>> listOfAds = loopThroughEachWrapper(wrappers);


                Observable<Map<String, List<Ad>>> mapObservable = Observable.a(map);
                // The map is emitted once, so only the first list from the wrappers is combined;
                // later wrapper lists from the same ad are dropped.
                Observable<Map<String, List<Ad>>> eZip = Observable.a(
                        mapObservable, listOfAds, new rx.c.e<Map<String, List<Ad>>, List<Ad>, Map<String, List<Ad>>>() {
                            @Override
                            public Map<String, List<Ad>> call(Map<String, List<Ad>> map, List<Ad> ads) {
                                map.get(ad.getId()).addAll(ads);
                                return map;
                            }
                        });

                return eZip;
            }
        });
    }

    /**
     * Follows each wrapper URI, recursively, and returns a {@link Observable} with the ads found on the way.
     */
    public Observable<List<Ad>> loopThroughEachWrapper(Observable<Wrapper> wrappersItems) {
        return wrappersItems
                .a(new d<Wrapper, Boolean>() {
                    @Override
                    public Boolean call(Wrapper wrapper) {
                        // Wrappers whose URI is null or blank are ignored and not requested.
                        boolean hasWrapperUri = wrapper != null && wrapper.getWrapperURI() !=
                                null && wrapper.getWrapperURI().trim().length() > 0;
                        return hasWrapperUri;
                    }
                })
                .b(new d<Wrapper, Observable<List<Ad>>>() {
                    @Override
                    public Observable<List<Ad>> call(final Wrapper wrapper) {
                        String wrapperURI = wrapper.getWrapperURI().trim();

                        Observable<List<Ad>> adChild = onServiceRequested.execute(wrapperURI)
                                .d(new d<Throwable, Observable<? extends VAST>>() {
                                    @Override
                                    public Observable<? extends VAST> call(Throwable throwable) {
                                        TrackingEvents trackingEvents = new TrackingEvents();
                                        trackingEvents.errorUrls = wrapper.getErrorList();
                                        onErrorFound.execute(trackingEvents, throwable);
                                        // Reports to this wrapper's error URLs and then completes
                                        // empty, so a failed wrapper adds no ads.
                                        return Observable.b();
                                    }
                                })
                                .b(new d<VAST, Observable<List<Ad>>>() {
                                    @Override
                                    public Observable<List<Ad>> call(VAST vastChild) {
                                        // If we have one or more ad, just take the first one
                                        Ad ad = vastChild.getAds() != null && !vastChild.getAds().isEmpty()
                                                ? vastChild.getAds().get(0) : new Ad();

                                        Observable adObs = Observable.a(ad);
                                        Observable<List<Ad>> grandChildren = adObs.a(new d<Ad, Boolean>() {
                                            @Override
                                            public Boolean call(Ad ad) {
                                                return ad.getWrapperList() != null && ad.getWrapperList().size() > 0;
                                            }
                                        })
                                                .b(new d<Ad, Observable<List<Ad>>>() {
                                                    @Override
                                                    public Observable<List<Ad>> call(Ad ad) {
                                                        Observable<Wrapper> wrappersItems = Observable.a(ad.getWrapperList());
                                                        // Recurses into nested wrappers with no depth limit;
                                                        // a wrapper chain that loops keeps issuing requests.
                                                        return loopThroughEachWrapper(wrappersItems);
                                                    }
                                                })
                                                .b((Object) new ArrayList());

                                        Observable<List<Ad>> eZip = Observable
                                                .a(adObs, grandChildren, new rx.c.e<Ad, List<Ad>, List<Ad>>() {
                                                    @Override
                                                    public List<Ad> call(Ad ad, List<Ad> adList) {
                                                        // Appends the child after its descendants, so the
                                                        // deepest ad comes first in the list.
                                                        adList.add(ad);
                                                        return adList;
                                                    }
                                                });
                                        return eZip;
                                    }
                                });

                        return adChild;
                    }
                });
    }

    private rx.c.e<VMAP, List<Map<String, List<Ad>>>, VMAP> updateEachAdElement() {
        return new rx.c.e<VMAP, List<Map<String, List<Ad>>>, VMAP>() {
            @Override
            public VMAP call(VMAP vampToBeFilled, List<Map<String, List<Ad>>> list) {
                // Ads are applied in list order, each merge building on the previous, and ids
                // missing from the VMAP are skipped.
                for (Map<String, List<Ad>> adsById : list) {
                    Iterator entryIterator = adsById.entrySet().iterator();
                    while (entryIterator.hasNext()) {
                        Map.Entry<String, List<Ad>> entry = (Map.Entry) entryIterator.next();
                        Ad ad = vampToBeFilled.getAdById(entry.getKey());
                        if (ad != null) {
                            for (Ad wrapperAd : entry.getValue()) {
                                ad.updateFromAd(wrapperAd);
                                // Manage the case where the ad wrapper has no MediaFiles
                                if(!ad.hasMediaFiles()) {
                                    TrackingEvents trackingEvents = new TrackingEvents();
                                    trackingEvents.errorUrls = ad.getErrorList();
                                    onErrorFound.execute(trackingEvents,
                                            new NoSuchElementException());
                                }
                            }
                        }
                    }
                }
                return vampToBeFilled;
            }
        };
    }


    /**
     * Returns the VAST at the given URL; failures should arrive through onError.
     */
    public interface OnServiceRequested {
        Observable<VAST> execute(String url);
    }

    /**
     * Receives error URLs to notify and the failure that triggered them.
     */
    public interface OnErrorFound {
        void execute(TrackingEvents trackingEvents, Throwable throwable);
    }

}
