/*
 * Drives the bridge methods from Java against a freshly started game and checks their visible
 * effects. These are the WebView's loaded URL and evaluated script, dialogs shown by ChannelAd,
 * views added to the content frame, GxBridge event log lines and values from switches.json.
 * Because the test runs on the main thread, runOnUiThread work finishes before each call returns,
 * so assertions can follow calls directly.
 */
package com.mivadex.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import channelad.ChannelAd;

@RunWith(RobolectricTestRunner.class)
public class GxBridgeTest {
    private final H5Bridge bridge = H5Bridge.getInstance();
    private MainActivity game;

    @Before
    public void startGame() throws Exception {
        // Each test starts from a new app and game activity, so banners, dialogs and loaded URLs
        // don't carry over.
        game = (MainActivity) AppHost.start().get();
    }

    private int contentViews() {
        // addContentView puts the banner and icon into this frame beside the page's own content,
        // so its child count tracks them.
        return ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount();
    }

    private String dialogMessage() {
        // ChannelAd shows its interstitial and leisure page as a dialog whose message is the text
        // read here.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void jumpGameThenBackToHall() {
        bridge.jumpGame("file:///android_asset/web/game.html");
        assertEquals("file:///android_asset/web/game.html", shadowOf(game.mWebview).getLastLoadedUrl());
        bridge.backGameHall();
        // Back in the hall, the URL again carries a t= parameter, so only the prefix is compared.
        assertTrue(shadowOf(game.mWebview).getLastLoadedUrl().startsWith("file:///android_asset/web/index.html?t="));
    }

    @Test
    public void showVideoTellsThePageHowItEnded() {
        bridge.showVideo();
        // With no result set, the video counts as watched and the page is told 1.
        assertEquals("window.onGxShowVideo(1);", shadowOf(game.mWebview).getLastEvaluatedJavascript());
        // This affects only the next video. GxBridge maps cancelled to onRewardCancel, and the
        // test expects the page to get 3.
        ChannelAd.setNextVideoResult(ChannelAd.VIDEO_CANCELLED);
        bridge.showVideo();
        assertEquals("window.onGxShowVideo(3);", shadowOf(game.mWebview).getLastEvaluatedJavascript());
    }

    @Test
    public void showInterShowsAnInterstitial() {
        bridge.showInter();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The placement inter appears in the message as AD (inter).
        assertEquals("AD (inter)", dialogMessage());
    }

    @Test
    public void bannerAndIconShownThenHidden() {
        bridge.showBanner();
        bridge.showVivoIcon();
        // The frame starts with one child, and the banner and icon add one each: 1 + 2 = 3.
        assertEquals(3, contentViews());
        bridge.hideBanner();
        bridge.hideVivoIcon();
        // Hiding both detaches them, leaving only the original child.
        assertEquals(1, contentViews());
    }

    @Test
    public void jumpLeisureSubjectOpensLeisureGames() {
        bridge.jumpLeisureSubject();
        assertEquals("Leisure games", dialogMessage());
    }

    @Test
    public void gameEventsNameTheLevelAndResult() {
        bridge.gameEventLevelStart("lv1");
        // The test expects lv1_win to become the event level_end_lv1_win and a bare lv1 to log
        // nothing, leaving two lines.
        bridge.gameEventLevelEnd("lv1_win");
        bridge.gameEventLevelEnd("lv1");
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GxBridge")) {
            events.add(item.msg);
        }
        assertEquals(Arrays.asList("event:level_start_lv1", "event:level_end_lv1_win"), events);
    }

    @Test
    public void settingsComeFromTheSwitchesFileWithDefaults() {
        // These values come from assets/switches.json, where showInterOnStart is true and
        // interInterval is 30.
        assertTrue(bridge.getLabel("showInterOnStart"));
        // Keys absent from the file fall back to false for labels and to the given default
        // otherwise.
        assertFalse(bridge.getLabel("missing"));
        assertEquals(30, bridge.getValue("interInterval", 5));
        assertEquals(5, bridge.getValue("missing", 5));
        assertEquals("none", bridge.getSelfValueStr("missing", "none"));
    }

    @Test
    public void platformAndAge() {
        assertEquals("vivo", bridge.getNativePlatform());
        assertEquals("android", bridge.getPlatform());
        // gameAge is read from switches.json as a string.
        assertEquals("8", bridge.getGameAge());
    }

    @Test
    public void showPrivacyOpensKnownPagesOnly() {
        bridge.showPrivacy("other");
        // An unknown type returns before any UI work, so no dialog exists yet in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        bridge.showPrivacy("agreement");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is the WebView created in GxBridge.showPrivacy.
        WebView page = (WebView) shadowOf(dialog).getView();
        assertEquals("file:///android_asset/web/agreement.html", shadowOf(page).getLastLoadedUrl());
    }
}
