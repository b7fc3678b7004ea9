/*
 * Offers the choices shown after a DragDropActivity round for one picture: continue, go home,
 * replay the same picture, play the next picture, pick another picture, or view the picture large.
 * The picture number comes in with the launching intent. It sets the thumbnail on one button and
 * is sent on to whichever activity the pressed button opens. Most navigation buttons start another
 * activity and then finish this one. The sound and music switches are read once from shared
 * preferences in onCreate; they gate a click sound and the menu music played between onResume and
 * onPause. A rewarded ad, loaded when the screen is created, must be shown and closed before the
 * big image opens, while a banner ad loads on its own.
 */
package com.torrirel.puzzlecutedog55;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.torrirel.puzzlecutedog.Music;
import com.torrirel.puzzlecutedog.OptionActivity;
import com.torrirel.puzzlecutedog.R;

public class CongratsAndHelp extends Activity {
    /**
     * Both flags start false, but onCreate replaces them with the stored values, which default to
     * true when a key has never been saved.
     */
    boolean is_music_on = false ;
    boolean is_sound_on = false;
    /**
     * One player for the click sound, shared by every button handler and by the ad-close callback;
     * each press calls start on this same instance.
     */
    MediaPlayer mediaSound_move;
    SharedPreferences preferences;
    /**
     * Created and loaded once per onCreate; the big-image handler shows it only when isLoaded
     * reports true at click time.
     */
    private RewardedAd rewardedAd;
    /**
     * Picture number read from the "picNumbers" extra, 0 when absent. The drawable switch maps 0
     * to 90, and the Next handler changes this field in place, so any handler that runs later
     * reads the updated value.
     */
    int pic = 0;
    /**
     * Written only by the Next handler, which copies pic here just before sending it as the
     * "pictureRef" extra.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congrats_and_help55);

        // Initializes the Mobile Ads SDK before either ad request below is made.
        MobileAds.initialize(this);

        // The rewarded ad is bound to this activity and to the given ad unit string. Loading
        // starts at once, so the ad may already be ready when the video button is pressed.
        this.rewardedAd = new RewardedAd(this,
                "YOUR_REWARDED_AD_UNIT_ID");
        // Both load callbacks are empty, so a failed load is not retried. The only trace of a
        // failure is the log line in the video button handler.
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {

            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

        // The banner view is taken from the layout and loaded separately from the rewarded ad,
        // with its own request.
        AdView adView = findViewById(R.id.adView);
        // The banner request registers five devices as test devices before it is built.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("F682C7F310E0C9D54D4A0E3B2EABD216")
                .addTestDevice("B9C253D6D04ADE1F523EAF4518BC91AF")
                .addTestDevice("47D7B8444F26A1850F51BBC9D05DB14F")
                .addTestDevice("167E544678C6A2A785653741DCAB41CB")
                .build();
        adView.loadAd(adRequest);

        // The preferences file "MUSIC_GAME" is opened in private mode. Because the flags are read
        // only here, a change made elsewhere takes effect only when this activity is created
        // again.
        preferences = getSharedPreferences("MUSIC_GAME", MODE_PRIVATE);
        is_music_on = preferences.getBoolean("is_music_on", true);
        is_sound_on = preferences.getBoolean("is_sound_on", true);


        // The click-sound player is created once and reused for the whole life of the activity.
        mediaSound_move = MediaPlayer.create(CongratsAndHelp.this, R.raw.fire);

        Intent intent = getIntent();
        // A missing extra yields 0, so the screen then shows the first picture and replay starts
        // picture 0.
        pic = intent.getIntExtra("picNumbers", 0);


        final Button btnPlay = findViewById(R.id.btn_continue);
        btnPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // finish only asks for the activity to close, so the handler keeps running and the
                // start call below still runs.
                finish();

                if (is_sound_on) {
                    mediaSound_move.start();
                }
            }
        });

        final Button btnHome = findViewById(R.id.home);
        btnHome.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Home opens OptionActivity and closes this screen, so Back from there does not
                // return here.
                Intent intent = new Intent(getApplicationContext(), OptionActivity.class);
                startActivity(intent);
                finish();

                if (is_sound_on) {
                    mediaSound_move.start();
                }
            }
        });

        final Button btnRestart = findViewById(R.id.replay);
        btnRestart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Replay sends the unchanged picture number under "pictureRef", the key that both
                // the replay and next buttons use when opening DragDropActivity.
                Intent intent = new Intent(getApplicationContext(), DragDropActivity.class);

                intent.putExtra("pictureRef", pic);

                // startActivity comes before finish, so the new round is launched before this
                // screen leaves the back stack.
                startActivity(intent);


                finish();

                if (is_sound_on) {
                    mediaSound_move.start();
                }
            }
        });

        final Button btnNext = findViewById(R.id.next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Advance to the next picture, wrapping around after the last one
                if (pic < 90) {
                    pic = pic + 1;
                } else {
                    pic = 0;
                }

                // The field is updated before the intent is built, so the number sent is the
                // advanced one; this screen finishes right after, so the thumbnail set earlier is
                // never redrawn with it.
                position = pic;

                Intent intent = new Intent(getApplicationContext(), DragDropActivity.class);

                intent.putExtra("pictureRef", position);

                startActivity(intent);

                // Finishing after the launch lets the next round take this screen's place instead
                // of stacking on top of it.
                finish();


                if (is_sound_on) {
                    mediaSound_move.start();
                }
            }
        });

        final Button btnMode55 = findViewById(R.id.mode55);
        btnMode55.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the ImageSelection class from this package, while OptionActivity,
                // ShowImageBig and Music come from the com.torrirel.puzzlecutedog package.
                Intent intent = new Intent(getApplicationContext(), ImageSelection.class);
                // The picture list opens without any extra, so the current picture number is not
                // passed on there.
                startActivity(intent);
                finish();

                if (is_sound_on) {
                    mediaSound_move.start();
                }
            }
        });

        // This button only shows the current picture as its background; this code sets no click
        // listener on it.
        final Button btnShowImage = findViewById(R.id.btn_showimage);

        // Each case from 0 to 90 sets the background to the drawable with the same number and
        // leaves pic at that value. Any other value matches no case, so the button keeps the
        // background from the layout. For example, pic 42 selects R.drawable.pic42. This switch
        // runs once, in onCreate, after all listeners are registered.
        switch (pic) {
            case 0:
                pic = 0;
                btnShowImage.setBackgroundResource(R.drawable.pic0);
                break;
            case 1:
                pic = 1;
                btnShowImage.setBackgroundResource(R.drawable.pic1);
                break;
            case 2:
                pic = 2;
                btnShowImage.setBackgroundResource(R.drawable.pic2);
                break;
            case 3:
                pic = 3;
                btnShowImage.setBackgroundResource(R.drawable.pic3);
                break;

            case 4:
                pic = 4;
                btnShowImage.setBackgroundResource(R.drawable.pic4);
                break;
            case 5:
                pic = 5;
                btnShowImage.setBackgroundResource(R.drawable.pic5);
                break;

            case 6:
                pic = 6;
                btnShowImage.setBackgroundResource(R.drawable.pic6);
                break;
            case 7:
                pic = 7;
                btnShowImage.setBackgroundResource(R.drawable.pic7);
                break;

            case 8:
                pic = 8;
                btnShowImage.setBackgroundResource(R.drawable.pic8);
                break;

            case 9:
                pic = 9;
                btnShowImage.setBackgroundResource(R.drawable.pic9);
                break;

            case 10:
                pic = 10;
                btnShowImage.setBackgroundResource(R.drawable.pic10);
                break;

            case 11:
                pic = 11;
                btnShowImage.setBackgroundResource(R.drawable.pic11);
                break;

            case 12:
                pic = 12;
                btnShowImage.setBackgroundResource(R.drawable.pic12);
                break;

            case 13:
                pic = 13;
                btnShowImage.setBackgroundResource(R.drawable.pic13);
                break;

            case 14:
                pic = 14;
                btnShowImage.setBackgroundResource(R.drawable.pic14);
                break;
            case 15:
                pic = 15;
                btnShowImage.setBackgroundResource(R.drawable.pic15);
                break;
            case 16:
                pic = 16;
                btnShowImage.setBackgroundResource(R.drawable.pic16);
                break;

            case 17:
                pic = 17;
                btnShowImage.setBackgroundResource(R.drawable.pic17);
                break;

            case 18:
                pic = 18;
                btnShowImage.setBackgroundResource(R.drawable.pic18);
                break;

            case 19:
                pic = 19;
                btnShowImage.setBackgroundResource(R.drawable.pic19);
                break;

            case 20:
                pic = 20;
                btnShowImage.setBackgroundResource(R.drawable.pic20);
                break;

            case 21:
                pic = 21;
                btnShowImage.setBackgroundResource(R.drawable.pic21);
                break;

            case 22:
                pic = 22;
                btnShowImage.setBackgroundResource(R.drawable.pic22);
                break;
            case 23:
                pic = 23;
                btnShowImage.setBackgroundResource(R.drawable.pic23);
                break;
            case 24:
                pic = 24;
                btnShowImage.setBackgroundResource(R.drawable.pic24);
                break;

            case 25:
                pic = 25;
                btnShowImage.setBackgroundResource(R.drawable.pic25);
                break;

            case 26:
                pic = 26;
                btnShowImage.setBackgroundResource(R.drawable.pic26);
                break;

            case 27:
                pic = 27;
                btnShowImage.setBackgroundResource(R.drawable.pic27);
                break;

            case 28:
                pic = 28;
                btnShowImage.setBackgroundResource(R.drawable.pic28);
                break;

            case 29:
                pic = 29;
                btnShowImage.setBackgroundResource(R.drawable.pic29);
                break;

            case 30:
                pic = 30;
                btnShowImage.setBackgroundResource(R.drawable.pic30);
                break;
            case 31:
                pic = 31;
                btnShowImage.setBackgroundResource(R.drawable.pic31);
                break;

            case 32:
                pic = 32;
                btnShowImage.setBackgroundResource(R.drawable.pic32);
                break;

            case 33:
                pic = 33;
                btnShowImage.setBackgroundResource(R.drawable.pic33);
                break;

            case 34:
                pic = 34;
                btnShowImage.setBackgroundResource(R.drawable.pic34);
                break;

            case 35:
                pic = 35;
                btnShowImage.setBackgroundResource(R.drawable.pic35);
                break;

            case 36:
                pic = 36;
                btnShowImage.setBackgroundResource(R.drawable.pic36);
                break;

            case 37:
                pic = 37;
                btnShowImage.setBackgroundResource(R.drawable.pic37);
                break;

            case 38:
                pic = 38;
                btnShowImage.setBackgroundResource(R.drawable.pic38);
                break;

            case 39:
                pic = 39;
                btnShowImage.setBackgroundResource(R.drawable.pic39);
                break;
            case 40:
                pic = 40;
                btnShowImage.setBackgroundResource(R.drawable.pic40);
                break;
            case 41:
                pic = 41;
                btnShowImage.setBackgroundResource(R.drawable.pic41);
                break;
            case 42:
                pic = 42;
                btnShowImage.setBackgroundResource(R.drawable.pic42);
                break;

            case 43:
                pic = 43;
                btnShowImage.setBackgroundResource(R.drawable.pic43);
                break;

            case 44:
                pic = 44;
                btnShowImage.setBackgroundResource(R.drawable.pic44);
                break;

            case 45:
                pic = 45;
                btnShowImage.setBackgroundResource(R.drawable.pic45);
                break;

            case 46:
                pic = 46;
                btnShowImage.setBackgroundResource(R.drawable.pic46);
                break;

            case 47:
                pic = 47;
                btnShowImage.setBackgroundResource(R.drawable.pic47);
                break;

            case 48:
                pic = 48;
                btnShowImage.setBackgroundResource(R.drawable.pic48);
                break;
            case 49:
                pic = 49;
                btnShowImage.setBackgroundResource(R.drawable.pic49);
                break;
            case 50:
                pic = 50;
                btnShowImage.setBackgroundResource(R.drawable.pic50);
                break;

            case 51:
                pic = 51;
                btnShowImage.setBackgroundResource(R.drawable.pic51);
                break;

            case 52:
                pic = 52;
                btnShowImage.setBackgroundResource(R.drawable.pic52);
                break;

            case 53:
                pic = 53;
                btnShowImage.setBackgroundResource(R.drawable.pic53);
                break;

            case 54:
                pic = 54;
                btnShowImage.setBackgroundResource(R.drawable.pic54);
                break;

            case 55:
                pic = 55;
                btnShowImage.setBackgroundResource(R.drawable.pic55);
                break;

            case 56:
                pic = 56;
                btnShowImage.setBackgroundResource(R.drawable.pic56);
                break;
            case 57:
                pic = 57;
                btnShowImage.setBackgroundResource(R.drawable.pic57);
                break;
            case 58:
                pic = 58;
                btnShowImage.setBackgroundResource(R.drawable.pic58);
                break;

            case 59:
                pic = 59;
                btnShowImage.setBackgroundResource(R.drawable.pic59);
                break;

            case 60:
                pic = 60;
                btnShowImage.setBackgroundResource(R.drawable.pic60);
                break;

            case 61:
                pic = 61;
                btnShowImage.setBackgroundResource(R.drawable.pic61);
                break;

            case 62:
                pic = 62;
                btnShowImage.setBackgroundResource(R.drawable.pic62);
                break;

            case 63:
                pic = 63;
                btnShowImage.setBackgroundResource(R.drawable.pic63);
                break;

            case 64:
                pic = 64;
                btnShowImage.setBackgroundResource(R.drawable.pic64);
                break;

            case 65:
                pic = 65;
                btnShowImage.setBackgroundResource(R.drawable.pic65);
                break;
            case 66:
                pic = 66;
                btnShowImage.setBackgroundResource(R.drawable.pic66);
                break;
            case 67:
                pic = 67;
                btnShowImage.setBackgroundResource(R.drawable.pic67);
                break;

            case 68:
                pic = 68;
                btnShowImage.setBackgroundResource(R.drawable.pic68);
                break;

            case 69:
                pic = 69;
                btnShowImage.setBackgroundResource(R.drawable.pic69);
                break;

            case 70:
                pic = 70;
                btnShowImage.setBackgroundResource(R.drawable.pic70);
                break;

            case 71:
                pic = 71;
                btnShowImage.setBackgroundResource(R.drawable.pic71);
                break;
            case 72:
                pic = 72;
                btnShowImage.setBackgroundResource(R.drawable.pic72);
                break;

            case 73:
                pic = 73;
                btnShowImage.setBackgroundResource(R.drawable.pic73);
                break;

            case 74:
                pic = 74;
                btnShowImage.setBackgroundResource(R.drawable.pic74);
                break;

            case 75:
                pic = 75;
                btnShowImage.setBackgroundResource(R.drawable.pic75);
                break;

            case 76:
                pic = 76;
                btnShowImage.setBackgroundResource(R.drawable.pic76);
                break;
            case 77:
                pic = 77;
                btnShowImage.setBackgroundResource(R.drawable.pic77);
                break;
            case 78:
                pic = 78;
                btnShowImage.setBackgroundResource(R.drawable.pic78);
                break;

            case 79:
                pic = 79;
                btnShowImage.setBackgroundResource(R.drawable.pic79);
                break;

            case 80:
                pic = 80;
                btnShowImage.setBackgroundResource(R.drawable.pic80);
                break;

            case 81:
                pic = 81;
                btnShowImage.setBackgroundResource(R.drawable.pic81);
                break;

            case 82:
                pic = 82;
                btnShowImage.setBackgroundResource(R.drawable.pic82);
                break;

            case 83:
                pic = 83;
                btnShowImage.setBackgroundResource(R.drawable.pic83);
                break;

            case 84:
                pic = 84;
                btnShowImage.setBackgroundResource(R.drawable.pic84);
                break;

            case 85:
                pic = 85;
                btnShowImage.setBackgroundResource(R.drawable.pic85);
                break;
            case 86:
                pic = 86;
                btnShowImage.setBackgroundResource(R.drawable.pic86);
                break;
            case 87:
                pic = 87;
                btnShowImage.setBackgroundResource(R.drawable.pic87);
                break;

            case 88:
                pic = 88;
                btnShowImage.setBackgroundResource(R.drawable.pic88);
                break;

            case 89:
                pic = 89;
                btnShowImage.setBackgroundResource(R.drawable.pic89);
                break;

            // 90 is the last case, the same limit at which the Next handler wraps back to 0.
            case 90:
                pic = 90;
                btnShowImage.setBackgroundResource(R.drawable.pic90);
                break;

        }

        final ImageButton btnShowBigImage = findViewById(R.id.showbigimager);

        // The button starts with the btn_video icon and switches to btn_novideo once a rewarded ad
        // has been closed.
        btnShowBigImage.setImageResource(R.drawable.btn_video);

        btnShowBigImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The big image is shown only after the rewarded ad has been closed
                if (rewardedAd.isLoaded()) {
                    // A new callback object is built on each click that finds the ad loaded; only
                    // its close hook does anything.
                    RewardedAdCallback adCallback = new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdOpened() {

                        }

                        @Override
                        public void onRewardedAdClosed() {

                            // The viewer comes from the com.torrirel.puzzlecutedog package. This
                            // activity is not finished here, so leaving the viewer returns to this
                            // screen and runs onResume again.
                            Intent intent = new Intent(getApplicationContext(), com.torrirel.puzzlecutedog.ShowImageBig.class);
                            // The viewer receives the picture under "picNumbers", the same key
                            // this activity reads, unlike the "pictureRef" key sent to
                            // DragDropActivity.
                            intent.putExtra("picNumbers", pic);
                            startActivity(intent);

                            if (is_sound_on) {
                                mediaSound_move.start();
                            }
                            // After the close, only the icon changes. This class makes no second
                            // loadAd call, so later clicks rely on whatever isLoaded reports for
                            // the same ad object.
                            btnShowBigImage.setImageResource(R.drawable.btn_novideo);
                        }


                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {

                        }

                        @Override
                        public void onRewardedAdFailedToShow(int errorCode) {

                        }
                    };
                    // The ad is shown with this activity as host. If showing fails, nothing
                    // happens, because onRewardedAdFailedToShow is empty.
                    rewardedAd.show(CongratsAndHelp.this, adCallback);
                } else {
                    // When the ad is not ready, the click only writes this debug log, and the user
                    // sees no change.
                    Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                }


            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Uses the flag read in onCreate. Menu music is started on every resume, including the
        // return from the big-image viewer.
        if (is_music_on)
        {
            Music.play(this, R.raw.menu);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music.stop is called on every pause, paired with the play call in onResume, so the two
        // bracket the time this screen is in front.
        Music.stop(this);
    }

    @Override
    public void onStop() {
        // Only delegates to the superclass; nothing is stopped or saved here.
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The click-sound player created in onCreate is passed to Music.release here, the last use
        // of it in this class.
        Music.release(mediaSound_move);
    }


}
