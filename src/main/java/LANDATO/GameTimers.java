package LANDATO;

import java.util.Timer;

/**
 * Each start method cancels its previous Timer, then creates a new one-shot Timer and passes this
 * object to its task.
 */
public class GameTimers implements TimerIF {

    private Timer mainTimeTimer;
    private Timer gravityTimer;
    private Timer gravityTimer2;
    private Timer counterTimer;
    private int count;
    private boolean counterStopped;
    /**
     * Index 0 is the main timer, 1 is the gravity timer and 2 is the second gravity timer.
     */
    private boolean[] timerStatus;

    public GameTimers() {
        timerStatus = new boolean[3];
    }

    public void finishedTimer() {
        //finished event of timer
    }

    /**
     * num must be 0..2, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public boolean getTimerStatus(int num) {
        //Returns status of timer
        return timerStatus[num];
    }

    public int getCount() {
        //Return the current timer count
        return count;
    }

    public void startGravityTimer(int time) {
        //Starts the first gravity timer
        timerStatus[1] = false;

        TimerSlot1Task task = new TimerSlot1Task(this);
        if (gravityTimer != null) gravityTimer.cancel();
        gravityTimer = new Timer();
        gravityTimer.schedule(task, time);
    }

    public void startGravityTimer2(int time) {
        //Starts the second gravity timer
        timerStatus[2] = false;

        TimerSlot2Task task = new TimerSlot2Task(this);
        if (gravityTimer2 != null) gravityTimer2.cancel();
        gravityTimer2 = new Timer();
        gravityTimer2.schedule(task, time);
    }

    public void startMainTimeTimer(int time) {
        //Starts the main time timer
        timerStatus[0] = true;

        TimerSlot0Task task = new TimerSlot0Task(this);
        if (mainTimeTimer != null) mainTimeTimer.cancel();
        mainTimeTimer = new Timer();
        mainTimeTimer.schedule(task, time);
    }

    public synchronized void startCounter() {
        //Counter timer that fires after one second, until stopCounter ends it
        if (counterStopped) {
            return;
        }
        RestartCounterTask task = new RestartCounterTask(this);
        if (counterTimer != null) counterTimer.cancel();
        counterTimer = new Timer();
        // The counter fires once, 1000 ms after it starts.
        counterTimer.schedule(task, 1000L);
    }

    public synchronized void stopCounter() {
        //Ends the counter for good when the level ends
        counterStopped = true;
        if (counterTimer != null) counterTimer.cancel();
    }

    /**
     * Static access so the task classes can reach the private fields.
     */
    static boolean[] timerStatus(GameTimers timers) {
        return timers.timerStatus;
    }

    static int incrementCount(GameTimers timers) {
        // The post-increment returns the old value. For example, count 4 returns 4 and leaves 5.
        return timers.count++;
    }
}
