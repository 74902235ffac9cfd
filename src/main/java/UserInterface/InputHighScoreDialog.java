/*
 * Form shown when a finished game's score qualifies for the high score list. It displays the score
 * and asks for a name. Ok stores the pair through the HighScoreManager, then switches to the high
 * score list.
 */
package UserInterface;

import BririRo.UiManager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class InputHighScoreDialog extends Form implements CommandListener {
    private UiManager uiManager;

    /**
     * This holds the value set by setScore, which must be called before the form is shown, or Ok
     * stores 0.
     */
    private long score;
    private StringItem scoreItem;
    private TextField nameField;
    private Command okCommand;

    public InputHighScoreDialog(UiManager uiManager) {
        super("New Highscore");

        this.uiManager = uiManager;

        scoreItem = new StringItem("Your new Highscore", "", Item.PLAIN);
        // The name field accepts up to 50 characters of any input. An empty name is stored as an
        // empty string.
        nameField = new TextField("Name:", "", 50, TextField.ANY);
        this.append(scoreItem);
        this.append(nameField);

        this.okCommand = new Command("Ok", Command.OK, 1);
        this.addCommand(okCommand);

        this.setCommandListener(this);
    }

    public void setScore(long score) {
        this.score = score;

        scoreItem.setText(String.valueOf(this.score));
    }

    public void commandAction(Command command, Displayable displayable) {
        if (displayable != this) {
            return;
        }

        if (command == okCommand) {
        	// The entry is written before the list is shown, so the list reads a store that
        	// already holds it.
        	uiManager.getGameManagement().getHighScoreManager().addScore(score, nameField.getString());
            uiManager.showHighScoreDialog();
        }
    }
}
