/*
 * Configures the shared MainApplication for this game: not BaiBao, MainActivity as the game
 * screen, and getParams returns null.
 */
package com.mivadex.h5game;

import com.mivadex.helper.MainApplication;
import com.mivadex.helper.Params;

public class MyApp extends MainApplication {
    @Override
    public boolean isBaiBao() {
        return false;
    }
    @Override
    protected Class<?> getGameActivity() {
        return MainActivity.class;
    }

    @Override
    public Params getParams(int buildType) {
        return null;
    }
}
