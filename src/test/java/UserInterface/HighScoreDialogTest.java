/*
 * Exercises the high-score list through the running game: scores go into the game's
 * HighScoreManager, the UI manager shows the dialog, and its rows are read back as StringItems.
 * The first test expects the higher score on top and, after Reset Highscore returns to the menu,
 * eight rows ending in an empty slot. The second expects checkHighScore to open the name input
 * only for a score above a stored one.
 */
package UserInterface;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

import Preloader.Phone;

/** The list shows the scores highest first, Reset empties it and Back returns. */
public class HighScoreDialogTest {

    /**
     * Label and text are joined by a space, so a label "1." and a text "High [500]" read as "1.
     * High [500]".
     */
    private static String row(Form form, int index) {
        StringItem item = (StringItem) form.get(index);
        return item.getLabel() + " " + item.getText();
    }

    @Test
    public void listIsSortedAndResetEmptiesIt() throws Exception {
        Phone.start();
        HighScoreManager scores = Phone.game().getHighScoreManager();
        scores.addScore(30, "Low");
        scores.addScore(500, "High");
        Phone.game().getUiManager().showHighScoreDialog();
        HighScoreDialog dialog = Phone.waitFor(HighScoreDialog.class);
        assertEquals("1. High [500]", row(dialog, 0));
        assertEquals("2. Low [30]", row(dialog, 1));
        Phone.command("Reset Highscore");
        Phone.waitFor(SVGMainMenuDialog.class);
        Phone.game().getUiManager().showHighScoreDialog();
        Phone.waitFor(HighScoreDialog.class);
        assertEquals(8, dialog.size());
        assertEquals("8. empty", row(dialog, 7));
        Phone.command("Back");
        Phone.waitFor(SVGMainMenuDialog.class);
    }

    @Test
    public void onlyAScoreAboveAStoredOneQualifies() throws Exception {
        Phone.menu();
        HighScoreManager scores = Phone.game().getHighScoreManager();
        scores.addScore(500, "A");
        scores.addScore(300, "B");
        scores.checkHighScore(300);
        // Gives the UI time to switch screens, so a wrongly opened input dialog would already be
        // current at the check below.
        Thread.sleep(300);
        assertEquals(SVGMainMenuDialog.class, Phone.current().getClass());
        scores.checkHighScore(400);
        Phone.waitFor(InputHighScoreDialog.class);
        javax.microedition.rms.RecordStore.deleteRecordStore(scores.getRecordStoreName());
    }
}
