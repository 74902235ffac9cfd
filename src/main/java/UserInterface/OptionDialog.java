/*
 * Options form with three single-choice groups: control input, sound and vibration. On Confirm it
 * copies the selections into four boolean flags, read by callers through the getters, and returns
 * to the main menu. Sensor and keypad control are mutually exclusive, so exactly one of those two
 * flags is true after a Confirm.
 */
package UserInterface;

import BririRo.UiManager;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class OptionDialog extends Form implements CommandListener {
    private UiManager uiManager;
    /**
     * These defaults match the first entry in each group, which an exclusive ChoiceGroup selects
     * by default.
     */
    private boolean sensorState = true;
    private boolean keypadState = false;
    private boolean soundState  = true;
    private boolean vibrationState = true;


    private Command confirmCommand = null;
    private Command cancelCommand  = null;

    private ChoiceGroup controlsChoice;
    private ChoiceGroup soundChoice;
    private ChoiceGroup vibrationChoice;

    public OptionDialog(UiManager uiManager) {
        super("Options Menu");

        this.uiManager = uiManager;

        // Auswahlmöglichkeiten
        controlsChoice = new ChoiceGroup("Choose Controls:", ChoiceGroup.EXCLUSIVE);
        soundChoice = new ChoiceGroup("Sound Settings", ChoiceGroup.EXCLUSIVE);
        vibrationChoice = new ChoiceGroup("Vibration Settings", ChoiceGroup.EXCLUSIVE);

        // Bestätigungsknopf
        confirmCommand = new Command("Confirm", Command.OK, 1);
        this.addCommand(confirmCommand);

        // Auswahlmöglichkeiten definieren
        controlsChoice.append("Sensor", null);
        controlsChoice.append("Keypad", null);

        soundChoice.append("Sound ON", null);
        soundChoice.append("Sound OFF", null);

        vibrationChoice.append("Vibration ON", null);
        vibrationChoice.append("Vibration OFF", null);

        // IO Optionen hinzufügen
        this.append(controlsChoice);
        this.append(soundChoice);
        this.append(vibrationChoice);

        this.setCommandListener(this);
    }

    public boolean getSensorState() {
        return sensorState;
    }

    public boolean getKeypadState() {
        return keypadState;
    }

	public boolean getSoundState() {
		return soundState;
	}

	public boolean getVibrationState() {
		return vibrationState;
	}



    public void commandAction(Command command, Displayable displayable) {
        if (displayable != this) {
            return;
        }

        // Eingaben werden einzeln nach dem ausgewählten Kommandoknopf "Confirm" durchsucht
        if(command == confirmCommand){
			// "Controls"
			String controls = controlsChoice.getString(controlsChoice.getSelectedIndex());
			// The selection is recognized by its label text, not by its index.
			if(controls.equals("Sensor")){
				sensorState = true;
				keypadState = false;
			} else if(controls.equals("Keypad")){
				sensorState = false;
				keypadState = true;
			}

			// "Sound Settings"
			String sound = soundChoice.getString(soundChoice.getSelectedIndex());
			if(sound.equals("Sound ON")){
				soundState = true;
			} else if(sound.equals("Sound OFF")){
				soundState = false;
				// Turning sound off also stops any looping sounds at once, rather than waiting for
				// the next play request.
				uiManager.getGameManagement().getSoundManager().stopAllLoops();
			}

			// "Vibrationssettings"
			String vibration = vibrationChoice.getString(vibrationChoice.getSelectedIndex());
			if(vibration.equals("Vibration ON")){
				vibrationState = true;
			} else if(vibration.equals("Vibration OFF")){
				vibrationState = false;
			}

			// Anschliessendes wechseln in das Hauptmenué
			uiManager.showMainDialog();
		} else if(command == null) {
            uiManager.showMainDialog();
        }
	}

}
