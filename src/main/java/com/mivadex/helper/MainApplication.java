/*
 * At process start, asks the subclass for the vivo build's parameters and pre-initialises UMengSDK
 * with their app key, or null without parameters, and the vivo channel. Subclasses also name the
 * game activity.
 */
package com.mivadex.helper;

import android.app.Application;

import com.mivadex.umeng.UMengSDK;

public abstract class MainApplication extends Application {
    public static final int BUILD_TYPE_VIVO = 1;
    public static final String CHANNEL = "vivo";

    public abstract boolean isBaiBao();
    protected abstract Class<?> getGameActivity();
    public abstract Params getParams(int buildType);

    @Override
    public void onCreate() {
        super.onCreate();
        Params params = getParams(BUILD_TYPE_VIVO);
        UMengSDK.getInstance().preInit(this, params == null ? null : params.umengAppKey, CHANNEL);
    }
}
