package quanoza.focusmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: opens MainActivity as Android does, with Robolectric as the host, and saves what the
 * screen shows to target/screen.png. Run it with: mvn -B test -Dtest=StartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /** Stands for the device's decoder, which Robolectric's MediaPlayer does not have. */
    static MainActivity open() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void opensTheScreen() throws Exception {
        MainActivity activity = open();

        assertEquals(2, activity.channels.getCount());
        assertEquals("Channel 1", activity.channels.getSelectedItem().toString());
        int[] views = {R.id.trackname, R.id.playbtn, R.id.prevbtn, R.id.nextbtn, R.id.minusv, R.id.plusv, R.id.adView};
        for (int id : views) {
            assertNotNull(activity.findViewById(id));
        }
        assertTrue(activity.mInterstitialAd.isLoaded());

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
