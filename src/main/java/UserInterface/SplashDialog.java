package UserInterface;

import BririRo.UiManager;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m2g.SVGImage;
import javax.microedition.m2g.ScalableGraphics;

/**
 * Full-screen canvas that renders one SVG file from the application's resources. Any key press
 * switches to the main menu.
 */
public class SplashDialog extends Canvas {
    private UiManager uiManager;

    private ScalableGraphics scalableGraphics;
    private SVGImage svgImage;

    /**
     * The path is resolved by getResourceAsStream, so a leading slash means the root of the
     * application's resources. A failed read leaves the image null.
     */
    public SplashDialog(UiManager uiManager, String svgSceneFile) {
        this.uiManager = uiManager;
        this.setFullScreenMode(true);
        this.scalableGraphics = ScalableGraphics.createInstance();

        try {
            InputStream stream = getClass().getResourceAsStream(svgSceneFile);
            this.svgImage = (SVGImage) SVGImage.createImage(stream, null);
            stream.close();
        } catch (IOException e) {
        }
    }

    protected void paint(Graphics graphics) {
        // Rendering must sit between bindTarget and releaseTarget, and the target is released
        // before paint returns.
        scalableGraphics.bindTarget(graphics);
        scalableGraphics.render(0, 0, svgImage);
        scalableGraphics.releaseTarget();
    }

    protected void showNotify() {
        repaint();
    }

    /**
     * Lets other classes request a repaint, since showNotify is protected and called only by the
     * platform.
     */
    public void showNotifyPublic() {
        repaint();
    }

    /**
     * Every key, whatever its code, leads back to the main menu.
     */
    protected void keyPressed(int keyCode) {
        /* Zurück in das Hauptmenü */
        uiManager.showMainDialog();
    }
}
