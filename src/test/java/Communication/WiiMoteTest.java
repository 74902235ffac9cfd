package Communication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

import Preloader.Phone;

/** Buttons and tilt come from the Wii Remote bridge; LED and rumble changes go back. */
public class WiiMoteTest {

    @Test
    public void readsButtonsAndTiltAndSendsLedAndRumble() throws Exception {
        ServerSocket server = new ServerSocket(1337, 1, InetAddress.getLoopbackAddress());
        server.setSoTimeout(10000);
        try {
            final WiiMote wiiMote = new WiiMote();
            wiiMote.newThread();
            Socket bridge = server.accept();
            bridge.setSoTimeout(10000);
            OutputStream out = bridge.getOutputStream();
            out.write("1 0 0 0 0 0 1 0 0 0 0,50 -0,25 1,00\n".getBytes("US-ASCII"));
            out.flush();
            Phone.waitFor(() -> wiiMote.getZ() == 1.0f ? "" : null);
            assertTrue(wiiMote.isPressed_A());
            assertTrue(wiiMote.isPressed_Up());
            assertFalse(wiiMote.isPressed_B());
            assertEquals(0.5f, wiiMote.getX(), 0.001f);
            assertEquals(-0.25f, wiiMote.getY(), 0.001f);
            wiiMote.setLed(true, false, true, false);
            wiiMote.setRumble(true);
            // A line too short for the button flags is skipped; the next one still counts.
            out.write("0 0\n0 0 0 0 0 0 0 0 0 0 0,55 -0,25 1,00\n".getBytes("US-ASCII"));
            out.flush();
            DataInputStream in = new DataInputStream(bridge.getInputStream());
            byte[] sent = new byte[5];
            in.readFully(sent);
            assertArrayEquals(new byte[] {1, 0, 1, 0, 1}, sent);
            Phone.waitFor(() -> wiiMote.isPressed_A() ? null : "");
            // A change smaller than the threshold keeps the stored value.
            assertEquals(0.5f, wiiMote.getX(), 0.001f);
            // The end of the stream after the last line ends the connection.
            bridge.close();
            Phone.waitFor(() -> wiiMote.isConnected() ? null : "");
        } finally {
            server.close();
        }
    }
}
