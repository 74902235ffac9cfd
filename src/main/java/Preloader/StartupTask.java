/*
 * Fired once by SlidEscapeGUI's timer; clearWaiting ends the startup busy-wait and cancels that
 * timer.
 */
package Preloader;

import java.util.TimerTask;

final class StartupTask extends TimerTask {

    private final SlidEscapeGUI gui;

    StartupTask(SlidEscapeGUI gui) {
        this.gui = gui;
    }

    public final void run() {
        SlidEscapeGUI.clearWaiting(gui);
    }
}
