/*
 * Runs the whole sliding-puzzle flow once per size, 3x3 through 8x8, with Robolectric. The package
 * suffix selects each size's chooser, game and win screens by reflection, and its save file
 * "gameSave" plus suffix. Most tests seed the save file and start a screen. They then advance the
 * main looper's clock so the solved preview becomes a shuffled board after a few seconds, and
 * inspect private fields such as cellArray and empty_cell_location. All helpers share one layout:
 * position p is cells[p % d][p / d], and solved means piece p is at position p.
 */
package com.torrirel.imagepuzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrirel.puzzlecutedog.OptionActivity;
import com.torrirel.puzzlecutedog.R;
import com.torrirel.puzzlecutedog.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

/** The sliding puzzle of each size, from the mode menu to the win screen. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class SlidingPuzzleTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}x{0}")
    public static Collection<Object[]> sizes() {
        // Size 3 has an empty suffix, matching the unsuffixed imagepuzzle package and the plain
        // "gameSave" file.
        return Arrays.asList(new Object[][] {{3, ""}, {4, "44"}, {5, "55"}, {6, "66"}, {7, "77"}, {8, "88"}});
    }

    private final int size;
    private final String suffix;
    private final Class<? extends Activity> imageSelection;
    private final Class<? extends Activity> gamePlay;
    private final Class<? extends Activity> youWin;
    private SharedPreferences save;

    public SlidingPuzzleTest(int size, String suffix) throws ClassNotFoundException {
        this.size = size;
        this.suffix = suffix;
        imageSelection = screen("ImageSelection");
        gamePlay = screen("GamePlay");
        youWin = screen("YouWin");
    }

    private Class<? extends Activity> screen(String name) throws ClassNotFoundException {
        // For example, suffix "66" and name "YouWin" give com.torrirel.imagepuzzle66.YouWin.
        return Class.forName("com.torrirel.imagepuzzle" + suffix + "." + name).asSubclass(Activity.class);
    }

    @Before
    public void setUp() {
        Screens.reset();
        // Mode 0 is MODE_PRIVATE. This is the same file the screens under test read and write, so
        // a test can seed it and check it.
        save = RuntimeEnvironment.getApplication().getSharedPreferences("gameSave" + suffix, 0);
    }

    /**
     * Looks up resources by name at run time, for names that differ per size such as button_44 or
     * impuzzle44_1.
     */
    private int id(String type, String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, type, RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * Makes a deep copy, so a snapshot taken before a move or a restart is not changed later by
     * the game.
     */
    private static int[][] board(Activity game) {
        int[][] cells = ReflectionHelpers.getField(game, "cellArray");
        int[][] copy = new int[cells.length][];
        for (int i = 0; i < cells.length; i++) {
            copy[i] = cells[i].clone();
        }
        return copy;
    }

    /**
     * Package-visible so the other test classes share this definition; on 3x3, for example, piece
     * 5 must be at cells[2][1].
     */
    static boolean solved(int[][] cells) {
        int d = cells.length;
        for (int p = 0; p < d * d; p++) {
            if (cells[p % d][p / d] != p) {
                return false;
            }
        }
        return true;
    }

    private static void tap(Activity game, int position) {
        GridView grid = game.findViewById(R.id.grid_view);
        // getChildAt takes an index among the visible children, so the first visible position is
        // subtracted; the id argument is 0.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, 0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void modeMenuOpensThisSizesImageChoice() {
        Impuzzle_Gamemode mode = Screens.start(Impuzzle_Gamemode.class);
        mode.findViewById(id("id", "button_" + size + size)).performClick();

        Activity choice = Screens.follow(mode, imageSelection);

        ListView list = choice.findViewById(R.id.list_view);
        // Each size's chooser lists exactly three images, all named with this size's prefix.
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            String name = choice.getResources().getResourceEntryName((int) list.getAdapter().getItemId(i));
            assertTrue(name, name.startsWith("impuzzle" + suffix + "_"));
        }
        // The title text is compared exactly as the layout shows it, leading spaces included.
        assertEquals("  Silde Puzzle 1", ((TextView) list.getChildAt(1).findViewById(R.id.txtV_title)).getText().toString());
    }

    @Test
    public void pickingAnImageStartsANewGameOfIt() {
        // Seeds a game in progress, with 12 moves and one board cell key, plus the size, record
        // and gap location that a new game must keep.
        save.edit().putInt("dimension", size).putInt("imageID", 1).putInt("moves", 12).putBoolean("newGame", false)
                .putInt("highScore", 40).putInt("saveEmpty_cell_location", 1).putInt("cellArray_00", 5).commit();
        Activity choice = Screens.start(imageSelection);
        ListView list = choice.findViewById(R.id.list_view);

        // The adapter id is passed as the click id, which the chooser stores as imageID.
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));

        Screens.opened(choice, gamePlay);
        assertTrue(choice.isFinishing());
        assertEquals(list.getAdapter().getItemId(1), save.getInt("imageID", 0));
        assertTrue(save.getBoolean("newGame", false));
        assertFalse(save.contains("moves"));
        assertFalse(save.contains("cellArray_00"));
        assertEquals(size, save.getInt("dimension", 0));
        assertEquals(40, save.getInt("highScore", 0));
        assertEquals(1, save.getInt("saveEmpty_cell_location", 0));
    }

    @Test
    public void gameShowsSolvedThenShufflesMovesAndIsRestored() {
        // commit writes synchronously, so the game sees the image as soon as it is created.
        save.edit().putInt("imageID", id("drawable", "impuzzle" + suffix + "_1")).commit();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(gamePlay).setup();
        Activity game = controller.get();
        // Straight after setup the board is still the solved preview.
        assertTrue(solved(board(game)));
        GridView grid = game.findViewById(R.id.grid_view);
        assertEquals(size * size, grid.getChildCount());
        assertEquals(grid.getWidth() / size, grid.getColumnWidth());

        // Three seconds of simulated time let the preview end and the shuffle run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(solved(board(game)));

        // The gap's piece number is size*size minus empty_cell_location; for example, 3x3 with
        // location 1 gives piece 8.
        int gap = size * size - (int) ReflectionHelpers.getField(game, "empty_cell_location");
        int[][] cells = board(game);
        int at = 0;
        while (cells[at % size][at / size] != gap) {
            at++;
        }
        // Picks the cell next to the gap in its row, on the left when there is one, so the tap is
        // a valid move.
        int beside = at % size > 0 ? at - 1 : at + 1;
        // Picks a cell two rows away in the same column, which is never adjacent to the gap.
        int far = at / size > 1 ? at - 2 * size : at + 2 * size;
        tap(game, beside);
        assertEquals("Move: 1", text(game, R.id.you_win_text));
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(game, "mediaSound_click")).isPlaying());
        // After the move, the gap piece sits in the tapped cell.
        assertEquals(gap, board(game)[beside % size][beside / size]);
        tap(game, far);
        assertEquals("Invalid move!", ShadowToast.getTextOfLatestToast());
        // The invalid tap shows a toast and leaves the move count at 1.
        assertEquals("Move: 1", text(game, R.id.you_win_text));

        int[][] left = board(game);
        // Running pause, stop and destroy must save the board and release all four sound players.
        controller.pause().stop().destroy();
        Screens.assertReleased(game, "mediaSound_click", "mediaSound_no_move", "mediaSound_winner", "mediaSound_move");
        Activity back = Screens.start(gamePlay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Even after three seconds, the new activity shows the saved board rather than a fresh
        // shuffle.
        assertArrayEquals(left, board(back));
        assertEquals("Move: 1", text(back, R.id.you_win_text));
        // The stored location is recovered from the gap piece, the inverse of the formula used
        // above.
        assertEquals(size * size - gap, (int) ReflectionHelpers.getField(back, "empty_cell_location"));
    }

    @Test
    public void leavingDuringThePreviewShufflesOnReturn() {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(gamePlay).setup();
        // One second in, the preview is still showing when the screen is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.pause().stop();
        // Time spent stopped must not shuffle the board. On return the preview shows solved again
        // and shuffles three seconds later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.restart().resume();
        assertTrue(solved(board(controller.get())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(solved(board(controller.get())));
    }

    @Test
    public void gameMenuChangesSizeImageAndReshuffles() {
        // Any size other than the current one: 5, or 6 when the current size is 5.
        int other = size == 5 ? 6 : 5;
        Activity game = Screens.start(gamePlay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Picking a size replaces the game with a new one of that size.
        shadowOf(game).clickMenuItem(id("id", "imgpuzzle" + other + other));
        Activity resized = Screens.follow(game, gamePlay);
        assertEquals(other, ((GridView) resized.findViewById(R.id.grid_view)).getNumColumns());
        assertEquals(other * other, ((GridView) resized.findViewById(R.id.grid_view)).getCount());

        // Change image opens the chooser and closes the game.
        shadowOf(resized).clickMenuItem(R.id.change_image);
        Screens.opened(resized, imageSelection);
        assertTrue(resized.isFinishing());

        Activity game2 = Screens.start(gamePlay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A tap on cell 0, valid or not, comes before the reshuffle, which must give a fresh game
        // with a solved preview and Move: 0.
        tap(game2, 0);
        shadowOf(game2).clickMenuItem(R.id.reshuffle);
        Activity reshuffled = Screens.follow(game2, gamePlay);
        assertTrue(solved(board(reshuffled)));
        assertEquals("Move: 0", text(reshuffled, R.id.you_win_text));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(solved(board(reshuffled)));
    }

    @Test
    public void buttonsStartANewPuzzleOrGoHome() {
        Activity game = Screens.start(gamePlay);
        // New puzzle leads to the chooser and marks a new game in the save.
        Screens.click(game, "New puzzle");
        Screens.opened(game, imageSelection);
        assertTrue(save.getBoolean("newGame", false));

        ActivityController<? extends Activity> controller = Robolectric.buildActivity(gamePlay).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screens.click(controller.get(), "Home");
        Screens.opened(controller.get(), OptionActivity.class);
        controller.pause();
        // After Home and a pause, only the three keys that a new game keeps remain in the save.
        assertEquals(Set.of("dimension", "highScore", "saveEmpty_cell_location"), save.getAll().keySet());
    }

    @Test
    public void winningOpensTheWinScreenWithTheRecord() {
        int image = id("drawable", "impuzzle" + suffix + "_1");
        SharedPreferences.Editor editor = save.edit().putInt("dimension", size).putInt("imageID", image)
                .putInt("moves", 41).putInt("highScore", 50).putBoolean("newGame", false).putInt("saveEmpty_cell_location", 1);
        // Builds a board one move from solved: the last two cell keys hold the gap piece
        // size*size-1 and piece size*size-2, swapped, so a tap on the last cell wins.
        editor.putInt("cellArray_" + (size - 2) + (size - 1), size * size - 1);
        editor.putInt("cellArray_" + (size - 1) + (size - 1), size * size - 2).commit();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(gamePlay).setup();
        Activity game = controller.get();
        // An interstitial ad is present before the win and cleared once the win screen opens.
        assertNotNull(ReflectionHelpers.getField(game, "mInterstitialAd"));

        tap(game, size * size - 1);

        Screens.opened(game, youWin);
        assertTrue(game.isFinishing());
        assertNull(ReflectionHelpers.getField(game, "mInterstitialAd"));
        controller.pause();
        Activity win = Screens.start(youWin);
        // 41 saved moves plus the winning tap make 42, which is at least 30 and beats the record
        // of 50.
        assertEquals("Move: 42", text(win, R.id.you_win_text));
        assertEquals("42", text(win, R.id.highScore_text));
        ImageView picture = win.findViewById(R.id.you_win_image);
        assertEquals(image, shadowOf(((BitmapDrawable) picture.getDrawable()).getBitmap()).getCreatedFromResId());

        Screens.click(win, "Play again");
        Screens.opened(win, imageSelection);
        // Play again keeps only the three new-game keys, with the record now 42.
        assertEquals(new TreeSet<>(Set.of("dimension", "highScore", "saveEmpty_cell_location")), new TreeSet<>(save.getAll().keySet()));
        assertEquals(42, save.getInt("highScore", 0));
        Activity win2 = Screens.start(youWin);
        Screens.click(win2, "Home");
        Screens.opened(win2, OptionActivity.class);
    }

    @Test
    public void bestScoreCountsOnlyRunsOfThirtyMovesOrMore() {
        // Each row is the record before, the moves of the run, and the record shown and stored.
        // For example, {30, 45, 30} keeps 30 because 45 is higher, and {0, 29, 0} stays 0 because
        // 29 moves do not count.
        int[][] recordMovesShown = {{0, 29, 0}, {0, 30, 30}, {40, 35, 35}, {30, 45, 30}, {40, 20, 40}};
        for (int[] run : recordMovesShown) {
            save.edit().putInt("highScore", run[0]).putInt("moves", run[1]).commit();
            Activity win = Screens.start(youWin);
            assertEquals(Arrays.toString(run), "" + run[2], text(win, R.id.highScore_text));
            assertEquals(Arrays.toString(run), run[2], save.getInt("highScore", -1));
        }
    }
}
