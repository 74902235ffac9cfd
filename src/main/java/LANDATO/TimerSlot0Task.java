/*
 * When the Timer fires, sets slot 0 of the GameTimers status array to true, then calls
 * finishedTimer.
 */
package LANDATO;

import java.util.TimerTask;

final class TimerSlot0Task extends TimerTask {

	private final GameTimers timers;

	TimerSlot0Task(GameTimers timer) {
		timers = timer;
	}


	public final void run() {

		GameTimers.timerStatus(timers)[0] = true;
		timers.finishedTimer();

	}
}
