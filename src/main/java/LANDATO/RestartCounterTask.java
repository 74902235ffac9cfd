package LANDATO;

import java.util.TimerTask;

final class RestartCounterTask extends TimerTask {

	private final GameTimers timers;

	RestartCounterTask(GameTimers timer) {
		timers = timer;
	}


	/**
	 * Runs on the Timer thread; incrementCount is called before startCounter restarts.
	 */
	public final void run() {

		GameTimers.incrementCount(timers);
		timers.startCounter();
	}
}
