package Music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;
import javax.sound.sampled.Clip;

import org.junit.After;
import org.junit.Test;

import LANDATO.SlidEscapeCanvas;
import Preloader.Phone;

/**
 * The menu and game loops play on the phone's audio device as the screens change, and
 * Sound OFF silences them. MicroEmulator's mp3 player always reports state 0 and closes itself
 * once its clip stops, so its clip is looked at on the device, on a fresh run of the phone.
 */
public class SoundManagerTest {

    private SlidEscapeCanvas canvas;

    @After
    public void stopGame() throws Exception {
        if (canvas != null) {
            Phone.endGame(canvas);
        }
    }

    private static Player[] freshLoops() throws Exception {
        Phone.restart();
        return (Player[]) Phone.field(Phone.game().getSoundManager(), "loopPlayers");
    }

    @Test
    public void aNewGameSwapsTheMenuLoopForTheMidiLoop() throws Exception {
        Player[] loops = freshLoops();
        Clip menuLoop = (Clip) Phone.field(loops[0], "clip");
        assertTrue(menuLoop.isRunning());
        canvas = Phone.newGame();
        assertFalse(menuLoop.isRunning());
        assertEquals(Player.STARTED, loops[1].getState());
    }

    @Test
    public void soundOffStopsTheMenuLoopAndANewGameStaysSilent() throws Exception {
        Player[] loops = freshLoops();
        Clip menuLoop = (Clip) Phone.field(loops[0], "clip");
        assertTrue(menuLoop.isRunning());
        Phone.options(1, 1, 0);
        assertFalse(menuLoop.isRunning());
        canvas = Phone.newGame();
        assertEquals(Player.PREFETCHED, loops[1].getState());
    }
}
