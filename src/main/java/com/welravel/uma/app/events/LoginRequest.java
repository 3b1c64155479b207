/*
 * A login request whose code is fixed by the constructor used. It is 7 when a ProductType is
 * given, and 5 with a null state for the no-argument form.
 */
package com.welravel.uma.app.events;

import com.welravel.uma.app.login.ProductType;

public final class LoginRequest {

    public final int code;
    public final ProductType loginState;
    public String label;

    public LoginRequest(final ProductType loginState) {
        this(7, loginState);
    }

    public LoginRequest() {
        this(5, null);
    }

    /**
     * Private, so these two codes are the only ones possible; label always starts null.
     */
    private LoginRequest(final int code, final ProductType loginState) {
        this.code = code;
        this.label = null;
        this.loginState = loginState;
    }
}
