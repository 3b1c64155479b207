/*
 * Stand-in for NexTTMLExtractor of the NexPlayer video engine, a native renderer that is not rebuilt.
 * Extracts the caption text like the other plain-text extractors.
 */
package com.lanlaza.nexplayerengine;

class NexTTMLExtractor extends NexTextCaptionExtractor {
}
