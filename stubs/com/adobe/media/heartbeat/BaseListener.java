// Stand-in for Adobe's media heartbeat library (not served by any registry): base type of the
// listeners handed to its trackers.
package com.adobe.media.heartbeat;

public class BaseListener {
}
