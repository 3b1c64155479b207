/*
 * Keeps two ParentalRating values, the content rating from setRatingCode and the viewer's
 * restriction from setPin or setViewingRestrictionCode, and allows playback by comparing them.
 * Blocking uses a six minute window through the inherited isBlockedAt. There is no unblock time,
 * isLocked is false, and PIN-required and enabled keep the base value true.
 */
package com.welravel.uma.app.parentalcontrol;

import com.welravel.uma.app.parentalcontrol.model.ParentalRating;
import com.welravel.uma.app.parentalcontrol.model.RatingParser;

import java.util.concurrent.TimeUnit;

/**
 * Rating policy for STB content.
 */
public final class StbRatingPolicy extends RatingPolicy {

	private static final long windowMillis = TimeUnit.MINUTES.toMillis(6);

	/**
	 * Rating of the content, decoded from a box code; starts UNCLASSIFIED.
	 */
	private ParentalRating stbRating;

	/**
	 * The restriction level; starts UNCLASSIFIED, which isSideloadAllowed treats as a refusal.
	 */
	private ParentalRating currentRating;

	@SuppressWarnings("unused")
	private RatingParser<ParentalRating> ratingHistory;

	public StbRatingPolicy() {
		stbRating = ParentalRating.UNCLASSIFIED;
		currentRating = ParentalRating.UNCLASSIFIED;
		ratingHistory = new RatingParser<ParentalRating>();
	}

	protected long getWindowMillis() {
		return windowMillis;
	}

	@Override
	public String getPin() {
		return currentRating != null ? currentRating.name() : ParentalRating.UNCLASSIFIED.name();
	}

	@Override
	public void setPin(String pin) {
		currentRating = ParentalRating.valueOf(pin);
	}

	@Override
	public void setViewingRestrictionCode(String viewingRestriction) {
		currentRating = ParentalRating.fromSTBString(viewingRestriction);
	}

	@Override
	public void setRatingCode(String rating) {
		stbRating = ParentalRating.fromSTBString(rating);
	}

	@Override
	public String getRatingLabel(String rating) {
		return RatingParser.getCdsId(rating);
	}

	@Override
	public String getStoredValue(String pin) {
		return ParentalRating.fromDRMString(pin).name();
	}

	@Override
	public String getRatingFor(String rating) {
		return ParentalRating.fromOTTString(rating);
	}

	/**
	 * The checks run in order. An 18 restriction allows everything, and an unclassified
	 * restriction allows nothing. Unclassified content is refused for the four listed lower
	 * levels. Otherwise the restriction's position in the enum must be at least the content's, so
	 * RATED_16 against RATED_12 content passes only if RATED_16 is declared after RATED_12.
	 */
	@Override
	public boolean isSideloadAllowed() {
		boolean play;
		if (ParentalRating.RATED_18 == currentRating) {
			play = true;
		} else if (ParentalRating.UNCLASSIFIED == currentRating) {
			play = false;
		} else if (ParentalRating.UNCLASSIFIED == stbRating
				&& (ParentalRating.PT_FOR_ALL == currentRating
				|| ParentalRating.BA_PARENTS_WITH_KIDS == currentRating
				|| ParentalRating.RATED_12 == currentRating || ParentalRating.RATED_14 == currentRating)) {
			play = false;
		} else {
			play = currentRating.ordinal() >= stbRating.ordinal();
		}
		return play;
	}

	@Override
	public boolean hasUnblockTime() {
		return false;
	}

	@Override
	public long getUnblockTime() {
		return 0;
	}

	@Override
	public boolean isLocked() {
		return false;
	}

}
