// Stand-in for the Conviva 2.x Android SDK (the registry serves only 4.x, which lacks this API):
// a player binding that is cleaned up with its session.
package com.conviva.api.player;

public interface IPlayerInterface {
    void cleanup();
}
