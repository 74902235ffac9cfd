/*
 * When the Timer fires, sets slot 1 of the GameTimers status array to true, then calls
 * finishedTimer.
 */
package LANDATO;

import java.util.TimerTask;

final class TimerSlot1Task extends TimerTask {

	private final GameTimers timers;

	TimerSlot1Task(GameTimers timer) {
		timers = timer;
	}


	public final void run() {

		GameTimers.timerStatus(timers)[1] = true;
		timers.finishedTimer();

	}
}
