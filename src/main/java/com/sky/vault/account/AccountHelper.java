/*
 * Finds an Android account of one fixed type by name through AccountManager, and adds it when no
 * match exists, so the returned Account is never null. The account type is fixed per instance and
 * used for both lookup and creation; serviceName and ownerName are only stored.
 */
package com.sky.vault.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.sky.vault.VaultLog;

public final class AccountHelper {

    public String serviceName;
    public String ownerName;
    private String accountType;
    public AccountManager accountManager;

    public AccountHelper(Context context, String accountType, String serviceName, String ownerName) {
        this.accountManager = AccountManager.get(context);
        this.accountType = accountType;
        this.serviceName = serviceName;
        this.ownerName = ownerName;
    }

    public final Account getOrCreateAccount(String accountName) {
        String.format("getOrCreateAccount is called for account [ %s ]", accountName);
        VaultLog.logCall();
        Account account = null;
        // Only accounts of this helper's type are scanned, and the first whose name equals
        // accountName exactly (case-sensitive) is used.
        Account[] accounts = accountManager.getAccountsByType(accountType);
        for (Account localAccount : accounts) {
            if (localAccount.name.equals(accountName)) {
                account = localAccount;
                break;
            }
        }

        if (account == null) {
            String.format("account [ %s ] is not ready and will be created", accountName);
            VaultLog.logCall();
            // The Account returned is built here, so it is handed back whatever boolean
            // addAccountExplicitly returns.
            account = new Account(accountName, accountType);
            accountManager.addAccountExplicitly(account, "SAV(E)", null);
        } else {
            String.format("account [ %s ] is ready", accountName);
            VaultLog.logCall();
        }
        return account;
    }
}
