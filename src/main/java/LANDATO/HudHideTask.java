/*
 * Timer task that passes its HUD to HUD.clearWaiting when the Timer fires.
 */
package LANDATO;

import java.util.TimerTask;

final class HudHideTask extends TimerTask {

	private final HUD hud;

	HudHideTask(HUD h) {
		hud = h;
	}


	public final void run() {

		HUD.clearWaiting(hud);

	}
}
