package UserInterface;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import Preloader.Phone;

/** Info shows the About screen, and any key returns to the menu. */
public class SplashDialogTest {

    @Test
    public void infoReturnsToTheMenuOnAnyKey() throws Exception {
        SVGMainMenuDialog menu = Phone.menu();
        Phone.select(menu, 5);
        Phone.key(Canvas.FIRE);
        Phone.waitFor(SplashDialog.class);
        Phone.key(Canvas.LEFT);
        Phone.waitFor(SVGMainMenuDialog.class);
    }
}
