package Preloader;

import BririRo.GameManagement;
import BririRo.UiManager;

import UserInterface.HelpDialog;
import UserInterface.HelpMenuDialog;
import UserInterface.HelpTextDialog;
import UserInterface.HighScoreDialog;
import UserInterface.InputHighScoreDialog;
import UserInterface.OptionDialog;
import UserInterface.SplashDialog;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * This class intializes and starts the game
 */
public class SlidEscapeGUI extends MIDlet {
    private GameManagement gameManagement;
    
    //The Splashscreen which is shown when the game is loading
    private SplashScreen splash;
    
    //Define our fields
    private volatile boolean waiting;
    private Timer timer;
    
    protected void startApp() {
        // startApp can run again after a pause. The null check keeps setup to the first call.
        if (gameManagement == null) {
            
            //Splash screen is shown at application start
            splash = new SplashScreen("/UI/SlidEscapeLogo.SVG");
            Display.getDisplay(this).setCurrent(splash);
            // Stages 0, 1 and 2 choose the label and the bar width that SplashScreen paints.
            splash.setPosition(0);
            
            //Here the game evolves really in action
            
            try {
                //Create GameManagement and start the wait timer
                gameManagement = new GameManagement(this);
                // waitForTimer sets waiting. StartupTask clears it on the timer thread after 2000
                // ms.
                waitForTimer();
                
                //Wait until the timer has fired
                while (waiting) {
                    // This spins the startApp thread until the timer clears waiting, about two
                    // seconds.
                    System.out.println("Something must be done in this shape");
                }
                splash.setPosition(1);
                //Activate UI elements
                UiManager uiManager = gameManagement.getUiManager();
                uiManager.setAboutDialog(new SplashDialog(uiManager,"/UI/About.SVG"));
                uiManager.setHighScoreDialog(new HighScoreDialog(uiManager));
                uiManager.setInputHighScoreDialog(new InputHighScoreDialog(uiManager));
                uiManager.setHelpDialog(new HelpDialog(uiManager));
                uiManager.setHelpMenuDialog(new HelpMenuDialog(uiManager,uiManager.getHelpChapters()));
                uiManager.setHelpTextDialog(new HelpTextDialog(uiManager));
                // The option dialog has to exist before playSound, which reads its sound state.
                uiManager.setOptionsDialog(new OptionDialog(uiManager));
                //Set up sound
                gameManagement.getSoundManager().playSound(0);
                splash.setPosition(2);
                //Set timer for two seconds
                waitForTimer();
                
                //Keep thread alive while there is loading done
                while (waiting) {
                    System.out.println("Something must be done in this shape");
                }
                // The main dialog is shown only after the second wait.
                gameManagement.getUiManager().showMainDialog();
            } catch (Exception e) {
                //Failure
            }
            // This stops the splash repaint thread. It also runs when setup threw.
            splash.setInitialized();
            splash = null;
        }
    }

    /**
     * Each call starts a new Timer thread, which clearWaiting ends.
     */
    private void waitForTimer() {
        waiting = true;
        StartupTask task = new StartupTask(this);
        timer = new Timer();
        timer.schedule(task, 2000L);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        // This assumes startApp has already created gameManagement.
        gameManagement.exitGame();
        //Application is exited here
    }
    
    /**
     * Static so StartupTask can clear the private field and end the wait's timer.
     */
    static void clearWaiting(SlidEscapeGUI gui) {
        gui.waiting = false;
        gui.timer.cancel();
    }
}
