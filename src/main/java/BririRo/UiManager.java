/*
 * Keeps one instance of each menu screen, registered through setters, and switches the display
 * among them. Each show method sets vibrateDuration and calls the private show, which makes the
 * screen current and vibrates for that duration when the option dialog's vibration setting is on.
 * show then resets the duration to 0. showMainDialog builds the main menu, picks up the sound
 * manager and creates the comm manager on its first call. The other screens must be registered
 * beforehand, or their show methods do nothing. Loop 0 plays with the main menu and loop 1 once a
 * game starts.
 */
package BririRo;

import Communication.CommManager;

import Music.SoundManager;

import UserInterface.HelpDialog;
import UserInterface.HelpMenuDialog;
import UserInterface.HelpTextDialog;
import UserInterface.HighScoreDialog;
import UserInterface.InputHighScoreDialog;
import UserInterface.OptionDialog;
import UserInterface.SVGMainMenuDialog;
import UserInterface.SplashDialog;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class UiManager
{
    private GameManagement management;
    /**
     * Assigned only on the first showMainDialog call, so startingGameDialog, showHighScoreDialog
     * and showInputHighScoreDialog need that call to have happened first.
     */
    private SoundManager soundManager;    
    private SVGMainMenuDialog mainMenuDialog;
    private OptionDialog optionDialog;
    private SplashDialog aboutDialog;    
    private HighScoreDialog highScoreDialog;    
    private InputHighScoreDialog inputHighScoreDialog;
    private String helpChapters[];
    private String helpTexts[];
    private HelpTextDialog helpTextDialog;
    private HelpMenuDialog helpMenuDialog;

    /**
     * Milliseconds of vibration for the next show call; each caller sets it just before show, and
     * show clears it so it does not carry over.
     */
    private int vibrateDuration = 0;

    public static final String CONFIRM = "Confirm";    
    public static final String SELECT = "Choose";        
    public static final String NEW_GAME = "New Game";        
    public static final String OPTIONS = "Properties";          
    public static final String HIGHSCORE = "Highscores";    
    public static final String HELP = "Manual";
    public static final String ABOUT = "Info";            
    public static final String EXIT = "Exit";        
    public static final String RESTART = "Continue";        
    public static final String BACK = "Back";        
    public static final String OK = "Ok";          
    public static final String RESET = "Reset Highscore";        
             
    public UiManager(GameManagement management)
    {                                
        this.management = management;
    }
    
    public GameManagement getGameManagement()
    {
        return management;
    }
    
    public void setMainMenuDialog(SVGMainMenuDialog mainMenuDialog)
    {
        this.mainMenuDialog = mainMenuDialog;
    }
    
    public void showMainDialog()
    {
        // Runs on the first call only, so the menu, sound manager and comm manager are created
        // once and reused. Building the CommManager starts its socket thread.
        if (mainMenuDialog == null)
        {                        
            setMainMenuDialog(new SVGMainMenuDialog(this));
            // The sound manager comes first: a bridge that closes at once calls back in here.
            soundManager = management.getSoundManager();
            management.setCommManager(new CommManager(management));
        }
        
        if (mainMenuDialog != null)
        { 
            // Swaps the game loop for the menu loop before the menu appears.
            soundManager.stopLoop(1);
            vibrateDuration = 100;                            
            soundManager.playLoop(0);
            mainMenuDialog.showNotify();            
            show(mainMenuDialog);
        }
    }

    public void setOptionsDialog(OptionDialog optionDialog)
    {
        this.optionDialog = optionDialog;
    }

    public OptionDialog getOptionDialog()
    {
        return optionDialog;
    }
    
    public void showOptionDialog()
    {
        if (optionDialog != null)
        {
            vibrateDuration = 100;
            show(optionDialog);
        }
    }      
        
    /**
     * Called just before a game screen is made current. It swaps the menu loop for the game loop
     * but does not call show, so the display switch is left to GameManagement.
     */
    public void startingGameDialog()
    {
        vibrateDuration = 1000; 
        soundManager.stopLoop(0);    
        soundManager.playLoop(1);
    }
    
    public void setAboutDialog(SplashDialog aboutDialog)
    {
        this.aboutDialog = aboutDialog;
    }

    public void showAboutDialog()
    {
        if (aboutDialog != null)
        {
            vibrateDuration = 100;
            show(aboutDialog);
            // Unlike the main menu, whose showNotify runs before it becomes current, this dialog
            // is notified after it is shown.
            aboutDialog.showNotifyPublic();
        }
    }      

    public void setHighScoreDialog(HighScoreDialog highScoreDialog)
    {
        this.highScoreDialog = highScoreDialog;
    }

    public void setInputHighScoreDialog(InputHighScoreDialog inputHighscoreDialog)
    {
        this.inputHighScoreDialog = inputHighscoreDialog;
    }

    public void showHighScoreDialog()
    {
        if(highScoreDialog != null)
        {
            soundManager.playSound(1);
            vibrateDuration = 100;
            // The list is refreshed before showing so new entries appear.
            highScoreDialog.updateHighscorelist();
            show(highScoreDialog);
        }
    }

    public void showInputHighScoreDialog(long score)
    {
        if(inputHighScoreDialog != null)
        {
            // Stops the game loop without starting the menu loop; showMainDialog starts that.
            soundManager.stopLoop(1);
            inputHighScoreDialog.setScore(score);
            vibrateDuration = 100;            
            show(inputHighScoreDialog);        
        }
    }

    public void setHelpDialog(HelpDialog helpDialog)
    {
    }
        
    public String[] getHelpChapters()
    {
        return helpChapters;
    }
    
    public void setHelpChapters(String helpChapters[])
    {
        this.helpChapters = helpChapters;
    }
    
    public void setHelpTexts(String helpTexts[])
    {
        this.helpTexts = helpTexts;
    }
    
    public void setHelpMenuDialog(HelpMenuDialog helpMenuDialog)
    {
        this.helpMenuDialog = helpMenuDialog;
    }

    public void showHelpDialog()
    {
        if(helpMenuDialog != null)
        {
            vibrateDuration = 100;
            show(helpMenuDialog);
        }
    }
    
    public void setHelpTextDialog(HelpTextDialog helpTextDialog)
    {
        this.helpTextDialog = helpTextDialog;
    }

    /**
     * index selects from the array given to setHelpTexts; an index outside it throws
     * ArrayIndexOutOfBoundsException.
     */
    public void showHelpText(int index)
    {
        if(helpTextDialog != null)
        {
            vibrateDuration = 100;
            helpTextDialog.setText(helpTexts[index]);
            show(helpTextDialog);            
        }
    }
                  
    /**
     * getOptionDialog is dereferenced on every call, so an option dialog must be registered before
     * any screen is shown. Example: showOptionDialog sets 100, so with vibration on the phone
     * vibrates for 100 ms and the duration then drops back to 0.
     */
    private void show(Displayable dialog)
    {         
        Display.getDisplay(management.getMIDlet()).setCurrent(dialog);   
         
        if (getOptionDialog().getVibrationState()) 
            Display.getDisplay(management.getMIDlet()).vibrate(vibrateDuration);  
          
        vibrateDuration = 0;
    }
}
