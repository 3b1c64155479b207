/*
 * Integer string-resource ids. VaultApi passes account_type and shared_account_name to
 * Context.getString while building its account helper.
 */
package com.sky.vault;

@SuppressWarnings({"unused"})
public final class VaultResources {

	public static final class StringIds {
		public static final int app_name = 2131820647;
		public static final int account_type = 2131820639;
		public static final int account_name = 2131820638;
		public static final int shared_account_name = 2131821197;

		public static final int blt_region_timezone = 2131820650;
	}
}
