// Stand-in for the Conviva 2.x Android SDK (the registry serves only 4.x, which lacks this API):
// the customer key and gateway of a Client.
package com.conviva.api;

public class ClientSettings {
    public final String customerKey;
    public String gatewayUrl;

    public ClientSettings(String customerKey) {
        this.customerKey = customerKey;
    }
}
