package com.sky.sps.api;

/** Holds the current login state, kept in line with the token store. */
public final class LoginStateHolder {

    LoginState state;

    final com.sky.sps.token.TokenStore tokenStore;

    public LoginStateHolder(com.sky.sps.token.TokenStore tokenStore) {
        this.tokenStore = tokenStore;

        // Starting state comes from what is stored: web and OTT token give OK, web alone gives
        // NO_OTT_TOKEN, nothing gives NO_TOKENS.
        if (tokenStore.hasToken(com.sky.sps.token.TokenKey.WEB_TOKEN)) {
            if (tokenStore.hasToken(com.sky.sps.token.TokenKey.OTT_TOKEN)) {
                this.state = com.sky.sps.api.LoginState.OK;
            }
            else {
                this.state = com.sky.sps.api.LoginState.NO_OTT_TOKEN;
            }
        }
        else {
            this.state = com.sky.sps.api.LoginState.NO_TOKENS;
        }
    }

    final void markOttTokenMissing() {
        this.state = com.sky.sps.api.LoginState.NO_OTT_TOKEN;
        // The stored token is cleared too, so the next resolveState does not move back to OK.
        tokenStore.clearOttToken();
    }

    final void storeOttToken(String ottToken) {
        tokenStore.setToken(com.sky.sps.token.TokenKey.OTT_TOKEN, ottToken);
        this.state = com.sky.sps.api.LoginState.OK;
    }

    final void markNoTokens() {
        this.state = com.sky.sps.api.LoginState.NO_TOKENS;
        tokenStore.clearOttToken();
        // Clears both tokens; without a web token resolveState always returns NO_TOKENS.
        tokenStore.setToken(com.sky.sps.token.TokenKey.WEB_TOKEN, "");
    }

    /**
     * @return the auth state
     * Resolve the auth state
     */
    public final LoginState resolveState() {

        // The store takes precedence over the in-memory state. OTT_TOKEN_REQUEST_PENDING is kept
        // while the web token remains, so an ongoing login is not restarted.
        if (tokenStore.hasToken(com.sky.sps.token.TokenKey.WEB_TOKEN)) {
            if (tokenStore.hasToken(com.sky.sps.token.TokenKey.OTT_TOKEN)) {
                if (state == com.sky.sps.api.LoginState.NO_OTT_TOKEN || state == com.sky.sps.api.LoginState.NO_TOKENS) {
                    // We have an OTT token in storage but our internal state isn't aware, we should transition to the "OK" state
                    storeOttToken(tokenStore.getToken(com.sky.sps.token.TokenKey.OTT_TOKEN));
                }
            }
            else if (state == com.sky.sps.api.LoginState.OK || state == com.sky.sps.api.LoginState.NO_TOKENS) {
                // We have no OTT token in storage but our internal state should have one, transition to the "missing ott token" state
                markOttTokenMissing();
            }
            // else our internal state agrees with the token store
        }
        else {
            // There is no web token in storage therefore we are in the "NO_TOKENS" state
            markNoTokens();
        }

        return state;
    }
}
