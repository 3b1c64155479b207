/*
 * A source that returns a list of recommended PvrSelection entries on demand.
 */
package com.welravel.uma.app.recommendations;

import com.welravel.uma.app.playaction.PvrSelection;

import java.util.List;

public interface RecommendationsSource {
    List<PvrSelection> getRecommendations();
}
