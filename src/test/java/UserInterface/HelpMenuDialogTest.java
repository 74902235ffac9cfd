/*
 * Opens the help chapters from menu item 4, picks the second of the three chapters through the
 * Choose command and checks that its text begins with the chapter's title, then steps back through
 * both screens to the menu.
 */
package UserInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import Preloader.Phone;

/** The manual's chapters, each chapter's text, and Back twice to the menu. */
public class HelpMenuDialogTest {

    @Test
    public void chooseShowsTheChapterAndBackReturns() throws Exception {
        SVGMainMenuDialog menu = Phone.menu();
        Phone.select(menu, 4);
        Phone.key(Canvas.FIRE);
        HelpMenuDialog chapters = Phone.waitFor(HelpMenuDialog.class);
        assertEquals(3, chapters.size());
        assertEquals("Custom Options", chapters.getString(1));
        // The selection is set before Choose, so the text shown is the Custom Options chapter,
        // checked by its prefix below.
        chapters.setSelectedIndex(1, true);
        Phone.command("Choose");
        HelpTextDialog text = Phone.waitFor(HelpTextDialog.class);
        assertTrue(text.getString().startsWith("Custom Options:"));
        Phone.command("Back");
        Phone.waitFor(HelpMenuDialog.class);
        Phone.command("Back");
        Phone.waitFor(SVGMainMenuDialog.class);
    }
}
