/*
 * For each sliding-puzzle size from 3 to 8, picks another size from the game menu while a new
 * game's solved preview is still showing. It then expects a shuffled, solvable board of the new
 * size with zero moves. Each game gets one second on the main looper before the menu click, so the
 * preview has not ended. The game that follows gets three seconds to shuffle before its private
 * board and gap location are read.
 */
package com.torrirel.imagepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.torrirel.puzzlecutedog.R;
import com.torrirel.puzzlecutedog.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** A size picked from the game menu during a new game's preview. */
@RunWith(RobolectricTestRunner.class)
public class PreviewSizeChangeTest {

    @Test
    public void sizePickedDuringThePreviewOpensShuffledWithoutACrash() throws ClassNotFoundException {
        Screens.reset();
        for (int size = 3; size <= 8; size++) {
            Class<? extends Activity> gamePlay = Class.forName(
                    "com.torrirel.imagepuzzle" + (size == 3 ? "" : "" + size + size) + ".GamePlay").asSubclass(Activity.class);
            // Every size switches one size up, except 8, which switches down to 7.
            int other = size == 8 ? 7 : size + 1;
            Activity game = Screens.start(gamePlay);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            shadowOf(game).clickMenuItem(RuntimeEnvironment.getApplication().getResources().getIdentifier(
                    "imgpuzzle" + other + other, "id", RuntimeEnvironment.getApplication().getPackageName()));
            Activity resized = Screens.follow(game, gamePlay);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            int[][] cells = ReflectionHelpers.getField(resized, "cellArray");
            int location = ReflectionHelpers.getField(resized, "empty_cell_location");
            assertEquals(size + "x" + size, other, cells.length);
            assertFalse(SlidingPuzzleTest.solved(cells));
            // The gap's piece number is derived from the location, for example 16 - 1 = 15 when a
            // 4x4 board has location 1.
            assertTrue(RandomGapTest.solvable(cells, other * other - location));
            assertEquals("Move: 0", ((TextView) resized.findViewById(R.id.you_win_text)).getText().toString());
        }
    }
}
