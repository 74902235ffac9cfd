/*
 * Builds the three fixed help texts and registers them, with their chapter titles, on the
 * UiManager during construction. Titles and texts are paired by array position, so the help menu's
 * list index selects the matching text.
 */
package UserInterface;

import BririRo.UiManager;

public class HelpDialog {

	private String gamePlayForm;
	private String customOptionsForm;
	private String highscoreInfoForm;

	public HelpDialog(UiManager manager) {

		// The chapter order here must match the order of the texts passed to setHelpTexts below;
		// index 0 is Gameplay, 1 is Custom Options and 2 is Highscore Info.
		manager.setHelpChapters(new String[] { "Gameplay", "Custom Options", "Highscore Info" });

		gamePlayForm = "Gameplay hints:\n"
				+ 	   "The game ends if you reach the\n"
				+ 	   "end of the stage or fall out off\n"
				+ 	   "the world. This could also happen\n"
				+ 	   "if you rotate the device.\n"
				+ 	   "Try to hold the device properly\n"
				+ 	   "To move Landato, rotate the device\n"
				+ 	   "left or right. To change the\n"
				+ 	   "gravity, tilt the device at least\n"
				+ 	   "90 degrees left or right.";


		customOptionsForm = 	   "Custom Options:\n"
							+ 	   "Choose the game control\n"
							+ 	   "in the Options menu. Default\n"
							+ 	   "values:Sensor,Sound/Vibra[ON].\n"
							+ 	   "Select 'Gamepad' to enable\n"
							+ 	   "movement with the N95 Keys\n"
							+ 	   "Only one movement input option\n"
							+ 	   "is allowed. You can only select\n"
							+ 	   "one at the same time";

		highscoreInfoForm = 	"Highscore Info:\n"
							+ 	"Each time a game ends, a new\n"
							+ 	"entry in the Highscore Menu\n"
							+ 	"will be created.\n"
							+ 	"You can either choose 'Back'\n"
							+ 	"or 'Reset Highscore' in this\n"
							+ 	"dialog.\n"
							+ 	"Even if you exit the whole\n"
							+ 	"game,the data will be kept in\n"
							+ 	"the Highscore List until you\n"
							+ 	"reset it";


		// Hilfetexte der Helpdialog - Klasse übergeben
		manager.setHelpTexts(new String[]{	getGamePlayForm(),
											getCustomOptionsForm(),
											getHighscoreInfoForm() });
	}


	public String getGamePlayForm() {
		return gamePlayForm;
	}

	public String getCustomOptionsForm() {
		return customOptionsForm;
	}

	public String getHighscoreInfoForm() {
		return highscoreInfoForm;
	}
}
