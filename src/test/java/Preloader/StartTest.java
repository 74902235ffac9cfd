package Preloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The splash shows the logo and the loading stages, then the SVG main menu. */
public class StartTest {

    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    @Test
    public void splashEndsInTheMainMenu() throws Exception {
        SlidEscapeGUI midlet = Phone.start();
        // startApp drops the splash after its last stage, once the menu has been shown.
        assertNull(Phone.field(midlet, "splash"));
        assertNotNull(Phone.field(Phone.game().getUiManager(), "mainMenuDialog"));
    }

    @Test
    public void splashPaintsTheLogoAndTheStageOrThePortraitWarning() throws Exception {
        Phone.start();
        SplashScreen splash = new SplashScreen("/UI/SlidEscapeLogo.SVG");
        splash.setInitialized();
        Image screen = Image.createImage(240, 320);
        splash.setPosition(2);
        splash.paint(screen.getGraphics());
        assertEquals(0xb22222, pixel(screen, 45, 65));
        assertEquals(0xb22222, pixel(screen, 115, 206));
        // Landscape shows the warning in place of the logo; portrait brings the logo back.
        splash.sizeChanged(320, 240);
        splash.paint(screen.getGraphics());
        assertEquals(0, pixel(screen, 45, 65));
        splash.sizeChanged(240, 320);
        splash.paint(screen.getGraphics());
        assertEquals(0xb22222, pixel(screen, 45, 65));
    }
}
