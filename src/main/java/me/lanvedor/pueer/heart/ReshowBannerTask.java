/*
 * Hands the reshow to the controller's handler, because a TimerTask runs on the timer's own thread
 * and not the UI thread.
 */
package me.lanvedor.pueer.heart;

import java.util.TimerTask;

/**
 * Fires once after the collapse delay. It posts message 1, which shows the banner again, and then
 * cancels its timer.
 */
final class ReshowBannerTask extends TimerTask {
	final BannerController owner;
	
	ReshowBannerTask(BannerController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run()  {
		this.owner.handler.sendEmptyMessage(1);
		owner.reshowTimer.cancel();
	}
}
