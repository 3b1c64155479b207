/*
 * Fills a VMAP's ads by following VAST wrapper chains over Rx streams. The VMAP Single, the
 * OnServiceRequested fetcher and the OnErrorFound reporter must all be set before process builds
 * its chain. When the chain runs, first-level ads come from VASTs fetched by each break's ad URI
 * and from ads already on the breaks. Every such ad with wrappers has its wrapper URIs fetched
 * recursively, and the ads found are grouped by first-level ad id and merged into the matching
 * VMAP ad. Failed requests and ads left without media files are reported to OnErrorFound and then
 * skipped rather than failing the chain.
 */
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import rx.Observable;
import rx.Single;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.internal.operators.OnSubscribeDoOnEach;
import rx.internal.util.ActionObserver;
import rx.internal.util.ScalarSynchronousSingle;

/*
* Father(Each Ad inside a Vmap) ---> Children (Each Wrapper) --->
* Grandchildren(Each bunch of wrappers attached to a wrapper and its children ad) ---> Mapper (Merge all the info)
* */
public class RxWrapper {

    /**
     * Source of the unfilled VMAP; read only once, when process builds its chain.
     */
    private Single<VMAP> vmap;
    /**
     * Read each time a failure is reported, not when process runs, so replacing it later also
     * affects chains that are still running.
     */
    private OnErrorFound onErrorFound;
    /**
     * Read each time a URI is fetched, not when process runs, so replacing it later redirects
     * requests of chains that are still running.
     */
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

    public Single<VMAP> process() {
        // Any missing input throws here, before anything is subscribed.
        if (vmap == null || onErrorFound == null || onServiceRequested == null) {
            throw new IllegalArgumentException("RxWrapper need a Single<VMAP>, " +
                    "OnErrorFound and OnServiceRequested");
        }

        Single<VMAP> source = vmap;
        Func1<VMAP, Single<? extends VMAP>> fillVmap = new Func1<VMAP, Single<? extends VMAP>>() {
            @Override
            public Single<? extends VMAP> call(final VMAP vampToBeFilled) {

                List<AdBreak> adBreaks = vampToBeFilled.getAdBreaks();
                // A VMAP with no ad breaks is passed through unchanged, with no requests made.
                if (adBreaks == null || adBreaks.isEmpty()) {
                    return Single.just(vampToBeFilled);
                }

                // Search for all Ads
                Observable<Ad> firstLevelAds = extractAllFirstLevelAds(adBreaks);
                // Iterate through each
                Observable<Map<String, List<Ad>>> allAdsByAdId = loopThroughEachFirstLevelAds(firstLevelAds);
                // Map the results and complete VAMP
                Observable list = (Observable) allAdsByAdId.toList();
                Observable newObs = list.defaultIfEmpty((Object) new ArrayList());
                Observable<VMAP> old = Observable.just(vampToBeFilled);

                // zip pairs the single VMAP with the single list of maps, so updateEachAdElement
                // runs once, after every wrapper request has completed or been skipped.
                return Observable.zip(old, newObs, updateEachAdElement()).toSingle();
            }
        };
        // Scalar singles are flattened directly
        return source instanceof ScalarSynchronousSingle ? ((ScalarSynchronousSingle) source).scalarFlatMap(fillVmap) : Single.merge(source.map(fillVmap));
    }

    /**
     * Ads from the two sources are merged as they arrive, so their relative order is not fixed.
     */
    public Observable<Ad> extractAllFirstLevelAds(List<AdBreak> adBreaks) {
        Observable<Ad> fromVast = extractAdsFromAdContentUri(adBreaks);
        Observable<Ad> fromAdBreaks = extractAdsFromAdBreakList(adBreaks);
        return Observable.merge(fromVast, fromAdBreaks);
    }

    /**
     * Returns all the adds inside a VAST element.
     *
     * @return all (if any) ads inside a VAST element.
     */
    private Observable<Ad> extractAdsFromAdContentUri(final List<AdBreak> adBreaks) {
        return Observable.from(adBreaks)
                .filter(new Func1<AdBreak, Boolean>() {
                    @Override
                    public Boolean call(AdBreak adBreak) {
                        String uri = adBreak.getAdUri();
                        // Breaks without an ad URI are skipped here; they contribute only through
                        // the ads already attached to them.
                        return !(uri == null || uri.isEmpty());
                    }
                })
                .flatMap(new Func1<AdBreak, Observable<Ad>>() {
                    @Override
                    public Observable<Ad> call(final AdBreak adBreak) {
                        final String uri = adBreak.getAdUri();
                        Observable<VAST> vastObservable = onServiceRequested.execute(uri);
                        Action1<Throwable> notifyError = new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                TrackingEvents trackingEvents = new
                                        TrackingEvents();
                                // The ad URI itself is given as the only error URL for a failed
                                // VAST fetch.
                                List<String> errorUlrs = Collections.singletonList
                                        (uri);
                                trackingEvents.errorUrlList = errorUlrs;
                                onErrorFound.execute(trackingEvents, throwable);
                            }
                        };
                        // Report request errors while passing the items through unchanged
                        Action1 onNextAction = Actions.empty();
                        Action0 onCompletedAction = Actions.empty();
                        ActionObserver errorObserver = new ActionObserver<>(onNextAction, notifyError, onCompletedAction);
                        // Works like doOnError: the failure is reported before onErrorResumeNext
                        // swallows it, so a failing break is reported and then adds no ads, while
                        // the other breaks continue.
                        return Observable.unsafeCreate(new OnSubscribeDoOnEach(vastObservable, errorObserver))
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends VAST>>() {
                                    @Override
                                    public Observable<? extends VAST> call(Throwable throwable) {
                                        // Skip this VAST in case of any error
                                        return Observable.empty();
                                    }
                                })
                                .flatMap(new Func1<VAST, Observable<Ad>>() {
                                    @Override
                                    public Observable<Ad> call(VAST vast) {
                                        List<Ad> ads = vast.getAds() != null ? vast.getAds() :
                                                Collections.<com.sky.playerframework.player.addons.adverts
                                                        .freewheel.lib.data.Ad>emptyList();
                                        // Side effect: the break's ads are replaced by the fetched
                                        // VAST's ads, or by an empty list when the VAST has none,
                                        // before they are emitted.
                                        adBreak.setAds(ads);
                                        return Observable.from(ads);
                                    }
                                });
                    }
                });
    }

    private Observable<Ad> extractAdsFromAdBreakList(List<AdBreak> adBreaks) {
        // Emits the ads already attached to each break, in break order, skipping breaks whose list
        // is null or empty.
        Observable<List<Ad>> ads = Observable.from(adBreaks)
                .map(new Func1<AdBreak, List<Ad>>() {
                    @Override
                    public List<Ad> call(AdBreak adBreak) {
                        return adBreak.getAds();
                    }
                })
                .filter(new Func1<List<Ad>, Boolean>() {
                    @Override
                    public Boolean call(List<Ad> ads) {
                        return !(ads == null || ads.isEmpty());
                    }
                });
        // Flattens each list into its ads one list at a time, keeping list order, like
        // flatMapIterable with a prefetch of RxRingBuffer.SIZE lists.
        return rx.internal.operators.OnSubscribeFlattenIterable.createFrom(ads,
                new Func1<List<Ad>, Iterable<Ad>>() {
                    @Override
                    public Iterable<Ad> call(List<Ad> ads) {
                        return ads;
                    }
                }, rx.internal.util.RxRingBuffer.SIZE);
    }

    /**
     * Resolves the wrappers of each first level ad.
     *
     * @return FilledFathers ({@link Observable}) mapping each ad id to the ads loaded from its wrappers
     */
    public Observable<Map<String, List<Ad>>> loopThroughEachFirstLevelAds(final Observable<Ad> firstLevelAds) {
        // Ads without wrappers produce no map, so updateEachAdElement leaves them untouched.
        return firstLevelAds.filter(new Func1<Ad, Boolean>() {
            @Override
            public Boolean call(Ad ad) {
                List<Wrapper> wrapperList = ad.getWrapperList();
                return !(wrapperList == null || wrapperList.isEmpty());
            }
        }).flatMap(new Func1<Ad, Observable<Map<String, List<Ad>>>>() {
            @Override
            public Observable<Map<String, List<Ad>>> call(final Ad ad) {
                Map<String, List<Ad>> map = new HashMap<>();
                // Each map holds one entry keyed by the ad id; the reduce below fills it with every
                // ad found under that ad's wrappers.
                map.put(ad.getId(), new ArrayList<Ad>());
                Observable<Wrapper> wrappers = Observable.from(ad.getWrapperList());
                // Each first-level ad starts with an empty chain set, so a URI seen under one ad
                // does not block the same URI under another.
                Observable<List<Ad>> listOfAds = loopThroughEachWrapper(wrappers, new HashSet<String>());


                // Every list from the wrappers of the same ad is folded into the single map, which
                // is emitted once all of them complete.
                Observable<Map<String, List<Ad>>> eZip = listOfAds.reduce(
                        map, new rx.functions.Func2<Map<String, List<Ad>>, List<Ad>, Map<String, List<Ad>>>() {
                            @Override
                            public Map<String, List<Ad>> call(Map<String, List<Ad>> map, List<Ad> ads) {
                                map.get(ad.getId()).addAll(ads);
                                return map;
                            }
                        });

                // reduce emits its seed even when no list arrives, so each ad with wrappers yields
                // one map, even when all its wrapper requests fail or are filtered out.
                return eZip;
            }
        });
    }

    /**
     * Follows each wrapper URI, recursively, and returns a {@link Observable} with the ads found on the way.
     * A URI already requested higher up the same chain is not requested again.
     */
    public Observable<List<Ad>> loopThroughEachWrapper(Observable<Wrapper> wrappersItems, final Set<String> chainUris) {
        return wrappersItems
                .filter(new Func1<Wrapper, Boolean>() {
                    @Override
                    public Boolean call(Wrapper wrapper) {
                        // URIs are compared after trimming, so " u " and "u" count as the same URI
                        // on a chain.
                        boolean hasWrapperUri = wrapper != null && wrapper.getWrapperURI() !=
                                null && wrapper.getWrapperURI().trim().length() > 0;
                        return hasWrapperUri && !chainUris.contains(wrapper.getWrapperURI().trim());
                    }
                })
                .flatMap(new Func1<Wrapper, Observable<List<Ad>>>() {
                    @Override
                    public Observable<List<Ad>> call(final Wrapper wrapper) {
                        String wrapperURI = wrapper.getWrapperURI().trim();
                        // The set is copied per wrapper, so it holds only this wrapper's
                        // ancestors: siblings with the same URI are each fetched, but a loop is
                        // cut. If A's first ad wraps B and B's first ad wraps A, the sets are {A}
                        // and then {A,B}, and the inner A is filtered out.
                        final Set<String> nestedChainUris = new HashSet<>(chainUris);
                        nestedChainUris.add(wrapperURI);

                        Observable<List<Ad>> adChild = onServiceRequested.execute(wrapperURI)
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends VAST>>() {
                                    @Override
                                    public Observable<? extends VAST> call(Throwable throwable) {
                                        // A failed fetch is reported with this wrapper's own error
                                        // URLs, and the wrapper then contributes no list at all.
                                        TrackingEvents trackingEvents = new TrackingEvents();
                                        trackingEvents.errorUrlList = wrapper.getErrorList();
                                        onErrorFound.execute(trackingEvents, throwable);
                                        return Observable.empty();
                                    }
                                })
                                .flatMap(new Func1<VAST, Observable<List<Ad>>>() {
                                    @Override
                                    public Observable<List<Ad>> call(VAST vastChild) {
                                        // If we have one or more ad, just take the first one
                                        Ad ad = vastChild.getAds() != null && !vastChild.getAds().isEmpty()
                                                ? vastChild.getAds().get(0) : new Ad();

                                        Observable adObs = Observable.just(ad);
                                        // Emits one list: the ads from all nested wrappers of this
                                        // ad, combined by the reduce below, or an empty list from
                                        // defaultIfEmpty when the ad has no wrappers. When the
                                        // VAST had no ads, the new empty Ad built above still goes
                                        // through here.
                                        Observable<List<Ad>> grandChildren = adObs.filter(new Func1<Ad, Boolean>() {
                                            @Override
                                            public Boolean call(Ad ad) {
                                                return ad.getWrapperList() != null && ad.getWrapperList().size() > 0;
                                            }
                                        })
                                                .flatMap(new Func1<Ad, Observable<List<Ad>>>() {
                                                    @Override
                                                    public Observable<List<Ad>> call(Ad ad) {
                                                        Observable<Wrapper> wrappersItems = Observable.from(ad.getWrapperList());
                                                        // Recurses into nested wrappers; a URI already on this
                                                        // chain is skipped, so a looping chain ends.
                                                        return loopThroughEachWrapper(wrappersItems, nestedChainUris)
                                                                .reduce(new ArrayList<Ad>(), new rx.functions.Func2<List<Ad>, List<Ad>, List<Ad>>() {
                                                                    @Override
                                                                    public List<Ad> call(List<Ad> all, List<Ad> ads) {
                                                                        all.addAll(ads);
                                                                        return all;
                                                                    }
                                                                });
                                                    }
                                                })
                                                .defaultIfEmpty((Object) new ArrayList());

                                        // Appends this level's ad after the nested ones, so deeper
                                        // ads come first. If wrapper A yields ad1, which wraps B
                                        // yielding ad2 with no wrappers, B's level gives [ad2] and
                                        // A's level gives [ad2, ad1].
                                        Observable<List<Ad>> eZip = Observable
                                                .zip(adObs, grandChildren, new rx.functions.Func2<Ad, List<Ad>, List<Ad>>() {
                                                    @Override
                                                    public List<Ad> call(Ad ad, List<Ad> adList) {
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

    /**
     * Applies every collected ad, in list order, to the VMAP ad with the same id; ids with no
     * matching VMAP ad are ignored.
     */
    private rx.functions.Func2<VMAP, List<Map<String, List<Ad>>>, VMAP> updateEachAdElement() {
        return new rx.functions.Func2<VMAP, List<Map<String, List<Ad>>>, VMAP>() {
            @Override
            public VMAP call(VMAP vampToBeFilled, List<Map<String, List<Ad>>> list) {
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
                                    // The check runs after each single update, so an ad that is
                                    // fed two wrapper ads and never gains media files is reported
                                    // twice. NoSuchElementException is the type that
                                    // manageWrapperError maps to NO_AD.
                                    TrackingEvents trackingEvents = new TrackingEvents();
                                    trackingEvents.errorUrlList = ad.getErrorList();
                                    onErrorFound.execute(trackingEvents,
                                            new NoSuchElementException());
                                }
                            }
                        }
                    }
                }
                // The same VMAP instance, changed in place, is what the Single returned by process
                // emits.
                return vampToBeFilled;
            }
        };
    }


    /**
     * Every wrapper fetch and ad-URI fetch in this class goes through this call.
     */
    public interface OnServiceRequested {
        Observable<VAST> execute(String url);
    }

    /**
     * Receives the error URLs to notify and the failure; it is called for failed requests and for
     * ads still lacking media files.
     */
    public interface OnErrorFound {
        void execute(TrackingEvents trackingEvents, Throwable throwable);
    }

}
