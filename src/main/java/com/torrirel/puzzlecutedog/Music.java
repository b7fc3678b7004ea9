package com.torrirel.puzzlecutedog;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Keeps the one looping background track. Screens start it in onResume and stop it in onPause.
 */
public class Music {
    private static MediaPlayer player;

    public static void play(Context context, int rawId) {
        stop(context);
        player = MediaPlayer.create(context, rawId);
        player.setLooping(true);
        player.start();
    }

    public static void stop(Context context) {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
