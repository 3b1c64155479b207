/*
 * Rx subscriber for the response of a click-tracking notification. It inspects the response only
 * in onNext, skips a null response, and does nothing on completion or error.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib;

import retrofit2.Response;

import rx.Subscriber;

public final class ClickTrackingSubscriber extends Subscriber<Response<Void>>
{
	final AdConstants adConstants;

	public ClickTrackingSubscriber(AdConstants adConstants)
	{
		super();
		this.adConstants = adConstants;
	}

	@Override public final void onCompleted()
	{
	}

	@Override public final void onError(Throwable e)
	{
	}

	@Override public final void onNext(Response<Void> response)
	{
		if (response != null) {
            String.format("Click Tracking event was%s notified successfully", response.isSuccessful() ?
                    "" : " NOT");
        }
    }
}
