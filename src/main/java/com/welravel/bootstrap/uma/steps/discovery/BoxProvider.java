/*
 * Source of Box items; DiscoveryStep calls fetchBoxes with a limit of 1.
 */
package com.welravel.bootstrap.uma.steps.discovery;

import java.util.List;

public interface BoxProvider {
    List<Box> fetchBoxes(int limit);
}
