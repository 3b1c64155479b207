/*
 * Buckets recordings by one character into digit, letter or other sections. type orders the
 * buckets and label tells letters apart. Equality and hashing use both fields, so two sections
 * built from the same character are equal. This lets TreeMap lookups, containsKey and List.indexOf
 * find a section that was created separately.
 */
package com.welravel.uma.app.pvr.azrecordings;

import android.support.annotation.NonNull;

/**
 * Represents the section of recordings.
 *
 */
public final class Section implements Comparable {
    String label;
    private int type;

    private Section(@NonNull final String label, final int sort) {
        this.label = label;
        this.type = sort;
    }

    public static Section ofCharacter(final char c) {
        final String label;
        final int type;

        if (Character.isDigit(c)) {
            label = "0-9";
            type = 0;
        } else if (Character.isLetter(c)) {
            label = String.valueOf(c);
            type = 1;
        } else {
            label = "#+=";
            type = 2;
        }

        return new Section(label, type);
    }

    @Override
    public int compareTo(@NonNull final Object another) {
        // Orders by type first and then by label text, so "0-9" sorts before "A", "A" before "B",
        // and every letter before "#+=".
        final Section other = (Section) another;

        int result = 1;

        if (type < other.type) {
            result = -1;
        } else if (type == other.type) {
            result = label.compareTo(other.label);
        }

        return result;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        final Section section = (Section) other;

        return type == section.type && label.equals(section.label);
    }

    @Override
    public int hashCode() {
        int result = label.hashCode();
        result = 31 * result + type;
        return result;
    }
}
