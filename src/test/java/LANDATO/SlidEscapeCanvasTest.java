package LANDATO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.game.Sprite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import Preloader.Phone;
import UserInterface.InputHighScoreDialog;

/** The level played on the keypad, and the rules of the game loop it rests on. */
public class SlidEscapeCanvasTest {

    private SlidEscapeCanvas canvas;

    @Before
    public void keypadGame() throws Exception {
        Phone.start();
        Phone.options(1, 0, 0);
        canvas = Phone.newGame();
    }

    @After
    public void stopGame() throws Exception {
        Phone.endGame(canvas);
    }

    private void waitForState(final int state) throws Exception {
        Phone.waitFor(() -> canvas.getGameState() == state ? "" : null);
    }

    @Test
    public void walkingRightCollectsEveryPickupAndWinsAtTheExit() throws Exception {
        Phone.keyDown(Canvas.RIGHT);
        waitForState(4);
        // 7, 8, 16 and the star give 5 + 1 + 10 + 50, the exit 100; the trap and the heart even out.
        assertEquals(166, canvas.getPoints());
        assertEquals(90, canvas.getPower());
        InputHighScoreDialog dialog = Phone.waitFor(InputHighScoreDialog.class);
        assertEquals("166", ((StringItem) dialog.get(0)).getText());
    }

    private static void assertCancelled(Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                public void run() {
                }
            }, 0);
            fail("the timer still runs");
        } catch (IllegalStateException expected) {
            // cancelled
        }
    }

    @Test
    public void fallingIntoTheHoleLoses() throws Exception {
        Phone.keyDown(Canvas.LEFT);
        waitForState(3);
        assertEquals(0, canvas.getPower());
        Phone.waitFor(InputHighScoreDialog.class);
        // The ended level leaves no timer thread of its own behind.
        assertCancelled((Timer) Phone.field(canvas, "timer"));
        assertCancelled((Timer) Phone.field(canvas.getHUD(), "hideTimer"));
        assertCancelled((Timer) Phone.field(Phone.field(canvas, "gameTimers"), "counterTimer"));
    }

    private void waitForLook(final int transform) throws Exception {
        Phone.waitFor(() -> Phone.field(canvas.getSpritePlayer(), "transform").equals(transform) ? "" : null);
    }

    @Test
    public void thePlayerFacesItsWayAndStepsThroughItsFrames() throws Exception {
        final Sprite player = canvas.getSpritePlayer();
        Phone.keyDown(Canvas.LEFT);
        waitForLook(Sprite.TRANS_MIRROR);
        Phone.keyUp(Canvas.LEFT);
        Phone.keyDown(Canvas.RIGHT);
        Phone.waitFor(() -> player.getX() >= 56 ? "" : null);
        // Gravity turned round and down again while walking right: upright again.
        int[] cycle = {2, 3, 1, 0};
        for (int i = 0; i < cycle.length; i++) {
            Phone.key(Canvas.FIRE);
            final int expected = cycle[i];
            Phone.waitFor(() -> canvas.getGravityState() == expected ? "" : null);
        }
        waitForLook(Sprite.TRANS_NONE);
        // Walking, each frame of the sequence stays for the hover delay.
        Phone.waitFor(() -> {
            if (player.getFrame() != 1) {
                return null;
            }
            Thread.sleep(60);
            return player.getFrame() == 1 && canvas.getGameState() == 1 ? "" : null;
        });
    }

    @Test
    public void upJumpsAndTheFloorCatchesThePlayerAgain() throws Exception {
        final int floorY = canvas.getSpritePlayer().getY();
        Phone.key(Canvas.UP);
        Phone.waitFor(() -> canvas.getSpritePlayer().getY() < floorY - 20 ? "" : null);
        // The fall moves 7 pixels or not at all, so the player lands up to 6 pixels high.
        Phone.waitFor(() -> canvas.getSpritePlayer().getY() > floorY - 7 ? "" : null);
        assertEquals(1, canvas.getGameState());
    }

    @Test
    public void fireCyclesGravityAndTheTimerForcesItBackDown() throws Exception {
        // Away from the hole, under the middle of the ceiling, before the first pickup.
        Phone.keyDown(Canvas.RIGHT);
        Phone.waitFor(() -> canvas.getSpritePlayer().getX() >= 56 ? "" : null);
        Phone.keyUp(Canvas.RIGHT);
        int[] cycle = {2, 3, 1, 0};
        for (int i = 0; i < cycle.length; i++) {
            Phone.key(Canvas.FIRE);
            final int expected = cycle[i];
            Phone.waitFor(() -> canvas.getGravityState() == expected ? "" : null);
        }
        // Up: the player falls onto the ceiling and stays until the timer turns gravity down.
        Phone.key(Canvas.FIRE);
        Phone.key(Canvas.FIRE);
        Phone.waitFor(() -> canvas.getGravityState() == 3 ? "" : null);
        long start = System.currentTimeMillis();
        for (long end = start + 12000; canvas.getGravityState() != 0; Thread.sleep(50)) {
            assertTrue("gravity not forced back", System.currentTimeMillis() < end);
        }
        assertTrue(System.currentTimeMillis() - start > 7000);
        assertEquals(1, canvas.getGameState());
        // While the timer recharges, Fire cannot turn gravity.
        Phone.key(Canvas.FIRE);
        Thread.sleep(200);
        assertEquals(0, canvas.getGravityState());
    }

    @Test
    public void theCounterTicksOnceASecondUntilTheLevelTimeRunsOut() throws Exception {
        GameTimers timers = (GameTimers) Phone.field(canvas, "gameTimers");
        long start = System.currentTimeMillis();
        Phone.waitFor(() -> timers.getCount() >= 2 ? "" : null);
        assertTrue(System.currentTimeMillis() - start >= 1900);
        Field levelTime = SlidEscapeCanvas.class.getDeclaredField("levelTime");
        levelTime.setAccessible(true);
        levelTime.setInt(canvas, timers.getCount() + 1);
        waitForState(3);
    }
}
