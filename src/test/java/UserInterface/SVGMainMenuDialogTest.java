/*
 * Drives the SVG main menu with key presses and polls its private selectedIndex field until it
 * reaches the expected item. With no game running, Down wraps from 6 to 1, Up wraps back to 6, and
 * FIRE on item 2 opens the options dialog. The second test leaves a paused game, highlights item
 * 7, and expects the highlight back on 1 once another game has ended.
 */
package UserInterface;

import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import LANDATO.SlidEscapeCanvas;
import Preloader.Phone;

/** Up/Down move the highlight and wrap over the six items while no game is paused. */
public class SVGMainMenuDialogTest {

    private static void waitForSelected(final SVGMainMenuDialog menu, final int index) throws Exception {
        // Phone.field's value is compared with the boxed index, so an Integer field of 2 matches
        // index 2; until then the condition yields null.
        Phone.waitFor(() -> Phone.field(menu, "selectedIndex").equals(index) ? "" : null);
    }

    @Test
    public void selectionWrapsOverSixItemsAndFireOpensTheItem() throws Exception {
        SVGMainMenuDialog menu = Phone.menu();
        assertFalse(Phone.game().isRunning());
        Phone.select(menu, 6);
        Phone.key(Canvas.DOWN);
        waitForSelected(menu, 1);
        Phone.key(Canvas.UP);
        waitForSelected(menu, 6);
        // Starting from 6, two Down presses go 6 to 1, then 1 to 2.
        Phone.key(Canvas.DOWN);
        Phone.key(Canvas.DOWN);
        waitForSelected(menu, 2);
        Phone.key(Canvas.FIRE);
        Phone.waitFor(OptionDialog.class);
    }

    @Test
    public void theHighlightLeavesContinueOnceNoGameIsPaused() throws Exception {
        Phone.start();
        Phone.options(1, 0, 0);
        SlidEscapeCanvas paused = Phone.newGame();
        Phone.command("Main Menu");
        SVGMainMenuDialog menu = Phone.waitFor(SVGMainMenuDialog.class);
        Phone.select(menu, 7);
        // The game ends, and the next menu has no Continue item to stay on.
        Phone.newGame().stop();
        Phone.menu();
        waitForSelected(menu, 1);
        Phone.key(Canvas.DOWN);
        waitForSelected(menu, 2);
        paused.stop();
    }
}
