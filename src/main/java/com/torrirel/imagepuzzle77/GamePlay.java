/*
 * Runs one sliding-picture puzzle screen. The chosen drawable is scaled to the screen and cut into
 * a dimension×dimension grid of pieces, and one piece is blanked. A GridView then shows the pieces
 * in the order held by cellArray. Game state lives in the "gameSave77" preferences: onResume
 * reloads it and rebuilds the pieces and the grid in that order, and onPause writes it back only
 * once the game has been shuffled. A new game shows the solved picture for three seconds, then
 * applies a fixed shuffle and starts accepting taps; each tap slides a tile into an adjacent
 * blank, and a solved board opens the win screen.
 */
package com.torrirel.imagepuzzle77;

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
import android.util.DisplayMetrics;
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

@SuppressWarnings("unused")
public class GamePlay extends Activity
{

	private GridView gridView;
	private int cellWidth;
	private int cellHeight;
	/**
	 * Counts back from the end of imageArray: the blank piece's index is dimension*dimension minus
	 * this value, so 1 blanks the last, bottom-right piece.
	 */
	private int empty_cell_location;
	private int willchange_empty_cell_location;
	private int imageID;
	private int moves;
	/**
	 * Indexed [column][row]; each entry is the imageArray index of the piece drawn at that cell.
	 * The solved board holds row*dimension + column, so on a 3×3 board cellArray[2][1] is 5.
	 */
	private int[][] cellArray;
	private int[][] defaultCellArray;
	private int dimension;
	private int screenWidth;
	private int screenHeight;
	private Bitmap[] imageArray;   // storing the bitmap pieces which will be the "button image" of each button
	private ImageAdapter imgAdapter;
	/**
	 * True from a cleared save until the delayed shuffle runs; while it is set, onPause saves
	 * nothing and each resume schedules the shuffle again.
	 */
	private boolean newGame;
	private int highScore;

	MediaPlayer mediaSound_click, mediaSound_no_move,mediaSound_winner,mediaSound_move;
	TextView movesText;
	TextView highScoreText;
	/**
	 * Null until a load succeeds, and reset to null after the ad is dismissed or fails to show, so
	 * checkIfWon shows each loaded ad at most once.
	 */
	private InterstitialAd mInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mediaSound_click = MediaPlayer.create(this, R.raw.tileclick);
		mediaSound_no_move = MediaPlayer.create(this, R.raw.no);
		mediaSound_winner = MediaPlayer.create(this, R.raw.cheer);
		mediaSound_move = MediaPlayer.create(this, R.raw.hit);


		//remove title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//Remove notification bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The title feature and the fullscreen flags are set before this call because window
		// features must be requested before content is added.
		setContentView(R.layout.game_play77);

		movesText = findViewById(R.id.you_win_text);
		highScoreText = findViewById(R.id.highScore_text);
		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs every time the screen becomes visible, so initialization is requested again
		// each time and a fresh interstitial is loaded into mInterstitialAd.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {

				AdRequest adRequest = new AdRequest.Builder().build();

				InterstitialAd.load(GamePlay.this,"ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						mInterstitialAd=interstitialAd;
						Log.i("ListGrid", "onAdLoaded");
						mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
							public void onAdClicked(){
								// Called when a click is recorded for an ad.
								Log.d("ListGrid", "Ad was clicked.");
							}

							@Override
							public void onAdDismissedFullScreenContent() {
								// Called when ad is dismissed.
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

		if(OptionActivity.is_music_on){
			Music.play(this, R.raw.menu);
		}

		// Order matters: loadData sets dimension and the screen size, cutImageToPieces uses them
		// to fill imageArray and the cell size, and generateGridView sizes the grid and binds the
		// adapter that reads both.
		loadData();
		cutImageToPieces();
		generateGridView();

		if(newGame)
		{
			//Some delay
			Handler handler = new Handler();
			// Until this fires, the board shows the loaded cellArray, which after a cleared save
			// is the solved picture, and taps do nothing because no click listener has been set
			// yet.
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if (isFinishing() || !newGame) return;
					shuffle();
					handleClick();
					// Cleared only once shuffled: leaving during the preview saves nothing, so it
					// runs again on return, and a shuffle still pending from before then skips.
					newGame = false;
				}
			}, 3000);
		}
		else
		{
			handleClick();
		}

		movesText.setText("Move: " + moves);
		// A stored high score of 0 means none yet, so the text view keeps its layout text.
		if(highScore >0)
		{
			highScoreText.setText("" +  highScore);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		Music.stop(this);
		// Skipped during a new game's preview, so the cleared save stays and the next resume
		// starts the preview again.
		if(!newGame)
		{
			saveData();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Music.release(mediaSound_click, mediaSound_no_move, mediaSound_winner, mediaSound_move);
	}


	/**
	 * Always produces the same arrangement: pieces in reverse order with the blank at
	 * bottom-right. Cell (i, j) gets d*d-2-(i+j*d); for d=3 that puts 7 at the top-left and 0 at
	 * (1,2). The bottom-right value, -1, is then replaced by 8, the blank.
	 */
	public void shuffle()
	{

		for (int i = 0 ; i <dimension ; i++ )
		{
			for (int j = 0; j < dimension ; j++ )
			{
				cellArray[i][j] = dimension * dimension - 2 - (i % dimension + j * dimension);
			}
		}
		cellArray[dimension-1][dimension-1] = dimension*dimension -1;
		// For even sizes the bottom-row pieces 0 and 1 are exchanged, which flips the
		// arrangement's parity. For d=4 that row reads 2,0,1,15 instead of 2,1,0,15.
		if ((dimension % 2) == 0 )
		{
			cellArray[dimension-2][dimension-1] = 1;
			cellArray[dimension-3][dimension-1] = 0;
		}
		imgAdapter.notifyDataSetChanged();
	}


	public void generateGridView()
	{
		//Set gridView
		gridView = findViewById(R.id.grid_view);
		gridView.setNumColumns(dimension);
		ViewGroup.LayoutParams gridParam = gridView.getLayoutParams();
		// The grid is exactly dimension cells wide and high, so the GridView holds one piece per
		// cell.
		gridParam.width = cellWidth * dimension;
		gridParam.height =  cellHeight * dimension;
		gridView.setLayoutParams(gridParam);

		imgAdapter = new ImageAdapter(this);
		gridView.setAdapter(imgAdapter);
		imgAdapter.notifyDataSetChanged();
	}


	public void handleClick()
	{
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id)
			{
				//each clicked position, the column..
				int col = position % dimension;
				int row = position / dimension;

				// The value that marks the blank in cellArray, the same index that
				// cutImageToPieces set to null; a location of 1 gives d*d-1.
				int empty =  dimension*dimension-empty_cell_location;

				// The neighbours are tried right, left, down, then up, and the first one holding
				// the blank swaps with the tapped cell. Because cellArray is [column][row], col+1
				// is the cell to the right.
				if (col + 1 < dimension && cellArray[col + 1][row] == empty)
				{
					cellArray[col + 1][row] = cellArray[col][row];
					cellArray[col][row] = empty;
					//move++
					moves++;
					movesText.setText("Move: " + moves);
					//sound

					if (OptionActivity.is_sound_on) mediaSound_click.start();

				}
				else if (col - 1 >= 0 && cellArray[col - 1][row] == empty)
				{
					cellArray[col - 1][row] = cellArray[col][row];
					cellArray[col][row] = empty;
					//move++
					moves++;
					movesText.setText("Move: " + moves);
					//sound
					if (OptionActivity.is_sound_on) mediaSound_click.start();
				}
				else if (row + 1 < dimension && cellArray[col][row + 1] ==empty)
				{
					cellArray[col][row + 1] = cellArray[col][row];
					cellArray[col][row] =empty;
					//move++
					moves++;
					movesText.setText("Move: " + moves);
					//sound
					if (OptionActivity.is_sound_on) mediaSound_click.start();
				}
				else if (row - 1 >= 0 && cellArray[col][row - 1] == empty)
				{
					cellArray[col][row - 1] = cellArray[col][row];
					cellArray[col][row] = empty;
					//move++
					moves++;
					movesText.setText("Move: " + moves);
					//sound
					if (OptionActivity.is_sound_on) mediaSound_click.start();
				}
				else
				{
					// Also reached when the blank itself is tapped, since none of its neighbours
					// holds the blank.
					if (OptionActivity.is_sound_on) mediaSound_no_move.start();
					Toast.makeText(GamePlay.this, "Invalid move!", Toast.LENGTH_SHORT).show();
				}

				//check if won
				checkIfWon();
				imgAdapter.notifyDataSetChanged();
			}
		});
	}


	/**
	 * Compares every cell with its solved value, row*dimension + column, and returns false at the
	 * first mismatch. When all cells match it starts YouWin, shows the interstitial over it if one
	 * is loaded, and finishes this activity.
	 */
	public boolean checkIfWon()
	{
		for (int i = 0; i < dimension; i++)
		{
			for (int j = 0; j < dimension; j++)
			{
				if (cellArray[i][j] == i % dimension + j * dimension)
				{
					continue;
				}

				return false;
			}
		}

		if (OptionActivity.is_sound_on)
		{

			mediaSound_winner.start();
		}

		Intent intent = new Intent(GamePlay.this, YouWin.class);
		// Open the win screen without a transition animation
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);

		if (mInterstitialAd != null) {
			mInterstitialAd.show(GamePlay.this);
		} else {

			Log.d("TAG", "The interstitial ad wasn't ready yet.");
		}
		GamePlay.this.finish();

		return true;
	}

	public void loadData()
	{
		SharedPreferences preferences = getSharedPreferences("gameSave77", MODE_PRIVATE);

		// Missing keys give a fresh 7×7 game with the impuzzle77_0 drawable, zero moves and the
		// last piece as the blank.
		dimension = preferences.getInt("dimension", 7);//default is 7x7
		imageID = preferences.getInt("imageID",  R.drawable.impuzzle77_0);
		moves = preferences.getInt("moves", 0); //default is 0
		newGame = preferences.getBoolean("newGame", true); //default set to new game
		highScore = preferences.getInt("highScore",  0);
		empty_cell_location = preferences.getInt("saveEmpty_cell_location",1);

		cellArray = new int[dimension][dimension];
		defaultCellArray = new int[dimension][dimension];

		for (int i = 0 ; i <dimension ; i++ )
		{
			for (int j = 0; j < dimension ; j++)
			{
				defaultCellArray[i][j] =  i % dimension + j * dimension;
				// Each key joins the two indices as text: i=1, j=2 gives "cellArray_12". With
				// one-digit indices, every cell's key is distinct. Missing keys, as after
				// deleteData, yield the solved layout.
				cellArray[i][j] = preferences.getInt("cellArray_" + i + j, defaultCellArray[i][j]);
			}
		}

		//Used for cutImageToPieces():
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
	}
	public void saveData() {

		SharedPreferences preferences =getSharedPreferences("gameSave77", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("dimension", dimension);
		editor.putInt("imageID", imageID);
		editor.putInt("moves", moves);
		editor.putBoolean("newGame", newGame);
		editor.putInt("highScore", highScore);
		editor.putInt("saveEmpty_cell_location",empty_cell_location);


		for (int i = 0; i < dimension; i++) {
			for (int j = 0; j < dimension; j++) {
				// Uses the same key scheme as loadData, so the next resume restores the board cell
				// by cell.
				editor.putInt("cellArray_" + i + j, cellArray[i][j]);
			}
		}
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// a resume right after still reads these values.
		editor.apply();
	}
		/**
		 * Clears the whole save, then writes back only the settings to keep. Moves and every
		 * cellArray key are gone, so the next loadData starts a solved board with zero moves.
		 * newGame is set first so that a following onPause does not save the old board back.
		 */
		public void deleteData()
		{

			newGame = true;
			SharedPreferences preferences =getSharedPreferences("gameSave77", MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.clear();
			editor.putInt("dimension", dimension);
			editor.putInt("imageID", imageID);
			editor.putBoolean("newGame", newGame); //next start is a new game
			editor.putInt("highScore", highScore);
			editor.putInt("saveEmpty_cell_location",empty_cell_location);
			editor.apply();
			// Reset in memory too, because clearing the key only affects the next load.
			moves=0;
		}

		/**
		 * Starts a fresh GamePlay, whose onResume reads the save just rewritten, and finishes this
		 * one.
		 */
		public void reload ()
		{
			Intent intent=new Intent(GamePlay.this,GamePlay.class);
			startActivity(intent);
			GamePlay.this.finish();
		}



		public void cutImageToPieces()
		{
			Bitmap fullImage = BitmapFactory.decodeResource(getResources(), imageID);
			int imageFullWidth = fullImage.getWidth();
			int imageFullHeight = fullImage.getHeight();

			Matrix matrix = new Matrix();
			// Scales the image uniformly to fit inside the screen, keeping its aspect ratio, so it
			// matches the screen in at least one direction.
			matrix.setRectToRect(new RectF(0,0,imageFullWidth, imageFullHeight), new RectF(0, 0, screenWidth, screenHeight), Matrix.ScaleToFit.CENTER);
			Bitmap scaledFullImage = Bitmap.createBitmap(fullImage, 0, 0, imageFullWidth, imageFullHeight, matrix, true);

			//Get the width/height of each tile
			cellWidth = scaledFullImage.getWidth() / dimension;
			cellHeight = scaledFullImage.getHeight() / dimension;

			imageArray = new Bitmap[dimension * dimension];
			int i = 0;

			// Pieces are stored row by row, so the piece at column x, row y has index y*dimension
			// + x, which matches the solved values in cellArray.
			for (int y = 0; y < dimension; ++y)
			{
				for (int x = 0; x < dimension; ++x)
				{
					imageArray[i] = Bitmap.createBitmap(scaledFullImage, x * cellWidth, y * cellHeight, cellWidth, cellHeight);
					i++;
				}
			}

			//Pick one picture as empty cell!
			willchange_empty_cell_location = 1;

			//A new game resets the empty cell
			if( newGame )
			{
				empty_cell_location = 1;
			}
			// The nulled piece is the blank tile; the adapter draws it as only the black cell
			// background.
			imageArray[dimension*dimension-empty_cell_location]=null;
		}



		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.game_play, menu);
			return true;
		}
		@Override
		public boolean onOptionsItemSelected(MenuItem item)
		{
			int id = item.getItemId();
			if(id == R.id.change_difficulty){

				return true;
			}
			// dimension is set before deleteData, so the new size is written to the save that
			// reload then reads.
			if(id == R.id.imgpuzzle33) {
				dimension=3;
				deleteData();
				reload();
				return true;
			}if(id == R.id.imgpuzzle44) {
				dimension=4;
				deleteData();
				reload();
				return true;
			}if(id == R.id.imgpuzzle55) {
				dimension=5;
				deleteData();
				reload();
				return true;
			}if(id == R.id.imgpuzzle66) {
				dimension=6;
				deleteData();
				reload();
				return true;
			}if(id == R.id.imgpuzzle77) {
				dimension=7;
				deleteData();
				reload();
				return true;
			}if(id == R.id.imgpuzzle88){
				dimension=8;
				deleteData();
				reload();
				return true;
			}if (id == R.id.change_image)
			{
				deleteData();
				Intent intent=new Intent(GamePlay.this,ImageSelection.class);
				startActivity(intent);
				GamePlay.this.finish();
				return true;
			}
			// A reshuffle is a new game of the same size and image: the save is cleared, and the
			// preview and the fixed shuffle run again.
			if(id == R.id.reshuffle)
			{
				deleteData();
				reload();
				return true;
			}

			return super.onOptionsItemSelected(item);
		}

		/**
		 * Discards the current game, keeping the size and image settings, and returns to
		 * ImageSelection.
		 */
		public void onBtnClick(View view)
		{
			deleteData();

			Intent intent=new Intent(GamePlay.this,ImageSelection.class);
			startActivity(intent);
			GamePlay.this.finish();

			if(OptionActivity.is_sound_on)
			{
				mediaSound_move.start();

			}
		}

		/**
		 * Works like deleteData but does not write imageID back, so the next game falls back to
		 * the default drawable.
		 */
		public void onBtnClick_3(View view)
		{
			// Set first so the onPause run by finish() does not save the old game back.
			newGame = true;
			SharedPreferences preferences =getSharedPreferences("gameSave77", MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.clear();
			editor.putInt("dimension", dimension);
			editor.putInt("highScore", highScore);
			editor.putInt("saveEmpty_cell_location",empty_cell_location);
			editor.apply();

			if(OptionActivity.is_sound_on)
			{
				mediaSound_move.start();

			}

			startActivity(new Intent(this,OptionActivity.class));
			this.finish();
		}




		/**
		 * Supplies one ImageView per grid cell; the count is dimension*dimension because
		 * imageArray holds one slot per piece.
		 */
		public class ImageAdapter extends BaseAdapter 
		{
			private Context mContext;
			public ImageAdapter(Context c)
			{
				mContext = c;
			}

			@Override
			public int getCount() 
			{
				return imageArray.length;
			}

			@Override
			public Object getItem(int position) 
			{
				return null;
			}

			@Override
			public long getItemId(int position) 
			{
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) 
			{
				ImageView imageView;
				// New views get the cell size, 3 pixels of padding and a black background, which
				// shows as a border and fills the blank cell. Recycled views keep these and only
				// get a new bitmap.
				if (convertView == null) 
				{
					imageView = new ImageView(mContext);
					imageView.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageView.setPadding(3, 3, 3, 3);
					imageView.setBackgroundColor(Color.BLACK);
				}
				else 
				{
					imageView = (ImageView) convertView;
				}

				// Grid positions run row by row, but cellArray is indexed [column][row], hence the
				// swapped subscripts.
				int row = position / dimension;
				int col = position % dimension;
				int positionInImageArray = cellArray[col][row];
				imageView.setImageBitmap(imageArray[positionInImageArray]);

				return imageView;
			}

		}

	}
