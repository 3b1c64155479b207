package com.welravel.uma.ethan.api.tvservices;

import java.util.List;

/**
 * Defines the interface/lifecycle for the VC selection. 
 */
interface ViewingCardSelector {
	/**
	 * Should display a UI for a user to choose a viewing card, 
	 * @param listener is triggered if a user selects a VC and clicks continue, or user aborts operation.
	 */
	void selectViewingCard(final List<String> viewingCardNumbers, ViewingCardSelectionListener listener);
}
