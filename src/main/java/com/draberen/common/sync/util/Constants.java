/*
 * Holds account and sync settings: a package name, an account type, and the account and sync API
 * base URLs, which are fixed once when the class loads.
 */
package com.draberen.common.sync.util;

import unnamed.AccountConfig;

public class Constants {
    public static String accountPackage = "com.draberen.account";
    public static final String ACCOUNT_TYPE = "com.draberen.notes.account";
    public static final String accountApiUrl;
    public static final String syncApiUrl;

    public enum GuideExitAction {
        PREVIOUS,
        IGNORE,
        PROMPT,
        UNACTIVATE_EMAIL,
        NA
    }

    // Both endpoints point at the test server when the account test flag is set
    static {
        String url;
        // Outside test mode each URL comes from its own AccountConfig value, so the account and
        // sync endpoints can differ.
        if (AccountConfig.USE_TEST_SERVER.booleanValue()) {
            url = "https://staging.example/v2";
        } else {
            url = AccountConfig.ACCOUNT_SERVER_URL;
        }
        accountApiUrl = url;
        if (AccountConfig.USE_TEST_SERVER.booleanValue()) {
            url = "https://staging.example/v2";
        } else {
            url = AccountConfig.SYNC_SERVER_URL;
        }
        syncApiUrl = url;
    }
}
