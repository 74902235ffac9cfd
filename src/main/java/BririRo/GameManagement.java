/*
 * Hub built around the MIDlet. It creates the UI, high-score, sound and object managers and hands
 * each this instance, so they reach one another through its getters. The comm manager is not built
 * here: UiManager.showMainDialog creates and registers it, so getCommManager returns null until
 * then. startNewGame replaces the game dialog with a fresh SlidEscapeCanvas, switches the music
 * through startingGameDialog and shows it. continueGame reshows the existing dialog.
 */
package BririRo;

import Communication.CommManager;

import Music.SoundManager;

import ObjectLoader.ObjectManagement;

import LANDATO.SlidEscapeCanvas;

import UserInterface.HighScoreManager;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameManagement
{
    private UiManager uiManager; 
    private HighScoreManager highScoreManager;
    private MIDlet midlet;
    private GameDialog gameDialog;
    private CommManager commManager;                
    private SoundManager soundManager; 
    private ObjectManagement objectManagement;

    public GameManagement(MIDlet midlet)
    {   
        this.midlet = midlet;

        uiManager = new UiManager(this);
        highScoreManager = new HighScoreManager(this);
        soundManager = new SoundManager(this);
        objectManagement = new ObjectManagement(this);
    }
    
    public UiManager getUiManager()
    {
        return uiManager;
    }
    
    public MIDlet getMIDlet()
    {
        return midlet;
    }
    
    public HighScoreManager getHighScoreManager()
    {
        return highScoreManager;
    }

    public CommManager getCommManager()
    {
        return commManager;
    }
           
    public SoundManager getSoundManager()
    {
        return soundManager;
    }

    public ObjectManagement getObjectManagement()
    {
        return objectManagement;
    }
    
    public void setCommManager(CommManager commManager)
    {
        this.commManager = commManager;
    }
           
    public void continueGame()
    {
        uiManager.startingGameDialog();
        Display.getDisplay(getMIDlet()).setCurrent(gameDialog);                 
    }    
    
    /**
     * True only when a game dialog exists and its state is 7, the value its Main Menu command
     * sets.
     */
    public boolean isRunning() 
    {
        if(gameDialog == null)
        {
            return false;
        }
        else if(gameDialog.getGameState() == 7)
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    public void exitGame()
    {        
        // Any exception from sending the exit message is swallowed, including the one raised when
        // no comm manager was ever set, so notifyDestroyed still runs.
        try
        {
            commManager.getCommSocket().sendExit();
        }
        catch (Exception ex)
        {
        }
        
        midlet.notifyDestroyed();
    }

    public void startNewGame()
    {
        try
        {
            gameDialog = null;
            gameDialog = new SlidEscapeCanvas(this);
            uiManager.startingGameDialog();                
            Display.getDisplay(getMIDlet()).setCurrent(gameDialog);
        }
        catch (Exception ex)
        {
        }
    }
}
