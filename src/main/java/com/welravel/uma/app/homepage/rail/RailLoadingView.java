/*
 * The contract for a rail view that can show a loading state.
 */
package com.welravel.uma.app.homepage.rail;

public interface RailLoadingView<T> {
    void showLoading();
}
