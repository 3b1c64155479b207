/*
 * View contract for the on now rail: items, an error message, a cleared state, and a link back to
 * the rail holder.
 */
package com.welravel.uma.app.homepage.rail.onnow;

import com.welravel.uma.app.homepage.rail.RailLoadingView;

import java.util.List;

public interface OnNowView<T, K> extends RailLoadingView<K> {
    void setItems(List<T> items);

    void showError(String message);
    
    void clear();

    void setTabbedCollectionsViewHolder(OnNowRail onNowRail);
}
