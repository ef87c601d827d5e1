/*
 * Drives MainActivity's player through its on-screen buttons inside Robolectric and checks the
 * results. Every test starts from StartTest.open, which makes each media source last 1000 ms, and
 * then clicks views by id. The helpers read back what the user would see or hear: the
 * MediaPlayer's shadow state, the track title, and the drawable behind the play button.
 */
package quanoza.focusmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Titles of the first two tracks of the channel selected at start; playing shows FIRST and one
     * next shows SECOND.
     */
    private static final String FIRST = "Luke Bond - On Fire ft. Roxanne Emery (Aly and Fila Remix)";
    private static final String SECOND = "Dereck Recay - Dream Way (Arctic Moon Remix)";

    private MainActivity activity;

    @Before
    public void open() {
        activity = StartTest.open();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.trackname)).getText().toString();
    }

    private int playImage() {
        // The shadow records which resource the background was created from, so tests compare
        // drawable ids rather than pixels.
        return shadowOf(activity.findViewById(R.id.playbtn).getBackground()).getCreatedFromResId();
    }

    private State state() {
        return shadowOf(activity.mp).getState();
    }

    private void chooseChannel(int position) {
        activity.channels.setSelection(position);
        // Idling the main looper runs any work posted by the selection before the test looks at
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playPausesAndResumes() {
        click(R.id.playbtn);
        MediaPlayer player = activity.mp;
        assertEquals(State.STARTED, state());
        assertEquals(FIRST, title());
        assertEquals(R.drawable.pause, playImage());

        click(R.id.playbtn);
        assertEquals(State.PAUSED, state());
        assertEquals(R.drawable.play, playImage());

        click(R.id.playbtn);
        // Resuming must reuse the paused player rather than build a new one.
        assertSame(player, activity.mp);
        assertEquals(State.STARTED, state());
    }

    @Test
    public void volumeStepsWithinItsBoundsAndHoldsAcrossTracks() {
        // With no player yet, the step only changes the stored volume, here to 0.5.
        click(R.id.plusv);
        assertEquals(0.5f, activity.soundVolume, 1e-6);

        click(R.id.playbtn);
        click(R.id.plusv);
        // One step is 0.1: 0.5 becomes 0.6.
        assertEquals(0.6f, shadowOf(activity.mp).getLeftVolume(), 1e-6);
        for (int i = 0; i < 5; i++) {
            click(R.id.plusv);
        }
        // Five more steps would reach 1.1, so the volume must stop at 1.0.
        assertEquals(1.0f, shadowOf(activity.mp).getRightVolume(), 0);

        click(R.id.nextbtn);
        assertEquals(1.0f, shadowOf(activity.mp).getLeftVolume(), 0);
        // Ten steps take 1.0 down to 0.0; the eleventh proves the volume does not go below zero.
        for (int i = 0; i < 11; i++) {
            click(R.id.minusv);
        }
        assertEquals(0.0f, shadowOf(activity.mp).getLeftVolume(), 0);
    }

    @Test
    public void nextWrapsAfterTheLastTrack() {
        click(R.id.playbtn);
        click(R.id.nextbtn);
        assertEquals(SECOND, title());
        assertEquals(State.STARTED, state());
        // Seven nexts in all bring back FIRST, so this channel holds seven tracks.
        for (int i = 0; i < 6; i++) {
            click(R.id.nextbtn);
        }
        assertEquals(FIRST, title());
    }

    @Test
    public void previousStopsAtTheFirstTrack() {
        click(R.id.playbtn);
        click(R.id.nextbtn);
        click(R.id.prevbtn);
        assertEquals(FIRST, title());
        click(R.id.prevbtn);
        assertEquals(FIRST, title());
        assertEquals(State.STARTED, state());
    }

    @Test
    public void aTrackThatEndsStartsTheNextOneAndWraps() {
        click(R.id.playbtn);
        // Each source lasts 1000 ms, so idling that long lets the track finish and its completion
        // start the next one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(SECOND, title());
        assertEquals(State.STARTED, state());
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        assertEquals(FIRST, title());
    }

    @Test
    public void nextAndPreviousDoNothingWithoutAPlayer() {
        click(R.id.nextbtn);
        click(R.id.prevbtn);
        assertNull(activity.mp);

        click(R.id.playbtn);
        assertEquals(FIRST, title());
    }

    @Test
    public void aNewChannelPlaysFromItsFirstTrack() {
        click(R.id.playbtn);
        // Moving away from the first track shows that a channel change does not keep the old
        // position.
        for (int i = 0; i < 5; i++) {
            click(R.id.nextbtn);
        }
        chooseChannel(1);
        assertNull(activity.mp);
        assertEquals("", title());
        assertEquals(R.drawable.play, playImage());

        click(R.id.playbtn);
        assertEquals("Cash - promise", title());
        // These titles cycle back to "Cash - promise" after five nexts, so the second channel has
        // five tracks.
        String[] rest = {"Sappheiros - Aurora", "Waking Dreams - Moments", "We Are All Astronauts - Ether",
                "Spacey God \u2013 Come into the Mist", "Cash - promise"};
        for (String next : rest) {
            click(R.id.nextbtn);
            assertEquals(next, title());
        }
    }

    @Test
    public void turningTheScreenReleasesThePlayer() {
        // This test builds its own controller, because recreate needs the controller and not only
        // the activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.playbtn).performClick();
        MediaPlayer player = controller.get().mp;
        controller.recreate();
        // END is the state a player reaches once released, so recreation must have released the
        // old one.
        assertEquals(State.END, shadowOf(player).getState());
    }

    @Test
    public void theInterstitialShowsOnATrackChangeAndLoadsAgain() {
        InterstitialAd ad = activity.mInterstitialAd;
        List<String> calls = new ArrayList<>();
        // The wrapper records the order of show and load while passing them on to the real ad, so
        // that ad's loaded flag is what gets checked.
        activity.mInterstitialAd = new InterstitialAd(activity) {
            @Override
            public boolean isLoaded() {
                return ad.isLoaded();
            }

            @Override
            public void show() {
                calls.add("show");
                ad.show();
            }

            @Override
            public void loadAd(AdRequest request) {
                calls.add("load");
                ad.loadAd(request);
            }
        };
        click(R.id.playbtn);
        click(R.id.nextbtn);
        assertEquals(List.of("show", "load"), calls);
        // show used the ad up, so being loaded again proves a fresh load followed.
        assertTrue(ad.isLoaded());
    }
}
