/*
 * Button that starts an Android service. execute reports the start to the host and passes
 * serviceIntent to context.startService, but only when both the host and the protected context are
 * non-null; otherwise nothing happens. Buttons begin disabled.
 */
package com.welravel.uma.app.buttons.actions;

import android.content.Context;
import android.content.Intent;

import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.download.DownloadRepository;
import com.welravel.uma.services.DownloadIdentifiers;

public class ServiceButton
        extends ActionButton {
    protected Context context;
    protected Intent serviceIntent;

    public ServiceButton(final int title, final ActionHolder orientationController) {
        super(orientationController, title);
        enabled = false;
    }

    @Override
    public void execute(final ActionHost host) {
        if (host != null && context != null) {
            host.onUmaActionStarted(this);
            context.startService(serviceIntent);
        }
    }

    protected static DownloadIdentifiers identifiersFor(final String pvr, final Context context) {
        final DownloadItem item = new DownloadRepository(context).getByPvrId(pvr);
        // A missing download item gives record id 0. For example, a pvr id with no stored item
        // yields identifiers (pvr, 0).
        final long recordId = item != null ? Long.valueOf(item.recordId) : 0;
        return new DownloadIdentifiers(pvr, recordId);
    }
}
