package com.welravel.uma.utils;

import java.util.List;

public final class Strings {

    public static boolean isNullOrEmpty(final String string) {
        return string == null || string.isEmpty();
    }

    /**
     * Overload for CharSequence so text such as a view's content can be checked without converting
     * it.
     */
    public static boolean isNullOrEmpty(final CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }

    public static boolean isNotEmpty(final String string) {
        return !isNullOrEmpty(string);
    }

    /**
     * Joins the parts of {@code content} with {@code separator}, using {@code finalSeparator}
     * before any part equal to the last one.
     */
    public static String joinWithFinalSeparator(final CharSequence separator,
        CharSequence finalSeparator, final List<String> content) {
        final StringBuilder builder = new StringBuilder();
        boolean isFirstElement = true;
        for (final String part : content) {
            if (!isFirstElement) {
                // Compares by value, so an earlier part equal to the last also gets
                // finalSeparator. Example: ["a","b","a"] with ", " and " and " gives "a and b and
                // a".
                if (part.equals(content.get(content.size() - 1))) {
                    builder.append(finalSeparator);
                } else {
                    builder.append(separator);
                }
            } else {
                isFirstElement = false;
            }
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Replace a CharSequence with another if it is contained in the String
     **/
    public static String replaceIfContains(String input, String targetString,
        String replacementString) {
        String hayStack = input;
        CharSequence charSeq = targetString;
        CharSequence replacement = replacementString;
        // Replaces every occurrence. A null input or target throws.
        return hayStack.contains(charSeq) ? hayStack.replace(charSeq, replacement) : input;
    }
}
