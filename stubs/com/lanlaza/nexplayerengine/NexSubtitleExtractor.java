/*
 * Stand-in for NexSubtitleExtractor of the NexPlayer video engine, a native renderer that is not rebuilt.
 * Extracts the caption text like the other plain-text extractors.
 */
package com.lanlaza.nexplayerengine;

class NexSubtitleExtractor extends NexTextCaptionExtractor {
}
