/*
 * Wraps channel ads, the privacy pages, analytics events and local settings in static calls that
 * return strings. Every ad and dialog call reaches the activity stored in SDKHelper and runs on
 * its UI thread through onUiThread, which returns an empty string at once. Outcomes reach the
 * caller only through RewardAdCallback or the views it shows. Banner and icon views are kept in
 * static fields so a later show or hide can remove the one added before. Events are logged under
 * the GxBridge tag and forwarded to UMengSDK, and settings are read once, lazily, from the assets
 * file switches.json.
 */
package com.mivadex.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.mivadex.umeng.UMengSDK;

import org.json.JSONObject;

import java.util.Scanner;

import channelad.ChannelAd;

public class GxBridge {
    private static final String TAG = "GxBridge";
    private static final String SWITCHES_FILE = "switches.json";
    private static View banner = null;
    private static View icon = null;
    /**
     * Parsed switches.json. It is null until the first lookup, and after a failed read it holds an
     * empty object.
     */
    private static JSONObject switches = null;

    /**
     * This is null until SDKHelper.initSDKHelper has stored an activity, so every UI call here
     * needs that to happen first.
     */
    private static Activity activity() {
        return SDKHelper.getInstance().getGameActivity();
    }
    /**
     * runOnUiThread runs the task at once when already on the UI thread and posts it otherwise, so
     * the empty string may come back before the work is done.
     */
    private static String onUiThread(Runnable runnable) {
        activity().runOnUiThread(runnable);
        return "";
    }

    public static String showH5Video(final RewardAdCallback callback) {
        return onUiThread(new Runnable() {
            @Override
            public void run() {
                ChannelAd.playVideo(activity(), new ChannelAd.VideoListener() {
                    @Override
                    public void onVideoEnd(int result) {
                        // Any other result, VIDEO_FAILED included, counts as a failure. callback
                        // must not be null.
                        if (result == ChannelAd.VIDEO_WATCHED) {
                            callback.onRewardSuccess();
                        } else if (result == ChannelAd.VIDEO_CANCELLED) {
                            callback.onRewardCancel();
                        } else {
                            callback.onRewardFailed();
                        }
                    }
                });
            }
        });
    }
    public static String showInter() {
        return showInterstitial("inter");
    }
    public static String showOtherInter() {
        return showInterstitial("other_inter");
    }
    private static String showInterstitial(final String placement) {
        return onUiThread(new Runnable() {
            @Override
            public void run() {
                ChannelAd.showInterstitial(activity(), placement);
            }
        });
    }
    public static String jumpLeisureSubject() {
        return onUiThread(new Runnable() {
            @Override
            public void run() {
                ChannelAd.openLeisureGames(activity());
            }
        });
    }

    public static String showBanner() {
        return onUiThread(new Runnable() {
            @Override
            public void run() {
                // Removing the old banner first keeps repeated show calls from stacking banners on
                // screen.
                removeAd(banner);
                // Full width, content height, pinned to the bottom of the content frame.
                banner = addAd(ChannelAd.bannerView(activity()), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
            }
        });
    }
    public static String hideBanner() {
        return onUiThread(new Runnable() {
            @Override
            public void run() {
                removeAd(banner);
                banner = null;
            }
        });
    }
    public static String showVivoIcon() {
        return onUiThread(new Runnable() {
            @Override
            public void run() {
                removeAd(icon);
                // Sized to its content and placed in the top end corner.
                icon = addAd(ChannelAd.iconView(activity()), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            }
        });
    }
    public static String hideVivoIcon() {
        return onUiThread(new Runnable() {
            @Override
            public void run() {
                removeAd(icon);
                icon = null;
            }
        });
    }
    /**
     * addContentView adds the view beside the existing content instead of replacing it. The view
     * is returned so the caller can keep it for later removal.
     */
    private static View addAd(View ad, int width, int gravity) {
        activity().addContentView(ad, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return ad;
    }
    private static void removeAd(View ad) {
        // This does nothing when nothing is shown or the view is already detached, so hide may be
        // called twice or before show.
        if (ad != null && ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
    }

    //type: privacy 隐私政策, agreement 用户协议
    public static String showPrivacy(final String type) {
        // Only these two names map to asset pages. Any other value, null included, is logged and
        // ignored before any UI work.
        if (!"privacy".equals(type) && !"agreement".equals(type)) {
            Log.e(TAG, "showPrivacy unknown type:" + type);
            return "";
        }
        return onUiThread(new Runnable() {
            @Override
            public void run() {
                WebView webView = new WebView(activity());
                webView.loadUrl("file:///android_asset/web/" + type + ".html");
                // The WebView is the dialog's whole content, and the OK button only dismisses it.
                new AlertDialog.Builder(activity()).setView(webView).setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }

    public static String gameEvent(String type) {
        return event(type);
    }
    public static String gameEventLevelStart(String lvName) {
        return event("level_start_" + lvName);
    }
    public static String gameEventLevelEnd(String lvName, String isVictory) {
        // Example: level lv1 with isVictory true gives the event level_end_lv1_true.
        return event("level_end_" + lvName + "_" + isVictory);
    }
    private static String event(String eventName) {
        // Logged at error level under the GxBridge tag before forwarding, which is the line tests
        // read back.
        Log.e(TAG, "event:" + eventName);
        UMengSDK.getInstance().event(eventName);
        return "";
    }

    public static String getNativePlatform() {
        return MainApplication.CHANNEL;
    }
    /**
     * A key missing from the file reads as false.
     */
    public static boolean getLabel(String codeId) {
        return switches().optBoolean(codeId, false);
    }
    /**
     * A missing key, or a value that can't be read as a number, gives defValue.
     */
    public static int getValue(String codeId, int defValue) {
        return switches().optInt(codeId, defValue);
    }
    public static String getSelfValueStr(String valueName, String defStr) {
        return switches().optString(valueName, defStr);
    }
    public static String getGameAge() {
        return switches().optString("gameAge");
    }
    //本地开关配置 assets/switches.json
    private static synchronized JSONObject switches() {
        if (switches == null) {
            try (Scanner scanner = new Scanner(activity().getAssets().open(SWITCHES_FILE), "UTF-8")) {
                // The \A delimiter matches only the start of input, so next() returns the whole
                // file as one token.
                switches = new JSONObject(scanner.useDelimiter("\\A").next());
            } catch (Exception e) {
                Log.e(TAG, "read " + SWITCHES_FILE + " failed", e);
                // Caching an empty object means a failed read, including one made before an
                // activity exists, is never retried. Every lookup then falls back to its default.
                switches = new JSONObject();
            }
        }
        return switches;
    }
}
