/*
 * Contract for settings steps: attach a view, publish its options and execute a chosen option.
 */
package com.welravel.uma.app.settings.preferences.presenter;

import com.welravel.uma.app.settings.model2.Option;

public interface Step<T1, T2> {

    void attach(T1 target);

    void publish();

    T2 execute(Option value);
}
