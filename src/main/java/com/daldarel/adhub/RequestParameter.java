package com.daldarel.adhub;

/**
 * Per request ids; a null one leaves the hub's default, or skips that network for native ads.
 */
public class RequestParameter {

    /** AdMob ad unit. */
    public String adUnit;

    /** Facebook placement id. */
    public String placementId;
}
