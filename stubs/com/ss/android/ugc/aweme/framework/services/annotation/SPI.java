// Stand-in for the SDK vendor's service-locator annotation @SPI (marks a service interface).
package com.ss.android.ugc.aweme.framework.services.annotation;

public @interface SPI {
}
