/*
 * Plays bundled audio tracks grouped into channels, with play/pause, volume, next and previous
 * buttons, a spinner that picks the channel, a banner ad and an interstitial ad. The buttons and
 * the spinner all work on state held in fields: the current MediaPlayer mp, the channel and track
 * indexes, the stored volume and the isPressed flag. Play creates the first player through
 * playOrPause. Next, previous and automatic advance each release the old player and build a new
 * one, reapplying the stored volume and a completion listener that calls musicNext, so playback
 * runs on through the channel. A channel change drops the player, so the next Play starts at that
 * channel's first track.
 */
package quanoza.focusmusic;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity  {
    TextView TrackNameView;
    Spinner channels;
    private AdView mAdView;
    MediaPlayer mp = null;
    /**
     * True while audio is meant to be playing; it decides whether playOrPause starts or pauses the
     * player and which icon the play button shows.
     */
    boolean isPressed = false;
    /**
     * Kept across players and applied to both left and right output of every new MediaPlayer; the
     * volume buttons hold it between 0 and 1.
     */
    float soundVolume = 0.5F;
    /**
     * Outer index into Track and Ntrack, taken from the spinner position.
     */
    Integer  currentChannel=0;
    InterstitialAd mInterstitialAd;

    private final String[] TrackName = {"Luke Bond - On Fire ft. Roxanne Emery (Aly and Fila Remix)",
                                    "Dereck Recay - Dream Way (Arctic Moon Remix)",
                                    "Alex H & Keith Harris - Doin' It (Original Mix)",
                                    "Shine DJ NiGhTwAlKeR",
                                    "Falling (Mostfa & Mostfa Remix) Steve Raw & The Pulsarix",
                                    "After (Etheria Remix) Blue Elephant",
                                    "Run Away (Radio Cut) Aural Project",
                                    "One Second (Myde Remix) Martin Graff & Martin Soundriver",
                                    "Inner Sorrow DJ Ayk"
                                    };

    private final Integer[] TrackId = {R.raw.sound_1 ,
                                    R.raw.sound_2,
                                    R.raw.sound_3 ,
                                    R.raw.sound_4 ,
                                    R.raw.sound_5 ,
                                    R.raw.sound_6 ,
                                    R.raw.sound_7
                                      };
    private final Integer[] channelone = {
                                    R.raw.sound_1 ,
                                    R.raw.sound_2,
                                    R.raw.sound_3 ,
                                    R.raw.sound_4 ,
                                    R.raw.sound_5 ,
                                    R.raw.sound_6 ,
                                    R.raw.sound_7
    };
    private final String[] Ntrackone = {"Luke Bond - On Fire ft. Roxanne Emery (Aly and Fila Remix)",
            "Dereck Recay - Dream Way (Arctic Moon Remix)",
            "Alex H & Keith Harris - Doin' It (Original Mix)",
            "Shine DJ NiGhTwAlKeR",
            "Falling (Mostfa & Mostfa Remix) Steve Raw & The Pulsarix",
            "After (Etheria Remix) Blue Elephant",
            "Run Away (Radio Cut) Aural Project",
            "One Second (Myde Remix) Martin Graff & Martin Soundriver",
            "Inner Sorrow DJ Ayk"
    };


    private final Integer[] channeltwo= { R.raw.sound_c2_3,
                                          R.raw.sound_c2_4,
                                          R.raw.sound_c2_5,
                                          R.raw.sound_c2_1,
                                          R.raw.sound_c2_2
                                        };
    private final String[] Ntracktwo = {"Cash - promise",
                                        "Sappheiros - Aurora",
                                        "Waking Dreams - Moments",
                                        "We Are All Astronauts - Ether",
                                        "Spacey God \u2013 Come into the Mist"
                                      };
   /**
    * Track and Ntrack are indexed [channel][track]; the audio resource and the title at the same
    * pair of indexes go together.
    */
   private final Integer[][] Track = {channelone,channeltwo};
    private final String[][] Ntrack = {Ntrackone,Ntracktwo};
   /**
    * Position within the current channel; a channel change resets it to 0.
    */
   private Integer currTrack = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ImageButton play     =findViewById(R.id.playbtn);
        ImageButton plusV    =findViewById(R.id.plusv);
        ImageButton minusV   =findViewById(R.id.minusv);
        ImageButton NextTrack=findViewById(R.id.nextbtn);
        ImageButton PrevTrack=findViewById(R.id.prevbtn);
        channels = findViewById(R.id.spinner);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.channels, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        channels.setAdapter(adapter);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_interstitiel));
        // The banner and the interstitial are loaded with the same AdRequest.
        mInterstitialAd.loadAd(adRequest);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If playOrPause throws, the listener returns before flipping the flag and icon,
                // so they stay in step with what the player is doing.
                try {
                    playOrPause();
                }
                catch (Exception e) {
                e.printStackTrace();
                return;
            }

                // The icon shows the action the next press will take: after starting playback it
                // becomes pause, after pausing it becomes play.
                if (!isPressed) {play.setBackgroundResource(R.drawable.pause);}
                else
                {
                    play.setBackgroundResource(R.drawable.play);
                }
                isPressed  = !isPressed;

            }
        });

        plusV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Volume presses before Play has created a player are ignored and do not change
                // the stored volume.
                if (mp != null) {
                    float maxval = soundVolume + 0.1F;
                    // Raises in steps of 0.1 and clamps at 1.0, e.g. from 0.5 about five presses
                    // reach the cap.
                    maxval = (maxval >= 1.0) ? 1.0F : maxval;
                    soundVolume = maxval;
                    mp.setVolume(maxval, maxval);
                }
            }
        });

        minusV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp != null) {
                    float minval = soundVolume - 0.1F;
                    // Lowers in steps of 0.1 and clamps at 0.0, so repeated presses at the bottom
                    // keep the player silent.
                    minval = (minval <= 0.0) ? 0.0F : minval;
                    soundVolume = minval;
                    mp.setVolume(minval, minval);
                }
            }
        });

        NextTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until Play has made a player, as after a channel change dropped it.
                if (mp == null) { return; }
                if(mInterstitialAd.isLoaded()){ mInterstitialAd.show(); }

                // Advances and wraps: in the second channel, with 5 tracks, currTrack 4 gives 4 >=
                // 5 false, so it returns to 0.
                currTrack = (Track[currentChannel].length-1 >= currTrack+1)?(currTrack +1) : 0;
                // The old player is reset and released before being replaced, so only one player
                // holds audio at a time.
                mp.reset();
                mp.release();
                mp = MediaPlayer.create(getApplicationContext(), Track[currentChannel][currTrack]);
                // A new MediaPlayer does not carry the previous player's volume, so the stored
                // value is reapplied.
                mp.setVolume(soundVolume, soundVolume);
                mp.start();
                TrackNameView.setText(Ntrack[currentChannel][currTrack]);
                // Skipping always starts playback, so the icon and flag are set to playing even if
                // the track was paused.
                play.setBackgroundResource(R.drawable.pause);
                isPressed = true;

                // Each new player gets its own listener, so when this track ends musicNext moves
                // on without a press.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {musicNext(); }
                });
            }
        });

        PrevTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp == null) { return; }
                if(mInterstitialAd.isLoaded()){ mInterstitialAd.show(); }
                // Unlike Next, Previous does not wrap: from track 0 it stays at 0 and restarts the
                // first track.
                currTrack = ((currTrack - 1) >= 0)? (currTrack-1):0;
                mp.reset();
                mp.release();
                mp = MediaPlayer.create(getApplicationContext(), Track[currentChannel][currTrack]);
                mp.setVolume(soundVolume, soundVolume);
                mp.start();
                TrackNameView.setText(Ntrack[currentChannel][currTrack]);
                play.setBackgroundResource(R.drawable.pause);
                isPressed = true;
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) { musicNext(); }
                });
            }
        });

        channels.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position is used directly as the channel index into Track and
                // Ntrack.
                currentChannel  = adapterView.getSelectedItemPosition();
                currTrack = 0;
                if (mp != null) {
                    // The player is stopped and freed, and mp set to null, so Next and Previous do
                    // nothing and the next Play creates a player for the new channel.
                    mp.stop();
                    mp.reset();
                    mp.release();
                    mp = null;
                    TrackNameView.setText("");
                }

                // With no player left, the button returns to play and the flag to stopped.
                play.setBackgroundResource(R.drawable.play);
                isPressed = false;
                if(mInterstitialAd.isLoaded()){ mInterstitialAd.show(); }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }

        });
        // Reload the interstitial once it has been dismissed
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // Requests a fresh ad after each dismissal, so a later skip or channel change has
                // one to show.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity is destroyed.
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

    /**
     * Reads isPressed before the caller flips it: false means start or resume, true means pause.
     */
    protected void playOrPause() throws Exception{

        if (!isPressed)
        {

            // mp is null before the first Play and after a channel change; then a player is built
            // for the current indexes, otherwise the paused player resumes where it stopped.
            if (mp == null) {
                mp = MediaPlayer.create(this, Track[currentChannel][currTrack]);
                mp.setVolume(soundVolume,soundVolume);
                mp.start();

                // The title view is looked up when a player is first created; the other methods
                // that write to it only run once mp exists.
                TrackNameView     = findViewById(R.id.trackname);
                TrackNameView.setText(Ntrack[currentChannel][currTrack]);

                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) { musicNext(); }
                });
            }
            else mp.start();
        }
        else
        mp.pause();

    }

    /**
     * Same steps as the Next button, called from completion listeners; it leaves the icon and flag
     * alone, since a track can only finish while playback is running.
     */
    private void musicNext(){

        if(mInterstitialAd.isLoaded())
        { mInterstitialAd.show(); }

        // Same wrap as Next, so continuous play loops through the channel: after the last track it
        // starts again at track 0.
        currTrack = (Track[currentChannel].length-1 >= currTrack+1)?(currTrack +1) : 0;
        mp.reset();
        mp.release();
        mp = MediaPlayer.create(getApplicationContext(), Track[currentChannel][currTrack]);
        mp.setVolume(soundVolume, soundVolume);
        mp.start();
        TrackNameView.setText(Ntrack[currentChannel][currTrack]);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {musicNext(); }
        });
    }



}
