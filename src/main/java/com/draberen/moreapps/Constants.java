/*
 * Shared constants: network type codes 0 to 2, a default icon size of 144, two remote config
 * endpoints, and a local file name for cloud data.
 */
package com.draberen.moreapps;

public class Constants {
	public static final int NETWORK_NONE = 0;

	public static final int NETWORK_WIFI = 1;

	public static final int NETWORK_MOBILE = 2;

	public static final int ICON_SIZE_DEFAULT = 144;

	public static final String CLOUD_VERSION_URL = "http://setting.vendor.example/config/app/i18n_version";

	public static final String CLOUD_DATA_URL = "http://setting.vendor.example/config/app/i18n";

	public static final String CLOUD_DATE_FILE = "string.xml";

}
