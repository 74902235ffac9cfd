/*
 * Read-only text screen that shows one help chapter, with a Back command that returns to the help
 * menu.
 */
package UserInterface;

import BririRo.UiManager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class HelpTextDialog extends TextBox implements CommandListener  {
    private UiManager uiManager;
    private Command backCommand = null;

    public HelpTextDialog(UiManager manager) {
        // The start size of 1 is only a placeholder; setText resizes the box for each chapter.
        super("Manual", null, 1, TextField.UNEDITABLE);

        uiManager = manager;

        // Back-Kommando
        backCommand = new Command("Back", Command.BACK, 1);
        addCommand(backCommand);

        setCommandListener(this);
    }

    public void setText(String text) {
        // The capacity is raised first because setString throws IllegalArgumentException for text
        // longer than the maximum size. An empty string fails here, since a maximum size of zero
        // is rejected, and null fails on length().
        setMaxSize(text.length());
        setString(text);
    }

	public void commandAction(Command command, Displayable displayable) {

		if (displayable != this) {
            return;
        } else if(command == backCommand) {		// Zurück ins Hilfemenü
            uiManager.showHelpDialog();
        }
	}
}
