package UserInterface;

import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import Preloader.Phone;

/** Job 2: Up/Down move the highlight and wrap over the six items while no game is paused. */
public class SVGMainMenuDialogTest {

    private static void waitForSelected(final SVGMainMenuDialog menu, final int index) throws Exception {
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
        Phone.key(Canvas.DOWN);
        Phone.key(Canvas.DOWN);
        waitForSelected(menu, 2);
        Phone.key(Canvas.FIRE);
        Phone.waitFor(OptionDialog.class);
    }
}
