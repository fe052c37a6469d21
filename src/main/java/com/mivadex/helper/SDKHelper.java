/*
 * A process-wide singleton that stores the game activity for GxBridge and initialises UMengSDK. It
 * ends the app by reporting to UMengSDK, finishing the activity and killing the process.
 */
package com.mivadex.helper;

import android.app.Activity;

import com.mivadex.umeng.UMengSDK;

public class SDKHelper {
    private static SDKHelper sdkHelper;
    /*   单例模式   */
    public static SDKHelper getInstance(){
        if(sdkHelper == null){
            sdkHelper = new SDKHelper();
        }
        return sdkHelper;
    }
    private Activity mActivity = null;
    public Activity getGameActivity(){
        return mActivity;
    }
    public void initSDKHelper(Activity activity, boolean isLandscape){
        this.mActivity = activity;
        UMengSDK.getInstance().init();
    }
    //退出游戏
    public void exitGame(Activity activity){
        UMengSDK.getInstance().onKillProcess();
        activity.finish();
        // Nothing after killProcess runs, so the analytics call must come first.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
