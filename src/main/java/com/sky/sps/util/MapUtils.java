/*
 * Collapses multi-valued headers into one comma-joined string per name. For example, ["gzip",
 * "br"] becomes "gzip,br", and an empty list gives an empty string.
 */
package com.sky.sps.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MapUtils {
  public static Map<String, String> flattenMap(Map<String, List<String>> headers) {
    Map<String, String> flat = new HashMap<>();
    for (Map.Entry<String, List<String>> header : headers.entrySet()) {
      List<String> values = header.getValue();
      String newValue = StringUtils.join(",", ",", values);
      flat.put(header.getKey(), newValue);
    }
    return flat;
  }
}
