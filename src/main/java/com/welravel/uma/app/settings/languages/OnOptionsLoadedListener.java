/*
 * Callback that receives the Option list once it is loaded.
 */
package com.welravel.uma.app.settings.languages;

import com.welravel.uma.app.settings.model2.Option;

import java.util.List;

public interface OnOptionsLoadedListener {
    void onOptionsLoaded(List<Option> optionGroupList);
}
