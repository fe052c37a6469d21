/*
 * Hosts the H5 game in one full-screen WebView built in onCreate. onCreate links the view to the
 * H5Bridge singleton and sets up JavaScript, storage and caching. It then loads either the bundled
 * asset page or the remote hall URL, registers the bridge under the JavaScript name "H5Bridge",
 * and finally initialises SDKHelper. The lifecycle methods pause and resume the WebView, hide the
 * navigation bar again and adjust music volume. onDestroy takes the WebView apart. The back key
 * goes to SDKHelper.exitGame instead of closing the activity.
 */
package com.mivadex.h5game;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivadex.helper.SDKHelper;

public class MainActivity extends Activity {
    /**
     * Static handles set in onCreate to the latest instance. onPause and onResume pass activity to
     * SDKDemoUtils.hideBottomUIMenu.
     */
    public static Activity activity;
    public static Context context;
    WebSettings mWebSettings;
    WebView mWebview;
    ViewGroup vg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        activity = this;
        context = this;

        mWebview = new WebView(this);
        // Gives the bridge its activity and WebView before any page can call its navigation or
        // video methods.
        H5Bridge.getInstance().onGameActivity(this,mWebview);

        mWebview.getSettings().setJavaScriptEnabled(true); //设置webview支持javascript脚本
        mWebview.getSettings().setAllowUniversalAccessFromFileURLs(false); //不允许file页面跨域访问
        // Lets page scripts use localStorage, for example for game saves.
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setAppCacheEnabled(true);
        mWebview.setFocusableInTouchMode(true);
        mWebview.setFocusable(true);

        String appCachePath = this.getApplication().getCacheDir().getAbsolutePath();
        this.getApplicationContext().getDir("cache",
                Context.MODE_PRIVATE).getPath();
        mWebview.getSettings().setAppCachePath(appCachePath);
        mWebview.getSettings().setDatabaseEnabled(true);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Replaces the LOAD_DEFAULT mode set just above, so cached resources are used whenever
        // present, even if stale. The changing t parameter on the hall URL is what makes the hall
        // page itself load fresh.
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebview.getSettings().setAllowFileAccess(true);

        mWebSettings = mWebview.getSettings();
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        String h5HallUrl = this.getString(R.string.h5HallUrl);
        // An empty h5HallUrl resource falls back to the bundled index.html. Otherwise the same
        // ten-second timestamp used by H5Bridge.backGameHall is added to the URL.
        if(TextUtils.isEmpty(h5HallUrl)){
            mWebview.loadUrl("file:///android_asset/web/index.html");
        }else{
            mWebview.loadUrl(h5HallUrl + "?t="+ Math.floor(System.currentTimeMillis()/10000L));
        }
        setContentView(mWebview);

        mWebview.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
            }

        });


        // Page script reaches the bridge as window.H5Bridge. Only methods marked
        // @JavascriptInterface are visible to it.
        mWebview.addJavascriptInterface(H5Bridge.getInstance(), "H5Bridge");

        // Only logs the title and load progress to standard output. Both progress branches print
        // the same message.
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                System.out.println("标题在这里");
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress < 100) {
                    System.out.println("加载进度" + newProgress + "%");
                } else if (newProgress == 100) {
                    System.out.println("加载进度" + newProgress + "%");
                }
            }
        });
        // A WebView holds one WebViewClient, so this logging client replaces the one set above.
        // From here on, shouldOverrideUrlLoading has its default behaviour.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                System.out.println("开始加载了");
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                System.out.println("结束加载了");
            }
        });

        // The SDK is set up last, once the WebView, its page load and the bridge are in place.
        SDKHelper.getInstance().initSDKHelper(this,false);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back-key down event is consumed. Returning true stops the default close,
        // leaving exit to SDKHelper. The matching up event still goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            SDKHelper.getInstance().exitGame(this);
            return true;
        }
        return super.dispatchKeyEvent(event); // 其它的按键事件交给系统处理
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onPause() {
        mWebview.onPause();
        super.onPause();
        //隐藏底部虚拟按键菜单
        SDKDemoUtils.hideBottomUIMenu(activity);
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Adjusts the music stream with a negative direction value, and onResume passes the
        // matching positive value. FLAG_PLAY_SOUND plays the feedback sound.
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, -100, AudioManager.FLAG_PLAY_SOUND);

    }

    @Override
    protected void onResume() {
        mWebview.onResume();
        // resumeTimers restarts JavaScript timers for every WebView in the process, not only this
        // one.
        mWebview.resumeTimers();
        super.onResume();
        //隐藏底部虚拟按键菜单
        SDKDemoUtils.hideBottomUIMenu(activity);
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, 100, AudioManager.FLAG_PLAY_SOUND);
    }

    @Override
    protected void onDestroy() {
        // The null check keeps teardown from running twice, since the field is cleared below. A
        // blank page is loaded and history cleared first. The view is then removed from the parent
        // setContentView gave it, before destroy is called.
        if (mWebview != null) {
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();

            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }
}
