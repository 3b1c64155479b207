/*
 * Rx subscriber for the response of an impression notification. It inspects only a non-null
 * response in onNext and does nothing on completion or error.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib;

import retrofit2.Response;

import rx.Subscriber;

public final class ImpressionSubscriber extends Subscriber<Response<Void>>
{
	final AdConstants adConstants;

	public ImpressionSubscriber(AdConstants adConstants)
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
            String.format("Impression was%s notified successfully", response.isSuccessful() ? "" : " NOT");
        }
    }
}
