/*
 * Hides the navigation bar in sticky immersive mode, so a swipe shows it only briefly before it
 * hides again.
 */
package com.mivadex.h5game;

import android.app.Activity;
import android.view.View;

public class SDKDemoUtils {
    //隐藏底部虚拟按键菜单
    public static void hideBottomUIMenu(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
