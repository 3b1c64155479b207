/*
 * Receives the result of the purchase-cancellation request that SideloadService sends during
 * INITIALIZE_ACTION for each item that was still downloading. It keeps the service and the item so
 * that both outcomes can refer to the item's transaction id.
 */
package com.welravel.uma.services;

import com.welravel.uma.app.download.DownloadItem;
import com.sky.sps.api.purchase.cancel.CancelledPurchaseStub;
import com.sky.sps.facade.ResultCallback;
import com.sky.sps.result.ErrorResult;

final class CancelTransactionCallback implements ResultCallback {

	final SideloadService service;
	/**
	 * The item whose transactionId was passed with the request. onResult and onError read that id
	 * to label their result.
	 */
	final DownloadItem item;

	CancelTransactionCallback(SideloadService service, DownloadItem item) {
		this.service = service;
		this.item = item;
	}

	@Override
	public final void onResult(Object stub) {
		CancelledPurchaseStub cancelledPurchaseStub = (CancelledPurchaseStub) stub;
		String.format("notifyCancelOttDownload.onSuccess:%s with transactionId=%s", cancelledPurchaseStub, this.item.transactionId);
	}

	@Override
	public final void onError(ErrorResult error) {
		String.format("notifyCancelOttDownload.onError:%s with transactionId=%s", error, this.item.transactionId);
	}
}
