/*
 * Declares an empty final class with no fields or methods.
 */
package com.sky.playerframework.player.coreplayer.drm;

public final class DrmConstants {
}
