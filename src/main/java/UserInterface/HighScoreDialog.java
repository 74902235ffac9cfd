/*
 * Form that lists the stored high scores, one numbered row per entry, and offers Back and Reset
 * Highscore. Back returns to the main menu. Reset deletes the whole record store, then returns to
 * the main menu.
 */
package UserInterface;

import BririRo.UiManager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

public class HighScoreDialog extends Form implements CommandListener {

    private UiManager uiManager;
    private Command backCommand;
    private Command resetCommand;

    public HighScoreDialog(UiManager uiManager) {
        super("Highscore");
        this.uiManager = uiManager;

        this.resetCommand = new Command("Reset Highscore", Command.BACK, 1);
        this.backCommand = new Command("Back", Command.BACK, 1);

        // The list is filled once here; later callers must call updateHighscorelist again to show
        // new scores.
        updateHighscorelist();

        this.addCommand(backCommand);
        this.addCommand(resetCommand);

        this.setCommandListener(this);
    }

    public void updateHighscorelist() {
        // The form is cleared first, so repeated calls replace rows instead of adding to them.
        // With an empty store the manager returns eight "empty" entries, shown as rows "1." to
        // "8.".
        deleteAll();
        String[] highScores = uiManager.getGameManagement().getHighScoreManager().getHighScores();
        for (int i = 0; i < highScores.length; i++) {
            // Rows are numbered from "1." in the order getHighScores returns them.
            append(new StringItem(String.valueOf(i + 1) + ".", highScores[i], Item.PLAIN));
        }
    }

    public void commandAction(Command command, Displayable displayable) {
        if (displayable == this && command == backCommand) {
            uiManager.showMainDialog();
        } else if(command == resetCommand){
        	try {
				RecordStore.deleteRecordStore( uiManager.getGameManagement().getHighScoreManager().getRecordStoreName());
				uiManager.showMainDialog();
			} catch (Exception e) {
			}
        }
    }


}
