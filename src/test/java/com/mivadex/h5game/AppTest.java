/*
 * Boots the app through AppHost under Robolectric and checks the launch path. It also checks what
 * the game activity does on pause, resume, destroy and the back key. Finally, it checks that
 * UMengSDK refuses events until it has a key and has been initialised.
 */
package com.mivadex.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.mivadex.umeng.UMengSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void launcherOpensGameActivityOnHallPageWithBridge() throws Exception {
        // The manifest must name MyApp as the application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        MainActivity game = (MainActivity) AppHost.start().get();
        // Only the prefix is compared, so any value after t= passes.
        assertTrue(shadowOf(game.mWebview).getLastLoadedUrl().startsWith("file:///android_asset/web/index.html?t="));
        assertSame(H5Bridge.getInstance(), shadowOf(game.mWebview).getJavascriptInterface("H5Bridge"));
        assertFalse(game.mWebview.getSettings().getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void pauseHidesNavigationAndMutesMusicResumeUnmutes() throws Exception {
        ActivityController<?> controller = AppHost.start();
        View decor = controller.get().getWindow().getDecorView();
        AudioManager audio = (AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE);
        // Clearing the flags first shows that pause itself sets HIDE_NAVIGATION, rather than a
        // value left over from startup.
        decor.setSystemUiVisibility(0);
        controller.pause();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        controller.resume();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void destroyRemovesWebView() throws Exception {
        ActivityController<?> controller = AppHost.start();
        WebView webView = ((MainActivity) controller.get()).mWebview;
        // The WebView reference is taken before teardown so its parent can be checked after
        // destroy.
        controller.pause().stop().destroy();
        assertNull(webView.getParent());
    }

    @Test
    public void backKeyExitsGame() throws Exception {
        MainActivity game = (MainActivity) AppHost.start().get();
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(game.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM. Finishing plus a kill
        // matches the steps SDKHelper.exitGame performs.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void umengEventsNeedAKeyAndInit() throws Exception {
        // The first expected message names preInit, which in the code here runs only from
        // MainApplication.onCreate at app start. The second comes from this event, sent before
        // init.
        UMengSDK.getInstance().event("start");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UMengSDK");
        assertEquals("preInit appKey 空", logs.get(0).msg);
        assertEquals("没有init 不能上传事件", logs.get(1).msg);
        // Cleared so the size check below counts only lines from the keyed preInit, the init and
        // the event.
        ShadowLog.clear();
        try {
            UMengSDK.getInstance().preInit(RuntimeEnvironment.getApplication(), "test-app-key", "vivo");
            UMengSDK.getInstance().init();
            UMengSDK.getInstance().event("start");
            assertEquals(0, ShadowLog.getLogsForTag("UMengSDK").size());
        } finally {
            // Resetting the singleton field in finally, even after a failed assertion, keeps this
            // initialised instance out of later tests.
            Field instance = UMengSDK.class.getDeclaredField("uMengSDK");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
