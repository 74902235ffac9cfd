package LANDATO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Test;

import Preloader.Phone;
import UserInterface.SVGMainMenuDialog;

/** Main Menu pauses the game and Continue resumes it; a size change pauses it. */
public class PauseTest {

    private SlidEscapeCanvas canvas;

    @After
    public void stopGame() throws Exception {
        Phone.endGame(canvas);
    }

    @Test
    public void continueResumesTheSameGameWithTheControlsChosenMeanwhile() throws Exception {
        Phone.start();
        Phone.options(1, 0, 0);
        canvas = Phone.newGame();
        Phone.command("Main Menu");
        final SVGMainMenuDialog menu = Phone.waitFor(SVGMainMenuDialog.class);
        assertTrue(Phone.game().isRunning());
        final int pausedX = canvas.getSpritePlayer().getX();
        Phone.options(0, 0, 0);
        // Continue is the seventh item while a game is paused; Down reaches it before wrapping.
        Phone.select(menu, 7);
        Phone.key(Canvas.FIRE);
        Phone.waitFor(() -> Phone.current() == canvas ? "" : null);
        Phone.waitFor(() -> canvas.getGameState() == 1 ? "" : null);
        assertEquals(pausedX, canvas.getSpritePlayer().getX());
        // The game began on the keypad; the tilt bridge steers it now.
        Phone.send("x:-240#y:-60#z:-50#c:0?");
        Phone.waitFor(() -> canvas.getSpritePlayer().getX() > pausedX + 20 ? "" : null);
        Phone.send("x:-240#y:0#z:-50#c:0?");
    }

    @Test
    public void aSizeChangeShowsThePortraitWarningUntilTheNext() throws Exception {
        Phone.start();
        Phone.options(1, 0, 0);
        canvas = Phone.newGame();
        Phone.rotate();
        Phone.waitFor(() -> canvas.getGameState() == 6 ? "" : null);
        final int x = canvas.getSpritePlayer().getX();
        Phone.keyDown(Canvas.RIGHT);
        Thread.sleep(300);
        assertEquals(x, canvas.getSpritePlayer().getX());
        Phone.rotate();
        Phone.waitFor(() -> canvas.getSpritePlayer().getX() > x + 20 ? "" : null);
        Phone.keyUp(Canvas.RIGHT);
        assertSame(canvas, Phone.current());
    }
}
