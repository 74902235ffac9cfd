/*
 * When the Timer fires, sets slot 2 of the GameTimers status array to true, then calls
 * finishedTimer.
 */
package LANDATO;

import java.util.TimerTask;

final class TimerSlot2Task extends TimerTask {

	private final GameTimers timers;

	TimerSlot2Task(GameTimers timer) {
		timers = timer;
	}


	public final void run() {

		GameTimers.timerStatus(timers)[2] = true;
		timers.finishedTimer();

	}
}
