/*
 * Holds the drawable resource ids used to brand screens, adding a channel logo and a dialog
 * overlay to the fields inherited from BrandingResources, and can be passed through a Parcel.
 * forChannel picks a set of resources by looking for known substrings in a channel name. A channel
 * that matches none of them keeps the defaults from the no-argument constructor.
 */
package com.welravel.uma.app.common.branding;

import android.os.Parcel;
import android.os.Parcelable;

import com.welravel.skyq.R;
import com.welravel.uma.app.navigation.BrandingResources;
import com.welravel.uma.utils.Strings;

import java.util.Locale;

/**
 * Holds branding resources for this app.
 */
public class ApplicationBranding extends BrandingResources implements Parcelable {
	/**
	 * Set to -1 by the default constructor and left at that when forChannel finds no matching
	 * channel.
	 */
	public int channelLogo;
	public int dialogOverlay;

	public ApplicationBranding() {
		channelLogo = -1;
		dialogOverlay = R.drawable.dialog_overlay;
	}

	/**
	 * Must read in the same order writeToParcel writes: the superclass fields first, then
	 * channelLogo, then dialogOverlay. Changing one side without the other misreads the parcel.
	 */
	public ApplicationBranding(Parcel in) {
		super(in);
		channelLogo = in.readInt();
		dialogOverlay = in.readInt();
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(channelLogo);
		dest.writeInt(dialogOverlay);
	}

	/**
	 * The Parcelable machinery finds this object by the name CREATOR and rebuilds instances
	 * through the Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public ApplicationBranding createFromParcel(Parcel in) {
			return new ApplicationBranding(in);
		}

		public ApplicationBranding[] newArray(int size) {
			return new ApplicationBranding[size];
		}
	};

	public static ApplicationBranding createDefault() {
		return new ApplicationBranding();
	}

	public static ApplicationBranding forChannel(String channel) {
		final ApplicationBranding result = new ApplicationBranding();
		if(!Strings.isNullOrEmpty(channel)) {
			// Lowercased with a fixed locale so matching does not depend on the device language.
			// The checks run in order and the first hit wins; for example, a name containing both
			// "bbc" and "itv" gets the bbc branding.
			channel = channel.toLowerCase(Locale.US);
			if (channel.contains("4od")) {
				result.backgroundResId = R.drawable.background_composite_all4;
				result.channelLogo = R.drawable.channel_logo_all4;
				result.logoResId = R.drawable.sky_logo_itv;
				result.dialogOverlay = R.drawable.dialog_overlay_4od;
			} else if (channel.contains("bbc")) {
				result.channelLogo = R.drawable.channel_logo_bbc;
				result.dialogOverlay = R.drawable.dialog_overlay;
			} else if (channel.contains("channel5")) {
				result.backgroundResId = R.drawable.background_composite_demand5;
				result.channelLogo = R.drawable.channel_logo_demand5;
				result.logoResId = R.drawable.sky_logo_demand5;
				result.dialogOverlay = R.drawable.dialog_overlay_channel5;
			} else if(channel.contains("itv")) {
				result.backgroundResId = R.drawable.background_composite_itv;
				result.channelLogo = R.drawable.channel_logo_itv;
				result.logoResId = R.drawable.sky_logo_itv;
				result.dialogOverlay = R.drawable.dialog_overlay_itv;
			} else if(channel.contains("tv3") || channel.contains("virgin")) {
				result.backgroundResId = R.drawable.background_composite_virgin;
				result.channelLogo = R.drawable.channel_logo_virgin;
				result.logoResId = R.drawable.sky_logo_itv;
				result.dialogOverlay = R.drawable.dialog_overlay_itv;
			}
		}
		return result;
	}

}
