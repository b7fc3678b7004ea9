// Plain stand-in for Google's Mobile Ads SDK, which is not served here: no ads are fetched or shown.
package com.google.android.gms.ads;

/**
 * Carries no code, message or domain, unlike the SDK's AdError.
 */
public class AdError {
}
