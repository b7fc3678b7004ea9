package com.torrirel.imagepuzzle66;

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

/**
 * Sliding-tile puzzle on a dimension×dimension grid, with its state kept in "gameSave66".
 * cellArray[column][row] holds the index of the image piece drawn there. Pieces are numbered row
 * by row, so the board is solved when every cell holds column + dimension*row. The piece
 * dimension*dimension - empty_cell_location acts as the hole.
 */
public class GamePlay extends Activity{

    //Declaring variables
    private Bitmap[] imageArray;
    private GridView gridView;

    private int screenWidth, screenHeight, cellWidth, cellHeight , moves, dimension, imageID, highScore;

    private boolean newGame;
    private ImageAdapter imgAdapter;
    /**
     * defaultCellArray is the solved layout and serves only as the fallback for cells with no
     * saved value.
     */
    private int cellArray[][], defaultCellArray[][];

    // declare variables to use for shuffling matchBox
    private int empty_cell_location;
    /**
     * Picked on every resume but adopted only when a new game starts.
     */
    private int willchange_empty_cell_location;

    // declaring sound variable
    MediaPlayer mediaSound_click, mediaSound_no_move, mediaSound_winner, mediaSound_move;

    //off-screen text view
    TextView movesText, highScoreText;

    // variable for admob
    private InterstitialAd mInterstitialAd;


    // onCreate - called when the activity is created
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // initialize the click sounds for game
        mediaSound_click = MediaPlayer.create(this, R.raw.tileclick);
        mediaSound_no_move = MediaPlayer.create(this, R.raw.no);
        mediaSound_winner = MediaPlayer.create(this, R.raw.cheer);
        mediaSound_move = MediaPlayer.create(this, R.raw.hit);

        //hide status bar and heading
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This and the window feature request above must stay before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //set layout
        setContentView(R.layout.game_play66);

        //off-screen text
        movesText = findViewById(R.id.you_win_text);
        highScoreText = findViewById(R.id.highScore_text);

        // Load Admob

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



    }

    // initialize the ads SDK and load the interstitial ad
    @Override
    protected void onStart() {
        super.onStart();
// Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                // load admob
                AdRequest adRequest = new AdRequest.Builder().build();

                // The SDK is initialized and an interstitial requested on every onStart.
                // mInterstitialAd is set only once an ad has loaded.
                InterstitialAd.load(GamePlay.this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                // The interstitialAd reference will be null until
                                // an ad is loaded.
                                mInterstitialAd = interstitialAd;
                                Log.i("ListGrid", "onAdLoaded");

                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                    public void onAdClicked() {
                                        // Called when a click is recorded for an ad.
                                        Log.d("ListGrid", "Ad was clicked.");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed; clear the ad reference.
                                        Log.d("ListGrid", "Ad dismissed fullscreen content.");
                                        // Clearing the reference after dismissal or failure means
                                        // each loaded ad is shown at most once. The next ad comes
                                        // from the next onStart.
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


    // when the activity comes to the foreground
    public void onResume() {
        super.onResume();

        // check the music setting is true
        if (OptionActivity.is_music_on){
            Music.play(this, R.raw.menu); // call the music class and send the intent to start music
        }

        //retrieve game data
        loadData();

        //initialization - image processing in slice
        cutImageToPieces();

        //initialize game grid
        generateGridView();

        // check if its new game
        if (newGame) {
            //shuffle the matrix

            // add the delay before we shuffle the matchBox
            final Handler handler = new Handler();
            // For a new game the solved image stays on screen for 3 s before the board is
            // scrambled. Taps are ignored until the listener is attached after the shuffle.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing() || !newGame) return;

                    //method call for shuffle the matchBox
                    shuffle();

                    //item click event
                    handleClick();
                    // Cleared only once shuffled: leaving during the preview saves nothing, so it
                    // runs again on return, and a shuffle still pending from before then skips.
                    newGame = false;
                }
            }, 3000);
        }
        else{
            //item click event
            handleClick();
        }

        // let user see the moves as they play
        movesText.setText("Move: " +  moves);

        // display the high score
        if (highScore > 0){
            highScoreText.setText("" + highScore);
        }
    }

    public void onPause() {
        super.onPause();
        Music.stop(this);//stop the music
        // Skipped while newGame is true, so deleteData and onBtnClick, which set it before
        // leaving, keep their cleared preferences. The delayed shuffle clears newGame, so a game
        // in progress is saved on every pause.
        if (!newGame) saveData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Music.release(mediaSound_click, mediaSound_no_move, mediaSound_winner, mediaSound_move);
    }


    // shuffle the matchboxes with delay
    public void shuffle(){
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                // Lays pieces out in reverse order as dimension*dimension - 2 - (column +
                // dimension*row). For dimension 4 the top row reads 14,13,12,11. Every new game
                // starts from this same layout.
                cellArray[i][j] = dimension * dimension - 2 - (i % dimension + dimension * j);
            }
        }
        // set the last box
        cellArray[dimension-1][dimension-1] = (dimension * dimension - 1);
        // swap two more boxes when the dimension is even
        if(dimension % 2 == 0) {
            // Even dimensions swap pieces 0 and 1 in the bottom row, which flips the arrangement's
            // parity. For dimension 6 that row changes from 4,3,2,1,0,35 to 4,3,2,0,1,35.
            cellArray[dimension-2][dimension-1] = 1;
            cellArray[dimension-3][dimension-1] = 0;
        }

        // notify the adapter of the new change
        imgAdapter.notifyDataSetChanged();
    }


    //initialize and re-display grid
    public void generateGridView() {
        gridView = findViewById(R.id.grid_view);
        gridView.setNumColumns(dimension);
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The grid size is a whole number of cells, so cutImageToPieces must run first to set
        // cellWidth and cellHeight.
        params.width = cellWidth * dimension;
        params.height = cellHeight * dimension;
        gridView.setLayoutParams(params);
        // A new adapter is made on each resume, since imageArray and cellArray are rebuilt every
        // time.
        imgAdapter = new ImageAdapter(this);
        gridView.setAdapter(imgAdapter);
        imgAdapter.notifyDataSetChanged();
    }

    //item click event
    public void handleClick() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions run row by row, so i is the column and j the row, the same order the
                // adapter uses for drawing.
                int i = position % dimension;
                int j = position / dimension;


                // get the empty item location
                int empty = (dimension * dimension) - empty_cell_location;

                //checks for the empty slot to the right where i+1 is empty
                if (i + 1 < dimension && cellArray[i + 1][j] == empty) {
                    // Only one neighbour can hold the hole value empty, so at most one branch moves
                    // a piece. With dimension 6 and empty_cell_location 1, empty is 35.
                    cellArray[i + 1][j] = cellArray[i][j];
                    cellArray[i][j] = empty;
                    moves++;
                    movesText.setText("Move: " +  moves);
                    if (OptionActivity.is_sound_on) mediaSound_click.start();
                }
                //checks for the empty slot to the left where i-1 is empty
                else if (i - 1 >= 0 && cellArray[i - 1][j] == empty) {
                    cellArray[i - 1][j] = cellArray[i][j];
                    cellArray[i][j] = empty;
                    moves++;
                    movesText.setText("Move: " +  moves);
                    if (OptionActivity.is_sound_on) mediaSound_click.start();
                }
                //checks for empty slot below where j+1 is empty
                else if (j + 1 < dimension && cellArray[i][j + 1] == empty) {
                    cellArray[i][j + 1] = cellArray[i][j];
                    cellArray[i][j] = empty;
                    moves++;
                    movesText.setText("Move: " +  moves);
                    if (OptionActivity.is_sound_on) mediaSound_click.start();
                }
                //checks for empty slot above where j-1 is empty
                else if (j - 1 >= 0 && cellArray[i][j - 1] == empty) {
                    cellArray[i][j - 1] = cellArray[i][j];
                    cellArray[i][j] = empty;
                    moves++;
                    movesText.setText("Move: " +  moves);
                    if (OptionActivity.is_sound_on) mediaSound_click.start();
                }
                //if no move is made - is invalid
                else {
                    if (OptionActivity.is_sound_on) mediaSound_no_move.start();
                    Toast.makeText(GamePlay.this, "Invalid move!", Toast.LENGTH_SHORT).show();
                }
                // Runs after every tap, valid or not. On a win it finishes the activity, and
                // onPause then saves the final board and moves because newGame is false.
                checkIfWon();
                imgAdapter.notifyDataSetChanged();
            }
        });
    }

    //check for win
    public boolean checkIfWon(){
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                // i % dimension equals i here, since i < dimension. For example, column 2, row 3
                // of a 6-wide grid must hold piece 20.
                if (cellArray[i][j] != (i % dimension + dimension * j))
                    return false;
            }
        }
        // check if sound option is set true by the user we play the sound
        if (OptionActivity.is_sound_on) {
            mediaSound_winner.start();
        }

        // if the user win go to pop up screen and display win
        Intent intent = new Intent(GamePlay.this, YouWin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);

        // if the admob is loaded
        if (mInterstitialAd != null) {
            // Shown over the win screen that was just started. The callbacks clear the reference
            // afterwards.
            mInterstitialAd.show(GamePlay.this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }

        // finish the activity
        finish();
        return true;
    }


    //retrieve shared preferences data
    public void loadData() {

        SharedPreferences prefs = getSharedPreferences("gameSave66", MODE_PRIVATE);
        dimension = prefs.getInt("dimension", 6);
        imageID = prefs.getInt("imageID", R.drawable.impuzzle66_0);
        moves = prefs.getInt("moves", 0);
        newGame = prefs.getBoolean("newGame", true);
        highScore = prefs.getInt("highScore", 0);
        empty_cell_location = prefs.getInt("saveEmpty_cell_location", 1);
        // Rebuilt from the saved dimension on every resume, so a size picked in the menu takes
        // effect on reload.
        cellArray = new int[dimension][dimension];
        defaultCellArray = new int[dimension][dimension];

        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                defaultCellArray[i][j] = i % dimension + dimension * j;
                // Keys join both indices as digits ("cellArray_" + 1 + 2 gives "cellArray_12"), so
                // they stay distinct only while both indices are single digits; the menu offers
                // sizes 3 to 8. A missing key falls back to the solved position.
                cellArray[i][j] = prefs.getInt("cellArray_" + i + j, defaultCellArray[i][j]);
            }
        }
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    //save game data during pause to shared preferences
    public void saveData() {
        // store the current game state in preferences
        SharedPreferences prefs = getSharedPreferences("gameSave66", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("dimension", dimension);
        editor.putInt("imageID", imageID);
        editor.putInt("moves", moves);
        editor.putBoolean("newGame", newGame);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);
        // add new value
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                // Keys must match the ones read in loadData.
                editor.putInt("cellArray_" + i + j, cellArray[i][j]);
            }
        }
        editor.apply();
    }

    // method call for delete old shared preferences data
    public void deleteData() {
//clear the existing data in preferences and update the variable, and store them as temp
        newGame = true;
        SharedPreferences prefs = getSharedPreferences("gameSave66", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Clearing removes moves and all cell keys, so loadData falls back to the solved layout
        // with zero moves.
        editor.clear();
        editor.putInt("dimension", dimension);
        editor.putInt("imageID", imageID);
        editor.putBoolean("newGame", newGame);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);
//apply the changes
        editor.apply();
        moves = 0;
    }


    //restart the game activity
    public void reload() {
        // Starts a fresh instance and finishes this one, so onCreate and onResume run again with
        // the stored settings.
        Intent i = new Intent(GamePlay.this, GamePlay.class);
        startActivity(i);
        finish();
    }


    public void cutImageToPieces(){
        Bitmap picture = BitmapFactory.decodeResource(getResources(),imageID);

//retrieving variables representing height and width of the bitmap
        int imageWidth = picture.getWidth();
        int imageHeight = picture.getHeight();

//resizing image to fit the screen
        Matrix m = new Matrix();
        // CENTER keeps the aspect ratio, so one side of the result may be smaller than the screen.
        m.setRectToRect(new RectF(0, 0, imageWidth, imageHeight), new RectF(0, 0, screenWidth, screenHeight), Matrix.ScaleToFit.CENTER);
        picture = Bitmap.createBitmap(picture, 0, 0, imageWidth, imageHeight, m, true);

//computing cell height and width using set image height/width and dimension
        cellWidth = picture.getWidth() / dimension;
        cellHeight = picture.getHeight() / dimension;
        imageArray = new Bitmap[dimension* dimension];

//cropping image to pieces based on cell height and width and the dimension
        int index = 0;
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                // Cut row by row, so the index is row*dimension + column, matching the solved
                // value column + dimension*row.
                imageArray[index] = Bitmap.createBitmap(picture, j * cellWidth, i* cellHeight, cellWidth, cellHeight);
                index++;
            }
        }

        // pick a random number from 0 to 8
        Random rand = new Random();
        // Gives 0 to 8. Values 0 and 1 become location 1, and 2 to 8 map to the values listed
        // below.
        // based on the random number we set the empty cell location
        willchange_empty_cell_location = rand.nextInt(9);
        if (willchange_empty_cell_location <= 8 && willchange_empty_cell_location > 1)
        {
            if(willchange_empty_cell_location == 2){
                willchange_empty_cell_location = 7;
            }
            else if(willchange_empty_cell_location == 3) {
                willchange_empty_cell_location = 13;
            }
            else if(willchange_empty_cell_location == 4) {
                willchange_empty_cell_location = 19;
            }
            else if(willchange_empty_cell_location == 5) {
                willchange_empty_cell_location = 25;
            }
            else if(willchange_empty_cell_location == 6) {
                willchange_empty_cell_location = 31;
            }
            else if(willchange_empty_cell_location == 7) {
                willchange_empty_cell_location = 35;
            }
            else if(willchange_empty_cell_location == 8) {
                willchange_empty_cell_location = 36;
            }
        }
        else {
            willchange_empty_cell_location = 1;
        }

        // set the empty cell location to willchange
        if (newGame) {
            // A resumed game keeps its saved location, because its saved board marks the hole with
            // the value derived from it. The random locations give a solvable board only on 6x6;
            // other sizes use the last piece.
            empty_cell_location = dimension == 6 ? willchange_empty_cell_location : 1;
        }

        // For example, dimension 6 with location 7 blanks piece 29. The null bitmap shows as the
        // black cell background.
        imageArray[(dimension * dimension) - empty_cell_location] = null; //set slice "empty_cell_location" as empty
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

        //noinspection SimplifiableIfStatement
        if (id == R.id.change_difficulty) {
            return true;

        } else if (id == R.id.imgpuzzle33){
            dimension = 3;
            // deleteData stores the new dimension before reload, and the new instance reads it
            // back.
            deleteData();
            reload();
            return true;

        } else if (id == R.id.imgpuzzle44){
            dimension = 4;
            deleteData();
            reload();
            return true;

        } else if (id == R.id.imgpuzzle55){
            dimension = 5;
            deleteData();
            reload();
            return true;

        } else if (id == R.id.imgpuzzle66){
            dimension = 6;
            deleteData();
            reload();
            return true;

        } else if (id == R.id.imgpuzzle77){
            dimension = 7;
            deleteData();
            reload();
            return true;

        } else if (id == R.id.imgpuzzle88){
            dimension = 8;
            deleteData();
            reload();
            return true;

        } else if (id == R.id.change_image) {
            deleteData();
            startActivity(new Intent(this, ImageSelection.class));
            finish();
            return true;

        } else if (id == R.id.reshuffle) {
            // The same image restarts. The cleared board shows solved for 3 s and is then
            // shuffled.
            deleteData();
            reload();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }




    // button click: reset the saved game and go to image selection
    public void onBtnClick(View v){

        // set the new game to true
        newGame = true;

        // set the share preferences and delete previous save make it temp
        SharedPreferences prefs = getSharedPreferences("gameSave66", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Same reset as deleteData. Setting newGame to true keeps onPause from writing the old
        // board back.
        editor.clear();

        // edit the variable to share preferences
        editor.putInt("dimension", dimension);
        editor.putInt("imageID", imageID);
        editor.putBoolean("newGame", newGame);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);
        editor.apply();
        moves = 0;

        // this is intent for go to image selection activity
        startActivity(new Intent(this, ImageSelection.class));
        finish();

        // play the click sound
        if (OptionActivity.is_sound_on) {
            mediaSound_move.start();
        }
    }

    // button click: reset the saved game and go to the options menu
    public void onBtnClick_3(View v){
        // Set first so the onPause run by finish() does not save the old game back.
        newGame = true;

        // delete the existing persistent variables
        SharedPreferences prefs = getSharedPreferences("gameSave66", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Drops imageID along with the board and moves.
        editor.clear();
        editor.putInt("dimension", dimension);
        editor.putInt("highScore", highScore);
        editor.putInt("saveEmpty_cell_location", empty_cell_location);
        editor.apply();

        // check if the click sound setting is true then play the sound
        if (OptionActivity.is_sound_on) {
            mediaSound_move.start();
        }

        // go back to main menu options page
        startActivity(new Intent(this, OptionActivity.class));
        finish();

    }


    //grid adapter
    public class ImageAdapter extends BaseAdapter {

        private Context mContext;

        public ImageAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // One cell per piece, dimension*dimension in all, including the null hole.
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

        //displays game grid
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view;

            if (convertView == null) {
                view = new ImageView(mContext);
                view.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight)); //sets grid height and width with cell height and width
                view.setScaleType(ImageView.ScaleType.CENTER_CROP); //grid rescaling to suit to bitmap size
                // With the black background, this padding draws a 3-px border around each tile,
                // and the hole appears as a solid black cell.
                view.setPadding(3, 3, 3, 3); //sets padding of around 3 px to the grid
                view.setBackgroundColor(Color.BLACK); //sets background colour to black
            } else {
                view = (ImageView) convertView;
            }
            // Row-major position: i is the row and j the column, so cellArray is indexed
            // [column][row], as in handleClick.
            int i = position / dimension;
            int j = position % dimension;

// Set initial grid view
            view.setImageBitmap(imageArray[cellArray[j][i]]); //based on game array, set grid view
            return view;
        }
    }
}
