package ObjectLoader;

import LANDATO.Maintenance;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Sprites, layers and the tutorial level. Each getter builds its object once and returns the same
 * one after, so the layer manager holds what the canvas moves and tests.
 */
public class SlidEscapeDesign {

    // Level size in 32 px cells. Row 10 lies below the screen and catches the last fall step.
    private static final int COLUMNS = 16;
    private static final int ROWS = 11;

    private Hashtable images = new Hashtable();

    private Sprite spritePlayer;
    public int SpritePlayer_hoverDelay = 200;
    public int[] SpritePlayer_hover = {0, 1};
    public int[] SpritePlayer_gravity = {2, 3};

    private Sprite heart;
    public int Heart_pulsingDelay = 300;

    private Sprite clock;
    private Sprite gravityClock;

    private TiledLayer entities;
    public int StarEntities;
    public int[] Star_blink = {18, 19, 20};
    public int Star_blinkDelay = 250;

    private TiledLayer worldObjects_solid_L1;
    private TiledLayer background;

    // Die Bilder liegen als "/Images/<Name>.png" in den Ressourcen
    private Image getImage(String name) throws IOException {
        Image image = Maintenance.loadImage("Images/" + name, images);
        if (image == null) {
            throw new IOException("Missing image " + name);
        }
        return image;
    }

    public Sprite getSpritePlayer() throws IOException {
        if (spritePlayer == null) {
            // Four frames in a 2x2 grid: MicroEmulator's pixel-level collision finds a frame by
            // the number of rows, so only a square grid reads the right frame.
            spritePlayer = new Sprite(getImage("Player"), 64, 40);
            spritePlayer.setFrameSequence(SpritePlayer_hover);
        }
        return spritePlayer;
    }

    public Sprite getHeart() throws IOException {
        if (heart == null) {
            heart = new Sprite(getImage("Heart"), 16, 16);
        }
        return heart;
    }

    public Sprite getClock() throws IOException {
        if (clock == null) {
            clock = new Sprite(getImage("Clock"), 32, 32);
        }
        return clock;
    }

    public Sprite getGravityClock() throws IOException {
        if (gravityClock == null) {
            gravityClock = new Sprite(getImage("GravityClock"), 32, 32);
        }
        return gravityClock;
    }

    /**
     * Pickups stand on row 7, where the centre of the player walks: 7, 8, 16, the star, the trap
     * 3, the heart 2 and the exit 17.
     */
    public TiledLayer getEntities() throws IOException {
        if (entities == null) {
            entities = new TiledLayer(COLUMNS, ROWS, getImage("Entities"), 32, 32);
            StarEntities = entities.createAnimatedTile(Star_blink[0]);
            int[] pickups = {0, 0, 0, 7, 8, 16, StarEntities, 3, 2, 0, 17};
            for (int column = 0; column < pickups.length; column++) {
                entities.setCell(column, 7, pickups[column]);
            }
        }
        return entities;
    }

    /**
     * The floor from row 8 down with a hole in column 0 to fall into, a ceiling over columns 1 to
     * 7 to stand on while gravity points up, and a wall after the exit.
     */
    public TiledLayer getWorldObjects_solid_L1() throws IOException {
        if (worldObjects_solid_L1 == null) {
            worldObjects_solid_L1 = new TiledLayer(COLUMNS, ROWS, getImage("Solid"), 32, 32);
            worldObjects_solid_L1.fillCells(1, 8, COLUMNS - 1, ROWS - 8, 1);
            worldObjects_solid_L1.fillCells(1, 0, 7, 2, 1);
            worldObjects_solid_L1.fillCells(11, 0, 1, 8, 1);
        }
        return worldObjects_solid_L1;
    }

    private TiledLayer getBackground() throws IOException {
        if (background == null) {
            background = new TiledLayer(COLUMNS, ROWS, getImage("Background"), 32, 32);
            background.fillCells(0, 0, COLUMNS, ROWS, 1);
        }
        return background;
    }

    /**
     * The first layer appended is painted on top. The player stands on the floor in column 1.
     */
    public void updateLayerManagerForTutorial_00(LayerManager layerManager) throws IOException {
        getSpritePlayer().setPosition(16, 216);
        layerManager.append(getSpritePlayer());
        layerManager.append(getEntities());
        layerManager.append(getWorldObjects_solid_L1());
        layerManager.append(getBackground());
    }
}
