/*
 * On the timer thread, samples the ad view's height; above 10 dp it signals BannerHandler and
 * stops polling.
 */
package me.lanvedor.pueer.heart;

import java.util.TimerTask;

final class BannerPollTask extends TimerTask {

	final BannerController owner;
	
	BannerPollTask(BannerController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		this.owner.bannerHeight = this.owner.ad.adView.getHeight();
		if (this.owner.bannerHeight > com.ad.util.CommonUtil.dip2px(this.owner.context, 10.0F)) {
			this.owner.handler.sendEmptyMessage(1);
			this.owner.pollTimer.cancel();
			this.owner.pollTimer = null;
		}
		this.owner.pollCount++;
		// At 200 ms per tick, 300 ticks end polling after about a minute; the null check skips a
		// timer already cancelled above.
		if (this.owner.pollCount > 300 && this.owner.pollTimer != null) {
			this.owner.pollTimer.cancel();
			this.owner.pollTimer = null;
		}
	}
}
