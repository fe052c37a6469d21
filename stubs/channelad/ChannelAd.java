/*
 * Stand-in for the channel's ad SDK, which can't be had here: no ad service is rebuilt.
 * Banner and icon are plain coloured views with the word "AD"; an interstitial and the
 * leisure-games page are a plain dialog; a reward video ends at once. No network, no timers.
 */
package channelad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class ChannelAd {
    public static final int VIDEO_WATCHED = 0, VIDEO_FAILED = 1, VIDEO_CANCELLED = 2;

    public interface VideoListener {
        void onVideoEnd(int result);
    }

    private static int nextVideoResult = VIDEO_WATCHED;

    /** Only a test's own call sets this: the next video ends with result, then videos are watched again. */
    public static void setNextVideoResult(int result) {
        nextVideoResult = result;
    }

    public static void playVideo(Activity activity, VideoListener listener) {
        int result = nextVideoResult;
        nextVideoResult = VIDEO_WATCHED;
        listener.onVideoEnd(result);
    }

    public static void showInterstitial(Activity activity, String placement) {
        dialog(activity, "AD (" + placement + ")");
    }

    public static void openLeisureGames(Activity activity) {
        dialog(activity, "Leisure games");
    }

    public static View bannerView(Context context) {
        return label(context, Color.rgb(21, 101, 192), Color.WHITE);
    }

    public static View iconView(Context context) {
        return label(context, Color.rgb(255, 193, 7), Color.BLACK);
    }

    private static void dialog(Activity activity, String word) {
        new AlertDialog.Builder(activity).setMessage(word).setPositiveButton("Close", null).show();
    }

    private static View label(Context context, int background, int text) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        view.setBackgroundColor(background);
        view.setTextColor(text);
        return view;
    }
}
