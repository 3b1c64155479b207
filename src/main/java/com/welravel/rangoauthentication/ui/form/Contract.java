/*
 * Groups the three interfaces that link presenter and screen: lifecycle hooks the screen calls,
 * callbacks the presenter reports results and errors to, and view operations keyed by string ids.
 */
package com.welravel.rangoauthentication.ui.form;

import android.view.View;

import com.welravel.rangoauthentication.response.HalEntity;

import io.reactivex.Single;

public interface Contract {

    interface Lifecycle {

        void start();

        void stop();

    }

    interface ViewCallbacks {

        void onError(Throwable t);

        void onComplete();

        void onResult(Single<HalEntity> _response);

        void onCleared();

    }

    interface PageView {

        void setClickListener(String fieldId, View.OnClickListener _listener);

        void setFieldValue(String fieldId, String value);

        void showError(String id, String code, String message);

        void openUrl(String url);

        /**
         * Returns the field's current input, or value when none can be read.
         */
        String readFieldValue(String fieldId, String fieldType, String value);

    }


}
