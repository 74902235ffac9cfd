/*
 * Full-screen canvas that renders the main menu from an SVG resource and moves a highlight over
 * its text elements text_1 to text_7. Up and Down wrap between 1 and menuItemCount. Fire
 * dispatches on the index: 1 new game, 2 options, 3 high scores, 4 help, 5 about, 6 exit and 7
 * resume. showNotify shows or hides text_7 depending on whether a game is running. The
 * selectedIndex field always points at the highlighted element.
 */
package UserInterface;

import BririRo.GameManagement;
import BririRo.UiManager;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m2g.SVGImage;
import javax.microedition.m2g.ScalableGraphics;

import org.w3c.dom.svg.SVGElement;
import org.w3c.dom.svg.SVGRGBColor;
import org.w3c.dom.svg.SVGSVGElement;

public class SVGMainMenuDialog extends Canvas {
    private GameManagement gameManagement;
    private UiManager uiManager;
    /**
     * The first item starts highlighted. selectItem relies on this index naming an existing text_
     * element.
     */
    private int selectedIndex = 1;

    private ScalableGraphics scalableGraphics;
    private SVGImage svgImage;
    private SVGSVGElement svgRoot;
    private SVGRGBColor highlightColor;
    private SVGRGBColor whiteColor;

    /**
     * This is 7 while a game is running and the resume item (text_7) is shown, otherwise 6.
     * Because resume is last, hiding it narrows the wrap range.
     */
    private int menuItemCount = 7;


    public SVGMainMenuDialog(UiManager uiManager) {
        this.uiManager = uiManager;
        this.setFullScreenMode(true);
        this.gameManagement = this.uiManager.getGameManagement();

        this.scalableGraphics = ScalableGraphics.createInstance();

        try {
            // The SVG is loaded from the application's resources. On an IOException the image,
            // root and colors stay null.
            InputStream stream = getClass().getResourceAsStream("/UI/Mainmenue.SVG");
            this.svgImage = (SVGImage) SVGImage.createImage(stream, null);
            stream.close();
            this.svgRoot = (SVGSVGElement) svgImage.getDocument().getDocumentElement();
            // The highlighted item's fill uses this color, and unselected items go back to white.
            this.highlightColor = svgRoot.createSVGRGBColor(178, 34, 34);
            this.whiteColor = svgRoot.createSVGRGBColor(255, 255, 255);
        } catch (IOException e) {
        }

        // Selecting the already current index 1 paints it white and then highlights it, giving a
        // consistent start state.
        this.selectItem(1);
    }

    /**
     * The old item is reset before the new one is colored. When index equals selectedIndex, the
     * item simply ends up highlighted.
     */
    private void selectItem(int index) {
        SVGElement svgElement;

        svgElement = getMenuItem(selectedIndex);
        svgElement.setRGBColorTrait("fill", whiteColor);

        svgElement = getMenuItem(index);
        svgElement.setRGBColorTrait("fill", highlightColor);

        selectedIndex = index;
    }

    private SVGElement getMenuItem(int i) {
        // Items are found by their SVG id, so the document must contain ids "text_1" to "text_7".
        return (SVGElement) svgImage.getDocument().getElementById("text_" + i);
    }

    protected void keyPressed(int keyCode) {
        switch (getGameAction(keyCode)) {
            case UP: {
                // Up from the first item wraps to the last visible one. With no game running that
                // is 6, since resume is hidden.
                selectItem(selectedIndex == 1 ? menuItemCount : selectedIndex - 1);
                repaint();
                break;
            }

            case DOWN: {
                // Down from the last visible item wraps to 1. For example, with menuItemCount 6,
                // Down on 6 selects 1 instead of the hidden 7.
                selectItem(selectedIndex == menuItemCount ? 1 : selectedIndex + 1);
                repaint();
                break;
            }

            case FIRE: {
                switch (selectedIndex) {
                    case 1: {
                        uiManager.getGameManagement().startNewGame();
                        break;
                    }
                    case 7: {
                        uiManager.getGameManagement().continueGame();
                        break;
                    }
                    case 3: {
                        uiManager.showHighScoreDialog();
                        break;
                    }
                    case 2: {
                        uiManager.showOptionDialog();
                        break;
                    }
                    case 5: {
                        uiManager.showAboutDialog();
                        break;
                    }
                    case 4: {
                    	uiManager.showHelpDialog();
                        break;
                    }
                    case 6: {
                        uiManager.getGameManagement().exitGame();
                        break;
                    }
                }
                break;
            }
        }
    }

    protected void paint(Graphics graphics) {
        // Rendering must sit between bindTarget and releaseTarget, and the target must be released
        // before paint returns.
        scalableGraphics.bindTarget(graphics);
        scalableGraphics.render(0, 0, svgImage);
        scalableGraphics.releaseTarget();
    }

    /**
     * Runs each time the canvas becomes visible, so the resume item tracks the game state on every
     * return to the menu.
     */
    public void showNotify() {
        if (gameManagement != null) {
            // Der Menüpunkt "Fortsetzen" wird nur bei laufendem Spiel angezeigt
            SVGElement resumeSVGElement = getMenuItem(7);

            if (gameManagement.isRunning()) {
                resumeSVGElement.setTrait("display", "inline");
                menuItemCount = 7;
            } else {
                // Setting display to none hides the element from rendering, and lowering the count
                // keeps navigation from reaching it.
                resumeSVGElement.setTrait("display", "none");
                menuItemCount = 6;
                // A highlight left on the hidden resume item goes back to the first item.
                if (selectedIndex == 7) selectItem(1);
            }
        }

        repaint();
    }
}
