/*
 * Covers two screens of the 3x3 puzzle with Robolectric. The game's options menu is built into a
 * PopupMenu's menu and must list six sizes plus change-image and reshuffle entries. The numberless
 * picture screen must show the picture given by picNumbers, open the image chooser on a tap,
 * finish itself, and free its sound once destroyed.
 */
package com.torrirel.imagepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.SubMenu;
import android.widget.PopupMenu;

import com.torrirel.puzzlecutedog.R;
import com.torrirel.puzzlecutedog.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The game menu's file and the picture without numbers. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleScreensTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void gameMenuOffersTheSizesAnotherImageAndReshuffle() {
        GamePlay game = Screens.start(GamePlay.class);
        Menu menu = new PopupMenu(game, game.findViewById(R.id.grid_view)).getMenu();

        // onCreateOptionsMenu has to return true for the menu to be shown at all.
        assertTrue(game.onCreateOptionsMenu(menu));

        SubMenu sizes = menu.findItem(R.id.change_difficulty).getSubMenu();
        int[] ids = {R.id.imgpuzzle33, R.id.imgpuzzle44, R.id.imgpuzzle55, R.id.imgpuzzle66, R.id.imgpuzzle77, R.id.imgpuzzle88};
        for (int i = 0; i < ids.length; i++) {
            // The titles run from "3 x 3" to "8 x 8", one for each id in order.
            assertEquals((i + 3) + " x " + (i + 3), sizes.findItem(ids[i]).getTitle().toString());
        }
        assertEquals("Change image", menu.findItem(R.id.change_image).getTitle().toString());
        assertEquals("Reshuffle", menu.findItem(R.id.reshuffle).getTitle().toString());
    }

    @Test
    public void pictureWithoutNumbersOpensTheImageChoiceOnATap() {
        ActivityController<ShowImageNonumber> controller =
                Robolectric.buildActivity(ShowImageNonumber.class, new Intent().putExtra("picNumbers", 1)).setup();
        ShowImageNonumber picture = controller.get();

        assertEquals(R.drawable.impuzzlenonumber_1,
                shadowOf(picture.findViewById(R.id.btn_show_imageselection).getBackground()).getCreatedFromResId());
        picture.findViewById(R.id.btn_show_imageselection).performClick();
        Screens.opened(picture, ImageSelection.class);
        assertTrue(picture.isFinishing());
        // The sound player is checked only after the rest of the lifecycle has run, since it is
        // released on destroy.
        controller.pause().stop().destroy();
        Screens.assertReleased(picture, "mediaSound_move");
    }
}
