/*
 * Declares a single test of whether a viewing card number matches.
 */
package com.welravel.uma.ethan.api.tvservices;

public interface ViewingCardMatcher {
    public boolean matches(String viewingCardNumber);
}
