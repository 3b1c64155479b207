/*
 * Unchecked exception that VaultApi.getInstance throws when no instance has been created yet.
 */
package com.sky.vault;

public final class VaultException extends RuntimeException {

	public VaultException(final String detailedMessage) {
		super(detailedMessage);
	}
}
