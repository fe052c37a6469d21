/*
 * Exposes native functions to the game page running in the WebView, so page script can change
 * pages, show ads, report game events and read config values. onGameActivity must run before the
 * page calls jumpGame, backGameHall or showVideo, because those use the stored activity and
 * WebView. Most methods forward straight to GxBridge and hand its string back to the page.
 * Rewarded-video results come back later through the ad callback and onVideoEnd, which calls
 * window.onGxShowVideo in the page. Work that touches the WebView is posted to the UI thread,
 * because JavascriptInterface methods are called on a WebView background thread.
 */
package com.mivadex.h5game;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.mivadex.helper.GxBridge;
import com.mivadex.helper.RewardAdCallback;

public class H5Bridge {
    /**
     * Single shared instance, created by getInstance on first use. MainActivity uses the same
     * object both for onGameActivity and for addJavascriptInterface.
     */
    private static H5Bridge h5Bridge;
    private static String TAG = "H5Bridge";
    /*   单例模式   */
    public static H5Bridge getInstance(){
        if(h5Bridge == null){
            h5Bridge = new H5Bridge();
        }
        return h5Bridge;
    }
    private WebView mWebView = null;
    private Activity mActivity = null;
    /**
     * MainActivity calls this right after creating the WebView. Calling again replaces both
     * references, so later calls act on the newest activity.
     */
    public void onGameActivity(Activity activity, WebView webView){
        this.mWebView = webView;
        this.mActivity = activity;
    }
    @JavascriptInterface
    public String getConfigUrl(){
        return null;
    }
    //通知客户端加载游戏
    @JavascriptInterface
    public String jumpGame(final String url){
        Log.e(TAG, "jumpGame:"+url);
        // loadUrl must run on the UI thread. The method returns "" at once, before the new page
        // has loaded.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url);
            }
        });
        return "";
    }
    //返回游戏大厅
    @JavascriptInterface
    public String backGameHall(){
        // The t parameter changes every ten seconds to avoid cached copies of the hall. Example:
        // 1700000012345 ms / 10000 = 170000001. Math.floor turns this into a double, and string
        // concatenation writes it as "1.70000001E8".
        return jumpGame(mActivity.getString(R.string.h5HallUrl) + "?t="+ Math.floor(System.currentTimeMillis()/10000L));
    }
    @JavascriptInterface public String showVideo() {
        // Maps each ad outcome to a code for the page: success 1, failure -1, cancel 3. The string
        // from GxBridge.showH5Video goes back to the caller at once, and the outcome arrives
        // later.
        return GxBridge.showH5Video(new RewardAdCallback() {
            @Override
            public void onRewardSuccess() {
                onVideoEnd(1);
            }

            @Override
            public void onRewardFailed() {
                onVideoEnd(-1);
            }

            @Override
            public void onRewardCancel() {
                onVideoEnd(3);
            }
        });
    }
    /**
     * Not annotated, so page script cannot call it. The reward callback may fire on any thread, so
     * the script is posted to the UI thread. The page must define window.onGxShowVideo, and its
     * return value is ignored.
     */
    public String onVideoEnd(final int ret) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String script = "window.onGxShowVideo(" + ret + ");";
                Log.e("GxBridge", script);
                mWebView.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });

            }
        });
        return "";
    }

    @JavascriptInterface
    public String showInter() {
        return GxBridge.showInter();
    }

    @JavascriptInterface
    public String showOtherInter() {
        return GxBridge.showOtherInter();
    }
    @JavascriptInterface
    public String showBanner() {
        return GxBridge.showBanner();
    }
    @JavascriptInterface
    public String hideBanner() {
        return GxBridge.hideBanner();
    }

    @JavascriptInterface
    public String showPrivacy(String type) {
        return GxBridge.showPrivacy(type);
    }
    @JavascriptInterface
    public String gameEvent(String type) {
        return GxBridge.gameEvent(type);
    }
    /**
     * The variant with no argument reports nothing and returns "".
     */
    @JavascriptInterface
    public String gameEvent() {
        return "";
    }
    @JavascriptInterface
    public String gameEventLevelStart(String lvName) {
        return GxBridge.gameEventLevelStart(lvName);
    }
    @JavascriptInterface
    public String gameEventLevelEnd(String lvName,String isVictory) {
        return GxBridge.gameEventLevelEnd(lvName,isVictory);
    }
    /**
     * Splits one combined argument on "_". Example: "lv3_1" sends "lv3" and "1". Input with no
     * underscore reports nothing and returns "". With "lv_3_1", only "lv" and "3" are sent.
     */
    @JavascriptInterface
    public String gameEventLevelEnd(String lvName__result) {
        String []strs = lvName__result.split("_");
        if(strs.length>=2){
            return GxBridge.gameEventLevelEnd(strs[0],strs[1]);
        }
        return "";
    }
    @JavascriptInterface
    public String getNativePlatform() {
        return GxBridge.getNativePlatform();
    }
    @JavascriptInterface
    public String showVivoIcon() {
        return GxBridge.showVivoIcon();
    }
    @JavascriptInterface
    public String hideVivoIcon() {
        return GxBridge.hideVivoIcon();
    }
    @JavascriptInterface
    public String jumpLeisureSubject() {
        return GxBridge.jumpLeisureSubject();
    }
    @JavascriptInterface
    public boolean getLabel(String codeId) {
        return GxBridge.getLabel(codeId);
    }
    @JavascriptInterface
    public int getValue(String codeId, int defValue) {
        return GxBridge.getValue(codeId, defValue);
    }

    @JavascriptInterface
    public String getSelfValueStr(String valueName, String defStr) {
        return GxBridge.getSelfValueStr(valueName, defStr);
    }

    @JavascriptInterface
    public String getGameAge() {
        return GxBridge.getGameAge();
    }
    @JavascriptInterface
    public String getPlatform() {
        // Always the constant "android", whatever GxBridge.getNativePlatform reports.
        return "android";
    }

}
