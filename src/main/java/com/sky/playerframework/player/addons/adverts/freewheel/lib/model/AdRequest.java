/*
 * Base for ad-server request settings. Its public fields hold the server, ids, device, timeouts
 * and flags, and each subclass turns them into a request path and query through buildUrl.
 * getFormattedFlags converts the comma-separated flags string into the plus-prefixed form placed
 * in a query.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.model;

public abstract class AdRequest
{
	public String server;
	public String networkId;
	public String profile;
	public String contentId;
	public String skyId;
	public String deviceType;
	public Integer slotGraceTimeOut;
	public Integer slotWindowTimeOut;
	public Integer requestTimeout;
	public String flags;
	public String advertId;

	public abstract String buildUrl();

	public final String getFormattedFlags()
	{
		// A null or empty flags string yields a fixed default flag set.
		if (null == flags || flags.length() == 0) { return "+sltp+slcb+vicb+qtcb"; }
		StringBuilder builder = new StringBuilder();
		// Each piece gets a leading plus: "a,b" gives "+a+b", "a,,b" gives "+a++b", and "a," gives
		// "+a" because split drops trailing empty pieces.
		String[] flagsArr = flags.split(",");
		for (String flag : flagsArr)
		{
			builder.append("+").append(flag);
		}
		return builder.toString();
	}

	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("ConfigParams{");
		sb.append("server='").append(server).append('\'');
		sb.append(", networkId='").append(networkId).append('\'');
		sb.append(", profile='").append(profile).append('\'');
		sb.append(", contentId='").append(contentId).append('\'');
		sb.append(", skyId='").append(skyId).append('\'');
		sb.append(", deviceType='").append(deviceType).append('\'');
		sb.append(", slotGraceTimeOut=").append(slotGraceTimeOut);
		sb.append(", slotWindowTimeOut=").append(slotWindowTimeOut);
		sb.append(", requestTimeout=").append(requestTimeout);
		sb.append(", flags='").append(flags).append('\'');
		sb.append(", advertId='").append(advertId).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
