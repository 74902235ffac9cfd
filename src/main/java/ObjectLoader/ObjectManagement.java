/*
 * Hands out a new SlidEscapeDesign on every request; the constructor ignores its GameManagement
 * argument.
 */
package ObjectLoader;

import BririRo.GameManagement;

public class ObjectManagement {

    public ObjectManagement(GameManagement gameManagement) {
        
    }

    public SlidEscapeDesign updateGameData() {
        return new SlidEscapeDesign();
    }
}
