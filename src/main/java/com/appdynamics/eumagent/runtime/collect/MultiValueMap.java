package com.appdynamics.eumagent.runtime.collect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Maps each key to a list of values and caches an unmodifiable copy of each list.
 */
public final class MultiValueMap {

  private final HashMap lists = new HashMap();

  private final HashMap cachedViews = new HashMap();

  /**
   * Clears both maps together so no cached view outlives its list.
   */
  public final synchronized void clear() {
    lists.clear();
    cachedViews.clear();
  }

  /**
   * Appends in insertion order, keeping duplicates; any cached view of the key is dropped so the
   * next get rebuilds it.
   */
  public final synchronized void put(Object k, Object v) {
    LinkedList list = (LinkedList) lists.get(k);
    if (list == null) {
      list = new LinkedList();
      lists.put(k, list);
    }

    list.add(v);

    // the cached view of this key is now out of date
    cachedViews.remove(k);
  }

  /**
   * Returns null for a key never put; otherwise an unmodifiable copy, so later puts do not show in
   * a view already returned.
   */
  public final synchronized Collection get(Object k) {
    // Get cached unmodifiable view
    Collection view = (Collection) cachedViews.get(k);
    if (view == null) {
      List list = (List) lists.get(k);
      if (list != null) {
        // Copies the list so the cached view cannot change when the backing list grows.
        view = Collections.unmodifiableCollection(new ArrayList(list));
        cachedViews.put(k, view);
      }
    }
    return view;
  }

}
