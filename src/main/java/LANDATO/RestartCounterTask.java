package LANDATO;

import java.util.TimerTask;

final class RestartCounterTask extends TimerTask {

	private final GameTimers timers;

	RestartCounterTask(GameTimers timer) {
		timers = timer;
	}


	/**
	 * Runs on the Timer thread; a_2 is called before startCounter restarts.
	 */
	public final void run() {

		GameTimers.a_2(timers);
		timers.startCounter();
	}
}
