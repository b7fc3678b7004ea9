/*
 * Shared helpers for starting screens under Robolectric, tapping views by their visible text,
 * checking which screen a tap opened and inspecting the static menu player. reset must run before
 * each test, because the music and sound flags and Music's player are static and would otherwise
 * carry over. reset also gives every media source a one-minute length, which assertReleased relies
 * on. opened consumes started intents one at a time, so calls must follow the order in which the
 * screens were opened.
 */
package com.torrirel.puzzlecutedog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Drives the app's screens under Robolectric the way a player moves through them. */
public final class Screens {
    private Screens() {
    }

    /** Working media players, and the flags and music as on a first start. */
    public static void reset() {
        // Robolectric's shadow player needs media info for a source before it will prepare or play
        // it; here every source lasts 60000 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        OptionActivity.is_music_on = true;
        OptionActivity.is_sound_on = true;
        // Music.player is private, so it is cleared by reflection.
        ReflectionHelpers.setStaticField(Music.class, "player", null);
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs create, start and resume and makes the window visible, so views are laid out
        // and touch and draw calls on them work.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent with which the activity opened its last screen, which must be of that class. */
    public static Intent opened(Activity from, Class<?> screen) {
        // Takes the oldest intent not yet taken, so a second call checks the next start, and a
        // start nobody checked is seen by a later call.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getName() + " opened nothing", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // The same intent is passed on, so extras such as a picture number reach the new screen as
        // they would on a real start.
        return start(screen, opened(from, screen));
    }

    /** The menu music's player, or null when none plays. */
    public static MediaPlayer music() {
        return ReflectionHelpers.getStaticField(Music.class, "player");
    }

    /** Fails unless each named sound player of the destroyed screen is released once its sound ends. */
    public static void assertReleased(Activity screen, String... players) {
        // Moves the main looper's clock on by one minute, exactly the 60000 ms that reset gives
        // every sound, so playback completes and any release on completion runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        for (String name : players) {
            MediaPlayer player = ReflectionHelpers.getField(screen, name);
            // END is the state a player reaches after release(); a player that finished but was
            // never released stays in PLAYBACK_COMPLETED and fails here.
            assertEquals(name, ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
    }

    /** Taps the button or label showing that text. */
    public static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" on " + activity.getClass().getName(), view);
        view.performClick();
    }

    private static View find(View view, String text) {
        // contentEquals compares any CharSequence, so styled text matches too; the search is depth
        // first and returns the first match in child order, so of two views with the same text the
        // earlier one is tapped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
