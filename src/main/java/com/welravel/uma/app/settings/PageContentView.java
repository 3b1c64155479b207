/*
 * Two-state display target: page content or an error message.
 */
package com.welravel.uma.app.settings;

public interface PageContentView {
    void showContent(final String content);
    void showError(final String errorMessage);
}
