/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): only the members that
 * AdHub calls.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
