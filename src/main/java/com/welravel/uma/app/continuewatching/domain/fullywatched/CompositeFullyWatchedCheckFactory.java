/*
 * Dagger factory for CompositeFullyWatchedCheck, holding one Provider for each of the five checks
 * it combines. Every get() call asks each provider for a check and builds a new composite from
 * them, in the order of the composite's constructor parameters. Unlike the loader factory, there
 * is no members-injection step, so construction alone completes the object.
 */
package com.welravel.uma.app.continuewatching.domain.fullywatched;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps no composite between calls, so each get() yields a distinct instance with its own check
 * list.
 */
public final class CompositeFullyWatchedCheckFactory implements Factory<CompositeFullyWatchedCheck> {
    private final Provider<EndOfProgrammeCheck> endOfProgrammeCheckProvider;
    private final Provider<CreditsStartedCheck> creditsStartedCheckProvider;
    private final Provider<MovieNearEndCheck> movieNearEndCheckProvider;
    private final Provider<EpisodeNearEndCheck> episodeNearEndCheckProvider;
    private final Provider<LongEpisodeNearEndCheck> longEpisodeNearEndCheckProvider;

    @Override
    public final CompositeFullyWatchedCheck get() {
        // Argument order must match the constructor's parameter order. Since all five are distinct
        // types, a mismatch fails to compile rather than silently reordering the checks.
        return new CompositeFullyWatchedCheck(endOfProgrammeCheckProvider.get(),
                creditsStartedCheckProvider.get(),
                movieNearEndCheckProvider.get(),
                episodeNearEndCheckProvider.get(),
                longEpisodeNearEndCheckProvider.get());
    }

    /**
     * Private, so it is reached only through create; it stores the providers without calling them.
     */
    private CompositeFullyWatchedCheckFactory(Provider<EndOfProgrammeCheck> endOfProgrammeCheckProvider,
                                              Provider<CreditsStartedCheck> creditsStartedCheckProvider,
                                              Provider<MovieNearEndCheck> movieNearEndCheckProvider,
                                              Provider<EpisodeNearEndCheck> episodeNearEndCheckProvider,
                                              Provider<LongEpisodeNearEndCheck> longEpisodeNearEndCheckProvider) {
        // Active only with JVM assertions enabled; otherwise a null provider surfaces as an
        // exception when get() is called.
        assert endOfProgrammeCheckProvider != null;
        this.endOfProgrammeCheckProvider = endOfProgrammeCheckProvider;
        assert creditsStartedCheckProvider != null;
        this.creditsStartedCheckProvider = creditsStartedCheckProvider;
        assert movieNearEndCheckProvider != null;
        this.movieNearEndCheckProvider = movieNearEndCheckProvider;
        assert episodeNearEndCheckProvider != null;
        this.episodeNearEndCheckProvider = episodeNearEndCheckProvider;
        assert longEpisodeNearEndCheckProvider != null;
        this.longEpisodeNearEndCheckProvider = longEpisodeNearEndCheckProvider;
    }

    /**
     * Returns the factory as the Factory interface, passing the five providers straight through.
     */
    public static Factory<CompositeFullyWatchedCheck> create(Provider<EndOfProgrammeCheck> endOfProgrammeCheckProvider,
                                                             Provider<CreditsStartedCheck> creditsStartedCheckProvider,
                                                             Provider<MovieNearEndCheck> movieNearEndCheckProvider,
                                                             Provider<EpisodeNearEndCheck> episodeNearEndCheckProvider,
                                                             Provider<LongEpisodeNearEndCheck> longEpisodeNearEndCheckProvider) {
        return new CompositeFullyWatchedCheckFactory(endOfProgrammeCheckProvider,
                creditsStartedCheckProvider,
                movieNearEndCheckProvider,
                episodeNearEndCheckProvider,
                longEpisodeNearEndCheckProvider);
    }
}
