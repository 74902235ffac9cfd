package LANDATO;

/**
 * Keeps the layer view window horizontally around the player. Vertical scrolling is always 0.
 */
public class Camera {

    private int viewPortX;
    private int playerX;
    private SlidEscapeCanvas canvas;
    private int lastPlayerX = 0;

    public Camera(SlidEscapeCanvas canvas) {
        this.canvas = canvas;
    }

    public int getViewPortX() {
        return viewPortX;
    }

    public void adjustViewport(int xmove, int ymove) {
        //Create a playerX with the centre x
        playerX = canvas.getSpritePlayer().getX() + canvas.getSpritePlayer().getWidth() / 2;
        int viewPortRight;
        int viewPortLeft;
        //Inner borders of the viewport, 70 pixels from each edge
        viewPortLeft = viewPortX + 70;
        viewPortRight = viewPortX + canvas.getWidth() - 70;
        //Check in with playerX
        if (canvas.getGravityState() == 0) {
            // The view moves only when the player centre changed since the last call.
            if (lastPlayerX != playerX) {
                if (playerX > viewPortRight) {
                    //Shift the viewport so the player is back inside the border
                    viewPortX = playerX - ((canvas.getWidth() - 70) - 5);
                }
                if (playerX < viewPortLeft) {
                    //Shift the viewport so the player is back inside the border
                    viewPortX = playerX - 70 - 10;
                }
                // Move state 0 is left and 1 is right. Inside the band the view moves 1.5 times
                // xmove, and the cast truncates: -3 gives -4.
                if (canvas.getMoveState() == 0) {
                    //Player is moving to the left
                    if (playerX == viewPortLeft) {
                        viewPortX = viewPortX + xmove;
                    } else if (playerX > viewPortLeft && playerX < viewPortRight) {
                        viewPortX = viewPortX + (int) (xmove * 1.5);
                    }
                } else if (canvas.getMoveState() == 1) {
                    //Player is moving to the right
                    if (playerX == (viewPortRight)) {
                        viewPortX = viewPortX + xmove;
                    } else if (playerX > viewPortLeft && playerX < viewPortRight) {
                        viewPortX = viewPortX + (int) (xmove * 1.5);
                    }
                }
            }

        }

        // Gravity 3 repeats the same handling. Gravity states 1 and 2 change viewPortX only
        // through the clamp below.
        if (canvas.getGravityState() == 3) {
            if (lastPlayerX != playerX) {
                if (playerX > viewPortRight) {
                    //Shift the viewport so the player is back inside the border
                    viewPortX = playerX - ((canvas.getWidth() - 70) - 5);
                }
                if (playerX < viewPortLeft) {
                    //Shift the viewport so the player is back inside the border
                    viewPortX = playerX - 70 - 10;
                }
                if (canvas.getMoveState() == 0) {
                    //Player is moving to the left
                    if (playerX == viewPortLeft) {
                        viewPortX = viewPortX + xmove;
                    } else if (playerX > viewPortLeft && playerX < viewPortRight) {
                        viewPortX = viewPortX + (int) (xmove * 1.5);
                    }
                } else if (canvas.getMoveState() == 1) {
                    //Player is moving to the right
                    if (playerX == (viewPortRight)) {
                        viewPortX = viewPortX + xmove;
                    } else if (playerX > viewPortLeft && playerX < viewPortRight) {
                        viewPortX = viewPortX + (int) (xmove * 1.5);
                    }
                }
            }

        }

        // The view never goes left of 0. There is no right bound.
        if (viewPortX < 0) {
            viewPortX = 0;
        }
        //Set playerX to lastplayerX
        lastPlayerX = playerX;

        //Set view viewport with new values
        canvas.getLayerManager().setViewWindow(viewPortX, 0, canvas.getWidth(), canvas.getHeight());
    }
}
