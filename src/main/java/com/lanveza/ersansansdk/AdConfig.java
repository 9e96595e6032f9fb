/*
 * Holds identifiers shared across the SDK. PACKAGE_NAME also names the consent preferences file
 * and key, and APP_ID is logged when init fails.
 */
package com.lanveza.ersansansdk;

/**
 * Settings of the game at the platform SDK and in the privacy text.
 */
public class AdConfig {
    public static final String PACKAGE_NAME = "com.lanveza.chuanshanjiasdklib";
    public static final String APP_ID = "10001";
    public static final String PRIVACY_COMPANY_NAME = "二三三网络科技有限公司";
}
