package UserInterface;

import BririRo.UiManager;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/*************************************************************************************************************************************
* Das Hilfemenü des Spiels lässt den User eine Hilfe auswählen, zu welcher er weitere Informationen erhalten will. Der Zugriff auf
* die Klasse HelpTextDialog erfolgt über die Methode showHelpText() des Muttermenüs UiManager, welchem ein Index für den Zugriff auf
* das Array helpChapters übergeben wird.
*************************************************************************************************************************************/


public class HelpMenuDialog extends List implements CommandListener {
	private UiManager uiManager;

	private Command chooseCommand;
	private Command backCommand;


	public HelpMenuDialog(UiManager manager, String[] helpChapters) {
		// The list entries come from helpChapters in order, so the list index is also the chapter
		// index. Images are null, so entries are text only.
		super("Manual", Choice.IMPLICIT, helpChapters, null);

		uiManager = manager;

		// Choose-Kommando
		chooseCommand = new Command("Choose", Command.ITEM, 1);
		// This Choose command and the IMPLICIT list's own SELECT_COMMAND open a chapter.
		this.addCommand(chooseCommand);

		// Back-Kommando
		backCommand = new Command("Back", Command.BACK, 2);
		this.addCommand(backCommand);

		this.setCommandListener(this);
	}


	/*********************************************************************************************************************************
	* an dieser Stelle wird das Kommando an die UI-Manager Klasse zurückgegeben: "Choose" zeigt den Hilfetext des ausgewählten
	* Kapitels, "Back" wechselt in das Hauptmenü.
	*********************************************************************************************************************************/
	public void commandAction(Command command, Displayable displayable) {
		// Ignore events meant for other screens that share this listener.
		if (displayable != this) {
			return;
		} else if (command == chooseCommand || command == SELECT_COMMAND) {
			// On an empty list this is -1, and that value is passed on unchanged.
			int index = this.getSelectedIndex();
			uiManager.showHelpText(index);			// siehe UiManager - Klasse
		} else if (command == backCommand) {
			uiManager.showMainDialog();
		}

	}
}
