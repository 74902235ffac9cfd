package Preloader;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m2g.SVGImage;
import javax.microedition.m2g.ScalableGraphics;

/**
 * The splash repaints continuously on its own thread until setInitialized is called.
 */
public class SplashScreen extends Canvas  implements Runnable {
    
  // The graphics
  private ScalableGraphics scalableGraphics;
  private SVGImage svgImage;

  private volatile boolean finished;
  /**
   * 32 matches no stage, so only the logo and "Loading" are drawn until setPosition is called.
   */
  private int position = 32;
  private boolean portraitWarning;
  
  public SplashScreen(String strLogo) {
    
      //Use fullscreen mode
    setFullScreenMode(true);
    
    //Constructor
    scalableGraphics = ScalableGraphics.createInstance();
    
    try {
        // If this throws IOException, svgImage stays null.
        InputStream stream = getClass().getResourceAsStream(strLogo);
        svgImage = (SVGImage) SVGImage.createImage(stream, null);
        stream.close();
    } catch (IOException e) {
      //Failed to load image
    }
    
    //Start our little thread at the lowest priority possible
    Thread t = new Thread(this);
    // Lowest priority, so the busy repaint loop yields CPU to the loading done in startApp.
    t.setPriority(Thread.MIN_PRIORITY);
    t.start();
  }

    /**
     * The host also reports the full-screen size when the splash first shows, so the warning
     * follows the new size: landscape shows it, portrait hides it.
     */
    protected void sizeChanged(int w, int h) {
        //Show the orientation warning while the screen is wider than high
        
        portraitWarning = w > h;
            repaint();
    }
  
  public void run() {
    // The loop repaints without sleeping until finished is set.
    while (!finished) {
        repaint();
        //Thread is doing that thing in the splashscreen
        try {
            Thread.yield();
        } catch (Exception ex) {
            //Yielding failed
        }
    }
  }

  public void setInitialized() {
      //The application is initialized: the repaint loop ends
      finished = true;
  }
  
  //Paint splashscreen
  protected void paint(Graphics g) {
      g.setColor(0, 0, 0);
      // The extra 10 pixels make sure the black fill covers the whole canvas.
      g.fillRect(0, 0, getWidth()+10, getHeight()+10);
      
      //Paint the logo
      if (!portraitWarning) {
      scalableGraphics.bindTarget(g);
      scalableGraphics.render(0, 0, svgImage);
      scalableGraphics.releaseTarget();
      
      //Paint loading text
      g.setColor(178,34,34);
      g.drawString("Loading",90, 225, 0);
      
      if (position == 0) {
          // The arc widths 30, 80 and 170 grow with the stage like a progress bar. An arc of 360
          // degrees draws a full ellipse.
          g.fillArc(100, 196, 30, 20, 360, 360);
          g.drawString("Level Data", 83, 240, 0);
      } else if (position == 1) {
          g.fillArc(75, 196, 80, 20, 360, 360);
          g.drawString("GUI", 105, 240, 0);
      } else if (position == 2) {
          g.fillArc(30, 195, 170, 22, 360, 360);
          g.drawString("Sounds", 92, 240, 0);
      }
      } else {
           g.setColor(0xffffff);
           g.drawString("WARNING! Change to portrait mode!", getWidth()/2,getHeight()/2, Graphics.HCENTER|Graphics.TOP);
      }
      
      
  }

  //Set the loading stage and repaint
  public void setPosition (int position) {
      this.position = position;
      repaint();
  }

}
