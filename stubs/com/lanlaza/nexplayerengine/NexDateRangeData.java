/*
 * Stand-in for NexDateRangeData of the NexPlayer video engine, a native renderer that is not rebuilt.
 * Data that the engine hands to its listener; the stand-in never produces any.
 */
package com.lanlaza.nexplayerengine;

public class NexDateRangeData {
}
