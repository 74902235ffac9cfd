/*
 * Runs a tilt-controlled platform game: the constructor loads the level design, schedules the
 * player, heart and star animations on one shared Timer, and starts a thread whose run loop draws
 * one frame per 33 ms or more. Each playing frame takes a gravity direction and a walk direction
 * from the accelerometer on the comm socket, or from the key handlers on the event thread. It then
 * caps how long a sideways gravity may last, moves the player against the solid tile layer,
 * applies entity pickups and paints the layers and HUD. gameState steers the loop: 1 plays, 7 only
 * rereads the control options, and 3 and 4 are set on power loss and on reaching tile 17.
 * gravityState, moveState and the static jolt fields are written both by the key handlers and by
 * the loop; stop ends the loop, the Timer and the counter.
 */
package LANDATO;

import Communication.CommSocket;

import BririRo.GameDialog;
import BririRo.GameManagement;

import ObjectLoader.SlidEscapeDesign;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public class SlidEscapeCanvas 
          extends GameDialog
       implements TimerIF, Runnable {

 private boolean started = false;

 // Gravity states: 0 down, 1 left, 2 up, 3 right.
 private int gravityState;
 /**
  * Together these time a sideways gravity: gravityStartTime holds a gameTimers count,
  * gravityPending is true while a non-down gravity uses its 10-count allowance, and gravityReady
  * is false during the 8-count recharge that follows.
  */
 private boolean gravityPending; 
 private long gravityStartTime; 
 private boolean gravityReady;
 private Camera camera;
 private LayerManager layerManager;
 private SlidEscapeDesign design;
 private TiledLayer solidLayer;
 private TiledLayer entityLayer;
 private TileAnimation starAnimation;
 private boolean stopped;
 private Timer timer;
 private Thread gameThread;
 private CommSocket commSocket;
 private GameTimers gameTimers;
 
 private int levelTime = 150;
 
 /**
  * Set by hideNotify and cleared by showNotify; while true, each frame sleeps an extra 20 ms but
  * the loop keeps running.
  */
 private boolean hidden;
 private boolean sensorEnabled;
 /**
  * Key handlers act only while this is true; it is set when the sensor is off at start, after a
  * sensor failure, and from the option dialog in state 7.
  */
 private boolean keypadEnabled;
 private Sprite spritePlayer;
 private int[] playerFrameSequence;
 private SpriteAnimation playerAnimation;
 /**
  * Static, like jolted and shakeStep, so these values are shared by every instance of the class;
  * the sensor code sets 2, 4 or 6 pixels per frame, and keypad play keeps the last value.
  */
 private static int moveSpeed = 2;
 /**
  * Set by a sharp downward z change or the UP key; while true, applyShake yields an upward push
  * over nine frames.
  */
 private static boolean jolted = false;
 private static int shakeStep = 0;
 // Move states: 0 right, 1 left, 2 still.
 private int moveState;
 /**
  * lastTransformSide is -1 before the first frame. It is the look last set with gravity down, 0
  * plain and 1 mirrored; a side gravity sets it back to -1, so the next left or right walk sets
  * its look again.
  */
 private int lastTransformSide = -1;
 /**
  * z from the last frame whose reading was below 30; a jolt needs this above -100 while the new z
  * is below zThreshold.
  */
 private int lastZ;
 private int zThreshold = -150;
 private HUD hud;
 private Sprite heartSprite;
 private SpriteAnimation heartAnimation;
 private int points = 0;
 private int power = 90;  //total life of the game player; below 1 the game is over.

  /**
   * Create new instance of SlidEscapeCanvas
   */
  public SlidEscapeCanvas(GameManagement management) {
    super(management);

    // If any step throws IOException, the remaining steps are skipped, so no game thread is
    // started.
    try {
      timer = new Timer();
      gameTimers = new GameTimers();

      // Build design structure and retrieve current design data.
      design = gameManagement.getObjectManagement().updateGameData();
      // player sprite
      spritePlayer = design.getSpritePlayer();
      heartSprite = design.getHeart();
      
      // Define reference pixel.
      spritePlayer.defineReferencePixel(32, 24);
      heartSprite.defineReferencePixel(8, 8);
      // Set collision rectangle.
      spritePlayer.defineCollisionRectangle(21, 1, 19, 39);
      // Create sprite animations.
      playerAnimation = new SpriteAnimation(spritePlayer, true);
      heartAnimation = new SpriteAnimation(heartSprite, true);
      // Schedule sprite animations.
      timer.scheduleAtFixedRate(playerAnimation, 0,
        design.SpritePlayer_hoverDelay);
      timer.scheduleAtFixedRate(heartAnimation, 0,
        design.Heart_pulsingDelay);
      // Tile animations for entities.
      starAnimation = new TileAnimation(design.getEntities(),
          design.StarEntities, design.Star_blink, true);
      timer.scheduleAtFixedRate(starAnimation, 0,
          design.Star_blinkDelay);      
      entityLayer = design.getEntities();
      // Create layer manager and register all layers.
      layerManager = new LayerManager();

      design.updateLayerManagerForTutorial_00(layerManager);

      // Every collision test in the loop checks against this layer.
      solidLayer = design.getWorldObjects_solid_L1();
      
      // Check if sensor is enabled
      sensorEnabled = gameManagement.getUiManager().getOptionDialog().
          getSensorState();
      // Fetched with the sensor off too, since the sensor can be chosen during a pause.
      commSocket = gameManagement.getCommManager().getCommSocket();
      // With the sensor off, the key handlers drive the player from the start.
      if (!sensorEnabled) {
        keypadEnabled = true;
      }

      camera = new Camera(this);

      hud = new HUD(this, gameTimers);

      gameState = 1;

      gravityState = 0;
      moveState = 2;
      // Ready at start, so the first sideways gravity begins its allowance at once.
      gravityReady = true;
      
      // Start game.
      gameThread = new Thread(this);
      // NORM_PRIORITY + 3 is 8, still below MAX_PRIORITY of 10.
      gameThread.setPriority(Thread.NORM_PRIORITY+3);
      gameThread.start();
    } catch(IOException e) {
      // Nothing to do.
    }
  }
  
  /**
   * The fall step in pixels per frame.
   */
  public static int getGRAVITATION(){
	  return 7;
  }
  
  public int getPower(){
	  return power;
  }
  
 public int getPoints(){
	 return points;
 }

  public boolean getDebuginfo() {
	  return false;
  }

  public Sprite getSpritePlayer() {
    return spritePlayer;
  }

  public Sprite getPlayerHeartSprite() {
    return heartSprite;
  }

  public int getGravityState() {
    return gravityState;
  }

  public int getMoveState() {
    return moveState;
  }
  
  public int getGameState() {
    return gameState;
  }
  public HUD getHUD() {
	    return hud;
  }
  public Camera getCamera() {
	  return camera;
}
  public LayerManager getLayerManager() {
	  return layerManager;
  }
  public SlidEscapeDesign getSlidEscapeDesign() {
	  return design;
  }

  public int getLevelTime() {
    return levelTime;
  }
  
  public CommSocket getCommSocket() {
    return commSocket;
  }

  public void setGameState(int state) {
    this.gameState = state;
  }

  public GameManagement getGameManagement() {
    return gameManagement;
  }

  public boolean getSensor() {
    return sensorEnabled;
  }

  protected void showNotify() {
    hidden = false;
    // Continue shows the paused canvas again: play on with the controls chosen meanwhile. The
    // loop may not have run a state 7 frame since, so they are read here as well.
    if (gameState == 7) {
      keypadEnabled = gameManagement.getUiManager().getOptionDialog().getKeypadState();
      sensorEnabled = gameManagement.getUiManager().getOptionDialog().getSensorState();
      gameState = 1;
    }
  }
  
  protected void hideNotify() {
 
    hidden = true;
  }

  /**  
   * Main game loop
   */
  public void run() {

    // The loop ends once stop sets stopped or clears gameThread, since it compares gameThread with
    // the thread saved here.
    Thread thisThread = Thread.currentThread();
    Graphics g;
    long startTime;
    long elapsedTime;
    int fps = 0;
    int moveX;
    int moveY;
    
    // The gravity timer and the HUD read this counter, so it starts before the first frame.
    gameTimers.startCounter();
    
    // Main game loop    
    while(!stopped && thisThread == gameThread) { 

      startTime = System.currentTimeMillis();

      // Initialize game graphics.
      g = getGraphics();

      if( gameState == 1 ){
        // Paint game screen
    	  
        drawBG(g);

        // ---------  GAME LOGIC ----------//
        
        if(sensorEnabled){

          try {

            // One reading per frame; any exception from the socket ends sensor control for the
            // rest of play and hands control to the keys.
            final int xVal = commSocket.getX();
            final int yVal = commSocket.getY();
		    final int zVal = commSocket.getZ();

            //throttle control
            moveSpeed = 2;
            
            //Player flips gravity
            if(zVal < 30){
              // A z of 30 or more leaves gravity, walk and lastZ as they were (speed is still
              // reset to 2); otherwise walking starts as still and is set only if a region below
              // matches.
              moveState = 2;
              // z picks one of three bands, (-100, 0), (-200, -100] and (-300, -200]; within a
              // band the four x/y regions are tested in turn and a later match overwrites an
              // earlier one. Example: x -240, y -60, z -50 matches only the first region, giving
              // gravity 0, moveState 0 and speed 4, since |y| exceeds 50 but not 120. A z at -300
              // or below changes nothing but lastZ.
              if(zVal < 0 && zVal > -100){
                //etwa 0 grad, horizontal
                
                //right side up
                if( xVal <= -235 && yVal < 190 && yVal > -190){
                  gravityState = 0;
                  if( yVal < -10 )
                    moveState = 0;
                  else if( yVal > 10)
                    moveState = 1;
                  if(yVal < -50 || yVal > 50)
                	  moveSpeed = 4;
                  if(yVal < -120 || yVal > 120)
                	  moveSpeed = 6;
                }
                //right side down  
                if( xVal >= -220 && xVal <= 200 && yVal < -210){
                  // In this band this region has only the step to 6, so below |x| 120 the speed
                  // stays 2.
                  gravityState = 2;
                  if( xVal > 10 )
                    moveState = 0;
                  else if( xVal < -10)
                    moveState = 1;
                  if(xVal < -120 || xVal > 120)
                	  moveSpeed = 6;
                }
                //left side up
                if( xVal >= 210 && yVal > -200 && yVal < 220 ){
                  gravityState = 3;  
                  if( yVal > 10 )
                    moveState = 0;
                  else if( yVal < -10)
                    moveState = 1;
                  if(yVal < -50 || yVal > 50)
                	  moveSpeed = 4;
                  if(yVal < -120 || yVal > 120)
                	  moveSpeed = 6;
                }
                //left side down
                if( xVal <= 210 && xVal >= -234 && yVal > 220 ){
                  gravityState = 1;    
                  if( xVal < -10 )
                    moveState = 0;
                  else if( xVal > 10)
                    moveState = 1; 
                  if(xVal < -50 || xVal > 50)
                	  moveSpeed = 4;
                  if(xVal < -120 || xVal > 120)
                	  moveSpeed = 6;
                }
              }
              else if(zVal <= -100 && zVal > -200){
            	//etwa +/-45 Grad
            	if( xVal <= -180 && yVal < 190 && yVal > -190){
                    // Same four regions as the flat band, with bounds shifted for a stronger tilt;
                    // gravity down now needs x <= -180 instead of -235.
                    gravityState = 0;
                    if( yVal < -10 )
                      moveState = 0;
                    else if( yVal > 10)
                      moveState = 1;
                    if(yVal < -50 || yVal > 50)
                    	  moveSpeed = 4;
                    if(yVal < -120 || yVal > 120)
                    	  moveSpeed = 6;
                }
                //right side down  
                if( xVal >= -130 && xVal <= 180 && yVal < -140){
                    gravityState = 2;
                    if( xVal > 10 )
                      moveState = 0;
                    else if( xVal < -10)
                      moveState = 1;
                    if(xVal < -50 || xVal > 50)
                    	  moveSpeed = 4;
                    if(xVal < -120 || xVal > 120)
                    	  moveSpeed = 6;
                }
                //left side up
                if( xVal >= 210 && yVal > -120 && yVal < 150 ){
                    gravityState = 3;  
                    if( yVal > 10 )
                      moveState = 0;
                    else if( yVal < -10)
                      moveState = 1;
                    if(yVal < -50 || yVal > 50)
                    	  moveSpeed = 4;
                    if(yVal < -120 || yVal > 120)
                    	  moveSpeed = 6;
                }
                //left side down
                if( xVal <= 210 && xVal >= -234 && yVal > 150 ){
                    gravityState = 1;    
                    if( xVal < -10 )
                      moveState = 0;
                    else if( xVal > 10)
                      moveState = 1; 
                    if(xVal < -50 || xVal > 50)
                    	  moveSpeed = 4;
                    if(xVal < -120 || xVal > 120)
                    	  moveSpeed = 6;
                }
              }
              else if(zVal <= -200 && zVal > -300){
            	//etwa > 45 Grad
            	if( xVal <= -40 && yVal < 190 && yVal > -190){
                    // In the steepest band, gravity down needs only x <= -40 and state 3 only x >=
                    // 40.
                    gravityState = 0;
                    if( yVal < -10 )
                      moveState = 0;
                    else if( yVal > 10)
                      moveState = 1;
                    if(yVal < -50 || yVal > 50)
                    	  moveSpeed = 4;
                    if(yVal < -120 || yVal > 120)
                    	  moveSpeed = 6;
                }
                //right side down  
                if( xVal >= -130 && xVal <= 180 && yVal < -140){
                    gravityState = 2;
                    if( xVal > 10 )
                      moveState = 0;
                    else if( xVal < -10)
                      moveState = 1;
                    if(xVal < -50 || xVal > 50)
                    	  moveSpeed = 4;
                    if(xVal < -120 || xVal > 120)
                    	  moveSpeed = 6;
                }
                //left side up
                if( xVal >= 40 && yVal > -120 && yVal < 150 ){
                    gravityState = 3;  
                    if( yVal > 10 )
                      moveState = 0;
                    else if( yVal < -10)
                      moveState = 1;
                    if(yVal < -50 || yVal > 50)
                    	  moveSpeed = 4;
                    if(yVal < -120 || yVal > 120)
                    	  moveSpeed = 6;
                }
                //left side down
                if( xVal <= 210 && xVal >= -234 && yVal > 150 ){
                    gravityState = 1;    
                    if( xVal < -10 )
                      moveState = 0;
                    else if( xVal > 10)
                      moveState = 1; 
                    if(xVal < -50 || xVal > 50)
                    	  moveSpeed = 4;
                  if(xVal < -120 || xVal > 120)
                	  moveSpeed = 6;
                }
              }
              // Check if Phone was jolted
              if (lastZ > -100 && zVal < zThreshold) {
                // The jolt needs z to cross from above -100 to below -150 between two readings.
                // Example: lastZ -50 and z -180 set jolted; lastZ -120 and z -180 do not.
                jolted = true;
              }

              lastZ = zVal;
            }
          }
          catch (Exception e) {     // Sensor failure: fall back to the keypad.
            // Keypad control stays on from here; only the option dialog in state 7 or showNotify
            // can turn the sensor back on.
            sensorEnabled = false;
            keypadEnabled = true;
          }
        }

        // Gravity chosen this frame by the sensor or the keys, before the timer may force it down.
        int lastGravityState = gravityState;

        ///////////////////////////////GRAVITATION TIMER +++
        if (gravityReady) {
          if (gravityPending) {
            // A sideways gravity lasts 10 counts from its start, then gravity returns down and the
            // recharge counts from now. Example: start at 20, forced down at 30, ready again at
            // 38. Turning gravity back down early does not end the allowance, so it still expires
            // on schedule.
            if (gameTimers.getCount() - gravityStartTime >= 10) {
              gravityPending = false;
              gravityReady = false;
              gravityStartTime = gameTimers.getCount();
              gravityState = 0;
              hud.updateGravityTime(1, g);

            } else {
              gravityState = lastGravityState;
              hud.updateGravityTime(0, g);
            }
          } else {
              // Only a non-down gravity starts an allowance; gravity down while ready costs
              // nothing.
              if (lastGravityState!=0) {
              gravityStartTime = gameTimers.getCount();
              gravityPending = true;
              hud.updateGravityTime(0, g);
            }

          }
        }
        else {
          // recharge kompass
          if( gameTimers.getCount() - gravityStartTime >= 8 ){
            // Reached 8 counts after the allowance expired; until then every frame overwrites
            // whatever the sensor or FIRE set.
            gravityReady = true;
            hud.updateGravityTime(3, g);
          }
          // Gravity stays down while recharging.
          gravityState = 0;
        }
        ///////////////////////////////GRAVITATION TIMER ---

        // Update player sprite. A new frame sequence starts at its first frame, so it is set only
        // when it changes, and the animation timer can step through it.
        int[] frameSequence = gravityState == 0 ? design.SpritePlayer_hover : design.SpritePlayer_gravity;
        // Compared by reference; both candidates are the design's own arrays, so a match means the
        // sequence is already set.
        if (frameSequence != playerFrameSequence) {
          spritePlayer.setFrameSequence(frameSequence);
          playerFrameSequence = frameSequence;
        }

        switch(gravityState) {
        
        	case 0:      // Stand upright.
                // The transform only changes when the look has to change. It is not reset every
                // frame.
                switch(moveState) {
                         case 0:
                     if (lastTransformSide != 0)
                         {
                         spritePlayer.setTransform(Sprite.TRANS_NONE);
                         lastTransformSide = 0;
                         }
                             break;
                         case 1:
                     if (lastTransformSide != 1)
                         {
                         spritePlayer.setTransform(Sprite.TRANS_MIRROR);
                         lastTransformSide = 1;
                         }
                             break;
                     default:
                    	 			// Standing still resets the plain look, so a player who walked
                    	 			// left and stops faces right again.
                    	 			spritePlayer.setTransform(Sprite.TRANS_NONE);
                    	 			lastTransformSide = 0;
                             break;
                } 
                break;
        	case 1:
        		// Each sideways state sets a fixed mirrored and rotated transform every frame; the
        		// -1 makes the next walk under gravity down set its look anew.
        		spritePlayer.setTransform(Sprite.TRANS_MIRROR_ROT90);
        		lastTransformSide = -1;
        		break;

        	case 2:
        		spritePlayer.setTransform(Sprite.TRANS_MIRROR_ROT270);
        		lastTransformSide = -1;
        		break;
        	case 3:
        		spritePlayer.setTransform(Sprite.TRANS_MIRROR_ROT180);
        		lastTransformSide = -1;
        		break;
        
        }
        // Move sprite.
        moveX = 0;
        // moveY starts as the fall step of 7; the switch below applies it along the axis of the
        // current gravity and then reuses moveY for the walk or jolt.
        moveY = getGRAVITATION();

        playerAnimation.setMoving(true);
        switch(moveState) {
          case 0   :
            moveX = moveX + moveSpeed;
            break;
          case 1    :
            moveX = moveX - moveSpeed;
            break;
          case 2   : playerAnimation.setMoving(false);
                                     break;
        }
         
        switch(gravityState) {
          case 0     :  
        	                                 // The fall is taken first, and not at all if it would
        	                                 // hit a solid tile; moveY then holds only the jolt
        	                                 // push, 0 when not jolted.
        	                                 moveIfFree(0, moveY);
                                             moveY = applyShake(0);
                                             break;

          case 1:
                                             // State 1 pulls toward -x; the walk becomes vertical
                                             // and the jolt pushes along +x, away from the pull.
                                             int storeXLeft = moveX;
                                             moveIfFree(-(moveY), 0);
                                             moveX = -(applyShake(0));
                                             moveY = storeXLeft;

                                             break;
          case 2 :
                                             int storeXRight = moveX;
                                             // State 2 pulls toward +x; the jolt pushes toward -x,
                                             // and a walk with moveState 0 goes up the screen.
                                             moveIfFree(moveY, 0);
                                             moveX = applyShake(0);
                                             moveY = -storeXRight;

                                             break;
          case 3   :
                                             // State 3 pulls toward -y; the jolt pushes down and
                                             // the walk is mirrored on x.
                                             moveIfFree(0, -(moveY));
                                             moveY = -(applyShake(0));
                                             moveX = -moveX;

                                             break;
        }
        // One combined step of walk plus jolt; the pull was applied separately above.
        spritePlayer.move(moveX, moveY);
        // Correct position based on collision with world objects.
        if(spritePlayer.collidesWith(solidLayer, true)) {
          // Undo the blocked step, then try a diagonal step away from the pull. Example at speed
          // 2, walking right under gravity 0: try (+2, -2); if blocked, net (0, -1); if still
          // blocked, net (0, 0).
          spritePlayer.move(-moveX, -moveY);
          if (gravityState == 0) {
              if(moveState == 0) {
                spritePlayer.move(moveSpeed, -moveSpeed);
                if(spritePlayer.collidesWith(solidLayer, true)) {
                  spritePlayer.move(-moveSpeed, moveSpeed-1);
                  if(spritePlayer.collidesWith(solidLayer, true))
                    // Downward means collision with object below sprite.
                    spritePlayer.move(0, 1);
                }
              }
              else if(moveState == 1) {
                spritePlayer.move(-moveSpeed, -moveSpeed);
                if(spritePlayer.collidesWith(solidLayer, true)) {
                  spritePlayer.move(moveSpeed, moveSpeed-1);
                  if(spritePlayer.collidesWith(solidLayer, true))                   
                    // Downward means collision with object below sprite.
                    spritePlayer.move(0, 1);
                }
              }
          }
          else if(gravityState == 2){
              if(moveState == 0) {
                // The other gravities get one retry only: here a blocked diagonal nets (-1, 0),
                // one pixel away from the +x pull, with no further test.
                spritePlayer.move(-moveSpeed, -moveSpeed);
                if(spritePlayer.collidesWith(solidLayer, true)) {
                  spritePlayer.move(moveSpeed-1, moveSpeed);
                }
              }
              else if(moveState == 1) {
                spritePlayer.move(-moveSpeed, moveSpeed);
                if(spritePlayer.collidesWith(solidLayer, true)) {
                  spritePlayer.move(moveSpeed-1, -moveSpeed);
                }
              }
          }
          else if(gravityState == 3){
              if(moveState == 0) {
                spritePlayer.move(-moveSpeed, moveSpeed);
                if(spritePlayer.collidesWith(solidLayer, true)) {
                  spritePlayer.move(moveSpeed, -moveSpeed+1);
                }
              }
              else if(moveState == 1) {
                spritePlayer.move(moveSpeed, moveSpeed);
                if(spritePlayer.collidesWith(solidLayer, true)) {
                  spritePlayer.move(-moveSpeed, -moveSpeed+1);
                }
              }
          }
          else if(gravityState == 1){
              if(moveState == 0) {
                spritePlayer.move(moveSpeed, moveSpeed);
                if(spritePlayer.collidesWith(solidLayer, true)) {
                  spritePlayer.move(-moveSpeed+1, -moveSpeed);
                }
              }
              else if(moveState == 1) {
                spritePlayer.move(moveSpeed, -moveSpeed);
                if(spritePlayer.collidesWith(solidLayer, true)) {
                  spritePlayer.move(-moveSpeed+1, moveSpeed);
                }
              }
          }
        }
        
        camera.adjustViewport(moveX, moveY);

        // Power at 0 or below ends play with state 3 before any pickup; the view and floor checks
        // below set power to 0, so their effect shows in the next frame.
        if(power < 1)
        	gameState = 3;
        else{
        	// The sprite centre picks a 32-pixel entity cell; for example, x 100 and width 64 give
        	// (100 + 32) / 32 = 4.
        	int currentCellX = (spritePlayer.getX()+spritePlayer.getWidth()/2) / 32;
        	int currentCellY = (spritePlayer.getY()+spritePlayer.getHeight()/2) / 32;
        	int currentEntityType = entityLayer.getCell(currentCellX, currentCellY);
        	if(currentEntityType == design.StarEntities){
    			// Clearing the cell makes each pickup count once; the star index and cells 2, 7,
    			// 8, 16 and 3 each change points or power.
    			entityLayer.setCell(currentCellX, currentCellY, 0);
        		points += 50;
        	}
        	else if(currentEntityType == 2){
    			entityLayer.setCell(currentCellX, currentCellY, 0);
        		power += 30;
        	}
        	else if(currentEntityType == 7){
    			entityLayer.setCell(currentCellX, currentCellY, 0);
        		points += 5;
        	}
        	else if(currentEntityType == 8){
    			entityLayer.setCell(currentCellX, currentCellY, 0);        		
        		points += 1;
        	}
        	else if(currentEntityType== 16){
    			entityLayer.setCell(currentCellX, currentCellY, 0);        		
        		points += 10;
        	}
        	else if(currentEntityType == 3){
    			entityLayer.setCell(currentCellX, currentCellY, 0);        		
        		power -=  30;
        	}
        	else if(currentEntityType == 17){
    			// Tile 17 keeps its cell and sets state 4, after which the loop runs no game logic
    			// until the state returns to 1.
    			gameState = 4;
    			points += 100;
        	}
        }
        // 16-pixel tiles: the left edge of the centre tile (tile << 4) must lie within one screen
        // width from the viewport's left edge, or power drops to 0. Example: viewport x 200 and
        // centre x 190 give tile 11, edge 176 < 200, so power becomes 0.
        int currentTileX = (spritePlayer.getX()+spritePlayer.getWidth()/2) / 16;
        int currentTileY = (spritePlayer.getY()+spritePlayer.getHeight()/2) / 16;
        if(currentTileX<<4 < camera.getViewPortX() || currentTileX<<4 > camera.getViewPortX() + getWidth() ){
        	power = 0;
        }
        // A centre in tile row 1 (y 16 to 31) or a sprite bottom at y 340 or below also sets power
        // to 0.
        if((currentTileY - 1) == 0 || (spritePlayer.getY()+spritePlayer.getHeight()) >= 340){
        	power = 0;
        }
        layerManager.paint(g, 0, 0);
      }

      // ---------  COMMON GAME LOGIC ----------// 

      if(gameState == 7) {
        // State 7 only rereads the option dialog and skips drawing and flushing, so the screen
        // keeps its last frame.
        keypadEnabled = gameManagement.getUiManager().getOptionDialog().
            getKeypadState();
        sensorEnabled = gameManagement.getUiManager().getOptionDialog().
            getSensorState();

      }
      else{
        // Paint heads up display
        hud.paintHUD(g, fps);

        // Truely render updated game screen.
        serviceRepaints();
        // Every state but 7 reaches here, including 3, 4 and 6 where no game logic runs; the fps
        // passed to the HUD was measured in the previous frame.
        flushGraphics(0, 0, getWidth(), getHeight());
      }

      if(hidden) {
        try {
          Thread.sleep(20);
        } catch(InterruptedException e) {
          System.err.println("Pause Error" + e);
        }
      }

      // Limit maximum frame rate to 30 fps
      elapsedTime = System.currentTimeMillis() - startTime;

      // Frames under 33 ms sleep the rest and report 30 fps; longer frames report 1000 / elapsed,
      // e.g. 50 ms gives 20, and elapsed is at least 33 there, so it is never zero.
      if( elapsedTime < 33 ) {
        // Wait for next frame update...
        try {
          Thread.sleep(33 - elapsedTime);
          fps = 30;
        }
        catch (InterruptedException e){
          System.err.println("Main Game Loop Sleep Error: " + e);
        }
      }
      else
        fps = (int)(1000 / elapsedTime);
    }
  }

  /**
   * Left empty, so each frame's picture comes from layerManager.paint and the HUD.
   */
  public void drawBG(Graphics g){
  }
  
   /**
    * Returns its argument unchanged unless jolted; while jolted, successive calls give -15, -15,
    * -15, -10, -5, -5, -2, -2, -2, 71 pixels in all, and clear jolted after the ninth. The loop
    * calls it once per playing frame, and a new jolt during the sequence does not restart it.
    */
   private static int applyShake(int moveY) {
    if (jolted) {
      switch (shakeStep) {
        case 0: moveY = -15; break;
        case 1: moveY = -15; break;
        case 2: moveY = -15; break;
        case 3: moveY = -10; break;
        case 4: moveY = -5; break;
        case 5: moveY = -5; break;
        case 6: moveY = -2; break;
        case 7: moveY = -2; break;
        default: moveY = -2;
      }

      // Prepare for next frame.
      shakeStep++;
      if (shakeStep > 8) {
        jolted = false;
        shakeStep=0;
      }
    }
    return moveY;
  }

  /**
   * Takes the full step or none: a 7-pixel fall toward a floor 3 pixels away leaves the sprite
   * where it is.
   */
  private void moveIfFree( int x, int y){
    spritePlayer.move(x, y);
    // Correct position based on collision with world objects.
    if(spritePlayer.collidesWith(solidLayer, true)){
      spritePlayer.move(-x, -y);
     }
   }

  /**
   * Key events which may occur during game play are mapped to internal
   * commands.
   */
  protected void keyPressed(int keyCode) {

    int gameKey;
    
    // Runs on the event thread and only sets fields that the next loop frame reads.
    gameKey = this.getGameAction(keyCode);
    
    if (keypadEnabled) {
	    switch(gameKey) {
	      // UP starts the same push as a sensor jolt.
	      case Canvas.UP    : jolted = true;
                          break;
	      case Canvas.LEFT  : moveState = 1;
                          break;
	      case Canvas.RIGHT : moveState = 0;
                          break;
	      // FIRE cycles gravity 0, 2, 3, 1 and back to 0; during recharge the loop puts it back to
	      // 0 next frame, and a sideways result starts the 10-count allowance.
	      case Canvas.FIRE  : switch(gravityState) {
          						case 0    :
                                                              gravityState = 2;
                                                              break;
          						case 1    :
                                                              gravityState = 0;
                                                              break;
          						case 2    :
                                                              gravityState = 3;
                                                              break;
          						case 3    :
                                                              gravityState = 1;
                                                              break;
          					 }
	      default: return;
	    }
	} 
  }

  protected void keyReleased(int keyCode) {
    int gameKey;
    if (keypadEnabled) {
	    gameKey = this.getGameAction(keyCode);

	    // Releasing either arrow stops walking, even if the other arrow is still held.
	    switch(gameKey) {
	      case Canvas.LEFT:
	      case Canvas.RIGHT :
	        moveState = 2;
	        break;
	      default:
	        return;
	    }
    }
  }
  
  protected void keyRepeated(int keyCode) {
  }

  protected void sizeChanged(int w, int h) {
    // Each call flips between 6 and 1: from 6 play resumes, and from any other state, 7 included,
    // it goes to 6, where the loop skips game logic but still paints the HUD.
    if (gameState == 6)
      gameState = 1;
    else
      gameState = 6;
    if (gameState == 7) {
      gameState = 1;
    }
  }

  /**
   * TimerIF callback; nothing happens here.
   */
  public void finishedTimer() {

  }

  /**
   * The loop checks both flags at the top of each frame, so the current frame completes first.
   * The animation timer and the counter end at once.
   */
  public void stop() {
    stopped = true;
    gameThread = null;
    // Cancelling the one shared Timer ends the player, heart and star animations together.
    timer.cancel();
    gameTimers.stopCounter();
  }
}
