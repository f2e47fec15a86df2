/*
 * The constructor reads online parameters, selects the top or bottom set of banner views and
 * builds a ChildAdBanner into adLayout. If an ad view exists, it starts pollTimer with
 * BannerPollTask, which waits for the ad to gain height and then sends message 1 to BannerHandler
 * to reveal the banner and shift the emulator frame. The close button, when wired, uses
 * CollapseClickListener to call collapseBanner; that hides the banner, clears the frame margins
 * and schedules ReshowBannerTask. The package-visible fields are state shared with these helper
 * classes across the timer and handler threads.
 */
package me.lanvedor.pueer.heart;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.androidemu.gba.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

/**
 * 根据在线参数在模拟器界面上显示、收起banner广告
 */
public final class BannerController implements AdBannerFrameLayout.OnAdClickListener, IExitApp {
	Context context = null;
	FrameLayout bannerContainer = null;
	LinearLayout adLayout = null;
	ImageView closeButton = null;
	FrameLayout emulatorFrame = null;
	View rootView = null;
	/**
	 * Defaults to bottom placement; only a non-empty "ad_loc" other than "dowm" moves the banner
	 * to the top.
	 */
	boolean bannerAtTop = false;
	boolean enabled = true;
	boolean clickClose = false;
	/**
	 * Minutes before a collapsed banner is shown again; zero or less means no reshow is scheduled.
	 */
	int adShowInterval = 10;
	/**
	 * 1 always wires the close button, 2 never wires it, and any other value wires it with about
	 * 60% chance.
	 */
	int clickAdMode = 1;
	/**
	 * Close button side length in dp; 0 hides the button unless the ad is native.
	 */
	int closeSize = 0;
	public String moreGame = "";
	public AdBanner ad = null;
	Timer reshowTimer = null, pollTimer = null;
	Handler handler = new BannerHandler(this);
	/**
	 * Written by BannerPollTask on the timer thread and read by BannerHandler when message 1
	 * arrives.
	 */
	int pollCount = 0, bannerHeight = 0;
	
	public BannerController(Context context, View rootView) {
		this.context = context;
		this.rootView = rootView;
		emulatorFrame = this.rootView.findViewById(R.id.emulator_frame);
		
		String setting = MobclickAgent.getConfigParams(context, "setting");
		String adLoc = MobclickAgent.getConfigParams(context, "ad_loc");
		String clickConf = MobclickAgent.getConfigParams(context, "click");
		String closeConf = MobclickAgent.getConfigParams(context, "close_size");
		String clickClose = MobclickAgent.getConfigParams(context, "click_close");
		String delay = MobclickAgent.getConfigParams(context, "again_show_ad");
		moreGame = MobclickAgent.getConfigParams(context, "more_game");
		
		// Only the exact text "false" disables; when disabled, the other parameters are ignored,
		// but the banner is still built below with default values.
		if (!com.ad.util.CommonUtil.isEmpty(setting))
			this.enabled = setting.equals("false") ? false : true;
		if (this.enabled) {
			if (!com.ad.util.CommonUtil.isEmpty(adLoc))
				this.bannerAtTop = adLoc.equals("dowm") ? false : true;
			if (com.ad.util.NumberUtil.isNumeric(closeConf))
				this.closeSize = Integer.parseInt(closeConf);
			if (com.ad.util.NumberUtil.isNumeric(clickConf))
				this.clickAdMode = Integer.parseInt(clickConf);
			if (com.ad.util.NumberUtil.isNumeric(delay))
				this.adShowInterval = Integer.parseInt(delay);
			if (!com.ad.util.CommonUtil.isEmpty(clickClose))
				this.clickClose = clickClose.equals("false") ? false : true;
		}
		
		if (this.bannerAtTop) {
			this.bannerContainer = this.rootView.findViewById(R.id.adBannerView1);
			this.adLayout = this.rootView.findViewById(R.id.adBannerViewMain1);
			this.closeButton = this.rootView.findViewById(R.id.click_close_ad1);
		} else {
			this.bannerContainer = this.rootView.findViewById(R.id.adBannerView2);
			this.adLayout = this.rootView.findViewById(R.id.adBannerViewMain2);
			this.closeButton = this.rootView.findViewById(R.id.click_close_ad2);
		}
		
		// Clears children left from an earlier controller before the new ad view is added.
		this.adLayout.removeAllViews();
		
		this.ad = new ChildAdBanner(this, this.context, this.adLayout);
		// A native ad sizes the close button from its own height and always gets the collapse
		// listener.
		if (this.ad.showNative) {
			this.closeSize = this.ad.adHeight;
			setupCloseClick();
		}
		
		this.bannerContainer.setVisibility(View.VISIBLE);
		this.setCloseVisibility(View.GONE);
		// Makes the close button a square of closeSize dp converted to pixels.
		ViewGroup.LayoutParams lp = this.closeButton.getLayoutParams();
		lp.width = lp.height = com.ad.util.CommonUtil.dip2px(this.context, closeSize);
		this.closeButton.setLayoutParams(lp);
		
		if (this.ad.adView != null) {
			this.pollTimer = new Timer();
			BannerPollTask task = new BannerPollTask(this);
			// First poll after 3 s, then every 200 ms until BannerPollTask cancels the timer.
			this.pollTimer.schedule(task, 3000, 200);
			((AdBannerFrameLayout) this.bannerContainer).setOnAdClickListener(this);
			switch (clickAdMode) {
			case 1:
				setupCloseClick();
				break;
				case 2:
					break;
				default:
					// Values 1 to 59 out of 1 to 100 wire the button, roughly a 59–60% chance
					// depending on NumberUtil's bounds.
					if (com.ad.util.NumberUtil.randomInt(1, 100) < 60) {
						setupCloseClick();
					}
					break;
			}
		}
	
		AdBanner.isTestMode();
	}
	
	final void setCloseVisibility(int visibility) {
		// The closeSize-zero, non-native case overrides the requested visibility, so callers can
		// pass VISIBLE unconditionally.
		if (this.closeSize == 0 && !this.ad.showNative) {
			this.closeButton.setVisibility(View.GONE);
		} else {
			this.closeButton.setVisibility(visibility);
		}
	}
	
	private void setupCloseClick() {
		this.closeButton.setOnClickListener(new CollapseClickListener(this));
	}
	
	final void collapseBanner() {
		this.bannerContainer.setVisibility(View.GONE);
		// The cast requires the emulator frame to sit in a RelativeLayout; zero margins give it
		// back the space the banner used.
		RelativeLayout.LayoutParams rLp = (RelativeLayout.LayoutParams) this.emulatorFrame.getLayoutParams();
		rLp.setMargins(0, 0, 0, 0);
		this.emulatorFrame.setLayoutParams(rLp);
		if (this.adShowInterval > 0) {
			this.reshowTimer = new Timer();
			ReshowBannerTask task = new ReshowBannerTask(this);
			// Delay is minutes times 60000 ms; for example the default 10 gives 600000 ms.
			this.reshowTimer.schedule(task, 60 * 1000 * this.adShowInterval);
		}
	}
	
	@Override
	public final void onExit() {
		// When neither the click_close setting nor the ad's clickable flag is set, this only wires
		// the close button; otherwise it collapses the banner right away.
		if (!this.clickClose && !this.ad.clickable) {
			setupCloseClick();
		} else {
			this.collapseBanner();
		}
	}
	
	public final boolean isBannerDisabled() {
		return AdBanner.isAdDisabled();
	}
}
