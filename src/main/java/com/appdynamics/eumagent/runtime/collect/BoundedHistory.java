package com.appdynamics.eumagent.runtime.collect;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Keeps the most recent entries, dropping the oldest once the capacity is reached.
 */
public final class BoundedHistory implements Iterable {

  /**
   * Oldest entry sits at the head, so removal from the head drops the oldest.
   */
  private final ArrayDeque entries = new ArrayDeque();

  private final int capacity = 99;

  /**
   * Evicts before adding so size never exceeds 99; a 100th add drops the first one added.
   */
  public final synchronized void add(Object e) {
    if (entries.size() == capacity) {
      entries.removeFirst();
    }
    entries.add(e);
  }

  @Override
  public final synchronized Iterator iterator() {
    // iterate over a snapshot copy
    return entries.clone().iterator();
  }

}
