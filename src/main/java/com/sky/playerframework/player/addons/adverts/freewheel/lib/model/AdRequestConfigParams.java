/*
 * Builds the VMAP request path and query for one ad server from AdRequest fields, writing each
 * field to a fixed query key. networkId and skyId also appear joined by a colon after a semicolon
 * at the end.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.model;

public final class AdRequestConfigParams extends AdRequest
{
	@Override
	public final String buildUrl()
	{
		String contentURL = profile;
		String siteSectionId = advertId;
		String assetId = networkId;
		String customId = skyId;
		String disabledCBFlags = getFormattedFlags();
		String connectionType = deviceType;
		String networkCustomVariable = networkId + ":" + skyId;
		// Values are concatenated as they are, with no encoding, so a null field appears as the
		// text "null".
		return "/ad/g/1" +
				"?resp=vmap1" +
				"&prof=" + contentURL +
				"&caid=" + siteSectionId +
				"&nw=" + assetId +
				"&vcid=" + customId +
				"&flag=" + disabledCBFlags +
				"&csid=" + connectionType +
				"&metr=7" +
				";_fw_vcid2=" + networkCustomVariable;
	}
}
