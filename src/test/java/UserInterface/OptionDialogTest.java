/*
 * Checks that Phone.options with choice 1 for all three settings turns the sensor, sound and
 * vibration off and the keypad on, that a game started afterwards has its sensor off, and that
 * choice 0 for all three turns them back.
 */
package UserInterface;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import LANDATO.SlidEscapeCanvas;
import Preloader.Phone;

/** Confirm applies the chosen controls, sound and vibration and returns to the menu. */
public class OptionDialogTest {

    @Test
    public void confirmAppliesTheChoicesAndANewGameFollowsThem() throws Exception {
        Phone.start();
        OptionDialog options = Phone.game().getUiManager().getOptionDialog();
        Phone.options(1, 1, 1);
        assertFalse(options.getSensorState());
        assertTrue(options.getKeypadState());
        assertFalse(options.getSoundState());
        assertFalse(options.getVibrationState());
        SlidEscapeCanvas canvas = Phone.newGame();
        // The game is stopped before the options are changed again.
        canvas.stop();
        assertFalse(canvas.getSensor());
        Phone.options(0, 0, 0);
        assertTrue(options.getSensorState());
        assertFalse(options.getKeypadState());
        assertTrue(options.getSoundState());
        assertTrue(options.getVibrationState());
    }
}
