/*
 * Builds a request path for a second ad-server format. The Builder copies the fields it needs, and
 * build throws IllegalStateException for the first null one. buildUrl then writes either a
 * linear-channel query or a VOD query.
 */
package com.sky.playerframework.player.addons.adverts.freewheel.lib.model;

public final class AdagioConfigParams extends AdRequest
{
	/**
	 * Copied into the Builder as the connection value, which must not be null.
	 */
	public String connectionType;
	public String adType;
	/**
	 * Copied into the Builder as nlid, which must not be null.
	 */
	public String uniqueDeviceIdentifier;

	@Override public final String buildUrl()
	{
		Builder builder = new Builder();
		builder.adType(adType).advertId(advertId).user(skyId).device(deviceType).connection(connectionType).nlid(uniqueDeviceIdentifier);
		// Validation only, with no return value; it must run before the query is written so that
		// no null field reaches the path.
		builder.build();
		StringBuilder query = new StringBuilder();
		query.append("/ad/qvmap.jsp");
		query.append("?");
		// The comparison is case-sensitive: adType "LINEAR" with advertId "42" gives
		// "/ad/qvmap.jsp?f=preroll&channelId=42", while any other adType, such as "linear", writes
		// "type=vod&vodId=42".
		if ("LINEAR".equals(builder.adType))
		{
			query.append("f=preroll").append("&channelId=").append(builder.advertId);
		}
		else
		{
			query.append("type=vod").append("&vodId=").append(builder.advertId);
		}
		query.append("&user=").append(builder.user).append("&device=").append(builder.device).append("&conn=").append(builder.connection);
		// Appends the fixed ADV_KEY pair, then the device identifier as nlid.
		query.append("&" + Builder.ADV_KEY).append("&nlid=").append(builder.nlid);
		return query.toString();
	}

	@Override public final String toString()
	{
		final StringBuilder sb = new StringBuilder("AdagioConfigParams{");
		sb.append("connectionType='").append(connectionType).append('\'');
		sb.append("adType='").append(adType).append('\'');
		sb.append("uniqueDeviceIdentifier='").append(uniqueDeviceIdentifier).append('\'');
		sb.append('}');
		sb.append(super.toString());
		return sb.toString();
	}

	/**
	 * Private holder whose setters return this for chaining; buildUrl reads its fields directly
	 * after build has checked them.
	 */
	private static final class Builder
	{
		public static final String ADV_KEY = "adv=true";
		String adType;
		String advertId;
		String user;
		String device;
		String connection;
		String nlid;

		public Builder adType(String adType)
		{
			this.adType = adType;
			return this;
		}

		public Builder advertId(String advertId)
		{
			this.advertId = advertId;
			return this;
		}

		public Builder user(String user)
		{
			this.user = user;
			return this;
		}

		public Builder device(String device)
		{
			this.device = device;
			return this;
		}

		public Builder connection(String connection)
		{
			this.connection = connection;
			return this;
		}

		public Builder nlid(String nlid)
		{
			this.nlid = nlid;
			return this;
		}

		/**
		 * Checks run in a fixed order, so the message names only the first null field.
		 */
		public final void build()
		{
			if (null == adType)
			{
				throw new IllegalStateException("adType == null");
			}
			if (null == advertId)
			{
				throw new IllegalStateException("advertId == null");
			}
			if (null == user)
			{
				throw new IllegalStateException("user == null");
			}
			if (null == device)
			{
				throw new IllegalStateException("device == null");
			}
			if (null == connection)
			{
				throw new IllegalStateException("connection == null");
			}
			if (null == nlid)
			{
				throw new IllegalStateException("nlid == null");
			}
		}
	}
}
