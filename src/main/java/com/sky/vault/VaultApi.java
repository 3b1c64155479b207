/*
 * Keeps one process-wide Storage that encrypts string values and stores them as Android
 * AccountManager user data. getOrCreateApi must run before getInstance. It builds the cipher, the
 * account helper and an AccountConfig pairing them, and every account read and write goes through
 * that AccountConfig. save and load use the account named by serviceName, while put and serialize
 * use the one named by ownerName. Null values skip encryption and decryption.
 */
package com.sky.vault;

import android.content.Context;
import android.text.TextUtils;

import com.sky.sps.storage.Storage;
import com.sky.sps.storage.factory.StorageFactory;
import com.sky.vault.account.AccountConfig;
import com.sky.vault.account.AccountHelper;
import com.sky.vault.cipher.CipherFactory;
import com.sky.vault.cipher.SecureCipher;

public final class VaultApi implements Storage {

	/**
	 * getOrCreateApi sets this once and nothing clears it, so the first context and account name
	 * stay in use.
	 */
	private static VaultApi cipher;

	private final SecureCipher cipherStore;
	private final AccountHelper accountHandle;
	private final AccountConfig sharedCipherHelper;

	private CipherFactory cipherHelper;

	private VaultApi(final Context context, final String name) {
		this.cipherStore = new SecureCipher(context);
		this.cipherHelper = new CipherFactory(cipherStore);

		// The account type and shared account name come from string resources. Only the account
		// name comes from the caller.
		final String accountType = context.getString(VaultResources.StringIds.account_type);
		final String accountName = name;
		final String sharedAccountName = context.getString(VaultResources.StringIds.shared_account_name);
		this.accountHandle = new AccountHelper(context, accountType, accountName, sharedAccountName);

		this.sharedCipherHelper = new AccountConfig(accountHandle, cipherStore);
	}

	public static VaultApi getInstance() {
		if (cipher != null) {
			return cipher;
		} else {
			throw new VaultException("Vault Library was not initialized properly. Did you call getOrCreateApi(String name, Context context)?");
		}
	}

	/**
	 * The argument checks run only when no instance exists. After getOrCreateApi("a", ctx), a call
	 * to getOrCreateApi("b", null) returns the "a" instance without throwing.
	 */
	public static Storage getOrCreateApi(final String accountName, final Context context) {
		// Log messages are built but never emitted
		new StringBuilder("getOrCreateApi() called with: accountName = ").append(accountName).append(", context = ")
				.append(context);
		VaultLog.logCall();
		if (cipher == null) {
			new StringBuilder("initialising with:  accountName = ").append(accountName).append(" and context = ")
					.append(context);
			VaultLog.logCall();

			if (context == null) {
				throw new IllegalStateException("context is not set");
			}

			if (TextUtils.isEmpty(accountName)) {
				throw new IllegalStateException("accountName is not set");
			}

			cipher = new VaultApi(context, accountName);
		}
		return getInstance();
	}

	@Override
	public void save(Object object, String string) {
		new StringBuilder("+writeValue() called with: key = [").append(object).append("], value = [").append(string)
				.append("]");
		VaultLog.logCall();

		final AccountConfig config = sharedCipherHelper;
		final String value = string != null ? config.cipherSettings.encrypt(string) : string;
		final AccountHelper helper = config.accountHelper;
		// Keys use toString(), so a null key throws NullPointerException. The Integer 5 and the
		// String "5" also name the same entry.
		final String key = object.toString();
		helper.accountManager.setUserData(helper.getOrCreateAccount(helper.serviceName), key, value);
	}

	@Override
	public StorageFactory getFactory() {
		return cipherHelper;
	}

	/**
	 * Encrypts directly with cipherStore and touches no account.
	 */
	@Override
	public String encode(String string) {
		return cipherStore.encrypt(string);
	}

	@Override
	public String load(Object object) {
		new StringBuilder("+readValue() called with: key = [").append(object).append("]");
		VaultLog.logCall();

		final AccountConfig config = sharedCipherHelper;
		final AccountHelper helper = config.accountHelper;
		final String key = object.toString();
		final String userData = helper.accountManager.getUserData(helper.getOrCreateAccount(helper.serviceName), key);
		// Null user data, as for a key never written, comes back as null without decrypting.
		return userData != null ? config.cipherSettings.decrypt(userData) : userData;
	}

	@Override
	public String encodeBytes(byte[] bytes) {
		return cipherStore.decryptor.decrypt(bytes);
	}

	@Override
	public void put(Object object, String string) {
		new StringBuilder("+writeSharedValue() called with: key = [").append(object).append("], value = [")
				.append(string).append("]");
		VaultLog.logCall();

		// Written to the shared account
		final AccountConfig config = sharedCipherHelper;
		final String value = string != null ? config.cipherSettings.encrypt(string) : string;
		final AccountHelper helper = config.accountHelper;
		final String key = object.toString();
		// Same steps as save, except that ownerName is the name passed to getOrCreateAccount.
		helper.accountManager.setUserData(helper.getOrCreateAccount(helper.ownerName), key, value);
	}

	@Override
	public String serialize(Object object) {
		new StringBuilder("+readSharedValue() called with: key = [").append(object).append("]");
		VaultLog.logCall();

		// Read from the shared account
		final AccountConfig config = sharedCipherHelper;
		final AccountHelper helper = config.accountHelper;
		final String key = object.toString();
		// Mirrors load but reads the ownerName account, so it pairs with put rather than save.
		final String userData = helper.accountManager.getUserData(helper.getOrCreateAccount(helper.ownerName), key);
		return userData != null ? config.cipherSettings.decrypt(userData) : userData;
	}
}
