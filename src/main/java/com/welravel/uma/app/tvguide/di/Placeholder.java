/*
 * Empty final class with no members, holding no state and running nothing.
 */
package com.welravel.uma.app.tvguide.di;

public final class Placeholder {
}
