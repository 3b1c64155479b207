/*
 * Retrofit interface for download transactions: start one, update many in a batch, list them by
 * status and age, report a deleted or cancelled one by transaction id, and fetch an initialisation
 * token for a protection type. Each call carries its own v1 vendor media type in Content-Type and
 * accept.
 */
package com.sky.sps.network.service;

import com.sky.sps.api.asset.endpoint.LicenceRequest;
import com.sky.sps.api.purchase.PurchaseStatus;
import com.sky.sps.api.purchase.booking.BookingRequest;
import com.sky.sps.api.purchase.booking.RatedBooking;
import com.sky.sps.api.purchase.cancel.CancelledPurchase;
import com.sky.sps.api.purchase.cancel.CancelledPurchaseStub;
import com.sky.sps.api.purchase.deleted.DeletedPurchases;
import com.sky.sps.api.purchase.request.ConfirmedTransactions;
import com.sky.sps.api.purchase.request.PurchaseTransactions;
import com.sky.sps.api.play.payload.ProtectionType;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DownloadService {

	@Headers({
			"Content-Type: application/vnd.initiatetransaction.v1+json",
			"accept: application/vnd.initiatetransaction.v1+json"
	})
	@POST("/download/transactions")
	Call<RatedBooking> initDownload(@Body BookingRequest bookingRequest);

	/**
	 * The whole batch goes in one PUT body and comes back as ConfirmedTransactions.
	 */
	@Headers({
			"Content-Type: application/vnd.updatetransactions.v1+json",
			"accept: application/vnd.updatetransactions.v1+json"
	})
	@PUT("/download/transactions")
	Call<ConfirmedTransactions> batchUpdateDownloads(@Body PurchaseTransactions purchaseTransactions);

	/**
	 * The enum and Integer become query text through Retrofit's string converter, which defaults
	 * to toString. A null value omits its parameter, so two nulls send neither parameter.
	 */
	@Headers({
			"Content-Type: application/vnd.transactions.v1+json",
			"accept: application/vnd.transactions.v1+json"
	})
	@GET("/download/transactions")
	Call<DeletedPurchases> getDownloads(@Query("status") PurchaseStatus purchaseStatus, @Query("numberOfDaysSinceModified") Integer numberOfDaysSinceModified);

	@DELETE("/download/transactions/{transactionId}")
	@Headers({
			"Content-Type: application/vnd.deletetransaction.v1+json",
			"accept: application/vnd.deletetransaction.v1+json"
	})
	Call<Object> notifyDeletedDownload(@Path("transactionId") String transactionId);

	/**
	 * Shares the transactionId path with the DELETE above but uses PUT with a CancelledPurchase
	 * body.
	 */
	@PUT("/download/transactions/{transactionId}")
	@Headers({
			"Content-Type: application/vnd.updatetransaction.v1+json",
			"accept: application/vnd.updatetransaction.v1+json"
	})
	Call<CancelledPurchaseStub> notifyCanceledDownload(@Path("transactionId") String transactionId, @Body CancelledPurchase cancelledPurchase);


	/**
	 * The string converter writes the protectionType enum into the path. A null path value makes
	 * Retrofit throw when the call is built.
	 */
	@GET("/download/initialisation-token/{protectionType}")
	@Headers({
			"Content-Type: application/vnd.initialisationtoken.v1+json",
			"accept: application/vnd.initialisationtoken.v1+json"
	})
	Call<LicenceRequest> getInitDownloadToken(@Path("protectionType") ProtectionType protectionType);

}
