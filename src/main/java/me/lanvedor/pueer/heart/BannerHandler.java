/*
 * Handles message 1 from BannerPollTask to reveal the banner. For a bottom banner taller than 70
 * dp, it first shrinks the container to 50 dp. It then gives the emulator frame a bottom margin
 * equal to the banner height, so the banner does not cover it.
 */
package me.lanvedor.pueer.heart;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

final class BannerHandler extends Handler {
	final BannerController owner;
	
	BannerHandler(BannerController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			if (!this.owner.bannerAtTop) {
				// Example: a 90 dp ad is over 70 dp, so the container and the frame's bottom
				// margin both become 50 dp.
				if (this.owner.bannerHeight > com.ad.util.CommonUtil.dip2px(this.owner.context, 70.0F)) {
					this.owner.bannerHeight = com.ad.util.CommonUtil.dip2px(this.owner.context, 50.0F);
					ViewGroup.LayoutParams lp1 = this.owner.bannerContainer.getLayoutParams();
					lp1.height = this.owner.bannerHeight;
					this.owner.bannerContainer.setLayoutParams(lp1);
				}
				RelativeLayout.LayoutParams rLp = (RelativeLayout.LayoutParams) this.owner.emulatorFrame.getLayoutParams();
				rLp.setMargins(0, 0, 0, this.owner.bannerHeight);
				this.owner.emulatorFrame.setLayoutParams(rLp);
			}
			this.owner.bannerContainer.setVisibility(View.VISIBLE);
			this.owner.setCloseVisibility(View.VISIBLE);
			break;
		}
	}
}
