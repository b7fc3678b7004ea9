/*
 * Keeps at most one looping player in a static field shared by all screens. play always stops and
 * frees the previous player first, so switching screens never stacks tracks. release is separate
 * and frees only the short sound players that a screen owns.
 */
package com.torrirel.puzzlecutedog;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Keeps the one looping background track. Screens start it in onResume and stop it in onPause,
 * and release their own sound players with release when they are destroyed.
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

    /** Releases a closing screen's sound players; one that still plays is released when it ends. */
    public static void release(MediaPlayer... sounds) {
        for (MediaPlayer sound : sounds) {
            if (sound.isPlaying()) {
                // The player releases itself on completion, so a sound started just before the
                // screen closes is not cut off.
                sound.setOnCompletionListener(MediaPlayer::release);
            } else {
                sound.release();
            }
        }
    }
}
