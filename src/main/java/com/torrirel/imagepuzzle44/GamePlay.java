package com.torrirel.imagepuzzle44;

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

/**
 * Sliding-tile puzzle screen. The board state, the blank piece and the move count are saved to the
 * "gameSave44" preferences and restored in onResume.
 */
public class GamePlay extends Activity {

    private ImageAdapter imgAdapter;
    private GridView gridView;
    private Bitmap[] imageArray;
    /**
     * Indexed [column][row]. The value is the index of the image piece drawn in that cell. A
     * solved board holds column + dimension * row, e.g. on a 4x4 grid cell [1][2] holds 9.
     */
    private int[] [] cellArray; // contains image number
    private int[] [] defaultCellArray; // contains default image numbers
    private int dimension;
    private int moves;
    private int imageID;
    private boolean newGame;
    private int highScore;
    /**
     * Counted from the end of the piece list: piece dimension*dimension - empty_cell_location is
     * the blank one, e.g. 16 - 5 = 11 on a 4x4 grid.
     */
    private int empty_cell_location,willchange_empty_cell_location;
    private int screenWidth,screenHeight;
    /**
     * Set by cutImageToPieces, so it must run before generateGridView and the adapter use them.
     */
    private int cellWidth,cellHeight;


    //sounds
    MediaPlayer mediaSound_click;
    MediaPlayer mediaSound_no_move;
    MediaPlayer mediaSound_winner;
    MediaPlayer mediaSound_move;
    //TextView
    TextView movesText,highScoreText;

    //Google AdMob through Google AdMob SDK
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaSound_click = MediaPlayer.create(this, R.raw.tileclick);
        mediaSound_no_move = MediaPlayer.create(this, R.raw.no);
        mediaSound_winner = MediaPlayer.create(this, R.raw.cheer);
        mediaSound_move = MediaPlayer.create(this,R.raw.hit);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.game_play44);
        movesText = findViewById(R.id.you_win_text);
        highScoreText = findViewById(R.id.highScore_text);
        final AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }


    //Google AdMob through Google AdMob SDK
    @Override
    protected void onStart() {
        // The interstitial is requested again on every start. mInterstitialAd stays null until the
        // load succeeds, and checkIfWon then skips showing it.
        super.onStart();
        MobileAds.initialize(GamePlay.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(GamePlay.this, "ca-app-pub-0000000000000000/0000000000", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // The mInterstitialAd reference will be null until
                                // an ad is loaded.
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
                                // Handle the error
                                Log.d("ListGrid", loadAdError.toString());
                                mInterstitialAd = null;
                            }
                        });
            }
        });
    }

    @Override
    public void onResume() {
        // Order matters: loadData sets dimension, the board and screen size; cutImageToPieces
        // needs those and sets the cell size; generateGridView needs the cell size.
        super.onResume();
        if(OptionActivity.is_music_on) {
            Music.play(this, R.raw.menu);
        }
        // The solved picture stays on screen this many milliseconds before the board is scrambled.
        final int timeout = 3000;  // timeout allow for memorizing
        loadData();
        cutImageToPieces();
        generateGridView();
        // The click listener is attached only after the scramble, so a new board cannot be moved
        // during the delay.
        if(newGame){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing() || !newGame) return;
                    shuffle();
                    handleClick();
                    // Cleared only once shuffled: leaving during the preview saves nothing, so it
                    // runs again on return, and a shuffle still pending from before then skips.
                    newGame = false;
                }
            }, timeout);
        }else{
            handleClick();
        }
        movesText.setText("Move: " + moves);
        // A high score of 0 means none is recorded, and the label is left unchanged.
        if(highScore > 0) {
            highScoreText.setText(highScore + "");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Music.stop(this);
        // While newGame is true the stored data was just reset (by deleteData, onBtnClick or the
        // image choice) and not yet shuffled; saving here would write the old board back over it.
        if(newGame == false) {
            saveData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Music.release(mediaSound_click, mediaSound_no_move, mediaSound_winner, mediaSound_move);
    }


    /**
     * Fills a fixed layout, not a random one. Pieces 0 to d*d-2 are placed in reverse order. For
     * d=4 the first cell gets 14, and the last cell comes out as -1 before the next line.
     */
    public void shuffle(){
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                cellArray[i][j] = dimension*dimension - 2 - (i % dimension + dimension * j);
            }
        }
        // The bottom-right cell gets the last piece, d*d-1.
        cellArray[dimension-1][dimension-1] = dimension*dimension - 1;
        // On even grids pieces 0 and 1 are swapped in the bottom row, which flips the parity of
        // the reversed order. This needs dimension of at least 3.
        if(dimension % 2 == 0){
            cellArray[dimension-2][dimension-1] = 1;
            cellArray[dimension-3][dimension-1] = 0;
        }
        imgAdapter.notifyDataSetChanged();
    }

    public void generateGridView() {
        gridView = findViewById(R.id.grid_view);
        gridView.setNumColumns(dimension);
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The grid is exactly dimension cells wide and high, so each column matches one cut piece.
        params.width =  cellWidth * dimension;
        params.height = cellHeight * dimension;
        gridView.setLayoutParams(params);
        imgAdapter = new ImageAdapter(this);
        gridView.setAdapter(imgAdapter);
        imgAdapter.notifyDataSetChanged();
    }


    /**
     * A tap moves the tapped piece into an adjacent blank cell, if there is one. Only one
     * direction can match because there is only one blank.
     */
    public void handleClick() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Calculate position of item and empty space in terms of rows and columns
                int xpos = position % dimension;
                int ypos = position / dimension;

                // The value stored in the blank cell, e.g. 16 - 1 = 15 on a 4x4 grid.
                int empty = dimension * dimension - empty_cell_location;

            /*Move the tape if empty cell is to right of cell being clicked
            Condition "xpos + 1 < dimension" helps making sure empty cell
            at right of the last column is not counted*/
                if (xpos + 1 < dimension && cellArray[xpos + 1][ypos] == empty) {
                    cellArray[xpos + 1][ypos] = cellArray[xpos][ypos];
                    cellArray[xpos][ypos] = empty;
                    moves++;
                    movesText.setText("Move: " + moves);
                    if (OptionActivity.is_sound_on) mediaSound_click.start();

                    /*Move the tape if empty cell is to left of cell being clicked
                    Condition "xpos - 1 >= 0" helps making sure empty cell
                    at left of the first column is not counted*/
                } else if (xpos - 1 >= 0 && cellArray[xpos - 1][ypos] == empty) {
                    cellArray[xpos - 1][ypos] = cellArray[xpos][ypos];
                    cellArray[xpos][ypos] = empty;
                    moves++;
                    movesText.setText("Move: " + moves);
                    if (OptionActivity.is_sound_on) mediaSound_click.start();

                    /*Move the tape if empty cell is below the cell being clicked
                    Condition "ypos + 1 < dimension" helps making sure empty cell
                    below the last row is not counted*/
                } else if (ypos + 1 < dimension && cellArray[xpos][ypos + 1] == empty) {
                    cellArray[xpos][ypos + 1] = cellArray[xpos][ypos];
                    cellArray[xpos][ypos] = empty;
                    moves++;
                    movesText.setText("Move: " + moves);
                    if (OptionActivity.is_sound_on) mediaSound_click.start();

                    /*Move the tape if empty cell is above the cell being clicked
                    Condition "ypos - 1 >= 0" helps making sure empty cell
                    above the first row is not counted*/
                } else if (ypos - 1 >= 0 && cellArray[xpos][ypos - 1] == empty) {
                    cellArray[xpos][ypos - 1] = cellArray[xpos][ypos];
                    cellArray[xpos][ypos] = empty;
                    moves++;
                    movesText.setText("Move: " + moves);
                    if (OptionActivity.is_sound_on) mediaSound_click.start();
                } else {
                    // if player's click makes no movement
                    if (OptionActivity.is_sound_on) mediaSound_no_move.start();
                    Toast.makeText(GamePlay.this, "Invalid move!", Toast.LENGTH_SHORT).show();
                }
                // Runs after every tap, invalid ones included. A board left unchanged gives the
                // same result.
                checkIfWon();
                // Refresh the GridView
                imgAdapter.notifyDataSetChanged();
            }
        });
    }



    /**
     * Returns false at the first cell out of place. On a win it opens YouWin, shows the
     * interstitial if one is loaded, and closes this screen.
     */
    public boolean checkIfWon() {
        // check if game was won
        for (int i=0; i < dimension; i++) {
            for (int j=0; j < dimension; j++) {
                // i is always below dimension, so i % dimension is just i.
                if (cellArray[i][j] != i % dimension + dimension * j) {
                    return false;
                }
            }
        }
        if(OptionActivity.is_sound_on) {
            mediaSound_winner.start();
        }
        Intent intent = new Intent(GamePlay.this, YouWin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        //Google AdMob through Google AdMob SDK
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
        // finish current activity
        finish();
        return true;
    }



    // method to load saved data
    public void loadData() {
        SharedPreferences prefs = getSharedPreferences("gameSave44", MODE_PRIVATE);
        // These defaults apply on first run and after clear(), so a missing newGame means a new
        // game.
        dimension = prefs.getInt("dimension", 4);
        imageID = prefs.getInt("imageID", R.drawable.impuzzle_0);
        moves = prefs.getInt("moves", 0);
        newGame = prefs.getBoolean("newGame", true);
        highScore = prefs.getInt("highScore",0);

        // The default 1 makes the last piece blank.
        empty_cell_location = prefs.getInt("saveEmpty_cell_location",1);

        cellArray = new int[dimension][dimension];
        defaultCellArray = new int[dimension][dimension];
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                defaultCellArray[i][j] = i % dimension + dimension * j;
                // Keys join the two indices as text, e.g. "cellArray_12" for [1][2]. They stay
                // distinct while dimension is at most 10. Missing keys give the solved layout.
                cellArray[i][j] = prefs.getInt("cellArray_" + i + j, defaultCellArray[i][j]);
            }
        }
        // Used by cutImageToPieces as the box the picture is scaled into.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }


    // method to save game state
    public void saveData() {
        // Uses the same file and keys that loadData reads.
        SharedPreferences prefs = getSharedPreferences("gameSave44", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("dimension", dimension);
        editor.putInt("imageID", imageID);
        editor.putInt("moves", moves);
        editor.putBoolean("newGame", newGame);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location",empty_cell_location);
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                editor.putInt("cellArray_" + i + j, cellArray[i][j]);
            }
        }
        editor.apply();
    }



    // method to delete all game data
    public void deleteData() {
        // Set first so that onPause, triggered by the following finish(), skips saveData. The cell
        // keys are dropped, so the next load starts from the solved layout and scrambles it.
        newGame = true;
        SharedPreferences prefs = getSharedPreferences("gameSave44", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.putInt("dimension", dimension);
        editor.putInt("imageID", imageID);
        editor.putBoolean("newGame", newGame);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location",empty_cell_location);
        editor.apply();
        // Only the in-memory count is reset; the stored "moves" key was removed by clear().
        moves = 0;
    }

    public void reload(){
        // A fresh instance reads the preferences written just before, including a changed
        // dimension.
        Intent reload_intent = new Intent(this, GamePlay.class);
        startActivity(reload_intent);
        finish();
    }

    // Divide image to columns and rows
    public void cutImageToPieces() {
        //get picture specified by Id chosen by user
        Bitmap image = BitmapFactory.decodeResource(getResources(), imageID);
        // extract the dimension of image
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        //scale the image to fit screen
        Matrix matrix = new Matrix();
        // Scales up or down to fit the screen, keeping the aspect ratio.
        matrix.setRectToRect(new RectF(0,0,imageWidth,imageHeight),new RectF(0,0, screenWidth,screenHeight),Matrix.ScaleToFit.CENTER);
        image = Bitmap.createBitmap(image, 0,0,imageWidth,imageHeight,matrix,true);

        // Integer division drops the leftover pixels at the right and bottom, e.g. 1081 / 4 = 270,
        // leaving 1 pixel unused.
        cellWidth = image.getWidth() / dimension;
        cellHeight = image.getHeight() / dimension;

        // number of pieces=dimension*dimension
        imageArray = new Bitmap[dimension * dimension];

        // Row by row, so piece index = row * dimension + column, matching the solved values in
        // cellArray.
        int i = 0;
        for (int y = 0; y < dimension; y++) {
            for (int x = 0; x < dimension; x++) {
                imageArray[i] = Bitmap.createBitmap(image, x * cellWidth, y * cellHeight, cellWidth, cellHeight);
                i++;
            }
        }
        // pick a random empty cell position, counted from the end of the grid
        Random rd = new Random();
        // Draws from 0 to 6. The values 2 to 6 become 5, 9, 13, 15 or 16, and 0 and 1 become 1.
        willchange_empty_cell_location = rd.nextInt(7);
        if(willchange_empty_cell_location <= 6 && willchange_empty_cell_location > 1){
            if(willchange_empty_cell_location == 2){
                willchange_empty_cell_location = 5;
            }else if(willchange_empty_cell_location == 3){
                willchange_empty_cell_location = 9;
            }else if(willchange_empty_cell_location == 4){
                willchange_empty_cell_location = 13;
            }else if(willchange_empty_cell_location == 5){
                willchange_empty_cell_location = 15;
            }else if(willchange_empty_cell_location == 6){
                willchange_empty_cell_location = 16;
            }
        }else{
            willchange_empty_cell_location = 1;
        }
        // A resumed game keeps the saved blank so it matches the restored board. The random
        // locations give a solvable board only on 4x4; other sizes use the last piece.
        if(newGame == true) {
            empty_cell_location = dimension == 4 ? willchange_empty_cell_location : 1;
        }
        // Make one piece of image empty, which will provide an empty space to facilitate movement of tapes
        imageArray[dimension * dimension - empty_cell_location] = null;
    }



    /**
     * Draws the piece listed in cellArray for each grid cell. The blank piece has no bitmap, so
     * its cell shows only the black background.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            // Always dimension * dimension cells.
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

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                imageView = new ImageView(mContext);
                imageView.setLayoutParams(new GridView.LayoutParams(cellWidth, cellHeight));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The padding over a black background leaves a visible line between pieces.
                imageView.setPadding(3, 3, 3, 3);
                imageView.setBackgroundColor(Color.BLACK);
            } else {
                imageView = (ImageView) convertView;
            }

            // The lookup is cellArray[column][row].
            int row = position / dimension;
            int col = position % dimension;
            imageView.setImageBitmap(imageArray[cellArray[col][row]]);
            return imageView;
        }
    }







    // ==============Options Menu ===========================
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

        // Only the parent entry of the size choices, so there is nothing to do here.
        if(id == R.id.change_difficulty){
            return true;
        }else if(id == R.id.imgpuzzle33){
            // Set before deleteData so the new size is written for the reloaded screen.
            dimension = 3;
            deleteData();
            reload();
            return true;
        }else if(id == R.id.imgpuzzle44){
            dimension = 4;
            deleteData();
            reload();
            return true;
        }
        else if(id == R.id.imgpuzzle55){
            dimension = 5;
            deleteData();
            reload();
            return true;
        }
        else if(id == R.id.imgpuzzle66){
            dimension = 6;
            deleteData();
            reload();
            return true;
        }
        else if(id == R.id.imgpuzzle77){
            dimension = 7;
            deleteData();
            reload();
            return true;
        } else if(id == R.id.imgpuzzle88){
            dimension = 8;
            deleteData();
            reload();
            return true;
        }
        else if(id == R.id.change_image){
            // delete old data before choosing another image to load new puzzle
            deleteData();
            Intent imageSelection_intent = new Intent(GamePlay.this,ImageSelection.class);
            startActivity(imageSelection_intent);
            finish();
            return true;

        }else if(id == R.id.reshuffle){
            deleteData();
            reload();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void onBtnClick(View v) {
        // Does the same reset as deleteData, then opens image selection.
        newGame = true;
        SharedPreferences prefs = getSharedPreferences("gameSave44", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.putInt("dimension", dimension);
        editor.putInt("imageID", imageID);
        editor.putBoolean("newGame", newGame);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location",empty_cell_location);
        editor.apply();
        moves = 0;
        Intent imageSelection_intent = new Intent(GamePlay.this,ImageSelection.class);
        startActivity(imageSelection_intent);
        finish();
        if(OptionActivity.is_sound_on) {
            mediaSound_move.start();
        }
    }

    public void onBtnClick_3(View v) {
        // Set first so the onPause run by finish() does not save the old game back.
        newGame = true;
        // Keeps only dimension, high score and blank position; every other key is removed.
        SharedPreferences prefs = getSharedPreferences("gameSave44", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.putInt("dimension", dimension);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location",empty_cell_location);
        editor.apply();
        if(OptionActivity.is_sound_on) {
            mediaSound_move.start();
        }
        Intent option_intent = new Intent(GamePlay.this,OptionActivity.class);
        startActivity(option_intent);
        finish();
    }


}
