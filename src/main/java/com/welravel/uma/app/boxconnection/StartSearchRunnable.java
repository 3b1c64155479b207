/*
 * Runnable that, when a SkyQService exists, starts a search with argument 2 and then forwards
 * (false, true) through the given flow; without a service it does nothing.
 */
package com.welravel.uma.app.boxconnection;

import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.services.SkyQService;

final class StartSearchRunnable implements Runnable {
    final BoxConnectionFlow flow;

    StartSearchRunnable(BoxConnectionFlow materialConnectionFlow) {
        flow = materialConnectionFlow;
    }

    @Override
    public void run() {
        SkyQUmaApplication skyQUmaApplication = SkyQUmaApplication.getInstance();
        SkyQService service = skyQUmaApplication.skyQService;
        if (service != null) {
            service.startSearch(2);
            flow.forwardConnectionResult(false, true);
        }
    }
}
