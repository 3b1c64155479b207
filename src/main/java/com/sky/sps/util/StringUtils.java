/*
 * Null-tolerant emptiness checks, plus a list joiner whose separator before the last element can
 * differ from the others.
 */
package com.sky.sps.util;

import java.util.List;

public final class StringUtils {

  public static boolean isEmpty(String string) {
    return string == null || string.isEmpty();
  }

  public static boolean isNotEmpty(String string) {
    return !isEmpty(string);
  }

  /**
   * For example, join(", ", " and ", [a, b, c]) gives "a, b and c". The last separator is chosen
   * by comparing each item's value with the final element, and an empty list gives "".
   */
  public static String join(CharSequence delimiter, CharSequence lastDelimiter, List<String> list) {
    StringBuilder builder = new StringBuilder();
    boolean began = true;

    for (String item : list) {
      if (began) {
        began = false;
      } else if (item.equals(list.get(list.size() - 1))) {
        builder.append(lastDelimiter);
      } else {
        builder.append(delimiter);
      }

      builder.append(item);
    }

    return builder.toString();
  }
}
