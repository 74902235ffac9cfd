package LANDATO;

import java.util.TimerTask;

import javax.microedition.lcdui.game.TiledLayer;

/**
 * Generic tile animation.
 */

public class TileAnimation extends TimerTask {

  /**
   * This starts running, unlike SpriteAnimation, so the tile changes as soon as the task is
   * scheduled.
   */
  private boolean moving = true;
  private boolean forward = true;
  private TiledLayer layer;
  private int tileIndex;
  private int[] frames;
  private int frameIndex;

  /**
   * Create a new tile animation.
   * 
   * @param layer Tiled layer the animated tile resides.
   * @param tileIndex Reference to tile in tile set that shall be animated.
   * @param frames Animation frames. Reference to tile in tile set for each
   *               animation frame.
   * @param forward If true animation is playing forward, else backwards.
   */
  public TileAnimation(TiledLayer layer, int tileIndex, int[] frames,
                       boolean forward) {
    this.layer = layer;
    this.tileIndex = tileIndex;
    this.frames = frames;
    this.forward = forward;
  }

  /* (non-Javadoc)
   * @see java.lang.Runnable#run() 
   */
  public void run() {

    if(!moving)
      return;
    // frameIndex starts at 0, so the first forward tick shows frames[1]. With 3 frames, forward
    // goes 1,2,0,1 and backward goes 2,1,0.
    if(forward) {
      frameIndex++;

      if(frameIndex >= frames.length)
        frameIndex = 0;
    }
    else {
      frameIndex--;
      if(frameIndex < 0)
        frameIndex = frames.length - 1;
    }
    // frames must not be empty. Otherwise frames[0] throws ArrayIndexOutOfBoundsException.
    layer.setAnimatedTile(tileIndex, frames[frameIndex]);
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
