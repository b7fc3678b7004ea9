/*
 * Checks that shuffled sliding-puzzle boards are always solvable and that the gap location varies
 * only at the starting size. Each parameter set pairs a size with the gap locations expected to
 * appear. The test starts that size's game and then switches it through every size from 3 to 8
 * using the menu. At each size it rebuilds the board 200 times through the game's private methods,
 * checks that each board is solvable, and collects the gap locations seen. solvable is
 * package-visible and reused by PreviewSizeChangeTest.
 */
package com.torrirel.imagepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.torrirel.puzzlecutedog.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

/** New 4x4, 6x6 and 8x8 games, and games after each size change, open solvable. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RandomGapTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}x{0}")
    public static Collection<Object[]> sizes() {
        // Within 200 runs at its own size, each game must produce exactly its listed locations;
        // for example, six values on 4x4.
        return Arrays.asList(new Object[][] {
                {4, Set.of(1, 5, 9, 13, 15, 16)},
                {6, Set.of(1, 7, 13, 19, 25, 31, 35, 36)},
                {8, Set.of(1, 9, 17, 25, 33, 41, 49, 57, 63, 64)}});
    }

    private final int size;
    private final Set<Integer> gaps;

    public RandomGapTest(int size, Set<Integer> gaps) {
        this.size = size;
        this.gaps = gaps;
    }

    @Before
    public void setUp() {
        Screens.reset();
    }

    /** Solvable when the board's permutation and the gap's distance from home share a parity. */
    static boolean solvable(int[][] cells, int gap) {
        int d = cells.length;
        int inversions = 0;
        int at = -1;
        for (int p = 0; p < d * d; p++) {
            // Position p is read as cells[p % d][p / d], the same layout as
            // SlidingPuzzleTest.solved, so a solved board has piece p at position p.
            int piece = cells[p % d][p / d];
            if (piece == gap) {
                at = p;
            }
            // Counts inversions over all d*d pieces, the gap piece included. For example, swapping
            // the pieces at positions 0 and 1 of a solved board gives one inversion.
            for (int q = p + 1; q < d * d; q++) {
                if (piece > cells[q % d][q / d]) {
                    inversions++;
                }
            }
        }
        // This is the Manhattan distance from the gap piece's position to its home. For example,
        // at = 5 and gap = 15 on 4x4 give |1-3| + |1-3| = 4.
        int distance = Math.abs(at % d - gap % d) + Math.abs(at / d - gap / d);
        // at stays -1 when no cell holds the gap piece, and such a board is reported unsolvable.
        return at >= 0 && inversions % 2 == distance % 2;
    }

    @Test
    public void newGamesAtEverySizeOpenSolvable() throws ClassNotFoundException {
        Class<? extends Activity> gamePlay = Class.forName("com.torrirel.imagepuzzle" + size + size + ".GamePlay")
                .asSubclass(Activity.class);
        Activity game = Screens.start(gamePlay);
        for (int other = 3; other <= 8; other++) {
            // The size is changed once the first board is shuffled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            shadowOf(game).clickMenuItem(RuntimeEnvironment.getApplication().getResources().getIdentifier(
                    "imgpuzzle" + other + other, "id", RuntimeEnvironment.getApplication().getPackageName()));
            game = Screens.follow(game, gamePlay);
            Set<Integer> seen = new TreeSet<>();
            for (int run = 0; run < 200; run++) {
                // Each run repeats the new-game path on the same activity: the flag is set, then
                // the game's own private methods cut and shuffle the board.
                ReflectionHelpers.setField(game, "newGame", true);
                ReflectionHelpers.callInstanceMethod(game, "cutImageToPieces");
                ReflectionHelpers.callInstanceMethod(game, "shuffle");
                int location = ReflectionHelpers.getField(game, "empty_cell_location");
                seen.add(location);
                assertTrue(other + "x" + other + " gap " + location,
                        solvable(ReflectionHelpers.getField(game, "cellArray"), other * other - location));
            }
            // At the parameter size every listed location must appear; after a switch to any other
            // size only location 1 may.
            assertEquals(other == size ? gaps : Set.of(1), seen);
        }
    }
}
