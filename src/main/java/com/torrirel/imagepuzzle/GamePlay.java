/*
 * Runs a sliding-tile picture puzzle: the chosen drawable is scaled to the screen, cut into
 * dimension by dimension pieces, and one piece is dropped to leave the gap. cellArray says which
 * piece sits in each grid cell; the nested ImageAdapter draws the cells from it, and the click
 * listener slides a tapped tile into an adjacent gap, counts the move and checks for the solved
 * layout. The game lives in the "gameSave" SharedPreferences. onResume must run loadData,
 * cutImageToPieces and generateGridView in that order, and onPause writes the board back unless
 * newGame marks it as abandoned. A new game shows the solved picture for three seconds before the
 * shuffle and before taps are accepted.
 */
package com.torrirel.imagepuzzle;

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

public class GamePlay extends Activity {
    private Bitmap[] imageArray;
    /**
     * Indexed [column][row]; each cell holds the index of the piece drawn there, and the solved
     * value of cell (i, j) is i + dimension*j, which is also that cell's GridView position.
     */
    private int[][] cellArray;
    private GridView gridView;
    private ImageAdapter imgAdapter;
    private int dimension;
    TextView movesText;
    /**
     * Restored from and saved to preferences; deleteData and onBtnClick set it back to 0.
     */
    private int moves;
    /**
     * Stays true from a reset save until the delayed shuffle runs; while true, onPause saves
     * nothing and cutImageToPieces puts the gap back on the last piece.
     */
    private boolean newGame;
    /**
     * Solved layout, used by loadData as the fallback for every cell key missing from preferences.
     */
    private int[][] defaultCellArray;
    private int imageID;
    private int screenWidth;
    private int screenHeight;
    private int cellWidth;
    private int cellHeight;

    // For Ads
    private InterstitialAd mInterstitialAd;

    MediaPlayer mediaSound_click;
    MediaPlayer mediaSound_no_move;
    MediaPlayer mediaSound_winner;
    MediaPlayer mediaSound_move;
    TextView highScoreText;

    /**
     * Counts back from the end of the piece list: the gap's piece index is dimension*dimension
     * minus this value, so 1 means the last, bottom-right piece.
     */
    private int empty_cell_location;
    private int willchange_empty_cell_location;
    /**
     * Read, shown and written back here, but never changed by this class.
     */
    private int highScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once per activity instance and handed to Music.release in onDestroy.
        mediaSound_click = MediaPlayer.create(this, R.raw.tileclick);
        mediaSound_no_move = MediaPlayer.create(this, R.raw.no);
        mediaSound_winner = MediaPlayer.create(this, R.raw.cheer);
        mediaSound_move = MediaPlayer.create(this, R.raw.hit);

        // Window features must be requested before setContentView; Android throws if this runs
        // after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.game_play);

        movesText = findViewById(R.id.you_win_text);
        highScoreText = findViewById(R.id.highScore_text);

        // For Ads
        AdView mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);
    }

    // For Ads
    @Override
    protected void onStart() {
        super.onStart();

        // Initialize the Mobile Ads SDK, then load the interstitial.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdRequest adRequest = new AdRequest.Builder().build();

                InterstitialAd.load(GamePlay.this, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("ListGrid", "onAdLoaded");
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Log.d("ListGrid", "Ad dismissed fullscreen content.");
                                // Cleared so a shown ad is not shown again; the next onStart loads
                                // another one.
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                Log.e("ListGrid", "Ad failed to show fullscreen content.");
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("ListGrid", "Ad showed fullscreen content.");
                            }

                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.d("ListGrid", "Ad recorded an impression.");
                            }

                            public void onAdClicked() {
                                // Called when ad is clicked.
                                Log.d("ListGrid", "Ad was clicked.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.d("ListGrid", loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (OptionActivity.is_music_on) {
            Music.play(this, R.raw.menu);
        }

        // Order matters: cutImageToPieces needs dimension, imageID, newGame and the screen size
        // from loadData, and generateGridView needs the cell size from cutImageToPieces.
        loadData();
        cutImageToPieces();
        generateGridView();

        // No click listener is set until the delayed task runs, so taps during the three-second
        // preview of the solved picture do nothing.
        if (newGame) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the shuffle if the activity is already finishing, for example after a
                    // menu choice started a reload.
                    if (isFinishing() || !newGame) return;
                    shuffle();
                    handleClick();
                    // Cleared only once shuffled: leaving during the preview saves nothing, so it
                    // runs again on return, and a shuffle still pending from before then skips.
                    newGame = false;
                }
            }, 3000);
        } else {
            handleClick();
        }

        movesText.setText("Move: " + moves);

        // With no positive high score the text view keeps whatever the layout gave it.
        if (highScore > 0) {
            highScoreText.setText(highScore + "");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        Music.stop(this);

        if (!newGame) { // Don't save anything in this method after a new puzzle has been chosen
            saveData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Music.release(mediaSound_click, mediaSound_no_move, mediaSound_winner, mediaSound_move);
    }

    /**
     * Deals a fixed, not random, start: the pieces in reverse order with the gap in the
     * bottom-right cell.
     */
    public void shuffle() {
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                // For dimension 3, cell (0,0) gets 7 - 0 = 7 and cell (1,2), position 7, gets 7 -
                // 7 = 0; the last cell gets -1 here and is overwritten below.
                cellArray[i][j] = (dimension * dimension - 2) - ((i % dimension) + (dimension * j));
            }
        }

        // The bottom-right position gets the gap's value, which equals empty in the click handler
        // when empty_cell_location is 1.
        cellArray[dimension - 1][dimension - 1] = (dimension * dimension - 1);

        // Reversing n = dimension*dimension - 1 tiles gives n(n-1)/2 inversions: 28 for 3x3 and
        // 276 for 5x5, both even, but 105 for 4x4, which is odd and cannot be solved on an
        // even-width board with the gap in the bottom row. The two cells just left of the gap hold
        // 0 and 1; swapping them makes the count even.
        if (dimension % 2 == 0) {
            cellArray[dimension - 2][dimension - 1] = 1;
            cellArray[dimension - 3][dimension - 1] = 0;
        }


        imgAdapter.notifyDataSetChanged();
    }


    /**
     * Sizes the grid to exactly dimension cells each way, so the cell size set by cutImageToPieces
     * must already be current; a new adapter is built on every resume.
     */
    public void generateGridView() {
        gridView = findViewById(R.id.grid_view);

        gridView.setNumColumns(dimension);

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.width = cellWidth * dimension;
        params.height = cellHeight * dimension;

        gridView.setLayoutParams(params);

        imgAdapter = new ImageAdapter(this);
        gridView.setAdapter(imgAdapter);
        imgAdapter.notifyDataSetChanged();
    } // generateGridView()

    public void handleClick() {
        // A tap at position maps to column i = position % dimension and row j = position /
        // dimension, matching cellArray's [column][row] layout.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int i = position % dimension;
                int j = position / dimension;
                // With empty_cell_location 1 on a 3x3 board, the gap value is 9 - 1 = 8.
                int empty = dimension * dimension - empty_cell_location;

//                Check for the empty piece's cell position and interchange.
                if ((i + 1) < dimension && cellArray[i + 1][j] == empty) {
                    cellArray[i + 1][j] = cellArray[i][j];
                    cellArray[i][j] = empty;
                    moves++;
                    movesText.setText("Move: " + moves);
                    if (OptionActivity.is_sound_on) mediaSound_click.start();
                } else if ((i - 1) >= 0 && cellArray[i - 1][j] == empty) {
                    cellArray[i - 1][j] = cellArray[i][j];
                    cellArray[i][j] = empty;
                    moves++;
                    movesText.setText("Move: " + moves);
                    if (OptionActivity.is_sound_on) mediaSound_click.start();
                } else if ((j + 1) < dimension && cellArray[i][j + 1] == empty) {
                    cellArray[i][j + 1] = cellArray[i][j];
                    cellArray[i][j] = empty;
                    moves++;
                    movesText.setText("Move: " + moves);
                    if (OptionActivity.is_sound_on) mediaSound_click.start();
                } else if ((j - 1) >= 0 && cellArray[i][j - 1] == empty) {
                    cellArray[i][j - 1] = cellArray[i][j];
                    cellArray[i][j] = empty;
                    moves++;
                    movesText.setText("Move: " + moves);
                    if (OptionActivity.is_sound_on) mediaSound_click.start();
                } else {
                    if (OptionActivity.is_sound_on) mediaSound_no_move.start();
                    Toast.makeText(GamePlay.this, "Invalid move!", Toast.LENGTH_SHORT).show();
                }

                // Runs after every tap, even an invalid one, and before the redraw.
                checkIfWon();
                imgAdapter.notifyDataSetChanged();
            }
        });
    } // handleClick()

    /**
     * Returns false at the first cell not holding its solved value, so a win also needs the gap
     * value dimension*dimension - 1 in the bottom-right cell.
     */
    public boolean checkIfWon() {
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                if (cellArray[i][j] != ((i % dimension) + (dimension * j))) {
                    return false;
                }
            }
        }

        if (OptionActivity.is_sound_on) {
            mediaSound_winner.start();
        }

        // YouWin starts first; a loaded interstitial then shows over it, and this activity
        // finishes either way.
        Intent intent = new Intent(GamePlay.this, YouWin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);

        // Ads
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }

        finish();
        return true;
    } // checkIfWon()

    public void loadData() {
        SharedPreferences savedData = getSharedPreferences("gameSave", MODE_PRIVATE);

        // Defaults give a 3x3 new game on the first image when nothing is saved.
        dimension = savedData.getInt("dimension", 3);
        imageID = savedData.getInt("imageID", R.drawable.impuzzle_0);
        moves = savedData.getInt("moves", 0);
        newGame = savedData.getBoolean("newGame", true);

        highScore = savedData.getInt("highScore", 0);
        empty_cell_location = savedData.getInt("saveEmpty_cell_location", 1);

        // Both arrays are rebuilt on every load, so a size saved by a menu choice takes effect
        // here.
        cellArray = new int[dimension][dimension];
        defaultCellArray = new int[dimension][dimension];

        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                defaultCellArray[i][j] = ((i % dimension) + (dimension * j));
                // The two indices are joined as text, so i=1, j=2 gives "cellArray_12"; with the
                // menu's sizes of at most 8 each index is one digit and keys stay distinct.
                // Missing keys, as after a reset, load the solved layout.
                cellArray[i][j] = savedData.getInt("cellArray_" + i + j, defaultCellArray[i][j]);
            }
        }

        // Read here for cutImageToPieces, which scales the picture to this size.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    } // loadData()

    /**
     * Writes the same keys loadData reads; apply stores them in the background without blocking
     * the pause.
     */
    public void saveData() {
        SharedPreferences.Editor editor = getSharedPreferences("gameSave", MODE_PRIVATE).edit();

        editor.putInt("dimension", dimension);
        editor.putInt("imageID", imageID);
        editor.putInt("moves", moves);
        editor.putBoolean("newGame", newGame);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);

        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                editor.putInt("cellArray_" + i + j, cellArray[i][j]);
            }
        }
        editor.apply();
    } // saveData()

    public void deleteData() {
        newGame = true;
        SharedPreferences.Editor editor = getSharedPreferences("gameSave", MODE_PRIVATE).edit();
        // An Editor applies clear() before its puts no matter the call order, so only the keys
        // written below survive; the cell and moves keys go, and the next load starts solved with
        // 0 moves.
        editor.clear();
        editor.putInt("dimension", dimension);
        editor.putInt("imageID", imageID);
        editor.putBoolean("newGame", newGame);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);
        editor.apply();

        moves = 0;
    } // deleteData()

    /**
     * The new instance rebuilds everything from preferences; callers set newGame first, so this
     * instance's onPause does not write the old board back.
     */
    public void reload() {
        startActivity(new Intent(GamePlay.this, GamePlay.class));
        finish();
    }

    public void cutImageToPieces() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageID);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // CENTER fit keeps the aspect ratio: an 800x600 picture on a 1080x1920 screen scales by
        // min(1.35, 3.2) = 1.35 to 1080x810.
        matrix.setRectToRect(new RectF(0, 0, bitmapWidth, bitmapHeight), new RectF(0, 0, screenWidth, screenHeight), Matrix.ScaleToFit.CENTER);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);

        // Integer division drops leftover pixels: for 1080x810 and dimension 3 the cells are
        // 360x270.
        cellWidth = bitmap.getWidth() / dimension;
        cellHeight = bitmap.getHeight() / dimension;
        int k = 0;

        imageArray = new Bitmap[dimension * dimension];

        // Cut row by row, so k = row*dimension + column, the same as the GridView position of that
        // piece's solved cell.
        for (int i = 0; i < dimension; ++i) {
            for (int j = 0; j < dimension; ++j) {
                imageArray[k] = Bitmap.createBitmap(bitmap, j * cellWidth, i * cellHeight, cellWidth, cellHeight);
                k++;
            }
        }
        willchange_empty_cell_location = 1;

        if (newGame) { // while newgame after clicking new puzzle
            empty_cell_location = 1;
        }

        // The null piece becomes the gap; with empty_cell_location 1 it is the last, bottom-right
        // piece.
        imageArray[dimension * dimension - empty_cell_location] = null;
    } // cutImageToPieces()

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.game_play, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Consumed with no action of its own.
        if (id == R.id.change_difficulty) {
            return true;
        }
        // Each size choice sets dimension before deleteData so the reset save records the new
        // size, then reload reads it back.
        if (id == R.id.imgpuzzle33) {
            dimension = 3;
            deleteData();
            reload();
            return true;
        }
        if (id == R.id.imgpuzzle44) {
            dimension = 4;
            deleteData();
            reload();
            return true;
        }
        if (id == R.id.imgpuzzle55) {
            dimension = 5;
            deleteData();
            reload();
            return true;
        }
        if (id == R.id.imgpuzzle66) {
            dimension = 6;
            deleteData();
            reload();
            return true;
        }
        if (id == R.id.imgpuzzle77) {
            dimension = 7;
            deleteData();
            reload();
            return true;
        }
        if (id == R.id.imgpuzzle88) {
            dimension = 8;
            deleteData();
            reload();
            return true;
        }
        // Resets the save but keeps size and high score, then lets the player pick a new picture.
        if (id == R.id.change_image) {
            deleteData();
            startActivity(new Intent(GamePlay.this, ImageSelection.class));
            finish();
            return true;
        }
        // Same picture and size, started over as a new game.
        if (id == R.id.reshuffle) {
            deleteData();
            reload();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Same reset as deleteData, then opens image selection; the sound starts after finish(), since
     * finishing does not stop it at once.
     */
    public void onBtnClick(View v) {
        newGame = true;
        SharedPreferences.Editor editor = getSharedPreferences("gameSave", MODE_PRIVATE).edit();
        editor.clear();
        editor.putInt("dimension", dimension);
        editor.putInt("imageID", imageID);
        editor.putBoolean("newGame", newGame);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);
        editor.apply();

        moves = 0;
        startActivity(new Intent(GamePlay.this, ImageSelection.class));
        finish();
        if (OptionActivity.is_sound_on) {
            mediaSound_move.start();
        }
    }

    public void onBtnClick_3(View v) {
        // Set first so the onPause run by finish() does not save the old game back.
        newGame = true;
        SharedPreferences.Editor editor = getSharedPreferences("gameSave", MODE_PRIVATE).edit();
        editor.clear();
        // imageID and newGame are not written after clear, so the next loadData uses their
        // defaults: the first image and a new game.
        editor.putInt("dimension", dimension);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);
        editor.apply();

        if (OptionActivity.is_sound_on) {
            mediaSound_move.start();
        }

        startActivity(new Intent(GamePlay.this, OptionActivity.class));
        finish();
    }

    public class ImageAdapter extends BaseAdapter {
        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            // One entry per piece, dimension*dimension cells including the gap.
            return imageArray.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;

            // New cells get the piece size and 3-pixel padding over black, so black lines show
            // between tiles; recycled views keep these settings.
            if (convertView == null) {
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(3, 3, 3, 3);
                imageView.setBackgroundColor(Color.BLACK);
            } else {
                imageView = (ImageView) convertView;
            }
            int row = position / dimension;
            int col = position % dimension;
            // cellArray is [column][row], so col comes first. The gap's null bitmap clears the
            // cell.
            imageView.setImageBitmap(imageArray[cellArray[col][row]]);

            return imageView;
        } // getView()
    } // ImageAdapter class
}
