package LANDATO;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

/**
 * Generic sprite animation.
 */

public class SpriteAnimation extends TimerTask {

  /**
   * This starts stopped. Frames only advance after setMoving(true), forward() or backward().
   */
  private boolean moving = false;
  private boolean forward = true;
  private Sprite sprite;

  /**
   * Create new sprite animation.
   * 
   * @param sprite Sprite to animate.
   * @param forward If true animation is playing forward, else backwards.
   */
  public SpriteAnimation(Sprite sprite, boolean forward) {

    this.sprite = sprite;
    this.forward = forward;
  }

  /* (non-Javadoc)
   * @see java.lang.Runnable#run() 
   */
  public void run() {

    // While stopped, each tick keeps the current frame.
    if(!moving)
      return;

    if(forward)
      sprite.nextFrame();
    else
      sprite.prevFrame();
  }

  /**
   * Play animation forward.
   */
  public void forward() {

    forward = true;
    moving = true;
  }

  /**
   * Play animation backward.
   */
  public void backward() {
    forward = false;
    moving = true;
  }

  /**
   * Start or stop the animation.
   */
  public void setMoving(boolean moving) {
    this.moving = moving;
  }
}
