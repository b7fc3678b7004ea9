/*
 * Runs the home screen, the settings screen and a puzzle mode under Robolectric, and checks how
 * the menu music and the sound switches carry across them. The screens share static state:
 * OptionActivity's is_music_on and is_sound_on flags and the menu player held by Music. Each test
 * therefore starts from Screens.reset. Settings write the flags to the MUSIC_GAME preferences, and
 * after home resumes its static flags must match them. That is why the settings test keeps the
 * order pause, toggle, resume.
 */
package com.torrirel.puzzlecutedog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.widget.ImageButton;

import com.torrirel.imagepuzzle.Impuzzle_Gamemode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The home screen, the settings and the music and sound flags. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        // The flags and the menu player live in static fields that outlast any one activity, so
        // each test puts them back to a first start's values.
        Screens.reset();
    }

    @Test
    public void launcherOpensTheHomeScreenWithMenuMusic() {
        Context app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's MAIN/LAUNCHER entry as a launcher would resolve it, so this
        // checks the manifest as well as the class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(OptionActivity.class.getName(), launch.getComponent().getClassName());

        OptionActivity home = Screens.start(OptionActivity.class, launch);

        assertTrue(home.findViewById(R.id.btn_dragdrop).isShown());
        // Starting home must start the menu music and set it to loop, so it keeps playing past the
        // 60-second length reset gives every sound.
        assertTrue(Screens.music().isPlaying());
        assertTrue(Screens.music().isLooping());
    }

    @Test
    public void homeButtonsOpenDragAndDropImagePuzzleAndSettings() {
        OptionActivity home = Screens.start(OptionActivity.class);

        Screens.click(home, "Drag and drop 5 x 5");
        Screens.opened(home, com.torrirel.puzzlecutedog55.ImageSelection.class);
        // The same tap must also play home's move sound, read straight from its mediaSound_move
        // field.
        assertTrue(home.mediaSound_move.isPlaying());
        Screens.click(home, "Image puzzle");
        Screens.opened(home, Impuzzle_Gamemode.class);
        Screens.click(home, "Settings");
        Screens.opened(home, Setting.class);
    }

    @Test
    public void settingsSwitchMusicAndSoundAndHomeLoadsThem() {
        // Home is built through a controller so it can be paused and resumed around the settings
        // changes, as it would sit behind the settings screen.
        ActivityController<OptionActivity> home = Robolectric.buildActivity(OptionActivity.class).setup();
        home.pause();
        Setting setting = Screens.start(Setting.class);
        ImageButton music = setting.findViewById(21);
        ImageButton sound = setting.findViewById(16);
        SharedPreferences prefs = setting.getSharedPreferences("MUSIC_GAME", 0);

        music.performClick();
        sound.performClick();

        assertEquals(R.drawable.music_off_symbol, shadowOf(music.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.volume_off_symbol, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertFalse(prefs.getBoolean("is_music_on", true));
        assertFalse(prefs.getBoolean("is_sound_on", true));
        // Switching music off stops the menu player and clears it, so no player object is left at
        // all.
        assertNull(Screens.music());
        // The view with id 3 leads back to home; opened only checks the intent, while home itself
        // comes back through its controller.
        setting.findViewById(3).performClick();
        Screens.opened(setting, OptionActivity.class);
        home.resume();
        assertFalse(OptionActivity.is_music_on);
        assertFalse(OptionActivity.is_sound_on);
        assertNull(Screens.music());

        // Second round: both switches go back on, and the menu music must restart from the
        // settings screen before home resumes.
        home.pause();
        music.performClick();
        sound.performClick();
        assertEquals(R.drawable.music_on_symbol, shadowOf(music.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.volume_on_symbol, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertTrue(Screens.music().isPlaying());
        home.resume();
        assertTrue(OptionActivity.is_music_on);
        assertTrue(OptionActivity.is_sound_on);
        // Resuming home with music on must still leave a player playing.
        assertTrue(Screens.music().isPlaying());
    }

    @Test
    public void flagsTurnedOffSilenceTheOtherScreens() {
        // The flags are committed before home starts, so home starts with both off and the mode
        // screen then finds sound and music off.
        RuntimeEnvironment.getApplication().getSharedPreferences("MUSIC_GAME", 0).edit()
                .putBoolean("is_music_on", false).putBoolean("is_sound_on", false).commit();
        Screens.start(OptionActivity.class);

        Impuzzle_Gamemode mode = Screens.start(Impuzzle_Gamemode.class);
        // A tap that plays the move sound when sound is on; with the flag off its player must stay
        // silent.
        mode.findViewById(R.id.button_33).performClick();

        // The field is private to the mode screen, so it is read by reflection; if the field is
        // renamed, this throws rather than passes.
        MediaPlayer hit = ReflectionHelpers.getField(mode, "mediaSound_move");
        assertFalse(hit.isPlaying());
        assertNull(Screens.music());
    }
}
