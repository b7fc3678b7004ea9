/*
 * Runs a sliding-tile puzzle kept in the gameSave88 preferences. onResume loads the saved state,
 * cuts the image into dimension x dimension pieces with one removed as the blank, and shows them
 * in a GridView through ImageAdapter. cellArray, indexed [column][row], says which piece sits in
 * each slot; the tap handler changes it and the adapter draws from it. A new game shows the
 * ordered image for three seconds, then applies a fixed scramble and enables taps. A tap next to
 * the blank swaps with it and then checks for a win, which opens YouWin.
 */
package com.torrirel.imagepuzzle88;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.torrirel.puzzlecutedog.Music;
import com.torrirel.puzzlecutedog.OptionActivity;
import com.torrirel.puzzlecutedog.R;

import java.util.Random;

public class GamePlay extends Activity {

    /**
     * cellArray[c][r] is a piece index into imageArray; the solved value at column c, row r is
     * r*dimension + c, which defaultCellArray holds.
     */
    private int[][] cellArray, defaultCellArray;
    /**
     * empty_cell_location counts back from the end: the blank piece is index dimension*dimension -
     * empty_cell_location, so 1 on 8x8 gives 63.
     */
    private int dimension, cellWidth, cellHeight, screenWidth,
            screenHeight, imageID, moves, empty_cell_location, willchange_empty_cell_location, highScore;

    /**
     * True from a reset until the delayed scramble runs; while true, onPause saves nothing.
     */
    private boolean newGame;

    private GridView gridView;
    private ImageAdapter imgAdapter;
    private Bitmap[] imageArray;
    TextView movesText, highScoreText;
    MediaPlayer mediaSound_move, mediaSound_winner, mediaSound_no_move, mediaSound_click;

    /**
     * checkIfWon shows it only when it is non-null; otherwise the win goes ahead without an ad.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The four players are created once here and handed to Music.release together in
        // onDestroy.
        mediaSound_click = MediaPlayer.create(this, R.raw.tileclick);
        mediaSound_no_move = MediaPlayer.create(this, R.raw.no);
        mediaSound_winner = MediaPlayer.create(this, R.raw.cheer);
        mediaSound_move = MediaPlayer.create(this, R.raw.hit);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.game_play88);

        movesText = findViewById(R.id.you_win_text);
        // Kept as fields so the tap handler can update the move label after each move.
        highScoreText = findViewById(R.id.highScore_text);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so each return to this screen requests another interstitial and
        // assigns it when it loads.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdRequest adRequest = new AdRequest.Builder().build();
                String REWARD_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

                InterstitialAd.load(GamePlay.this, REWARD_AD_UNIT_ID, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // The mInterstitialAd reference will be null until
                                // an ad is loaded.
                                mInterstitialAd = interstitialAd;
                                Log.i("ListGrid", "onAdLoaded");
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        // Called when a click is recorded for an ad.
                                        Log.d("ListGrid", "Ad was clicked.");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        // Set the ad reference to null so you don't show the ad a second time.
                                        Log.d("ListGrid", "Ad dismissed fullscreen content.");
                                        mInterstitialAd = null;
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when ad fails to show.
                                        Log.e("ListGrid", "Ad failed to show fullscreen content.");
                                        mInterstitialAd = null;
                                    }

                                    @Override
                                    public void onAdImpression() {
                                        // Called when an impression is recorded for an ad.
                                        Log.d("ListGrid", "Ad recorded an impression.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                        Log.d("ListGrid", "Ad showed fullscreen content.");
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Handle the error
                                Log.d("ListGrid", loadAdError.toString());
                                mInterstitialAd = null;
                            }
                        });

            }
        });
    }

    @Override
    public void onResume()

    {
        super.onResume();

        // The three calls below depend on their order: loadData sets dimension, imageID, newGame
        // and screen size; cutImageToPieces uses them to set cellWidth, cellHeight and imageArray;
        // generateGridView needs those to size the grid and build the adapter.
        if (OptionActivity.is_music_on)
            Music.play(this, R.raw.menu);

        // Grab saved data
        loadData();
        // Cut image to cells
        cutImageToPieces();
        // Generate image views and set them to grid view
        generateGridView();

        // If it's a new game, then shuffle images
        if (newGame) {

            // handleClick is wired only inside this delayed task, so taps do nothing while the
            // ordered image shows for 3000 ms.
            Handler surprise = new Handler();
            surprise.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing() || !newGame) return;

                    shuffle();
                    handleClick();
                    // Cleared only once shuffled: leaving during the preview saves nothing, so it
                    // runs again on return, and a shuffle still pending from before then skips.
                    newGame = false;

                }
            }, 3000);
        } else { // If it's not new game, set click on grid view

            // Set click on grid view
            handleClick();

        }
        // Runs at once, before any delayed scramble; the best-score label is set only when a
        // record above 0 exists.
        movesText.setText("Move: " + moves);
        if (highScore > 0) {
            highScoreText.setText("" + highScore);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Music.stop(this);

        // Keep all variables persistent
        if (!newGame) {
            // Skipped while a new game is pending, so the reduced preferences written by
            // deleteData or the buttons are not overwritten with the board on screen.
            saveData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Music.release(mediaSound_click, mediaSound_no_move, mediaSound_winner, mediaSound_move);
    }

    /**
     * Lays out a fixed scramble, not a random one: slot k (k = row*dimension + column) gets piece
     * dimension*dimension-2-k, and the last slot keeps its own piece. For 3x3 that gives
     * 7,6,5,4,3,2,1,0, then 8.
     */
    public void shuffle() {
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                // i is the column and j the row, so (i % dimension + j * dimension) is the slot's
                // row-major index k; for the last slot the formula gives -1, which the next line
                // replaces.
                cellArray[i][j] = dimension * dimension - 2 - ((i % dimension + j * dimension));
            }
        }
        cellArray[dimension - 1][dimension - 1] = dimension * dimension - 1;

        // Even sizes only: the two slots before the bottom-right corner get 1 and 0, swapping what
        // they held; on 4x4, slots 13 and 14 change from 1,0 to 0,1.
        if (dimension % 2 == 0) {

            cellArray[dimension - 2][dimension - 1] = 1;
            cellArray[dimension - 3][dimension - 1] = 0;

        }

        // The adapter reads cellArray when it redraws, so this refresh makes the scramble visible.
        imgAdapter.notifyDataSetChanged();
    }

    /**
     * Must follow cutImageToPieces, which sets cellWidth, cellHeight and imageArray. The grid is
     * sized in whole cells, so 8 columns of 135 px give 1080 px, and any leftover part of the
     * scaled image is not shown.
     */
    public void generateGridView() {

        // Create an custom image adapter and assign it to the grid view
        gridView = findViewById(R.id.grid_view);

        gridView.setNumColumns(dimension);
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.width = cellWidth * dimension;
        params.height = cellHeight * dimension;
        gridView.setLayoutParams(params);

        // A new adapter on each resume, reading the arrays that loadData and cutImageToPieces have
        // just rebuilt.
        imgAdapter = new ImageAdapter(this);
        gridView.setAdapter(imgAdapter);
        // Reload grid view after changes
        imgAdapter.notifyDataSetChanged();

    }

    /**
     * Maps a tap at grid position p to column p % dimension and row p / dimension, then tries the
     * neighbours right, left, below and above. The first one holding the blank piece swaps with
     * the tapped slot. On 8x8 with the blank at slot 63, tapping position 62 (column 6, row 7)
     * finds it on the right and moves that piece there.
     */
    public void handleClick() {

        // Set click options
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {

                // Worked out on each tap with the same formula cutImageToPieces uses, so it is the
                // blank piece's index, not its slot.
                int emptyCell = dimension * dimension - empty_cell_location;
                int colPosition = position % dimension;
                int rowPosition = position / dimension;

                // Check is right cell
                if ((colPosition + 1 < dimension) &&
                        cellArray[colPosition + 1][rowPosition] == emptyCell) {

                    cellArray[colPosition + 1][rowPosition] =
                            cellArray[colPosition][rowPosition];
                    cellArray[colPosition][rowPosition] =
                            emptyCell;
                    moves++;
                    movesText.setText("Move: " + moves);
                    if (OptionActivity.is_sound_on) mediaSound_click.start();
                }
                // Check is left cell
                else if ((colPosition - 1 >= 0) &&
                        cellArray[colPosition - 1][rowPosition] == emptyCell) {

                    cellArray[colPosition - 1][rowPosition] =
                            cellArray[colPosition][rowPosition];
                    cellArray[colPosition][rowPosition] =
                            emptyCell;
                    moves++;
                    movesText.setText("Move: " + moves);
                    if (OptionActivity.is_sound_on) mediaSound_click.start();
                }
                // Check is cell below
                else if ((rowPosition + 1 < dimension) &&
                        cellArray[colPosition][rowPosition + 1] == emptyCell) {

                    cellArray[colPosition][rowPosition + 1] =
                            cellArray[colPosition][rowPosition];
                    cellArray[colPosition][rowPosition] =
                            emptyCell;
                    moves++;
                    movesText.setText("Move: " + moves);
                    if (OptionActivity.is_sound_on) mediaSound_click.start();
                }
                // Check is cell above
                else if ((rowPosition - 1 >= 0) &&
                        (cellArray[colPosition][rowPosition - 1] == emptyCell)) {

                    cellArray[colPosition][rowPosition - 1] =
                            cellArray[colPosition][rowPosition];
                    cellArray[colPosition][rowPosition] =
                            emptyCell;
                    moves++;
                    movesText.setText("Move: " + moves);
                    if (OptionActivity.is_sound_on) mediaSound_click.start();
                } else {
                    if (OptionActivity.is_sound_on) mediaSound_no_move.start();
                    Toast.makeText(GamePlay.this, "Invalid move!", Toast.LENGTH_SHORT).show();
                }

                // Runs after every tap, valid or not; on a win it finishes the activity, and the
                // refresh below still runs.
                checkIfWon();

                // Reload views
                imgAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Compares every slot, the blank included, with its solved value r*dimension + c, and returns
     * false at the first mismatch. On a full match it plays the cheer, opens YouWin without a
     * transition animation, shows the interstitial if one is loaded, and finishes. That finish
     * leads to onPause, which saves the solved board and move count because newGame is false by
     * then.
     */
    public boolean checkIfWon() {
        for (int j = 0; j < dimension; j++)

            for (int i = 0; i < dimension; i++) {
                if (cellArray[j][i] != (j % dimension + i * dimension)) {
                    return false;
                }
            }
        if (OptionActivity.is_sound_on)
            mediaSound_winner.start();


            Intent intent = new Intent(GamePlay.this, YouWin.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            if (mInterstitialAd != null) {
                mInterstitialAd.show(GamePlay.this);
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
        finish();

        return true;
    }

    /**
     * With nothing saved this yields an 8x8 board, the default image, zero moves and newGame true.
     * Each slot falls back to its solved value, so a cleared save reads back as the ordered image.
     * Screen size is read here for cutImageToPieces.
     */
    public void loadData() {
        SharedPreferences savedData = getSharedPreferences("gameSave88", Context.MODE_PRIVATE);
        dimension = savedData.getInt("dimension", 8);
        imageID = savedData.getInt("imageID", R.drawable.impuzzle88_0);
        moves = savedData.getInt("moves", 0);
        newGame = savedData.getBoolean("newGame", true);
        highScore = savedData.getInt("highScore", 0);
        empty_cell_location = savedData.getInt("saveEmpty_cell_location", 1);

        // Initialize game field parameters
        cellArray = new int[dimension][dimension];
        defaultCellArray = new int[dimension][dimension];

        // Set ordered cells to a default array
        for (int j = 0; j < dimension; j++) {
            for (int i = 0; i < dimension; i++) {
                defaultCellArray[j][i] = ((j % dimension + i * dimension));
                // Each key joins the column and row numbers, so column 1, row 2 gives
                // "cellArray_12"; saveData writes the same keys.
                cellArray[j][i] = savedData.getInt("cellArray_" + j + i, defaultCellArray[j][i]);
            }
        }

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Writes every value loadData reads, under the same keys. apply() updates the in-memory
     * preferences at once and writes to disk in the background.
     */
    public void saveData() {
        SharedPreferences savedData = getSharedPreferences("gameSave88", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = savedData.edit();

        editor.putInt("dimension", dimension);
        editor.putInt("imageID", imageID);
        editor.putInt("moves", moves);
        editor.putBoolean("newGame", newGame);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);

        // Save integer array
        for (int j = 0; j < dimension; j++) {
            for (int i = 0; i < dimension; i++) {
                editor.putInt("cellArray_" + j + i, cellArray[j][i]);
            }
        }
        editor.apply();
    }

    /**
     * Resets the save for a fresh game: clear() removes moves and the board keys, and only size,
     * image, the new-game flag, best score and empty-cell setting are written back. newGame is set
     * first so a later onPause does not save the old board over this. Callers set dimension
     * beforehand, so the new size is the one stored.
     */
    public void deleteData() {
        newGame = true;
        SharedPreferences gameSetting = getSharedPreferences("gameSave88", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = gameSetting.edit();
        editor.clear();
        editor.putInt("dimension", dimension);
        editor.putInt("imageID", imageID);
        editor.putBoolean("newGame", newGame);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);
        editor.apply();
        // The moves key was already removed by clear(), so it also reads back as 0.
        moves = 0;
    }

    /**
     * Every caller runs deleteData first, so newGame is true and this instance's onPause saves
     * nothing; the new GamePlay reads the preferences just written.
     */
    public void reload() {
        Intent intent = new Intent(GamePlay.this, GamePlay.class);
        startActivity(intent);
        finish();
    }

    /**
     * Scales the image to the screen, cuts it row by row so piece y*dimension + x matches the
     * solved value of column x, row y, and then blanks one piece.
     */
    public void cutImageToPieces() {

        Bitmap bitMap = BitmapFactory.decodeResource(this.getResources(), imageID);
        // Resizing the bitmap
        int originBitMapWidth = bitMap.getWidth();
        int originBitMapHeight = bitMap.getHeight();

        Matrix matrix = new Matrix();
        RectF sourceRect = new RectF(0, 0, originBitMapWidth, originBitMapHeight);
        RectF destRect = new RectF(0, 0, screenWidth, screenHeight);
        // CENTER keeps the aspect ratio: a 1000x2000 image on a 1080x2400 screen scales by
        // min(1.08, 1.2) = 1.08 to 1080x2160.
        matrix.setRectToRect(sourceRect, destRect, Matrix.ScaleToFit.CENTER);

        Bitmap bitMapResize = Bitmap.createBitmap(bitMap, 0, 0, originBitMapWidth, originBitMapHeight,
                matrix, true);

        // Calculate cell width and height
        cellWidth = bitMapResize.getWidth() / dimension;
        cellHeight = bitMapResize.getHeight() / dimension;

        // Dissect image
        int imageCounter = 0;
        imageArray = new Bitmap[dimension * dimension];
        for (int y = 0; y < dimension; y++) {
            for (int x = 0; x < dimension; x++) {

                // Cut out one cell
                imageArray[imageCounter] =
                        Bitmap.createBitmap(bitMapResize, x * cellWidth, y * cellHeight, cellWidth, cellHeight);
                imageCounter++;
            }
        }

        Random randomGenerator = new Random(); // Construct a new Random number generator
        // nextInt(11) returns 0 to 10. A draw of 0 or 1 takes the else branch and gives 1, and 2
        // to 10 map to the listed values; a draw of 10 gives 64, which on 8x8 blanks piece 0.
        willchange_empty_cell_location = randomGenerator.nextInt(11);
        if(willchange_empty_cell_location <= 10 && willchange_empty_cell_location > 1) {

            if(willchange_empty_cell_location == 2){
                willchange_empty_cell_location = 9;
            }else if(willchange_empty_cell_location == 3){
                willchange_empty_cell_location = 17;
            }else if(willchange_empty_cell_location == 4){
                willchange_empty_cell_location = 25;
            }else if(willchange_empty_cell_location == 5){
                willchange_empty_cell_location = 33;
            }else if(willchange_empty_cell_location == 6){
                willchange_empty_cell_location = 41;
            }else if(willchange_empty_cell_location == 7){
                willchange_empty_cell_location = 49;
            }else if(willchange_empty_cell_location == 8){
                willchange_empty_cell_location = 57;
            }else if(willchange_empty_cell_location == 9){
                willchange_empty_cell_location = 63;
            }else if(willchange_empty_cell_location == 10){
                willchange_empty_cell_location = 64;
            }
        }else{
            willchange_empty_cell_location = 1;
        }

        // Remove the empty cell. The random locations give a solvable board only on 8x8; other
        // sizes use the last piece.
        if(newGame){
            // The draw is made on every call but used only for a new game; a resumed game keeps
            // the location loadData read, so the same piece stays blank.
            empty_cell_location = dimension == 8 ? willchange_empty_cell_location : 1;
        }
        // Location 1 removes the last piece (63 on 8x8), 9 removes piece 55 and 64 removes piece
        // 0; the null entry is drawn as the black cell background.
        imageArray[dimension * dimension - empty_cell_location] = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.game_play, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // This entry is consumed with no action of its own. Each size entry below sets dimension
        // before deleteData so the new size is stored, then reload restarts with it.
        if (id == R.id.change_difficulty) {
            return true;
        } else if (id == R.id.imgpuzzle33) {
            dimension = 3;
            deleteData();
            reload();
            return true;
        } else if (id == R.id.imgpuzzle44) {
            dimension = 4;
            deleteData();
            reload();
            return true;
        } else if (id == R.id.imgpuzzle55) {
            dimension = 5;
            deleteData();
            reload();
            return true;
        } else if (id == R.id.imgpuzzle66) {
            dimension = 6;
            deleteData();
            reload();
            return true;
        } else if (id == R.id.imgpuzzle77) {
            dimension = 7;
            deleteData();
            reload();
            return true;
        } else if (id == R.id.imgpuzzle88) {
            dimension = 8;
            deleteData();
            reload();
            return true;
        } else if (id == R.id.change_image) {
            deleteData();
            Intent intent = new Intent(this, ImageSelection.class);
            startActivity(intent);
            finish();
            return true;
        } else if (id == R.id.reshuffle) {
            deleteData();
            reload();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Supplies the grid with one ImageView per slot, dimension*dimension in all, reusing any view
     * GridView passes back; getItem and getItemId return null and 0.
     */
    public class ImageAdapter extends BaseAdapter {

        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        public int getCount() {
            return imageArray.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        // Create a new ImageView for each item referenced by the Adapter
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageView imageView;
            // New views get a fixed cell size, 3 px padding and a black background, so the padding
            // shows as grid lines and the blank slot, whose bitmap is null, shows as black.
            if (convertView == null) {
                // If it's not recycled, initialize some attributes
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));
                imageView.setPadding(3,3, 3,3);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(Color.BLACK);
            } else {
                imageView = (ImageView) convertView;
            }

            // Convert to two-dimensional cell array index to array
            int rowPosition = position / dimension;
            int colPosition = position % dimension;

            // Set image to view
            imageView.setImageBitmap(imageArray[cellArray[colPosition][rowPosition]]);
            return imageView;
        }
    }

    /**
     * Same reset as deleteData, then opens image selection and finishes; newGame is set before
     * finish() so onPause saves nothing.
     */
    public void onBtnClick(View view) {
        newGame = true;
        SharedPreferences gameSetting = getSharedPreferences("gameSave88", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = gameSetting.edit();
        editor.clear();
        editor.putInt("dimension", dimension);
        editor.putInt("imageID", imageID);
        editor.putBoolean("newGame", newGame);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);
        editor.apply();
        moves = 0;

        Intent intent = new Intent(this, ImageSelection.class);
        startActivity(intent);
        finish();

        if (OptionActivity.is_sound_on)
            mediaSound_move.start();
    }

    public void onBtnClick_3(View view) {
        // Set first so the onPause run by finish() does not save the old game back.
        newGame = true;
        SharedPreferences gameSetting = getSharedPreferences("gameSave88", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = gameSetting.edit();
        // Unlike deleteData, imageID and newGame are not written back, so they read back as their
        // defaults: the default image and newGame true.
        editor.clear();
        editor.putInt("dimension", dimension);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);
        editor.apply();
        if (OptionActivity.is_sound_on)
            mediaSound_move.start();
        Intent intent = new Intent(this, OptionActivity.class);
        startActivity(intent);
        finish();

    }

}
