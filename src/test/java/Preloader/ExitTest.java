/*
 * Opens the main menu, moves to item 6 and presses Fire, then reads what the game writes on the
 * tilt bridge and waits until MicroEmulator's current MIDlet is no longer the one started here.
 */
package Preloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

import UserInterface.SVGMainMenuDialog;

/** Exit sends "Exit" to the tilt bridge and ends the MIDlet. */
public class ExitTest {

    @Test
    public void exitTellsTheBridgeAndEndsTheMidlet() throws Exception {
        SlidEscapeGUI midlet = Phone.start();
        SVGMainMenuDialog menu = Phone.menu();
        Phone.select(menu, 6);
        Phone.key(Canvas.FIRE);
        // Exactly four bytes are read, the length of "Exit"; readFully blocks until they arrive or
        // the stream ends.
        byte[] sent = new byte[4];
        new DataInputStream(Phone.bridge().getInputStream()).readFully(sent);
        assertEquals("Exit", new String(sent, "US-ASCII"));
        Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet ? "" : null);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
