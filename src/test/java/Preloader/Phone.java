package Preloader;

import BririRo.GameManagement;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import LANDATO.SlidEscapeCanvas;

import UserInterface.OptionDialog;
import UserInterface.SVGMainMenuDialog;

/**
 * Test helper: the phone. It starts the MIDlet once in MicroEmulator's Headless mode, with a tilt
 * bridge listening on 7373 before the menu first shows, and hands keys and commands to the display
 * as the host does. A test that ends the MIDlet gets a new start from the next call.
 */
public final class Phone {

    private static SlidEscapeGUI midlet;
    private static ServerSocket bridgeServer;
    private static Socket bridge;

    private Phone() {
    }

    public static synchronized SlidEscapeGUI start() throws Exception {
        if (midlet != null && MIDletBridge.getCurrentMIDlet() == midlet && bridge.isClosed()) {
            // A test closed the tilt bridge: the game cannot reach it again, so start anew.
            MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        }
        if (midlet == null || MIDletBridge.getCurrentMIDlet() != midlet) {
            if (bridgeServer == null) {
                // startApp and the HUD print a line per spin of their waits: drop them.
                System.setOut(new PrintStream(new OutputStream() {
                    public void write(int b) {
                    }
                }));
                bridgeServer = new ServerSocket(7373, 1, InetAddress.getLoopbackAddress());
                bridgeServer.setSoTimeout(20000);
            }
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "--resizableDevice", "240", "320", "Preloader.SlidEscapeGUI"});
            midlet = (SlidEscapeGUI) MIDletBridge.getCurrentMIDlet();
            bridge = bridgeServer.accept();
            waitFor(SVGMainMenuDialog.class);
        }
        return midlet;
    }

    /** A fresh run of the phone: closing the bridge makes the next start begin anew. */
    public static SlidEscapeGUI restart() throws Exception {
        start();
        bridge.close();
        return start();
    }

    /** The tilt bridge's end of the connection that the game opened. */
    public static Socket bridge() {
        return bridge;
    }

    /** Sends one reading from the tilt bridge, such as "x:-240#y:-60#z:-50#c:0?". */
    public static void send(String reading) throws Exception {
        OutputStream out = bridge.getOutputStream();
        out.write(reading.getBytes("US-ASCII"));
        out.flush();
    }

    public static GameManagement game() throws Exception {
        return (GameManagement) field(start(), "gameManagement");
    }

    /** Shows the main menu the way Back does and waits for it. */
    public static SVGMainMenuDialog menu() throws Exception {
        game().getUiManager().showMainDialog();
        return waitFor(SVGMainMenuDialog.class);
    }

    /** Confirms the options with these entries chosen, 0 being the first of each group. */
    public static void options(int controls, int sound, int vibration) throws Exception {
        OptionDialog dialog = game().getUiManager().getOptionDialog();
        game().getUiManager().showOptionDialog();
        waitFor(OptionDialog.class);
        ((ChoiceGroup) dialog.get(0)).setSelectedIndex(controls, true);
        ((ChoiceGroup) dialog.get(1)).setSelectedIndex(sound, true);
        ((ChoiceGroup) dialog.get(2)).setSelectedIndex(vibration, true);
        command("Confirm");
        waitFor(SVGMainMenuDialog.class);
    }

    /** Starts a new game as the menu's New Game does and waits for its canvas. */
    public static SlidEscapeCanvas newGame() throws Exception {
        menu();
        game().startNewGame();
        return (SlidEscapeCanvas) waitFor(() -> {
            Object canvas = field(game(), "gameDialog");
            return current() == canvas ? canvas : null;
        });
    }

    /** Moves the menu's highlight down to the item with this index, wrapping as it goes. */
    public static void select(final SVGMainMenuDialog menu, int index) throws Exception {
        for (int i = 0; i < 7 && !field(menu, "selectedIndex").equals(index); i++) {
            final Object before = field(menu, "selectedIndex");
            key(Canvas.DOWN);
            waitFor(() -> field(menu, "selectedIndex").equals(before) ? null : "");
        }
        if (!field(menu, "selectedIndex").equals(index)) {
            throw new AssertionError("no menu item " + index);
        }
    }

    /** Stops a game and lets a wait of its HUD end, so that it shows nothing later. */
    public static void endGame(SlidEscapeCanvas canvas) throws Exception {
        Thread loop = (Thread) field(canvas, "gameThread");
        canvas.stop();
        if (loop != null) {
            loop.join(5000);
        }
    }

    public static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    public static Object waitFor(final Condition condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            Object value = condition.value();
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting");
    }

    public static <T> T waitFor(final Class<T> type) throws Exception {
        return type.cast(waitFor(() -> type.isInstance(current()) ? current() : null));
    }

    private static DisplayAccess host() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    private static int keyCode(int gameAction) {
        return ((Canvas) current()).getKeyCode(gameAction);
    }

    public static void keyDown(int gameAction) {
        host().keyPressed(keyCode(gameAction));
    }

    public static void keyUp(int gameAction) {
        host().keyReleased(keyCode(gameAction));
    }

    /** Turns the phone: the host reports a size change to the current screen. */
    public static void rotate() {
        host().sizeChanged();
    }

    public static void key(int gameAction) {
        int code = keyCode(gameAction);
        DisplayAccess display = host();
        display.keyPressed(code);
        display.keyReleased(code);
    }

    /** Chooses the command with this label on the current screen, as the soft keys do. */
    public static void command(String label) throws Exception {
        Displayable screen = current();
        for (Class type = screen.getClass(); type != null; type = type.getSuperclass()) {
            Field[] fields = type.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].getType() == Command.class) {
                    fields[i].setAccessible(true);
                    Command command = (Command) fields[i].get(screen);
                    if (command != null && command.getLabel().equals(label)) {
                        host().commandAction(command, screen);
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    public static Object field(Object owner, String name) throws Exception {
        for (Class type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public interface Condition {
        Object value() throws Exception;
    }
}
