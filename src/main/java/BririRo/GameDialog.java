/*
 * Full-screen canvas base for the game screen that holds the manager and a state code. Its single
 * Back command, "Main Menu", sets gameState to 7, the value GameManagement.isRunning tests, and
 * asks the UI manager for the main menu. Commands from other displayables are ignored.
 */
package BririRo;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.game.GameCanvas;

public class GameDialog extends GameCanvas implements CommandListener
{
    private Command mainMenuCommand;
    protected GameManagement gameManagement;    

    protected boolean active = true;
    protected boolean ready = false;
    protected int gameState;

    public GameDialog(GameManagement management)
    {
        // false keeps key events flowing to the usual key callbacks as well as to getKeyStates.
        super(false);
        this.gameManagement = management;                
        setFullScreenMode(true);
        mainMenuCommand = new Command("Main Menu", Command.BACK, 1);
        addCommand(mainMenuCommand);
        setCommandListener(this);
    }  

    public void commandAction(Command c, Displayable d)
    {
        if (d != this)
            return;

        if (c == mainMenuCommand)
        {
            gameState = 7;
            gameManagement.getUiManager().showMainDialog();
        }
    }

    public int getGameState()
    {
        return gameState;
    }
}
