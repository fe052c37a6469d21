/*
 * Holds the analytics app key that MainApplication passes to UMengSDK.
 */
package com.mivadex.helper;

public class Params {
    public String umengAppKey;
    public Params(String umengAppKey) {
        this.umengAppKey = umengAppKey;
    }
}
