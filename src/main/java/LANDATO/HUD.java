package LANDATO;

import Communication.CommSocket;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/*HUD (Heads-Up-Display) contains all game info.
 * This class paints :
 * Hearts
 * Timer Clock and Gravity Timer Clock
 * Debug info
 * Sensor info
 * Gameover and Highscore screens
 */
public class HUD {

    private Timer hideTimer;

    private volatile boolean waiting;

    private int textAnchor;
    private int centerAnchor;
    private int whiteColor;
    private int blackColor;
    private int redColor;
    private int magentaColor;
    private int greenColor;

    private boolean highScoreShown = false;

    private Sprite heartSprite;
    private Sprite heartSpriteRight;
    private Sprite heartSpriteLeft;
    private Sprite clockSprite;
    private Sprite gravityClockSprite;

    private SlidEscapeCanvas canvas;
    private CommSocket commSocket;
    private GameTimers gameTimers;

    private boolean sensorEnabled;

    /**
     * Sets up the colours and anchors, then the heart and clock sprites taken from the canvas.
     */
    public HUD(SlidEscapeCanvas canvas, GameTimers gameTimers) {

        textAnchor = Graphics.BOTTOM | Graphics.LEFT;
        centerAnchor = Graphics.HCENTER | Graphics.TOP;
        whiteColor = 0xffffff;
        blackColor = 0x000000;
        redColor = 0xff0000;
        magentaColor = 0xff00ff;
        greenColor = 0x00ff00;

        this.gameTimers = gameTimers;
        this.canvas = canvas;

        sensorEnabled = this.canvas.getSensor();

        // commSocket is read only here, also with the sensor off, since the sensor can be turned
        // on during a pause. Painting later uses it whenever getSensor() is true.
        commSocket = this.canvas.getCommSocket();

        heartSprite = this.canvas.getPlayerHeartSprite();
        // The left and right hearts are copies, so the three hearts can be placed and shown
        // independently.
        heartSpriteLeft = new Sprite(heartSprite);
        heartSpriteRight = new Sprite(heartSprite);

        try {
            clockSprite = canvas.getSlidEscapeDesign().getClock();
            gravityClockSprite = canvas.getSlidEscapeDesign().getGravityClock();
        } catch (Exception ex) {
            //Do nothing when failure return
        }
        // Sprite transforms turn around the reference pixel, so this fixes the pivot for the clock
        // rotations.
        clockSprite.defineReferencePixel(16, 16);
        gravityClockSprite.defineReferencePixel(16, 16);

    }

    public void paintHUD(Graphics g, int Fps) {

        //Define all changing variables
        int power;

        int maxTime;
        int timeLeft;

        int height = canvas.getHeight() - 1;
        int width = canvas.getWidth() - 1;

        //- Paint the hearts to show the player life
        power = canvas.getPower();
        // Power 90, 60, 30 and 0 show 3, 2, 1 and 0 hearts. Any other value keeps the visibility
        // from the last matching frame.
        if (power == 90) {
            heartSpriteRight.setVisible(true);
            heartSpriteLeft.setVisible(true);
            heartSprite.setVisible(true);
        } else if (power == 60) {
            heartSpriteRight.setVisible(false);
        } else if (power == 30) {
            heartSpriteRight.setVisible(false);
            heartSprite.setVisible(false);
        } else if (power == 0) {
            heartSpriteRight.setVisible(false);
            heartSprite.setVisible(false);
            heartSpriteLeft.setVisible(false);
        }

        //- Refresh the sensor state
        sensorEnabled = canvas.getSensor();

        //- Subtract the first value with the current time to get a count down
        maxTime = canvas.getLevelTime();
        // For example, level time 120 and count 30 leave 90. At 0 or less the state becomes 3
        // before the switch, so LOST is drawn in the same frame.
        timeLeft = maxTime - gameTimers.getCount();
        if (timeLeft <= 0) {
            canvas.setGameState(3);
        }

        //- Display different things depending on the game state
        switch (canvas.getGameState()) {
            case 1:
                //- While playing, display all kind of helpful things
                if (canvas.getDebuginfo()) {
                    g.setColor(redColor);
                    g.drawString("Live: " + canvas.getPower(), 0, 10, textAnchor);
                    g.drawString("FPS: " + Fps, 0, 20, textAnchor);
                    //- display Sensor values when activated
                    if (sensorEnabled) {
                        g.drawString("X:" + commSocket.getX(), 0, 30, textAnchor);
                        g.drawString("Y:" + commSocket.getY(), 0, 40, textAnchor);
                        g.drawString("Z:" + commSocket.getZ(), 0, 50, textAnchor);
                    }
                }

                // The gravity state picks the screen edge: 0 top, 3 bottom, 1 right, 2 left.
                // Hearts and clocks are rotated to match.
                switch (canvas.getGravityState()) {
                    case 0:
                        paintHearts(g, width / 2 - 28, width / 2 - 8, width / 2 + 12, 10, 10, 10, Sprite.TRANS_NONE);
                        if (sensorEnabled) {
                            //- display Sensor values on screen when activated
                            g.setColor(magentaColor);
                            // The Z bar fills the full height at |Z| = 380. For example, height
                            // 319 and Z -190 give 159 px.
                            g.drawLine(0, height, 0, height - (Math.abs(commSocket.getZ()) * height / 380));
                            g.setColor(greenColor);
                            if (commSocket.getY() < 0) {
                                g.drawLine(width / 2, height, width, height);
                            } else {
                                g.drawLine(width / 2, height, 0, height);
                            }
                        }
                        paintTimeClock(timeLeft, g, width - 40, 10, maxTime);
                        paintGravityClock(g, 10, 10, Sprite.TRANS_NONE);
                        break;
                    case 1:
                        paintHearts(g, width - 20, width - 20, width - 20, height / 2 - 28, height / 2 - 8, height / 2 + 12, Sprite.TRANS_ROT90);
                        if (sensorEnabled) {
                            //- display Sensor values on screen when activated
                            g.setColor(magentaColor);
                            g.drawLine(0, 0, (Math.abs(commSocket.getZ()) * width / 380), 0);
                            g.setColor(greenColor);
                            if (commSocket.getX() < 0) {
                                g.drawLine(0, height / 2, 0, height);
                            } else {
                                g.drawLine(0, height / 2, 0, 0);
                            }
                        }
                        paintTimeClock(timeLeft, g, width - 40, height - 70, maxTime);
                        paintGravityClock(g, width - 40, 40, Sprite.TRANS_ROT90);
                        break;
                    case 2:
                        paintHearts(g, 10, 10, 10, height / 2 - 28, height / 2 - 8, height / 2 + 12, Sprite.TRANS_ROT270);
                        if (sensorEnabled) {
                            //- display Sensor values on screen when activated
                            g.setColor(magentaColor);
                            g.drawLine(width, height, width - (Math.abs(commSocket.getZ()) * width / 380), height);
                            g.setColor(greenColor);
                            if (commSocket.getX() < 0) {
                                g.drawLine(width, height / 2, width, height);
                            } else {
                                g.drawLine(width, height / 2, width, 0);
                            }
                        }
                        paintTimeClock(timeLeft, g, 10, 40, maxTime);
                        paintGravityClock(g, 10, height - 70, Sprite.TRANS_ROT270);
                        break;
                    case 3:
                        paintHearts(g, width / 2 - 28, width / 2 - 8, width / 2 + 12, height - 20, height - 20, height - 20, Sprite.TRANS_MIRROR_ROT180);
                        if (sensorEnabled) {
                            //- display Sensor values on screen when activated
                            g.setColor(magentaColor);
                            g.drawLine(width, 0, width, (Math.abs(commSocket.getZ()) * height / 380));
                            g.setColor(greenColor);
                            if (commSocket.getY() < 0) {
                                g.drawLine(width / 2, 0, width, 0);

                            } else {
                                g.drawLine(width / 2, 0, 0, 0);
                            }
                        }
                        paintTimeClock(timeLeft, g, 10, height - 40, maxTime);
                        paintGravityClock(g, width - 40, height - 40, Sprite.TRANS_MIRROR_ROT180);
                        break;
                }
                break;
            case 3:
                //Player lost
                g.setColor(whiteColor);
                g.drawString("LOST!", width / 2, height / 2, centerAnchor);
                // Every paint in this state blocks for about two seconds. Only the first call
                // opens the high score dialog.
                showHighScoreAfterDelay();
                break;
            case 4:
                //Player won
                g.setColor(whiteColor);
                g.drawString("WON!", width / 2, height / 2, centerAnchor);
                showHighScoreAfterDelay();
                break;
            case 5:
                //Show a short warning, then return to playing
                g.setColor(blackColor);
                g.fillRect(0, 0, width + 10, height + 10);
                g.setColor(whiteColor);
                g.drawString("WARNING!", width / 2, height / 2, centerAnchor);
                // The warning is drawn for one frame, then play resumes.
                canvas.setGameState(1);
                break;
            case 6:
                //Portrait mode is necessary
                g.setColor(blackColor);
                g.fillRect(0, 0, width + 10, height + 10);
                g.setColor(whiteColor);
                g.drawString("WARNING! Change to portrait mode!", width / 2, height / 2, centerAnchor);
                break;
        }
    }

    /**
     * Gravity 0 to 3 show frames 1 to 4, unknown values frame 0. g is not read.
     */
    public void updateGravityTime(int gravity, Graphics g) {

        gravityClockSprite.setVisible(true);

        if (gravity == 0) {
            gravityClockSprite.setFrame(1);
        } else if (gravity == 1) {
            gravityClockSprite.setFrame(2);
        } else if (gravity == 2) {
            gravityClockSprite.setFrame(3);
        } else if (gravity == 3) {
            gravityClockSprite.setFrame(4);
        } else {
            gravityClockSprite.setFrame(0);
        }
    }

    /**
     * @procedure: set the gravity clock image
     */
    private void paintGravityClock(Graphics g, int x, int y, int trans) {
        gravityClockSprite.setPosition(x, y);
        gravityClockSprite.setTransform(trans);
        gravityClockSprite.paint(g);
    }

    /**
     * @procedure: paints the hearts of the player
     */
    private void paintHearts(Graphics g, int xHeartLeft, int xHeart, int xHeartRight, int yHeartLeft, int yHeart, int yHeartRight, int trans) {
        //- paint the hearts of the player
        heartSpriteLeft.setPosition(xHeartLeft, yHeartLeft);
        heartSprite.setPosition(xHeart, yHeart);
        heartSpriteRight.setPosition(xHeartRight, yHeartRight);

        heartSpriteLeft.setTransform(trans);
        heartSprite.setTransform(trans);
        heartSpriteRight.setTransform(trans);

        heartSpriteLeft.paint(g);
        heartSprite.paint(g);
        heartSpriteRight.paint(g);
    }

    /**
     * @procedure: creates and paints the timer clock
     */
    private void paintTimeClock(int timeLeft, Graphics g, int x, int y, int maxTime) {
        //- paints the time clock image depending on the time left

        int fifth = maxTime / 5;
        // With maxTime 100 a fifth is 20: above 80 frame 0, above 60 frame 1,
        // above 40 frame 2, above 20 frame 3, above 0 frame 4. At 0 or below the previous frame
        // stays.
        if (timeLeft > (fifth * 4)) {
            clockSprite.setFrame(0);
        } else if (timeLeft > (fifth * 3)) {
            clockSprite.setFrame(1);
        } else if (timeLeft > (fifth * 2)) {
            clockSprite.setFrame(2);
        } else if (timeLeft > fifth) {
            clockSprite.setFrame(3);
        } else if (timeLeft > 0) {
            clockSprite.setFrame(4);
        }

        //- Clock is painted on the screen, taking viewport into consideration
        clockSprite.setPosition(x, y);
        // Unlike the gravity clock, this clock is never transformed.
        clockSprite.paint(g);
    }

    /**
     * Busy-waits on the calling thread until HudHideTask clears waiting after 2000 ms.
     */
    private void showHighScoreAfterDelay() {
        //Show LOST!/WON! on screen for the time of the wait
        canvas.flushGraphics();

        //Create new timer with a 2 seconds delay
        waiting = true;
        HudHideTask task = new HudHideTask(this);
        hideTimer = new Timer();
        hideTimer.schedule(task, 2000L);

        //Wait for timer to clear waiting
        while (waiting) {
            System.out.println("Something must be done in this shape");
        }
        // The timer has done its one task: end its thread.
        hideTimer.cancel();

        // The canvas is stopped and the score entry opened only once. Later calls still wait the
        // full delay.
        if (!highScoreShown) {
            canvas.stop();
            canvas.getGameManagement().getUiManager().showInputHighScoreDialog(canvas.getPoints());
            highScoreShown = true;
        }
    }

    /**
     * Static so HudHideTask can clear the private field.
     */
    static void clearWaiting(HUD hud) {
        hud.waiting = false;
    }
}
