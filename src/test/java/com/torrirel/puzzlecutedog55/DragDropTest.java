/*
 * Plays through the five-by-five drag-and-drop mode. It picks a picture from the list the home
 * screen opens and solves the puzzle with real touch events on its grid. It then tries the
 * congratulations screen's buttons, the rewarded video that unlocks the big picture, and the
 * big-picture screens of five packages. The tests read the puzzle's private cells and pieces
 * arrays by reflection to know where each piece lies and to steer the drags. Ads come from the
 * stub SDK, which loads at once, so the reward path runs without a network.
 */
package com.torrirel.puzzlecutedog55;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.torrirel.puzzlecutedog.OptionActivity;
import com.torrirel.puzzlecutedog.R;
import com.torrirel.puzzlecutedog.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The drag-and-drop mode: picture choice, puzzle, congratulations and big pictures. */
@RunWith(RobolectricTestRunner.class)
public class DragDropTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    private static void touch(GridView grid, int action, int position) {
        // Child views exist only for visible rows, so the adapter position becomes a child index
        // by subtracting the first visible position; the touch lands in the cell's centre, in the
        // grid's own coordinates.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        // obtain takes down time, event time, action, x, y and meta state; both times are left at
        // 0.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0));
    }

    /**
     * A press on one cell and a release on another, with no moves between, is what the game must
     * take as a swap of the two pieces.
     */
    private static void drag(Activity game, int from, int to) {
        GridView grid = game.findViewById(R.id.grid_view);
        touch(grid, MotionEvent.ACTION_DOWN, from);
        touch(grid, MotionEvent.ACTION_UP, to);
    }

    private static CongratsAndHelp congrats(int pic) {
        return Screens.start(CongratsAndHelp.class, new Intent().putExtra("picNumbers", pic));
    }

    @Test
    public void homeOpensThePictureChoiceAndPickingPictureTwoStartsItsPuzzle() {
        OptionActivity home = Screens.start(OptionActivity.class);
        Screens.click(home, "Drag and drop 5 x 5");
        ImageSelection choice = Screens.follow(home, ImageSelection.class);
        ListView list = choice.findViewById(R.id.list_view);
        // 91 pictures, at positions 0 to 90; congratulations on picture 90 wraps Next back to 0.
        assertEquals(91, list.getAdapter().getCount());
        assertEquals(R.drawable.pic2, shadowOf(((ImageView) list.getChildAt(2)).getDrawable()).getCreatedFromResId());

        // Taps row 2, passing the row view, its position and an id of 2.
        list.performItemClick(list.getChildAt(2), 2, 2);

        assertEquals(2, Screens.opened(choice, DragDropActivity.class).getIntExtra("pictureRef", -1));
    }

    @Test
    public void draggingSwapsPiecesAndTheSolvingSwapOpensCongratulations() {
        DragDropActivity game = Screens.start(DragDropActivity.class, new Intent().putExtra("pictureRef", 2));
        // cells[c] is the number of the piece shown in cell c, an index into pieces; the puzzle is
        // solved when cells[c] == c everywhere.
        int[] cells = ReflectionHelpers.getField(game, "cells");
        android.graphics.Bitmap[] pieces = ReflectionHelpers.getField(game, "pieces");
        GridView grid = game.findViewById(R.id.grid_view);
        assertEquals(25, grid.getChildCount());
        // The first cell must show the very bitmap object of the piece that cells[0] names.
        assertSame(pieces[cells[0]], ((BitmapDrawable) ((ImageView) grid.getChildAt(0)).getDrawable()).getBitmap());
        assertTrue(Screens.music().isPlaying());

        // Puts pieces in place from cell 0 up: cells before c are already right, so piece c must
        // lie further on, at from > c, and dragging it to c swaps the piece there back to from.
        // For cells [1, 0, ...], c = 0 finds from = 1 and moved = 1, and the drag leaves [0, 1,
        // ...].
        for (int c = 0; c < 25; c++) {
            if (cells[c] != c) {
                // No congratulations may open while any cell is still wrong.
                assertNull(shadowOf(game).getNextStartedActivity());
                int from = c;
                // Ends because cells holds each piece number once; if a number were missing, from
                // would run past the end of the array.
                while (cells[from] != c) {
                    from++;
                }
                int moved = cells[c];
                drag(game, from, c);
                assertEquals(c, cells[c]);
                assertEquals(moved, cells[from]);
            }
        }

        // The swap that solves the puzzle opens congratulations with the same picture number and
        // finishes the game screen.
        assertEquals(2, Screens.opened(game, CongratsAndHelp.class).getIntExtra("picNumbers", -1));
        assertTrue(game.isFinishing());
    }

    @Test
    public void congratulationsButtonsLeadOn() {
        CongratsAndHelp screen = congrats(2);
        assertEquals(R.drawable.pic2, shadowOf(screen.findViewById(R.id.btn_showimage).getBackground()).getCreatedFromResId());
        Screens.click(screen, "Continue");
        assertTrue(screen.isFinishing());

        // A fresh screen for each button, since the tapped one may be finishing and opened has
        // already consumed its intent.
        screen = congrats(2);
        Screens.click(screen, "Home");
        Screens.opened(screen, OptionActivity.class);
        screen = congrats(2);
        Screens.click(screen, "Replay");
        assertEquals(2, Screens.opened(screen, DragDropActivity.class).getIntExtra("pictureRef", -1));
        screen = congrats(2);
        Screens.click(screen, "Next");
        // Next moves to the following picture, 2 to 3.
        assertEquals(3, Screens.opened(screen, DragDropActivity.class).getIntExtra("pictureRef", -1));
        // 90 is the last picture, so Next wraps to 0.
        screen = congrats(90);
        Screens.click(screen, "Next");
        assertEquals(0, Screens.opened(screen, DragDropActivity.class).getIntExtra("pictureRef", -1));
        screen = congrats(2);
        Screens.click(screen, "Mode 5 x 5");
        Screens.opened(screen, ImageSelection.class);
    }

    @Test
    public void videoButtonShowsTheRewardedAdOnceThenTheBigPicture() {
        CongratsAndHelp screen = congrats(2);
        ImageButton video = screen.findViewById(R.id.showbigimager);
        assertEquals(R.drawable.btn_video, shadowOf(video.getDrawable()).getCreatedFromResId());

        // The stub rewarded ad loads at once and, when shown, opens and closes straight away, so
        // the big picture follows in the same tap.
        video.performClick();

        assertEquals(2, Screens.opened(screen, com.torrirel.puzzlecutedog.ShowImageBig.class).getIntExtra("picNumbers", -1));
        // After one showing the button switches to its no-video image.
        assertEquals(R.drawable.btn_novideo, shadowOf(video.getDrawable()).getCreatedFromResId());
        video.performClick();
        // A second tap opens nothing, and the stub ad is no longer loaded after its one showing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void everyBigPictureShowsItsPictureAndClosesOnATap() {
        // Five big-picture screens from different packages use the same layout ids and must behave
        // alike.
        Class<?>[] screens = {com.torrirel.puzzlecutedog.ShowImageBig.class, com.torrirel.puzzlecutedog66.ShowImageBig.class,
                com.torrirel.puzzlecutedog77.ShowImageBig.class, com.torrirel.puzzlecutedog88.ShowImageBig.class,
                com.torrirel.puzzlecutedog99.ShowImageBig.class};
        for (Class<?> screen : screens) {
            // Picture 7 is sent as picNumbers and must appear as pic7 on each screen.
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(screen.asSubclass(Activity.class), new Intent().putExtra("picNumbers", 7)).setup();
            Activity big = controller.get();
            View picture = big.findViewById(R.id.btn_showimagesmall);
            assertEquals(screen.getName(), R.drawable.pic7, shadowOf(picture.getBackground()).getCreatedFromResId());
            assertFalse(big.isFinishing());
            picture.performClick();
            assertTrue(screen.getName(), big.isFinishing());
            // Walks the screen through its full teardown before its move sound is checked for
            // release.
            controller.pause().stop().destroy();
            Screens.assertReleased(big, "mediaSound_move");
        }
    }
}
