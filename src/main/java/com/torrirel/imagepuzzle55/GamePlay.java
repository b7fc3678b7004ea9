/*
 * Runs a sliding-tile picture puzzle whose board survives leaving the screen through the
 * "gameSave55" preferences. Each onResume reloads the saved state, cuts the picture into dimension
 * x dimension pieces scaled to the screen, and rebuilds the grid and its adapter. A new game shows
 * the solved picture for three seconds, then shuffles and enables taps. Taps swap a piece with the
 * neighbouring empty cell and check for a win, which starts YouWin and shows an interstitial ad if
 * one is loaded. onPause saves the board unless newGame is set, and the menu and button actions
 * clear the save and then restart or leave the screen.
 */
package com.torrirel.imagepuzzle55;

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
    private int dimension; // 3x3, 4x4, 5x5, 6x6, 7x7, 8x8
    private int imageID;
    private int moves; // Number of moves
    private boolean newGame; // Game load or reset
    private int highScore;
    /**
     * cellArray[x][y] holds the index of the piece shown at column x, row y; the board is solved
     * when each cell holds x + y * dimension.
     */
    private int[][] cellArray; //Array for Grid View
    /**
     * The solved layout, filled by loadData and used there as the default for each saved cell that
     * is missing.
     */
    private int[][] defaultCellArray; //Array for Grid View
    private GridView gridView; //Puzzle grid view for display picture piece

    //image array to store image pieces
    private Bitmap[] imageArray;

    //Auto Resize
    private int screenWidth; // Value will be assign depend on device
    private int screenHeight; // Value will be assign depend on device
    /**
     * Size of one piece in pixels, set by cutImageToPieces and used both for the grid's size and
     * for each tile's view.
     */
    private int cellWidth;
    private int cellHeight;

    // offset of the empty cell counted from the end of the grid
    private int empty_cell_location;
    private int willchange_empty_cell_location;

    // text View
    TextView movesText,highScoreText;

    // ADD Sound
    MediaPlayer mediaSound_click,mediaSound_no_move,mediaSound_winner,mediaSound_move;

    /**
     * Null while no ad is loaded; checkIfWon shows it only when it is set.
     */
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Add Sound
        mediaSound_click = MediaPlayer.create(this, R.raw.tileclick);
        mediaSound_no_move = MediaPlayer.create(this, R.raw.no);
        mediaSound_winner = MediaPlayer.create(this, R.raw.cheer);
        mediaSound_move = MediaPlayer.create(this, R.raw.hit);

        // Window features must be requested before setContentView, so these two calls stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.game_play55);
        movesText= findViewById(R.id.you_win_text); //grab textView from screen
        highScoreText = findViewById(R.id.highScore_text);
        AdView adView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the ads library is initialized and a fresh interstitial is
        // requested each time the screen becomes visible.
        MobileAds.initialize(GamePlay.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdRequest adRequest = new AdRequest.Builder().build();
                String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
                InterstitialAd.load(GamePlay.this,AD_UNIT_ID, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // From here checkIfWon can show the ad; the content callback below clears
                        // the field again once the ad is gone.
                        mInterstitialAd = interstitialAd;
                        Log.i("ListGrid", "onAdLoaded");
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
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
                        Log.d("ListGrid", loadAdError.toString());
                        // With no ad loaded, a win shows no interstitial until the next onStart
                        // requests another.
                        mInterstitialAd = null;
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Add Sound
        if (OptionActivity.is_music_on) {
            Music.play(this, R.raw.menu);
        }

        // Order matters. loadData sets dimension and screen size, cutImageToPieces derives
        // cellWidth/cellHeight from them, and generateGridView needs both and creates imgAdapter,
        // which shuffle and the click handler use.
        loadData();
        cutImageToPieces();
        generateGridView();

        // newGame comes from loadData. With no saved board, cellArray holds the solved layout, so
        // the whole picture is shown before the shuffle.
        if (newGame) {
            // Handler() binds to the looper of the main thread here, so run() executes on the UI
            // thread after 3000 ms.
            final Handler handler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {
                    // Stops a posted shuffle from touching a screen that is closing.
                    if (isFinishing() || !newGame) return;
                    shuffle();
                    handleClick();
                    // Cleared only once shuffled: leaving during the preview saves nothing, so it
                    // runs again on return, and a shuffle still pending from before then skips.
                    newGame = false;
                }
            };

            handler.postDelayed(r, 3000);
        } else {
            // A resumed game accepts taps at once, on the board loaded from the save.
            handleClick();
        }
        movesText.setText("Move: "+moves);

        // Zero means no best score yet, so the text keeps its layout value.
        if (highScore > 0) {
            highScoreText.setText("" + highScore);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Add Sound
        Music.stop(this);
        // newGame is true during a new game's preview, and between deleteData or a button handler
        // and the screen closing. Skipping the save keeps the just-cleared preferences.
        if (!newGame) {
            saveData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Music.release(mediaSound_click, mediaSound_no_move, mediaSound_winner, mediaSound_move);
    }

    /**
     * Lays pieces 0 to d*d-2 in reverse reading order and puts piece d*d-1, the blank while the
     * offset is 1, in the bottom-right cell. Example for 5x5: positions 0 to 23 get pieces 23 down
     * to 0, and position 24 gets 24.
     */
    public void shuffle(){
        for(int x=0; x<dimension; x++){
            for(int y=0; y<dimension; y++){
                cellArray[x][y]=(dimension*dimension-2)-(x%dimension+y*dimension);
            }
        }
        // The formula above yields -1 for this cell, so it must be overwritten here.
        cellArray[dimension - 1][dimension - 1] = dimension * dimension - 1;
        // swap two pieces so an even-sized grid stays solvable
        if (dimension % 2 == 0) {
            // After the reversal these two cells hold 0 and 1; writing 1 and 0 swaps them. Example
            // for 4x4: positions 14 and 13 go from 0 and 1 to 1 and 0. Odd sizes keep the plain
            // reversal.
            cellArray[dimension - 2][dimension - 1] = 1;
            cellArray[dimension - 3][dimension - 1] = 0;
        }
        // Redraws the grid from the new cellArray.
        imgAdapter.notifyDataSetChanged();
    }

    /**
     * Sizes the grid to exactly dimension cells each way, so the columns line up with the pieces.
     * A new adapter is made on every resume, so it draws from the imageArray cut just before.
     */
    public void generateGridView() {
        //create the GridView with dynamically size
        gridView = findViewById(R.id.grid_view);
        gridView.setNumColumns(dimension);

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.width = cellWidth * dimension;
        params.height = cellHeight * dimension;
        gridView.setLayoutParams(params);

        imgAdapter = new ImageAdapter(this); // create new image adapter
        gridView.setAdapter(imgAdapter);
        imgAdapter.notifyDataSetChanged();
    }

    /**
     * The listener is replaced on each call. GridView passes positions in reading order, which are
     * turned into a column pos_x and a row pos_y.
     */
    public void handleClick(){
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //when item is clicked
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                int pos_x = position % dimension;
                int pos_y = position / dimension;
                // The piece index treated as the blank. The neighbours are checked right, left,
                // below and above, and the first one holding it is swapped with the tapped cell.
                // Example for 5x5 with offset 1: emptypos is 24, and tapping position 7 (column 2,
                // row 1) checks [3][1], [1][1], [2][2] and [2][0].
                int emptypos = dimension * dimension - empty_cell_location;
                if(pos_x+1<dimension&&cellArray[pos_x+1][pos_y]==emptypos){
                    cellArray[pos_x+1][pos_y]=cellArray[pos_x][pos_y];
                    cellArray[pos_x][pos_y]=emptypos;
                    moves++;
                    movesText.setText("Move: "+moves);
                    if (OptionActivity.is_sound_on) mediaSound_click.start();
                } else if(pos_x-1>=0&&cellArray[pos_x-1][pos_y]==emptypos){
                    cellArray[pos_x-1][pos_y]=cellArray[pos_x][pos_y];
                    cellArray[pos_x][pos_y]=emptypos;
                    moves++;
                    movesText.setText("Move: "+moves);
                    if (OptionActivity.is_sound_on) mediaSound_click.start();
                } else if(pos_y+1<dimension&&cellArray[pos_x][pos_y+1]==emptypos){
                    cellArray[pos_x][pos_y+1]=cellArray[pos_x][pos_y];
                    cellArray[pos_x][pos_y]=emptypos;
                    moves++;
                    movesText.setText("Move: "+moves);
                    if (OptionActivity.is_sound_on) mediaSound_click.start();
                } else if(pos_y-1>=0&&cellArray[pos_x][pos_y-1]==emptypos){
                    cellArray[pos_x][pos_y-1]=cellArray[pos_x][pos_y];
                    cellArray[pos_x][pos_y]=emptypos;
                    moves++;
                    movesText.setText("Move: "+moves);
                    if (OptionActivity.is_sound_on) mediaSound_click.start();
                } else {
                    // Tapping the blank itself or a cell not next to it lands here, and moves
                    // stays unchanged.
                    if (OptionActivity.is_sound_on) mediaSound_no_move.start();
                    Toast.makeText(GamePlay.this, "Invalid move!", Toast.LENGTH_SHORT).show();
                }
                // Runs after every tap, invalid ones included; on a win the screen finishes before
                // the redraw below.
                checkIfWon();
                imgAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns false at the first cell out of place; x % dimension is just x here, since x <
     * dimension. On a win, finish() leads to onPause with newGame false, which saves the final
     * moves and board.
     */
    public boolean checkIfWon(){
        for(int x=0; x<dimension; x++){
            for(int y=0; y<dimension; y++){
                if(cellArray[x][y]!=(x%dimension+y*dimension)){
                    return false;
                }
            }
        }
        if (OptionActivity.is_sound_on) {
            mediaSound_winner.start();
        }
        Intent intent = new Intent(GamePlay.this,YouWin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // The ad is shown after the win screen has been started; if none is loaded, only the win
        // screen appears.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(GamePlay.this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
        finish();
        return true;
    }

    /**
     * Missing keys fall back to a new 5x5 game on image impuzzle55_0 with zero moves and the
     * solved board. This is the state left by deleteData or a button reset.
     */
    public void loadData(){
        SharedPreferences sharedPreferences = getSharedPreferences("gameSave55", MODE_PRIVATE);
        dimension = sharedPreferences.getInt("dimension", 5);
        imageID = sharedPreferences.getInt("imageID", R.drawable.impuzzle55_0);
        moves = sharedPreferences.getInt("moves", 0);
        newGame = sharedPreferences.getBoolean("newGame", true);
        highScore = sharedPreferences.getInt("highScore", 0);
        empty_cell_location = sharedPreferences.getInt("saveEmpty_cell_location", 1);

        cellArray=new int[dimension][dimension];
        defaultCellArray=new int[dimension][dimension];

        for (int x = 0; x < dimension; x++) {
            for (int y = 0; y < dimension; y++) {
                defaultCellArray[x][y]=x%dimension+y*dimension;
                // Keys join x and y without a separator, such as "cellArray_34" for column 3, row
                // 4. They stay distinct while both indices are single digits, which holds for
                // every size up to 8.
                cellArray[x][y] = sharedPreferences.getInt("cellArray_" + x + y, defaultCellArray[x][y]);
            }
        }
        // Screen size in pixels, the box that cutImageToPieces scales the picture into.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Writes every value loadData reads, under the same keys, so the next onResume restores the
     * game exactly.
     */
    public void saveData() {
        // prepare data for save game
        SharedPreferences sharedPreferences = getSharedPreferences("gameSave55", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("dimension", dimension);
        editor.putInt("imageID", imageID);

        editor.putInt("moves", moves);
        editor.putBoolean("newGame", newGame);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);

        for (int x = 0; x < dimension; x++) {
            for (int y = 0; y < dimension; y++) {
                editor.putInt("cellArray_" + x + y, cellArray[x][y]);
            }
        }
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    /**
     * Keeps dimension, imageID, highScore and the empty-cell offset and drops the board and the
     * move count, so the next loadData starts a new game on the solved layout. newGame is set
     * first so that the onPause caused by finishing skips saveData and does not write the old
     * board back.
     */
    public void deleteData() {
        newGame = true;
        SharedPreferences sharedPreferences = getSharedPreferences("gameSave55", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear all preference
        editor.clear();
        //save the dimension size to preference
        editor.putInt("dimension", dimension);
        //save image id to preference
        editor.putInt("imageID", imageID);
        editor.putBoolean("newGame", newGame);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);
        editor.apply();

        // Reset only in memory; the cleared key already reads as 0.
        moves = 0;
    }

    /**
     * Starts a fresh GamePlay and finishes this one; the new instance reads the just-edited
     * preferences in its onResume.
     */
    public void reload() {
        Intent intent = new Intent(GamePlay.this, GamePlay.class);
        startActivity(intent);
        finish();
    }

    private ImageAdapter imgAdapter;

    public void cutImageToPieces() {
        Bitmap b = BitmapFactory.decodeResource(getResources(), imageID);

        int orgWidth = b.getWidth() ;
        int orgHeight = b.getHeight() ;
        Matrix m = new Matrix();
        RectF inRect = new RectF(0, 0, orgWidth, orgHeight);
        RectF outRect = new RectF(0, 0, screenWidth, screenHeight);
        // CENTER keeps the aspect ratio, so the picture fills the screen in one direction only.
        m.setRectToRect(inRect, outRect, Matrix.ScaleToFit.CENTER);
        // scale the bitmap to fit the screen
        Bitmap bMapScaled = Bitmap.createBitmap(b, 0, 0, orgWidth, orgHeight, m, true);

        // Integer division drops the leftover pixels. Example: a 1080 x 1440 scaled bitmap on a
        // 5x5 grid gives 216 x 288 pieces.
        cellWidth = bMapScaled.getWidth() / dimension;
        cellHeight = bMapScaled.getHeight() / dimension;

        //store pieces of image,
        imageArray = new Bitmap[dimension * dimension];

        int ar = 0;
        for (int x = 0; x < dimension; x++) {
            for (int y = 0; y < dimension; y++) {
                // The outer x is the row and y the column, so ar follows reading order and piece
                // row * dimension + column matches its solved value in cellArray.
                imageArray[ar] = Bitmap.createBitmap(bMapScaled, y * cellWidth, x * cellHeight, cellWidth, cellHeight);
                ar++;
            }
        }


        // The last piece is always blanked; the statement below blanks the piece at the saved
        // offset, which is the same one when the offset is 1.
        imageArray[dimension * dimension - 1] = null;
        willchange_empty_cell_location = 1;
        // A new game resets the offset to 1, which is the bottom-right piece.
        if(newGame){
            empty_cell_location = 1;
        }
        // set the empty cell image
        imageArray[(dimension * dimension) - empty_cell_location] = null;
    }

    /**
     * Supplies the grid with one tile per cell, drawing the bitmap that cellArray maps to each
     * position.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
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
            if (convertView == null) {
                imageView = new ImageView(mContext);
                // Layout params, scale type and padding are set only when a view is created;
                // recycled views keep them.
                imageView.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The padding exposes the black background as a border, and the null bitmap of the
                // blank leaves its whole cell black.
                imageView.setPadding(3, 3, 3, 3);
                imageView.setBackgroundColor(Color.BLACK);
            } else {
                imageView = (ImageView) convertView;
            }

            // Positions run in reading order while cellArray is indexed column first, hence
            // [col][row].
            int row = position / dimension;
            int col = position % dimension;
            imageView.setImageBitmap(imageArray[cellArray[col][row]]);
            return imageView;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.game_play, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Returns true without changing anything; the size items below do the work.
        if (id == R.id.change_difficulty) {
            return true;
        }

        if (id == R.id.imgpuzzle33) {
            // dimension changes before deleteData, so the new size is the one saved for the
            // reloaded screen.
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

        if (id == R.id.change_image) {
            // imageID is kept by deleteData, and a new game is stored before switching to image
            // selection.
            deleteData();
            Intent intent = new Intent(GamePlay.this, ImageSelection.class);
            startActivity(intent);
            finish();
            return true;
        }

        // Same size and picture, with a new shuffle.
        if(id == R.id.reshuffle) {
            deleteData();
            reload();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The same reset as deleteData, done inline, followed by image selection; newGame is set
     * before finish() for the same reason.
     */
    public void onBtnClick(View view){
        newGame = true;
        SharedPreferences sharedPreferences = getSharedPreferences("gameSave55", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // clear all preference
        editor.clear();
        //save the dimension size to preference
        editor.putInt("dimension", dimension);
        editor.putInt("imageID", imageID);
        editor.putBoolean("newGame", newGame);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);
        editor.apply();

        moves = 0;
        Intent intent = new Intent(GamePlay.this,ImageSelection.class);
        startActivity(intent);
        finish();

        if (OptionActivity.is_sound_on) {
            mediaSound_move.start();
        }
    }
    /**
     * Unlike onBtnClick, it drops imageID and newGame too; loadData then falls back to
     * impuzzle55_0 and a new game.
     */
    public void onBtnClick_3(View view) {
        // Set first so the onPause run by finish() does not save the old game back.
        newGame = true;
        SharedPreferences sharedPreferences = getSharedPreferences("gameSave55", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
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
}
