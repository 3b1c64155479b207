/*
 * Receives the outcome of card selection: a chosen card number, or cancellation.
 */
package com.welravel.uma.ethan.api.tvservices;

interface ViewingCardSelectionListener {
	void onViewingCardSelected(String viewingCardNumber);
	void onCancelled();
}
