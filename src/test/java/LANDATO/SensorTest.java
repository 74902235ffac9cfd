package LANDATO;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import Preloader.Phone;
import UserInterface.SVGMainMenuDialog;

/** With Controls = Sensor, the tilt bridge's readings steer the player. */
public class SensorTest {

    private SlidEscapeCanvas canvas;

    @After
    public void stopGame() throws Exception {
        Phone.endGame(canvas);
    }

    @Test
    public void readingsWalkJumpAndTurnGravityAndAClosedBridgeLeadsToTheMenu() throws Exception {
        Phone.start();
        Phone.options(0, 0, 0);
        canvas = Phone.newGame();
        final int startX = canvas.getSpritePlayer().getX();
        // Flat, tilted to one side: gravity down and a walk to the right.
        Phone.send("x:-240#y:-60#z:-50#c:0?");
        Phone.waitFor(() -> canvas.getSpritePlayer().getX() > startX + 20 ? "" : null);
        assertEquals(0, canvas.getMoveState());
        // Level again, then a drop of z below -150: a jolt, which jumps.
        Phone.send("x:-240#y:0#z:-50#c:0?");
        Phone.waitFor(() -> canvas.getMoveState() == 2 ? "" : null);
        final int floorY = canvas.getSpritePlayer().getY();
        Phone.send("x:-240#y:0#z:-160#c:0?");
        Phone.waitFor(() -> canvas.getSpritePlayer().getY() < floorY - 20 ? "" : null);
        // Right side down in the flat band turns gravity to 2.
        Phone.send("x:0#y:-250#z:-50#c:0?");
        Phone.waitFor(() -> canvas.getGravityState() == 2 ? "" : null);
        Phone.bridge().close();
        Phone.waitFor(SVGMainMenuDialog.class);
    }
}
