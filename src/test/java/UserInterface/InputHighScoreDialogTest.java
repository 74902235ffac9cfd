package UserInterface;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import Preloader.Phone;

/** The score of an ended game is shown, a name typed, and Ok stores it in the list. */
public class InputHighScoreDialogTest {

    @Test
    public void okStoresTheNamedScoreAndShowsTheList() throws Exception {
        Phone.start();
        Phone.game().getUiManager().showInputHighScoreDialog(123);
        InputHighScoreDialog dialog = Phone.waitFor(InputHighScoreDialog.class);
        assertEquals("123", ((StringItem) dialog.get(0)).getText());
        ((TextField) dialog.get(1)).setString("Ann");
        Phone.command("Ok");
        HighScoreDialog list = Phone.waitFor(HighScoreDialog.class);
        assertEquals("Ann [123]", ((StringItem) list.get(0)).getText());
        Phone.command("Reset Highscore");
        Phone.waitFor(SVGMainMenuDialog.class);
    }
}
