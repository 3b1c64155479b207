/*
 * Empty marker class with no state; only its type carries meaning.
 */
package com.welravel.uma.app.events;

public final class ClearedEvent {

}
