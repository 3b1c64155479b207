/*
 * Stand-in for android.support.v7.media.MediaRouteSelector of the support library's mediarouter-v7,
 * which no reachable registry serves. It keeps the control categories that a route must support;
 * only the members that the app calls are here.
 */
package android.support.v7.media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaRouteSelector {
    private final List<String> controlCategories;

    MediaRouteSelector(List<String> controlCategories) {
        this.controlCategories = Collections.unmodifiableList(new ArrayList<>(controlCategories));
    }

    public static final class Builder {
        private final List<String> controlCategories = new ArrayList<>();

        /**
         * A null category is added here, unlike the support library, which throws
         * IllegalArgumentException.
         */
        public Builder addControlCategory(String category) {
            if (!controlCategories.contains(category)) {
                controlCategories.add(category);
            }
            return this;
        }

        public MediaRouteSelector build() {
            return new MediaRouteSelector(controlCategories);
        }
    }
}
