/*
 * Robolectric tests of BannerController, the banner over the emulator screen. They check which
 * banner set and close button it picks, and how the online parameters steer placement, size, the
 * ad key and closing. They also check how its poll and reshow timers end. Most tests build a
 * controller on a bare emulator layout with its poll stopped and post the show message themselves;
 * openGame instead runs the whole path from MainActivity.
 */
package me.lanvedor.pueer.heart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidemu.EmulatorActivity;
import com.androidemu.gba.R;
import com.umeng.analytics.MobclickAgent;
import com.zalvolia.zuizhonghx.MainActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	/**
	 * A plain activity that supplies the context, the preferences and a window for the inflated
	 * layout.
	 */
	private final Activity app = Robolectric.setupActivity(Activity.class);

	/**
	 * Takes key and value pairs; with an odd count, the last key throws
	 * ArrayIndexOutOfBoundsException. Values are committed and stay for later calls in the same
	 * test, so each banner() adds to the parameters already stored rather than replacing them.
	 */
	private void online(String... pairs) {
		for (int i = 0; i < pairs.length; i += 2)
			app.getSharedPreferences(MobclickAgent.PREFS, 0).edit().putString(pairs[i], pairs[i + 1]).commit();
	}

	/** The emulator screen as the launcher opens it, once the banner's poll shows the close button. */
	private Activity openGame() throws Exception {
		// An empty file is enough for MainActivity to treat the ROM as installed and skip the
		// copy.
		File rom = new File(new File(app.getFilesDir(), app.getPackageName()), "rom_file.gba");
		rom.getParentFile().mkdirs();
		rom.createNewFile();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Intent started = shadowOf(main).getNextStartedActivity();
		Activity emulator = Robolectric.buildActivity(EmulatorActivity.class, started).setup().get();
		// Up to 100 polls of 100 ms that idle the main looper so the controller's messages run,
		// stopping once the close button shows.
		for (int i = 0; i < 100 && !emulator.findViewById(R.id.click_close_ad2).isShown(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return emulator;
	}

	/** A controller on a fresh emulator layout, with its poll timer stopped. */
	private BannerController banner(String... pairs) {
		online(pairs);
		// Set as the content view so the views are attached and isShown can be true.
		View root = app.getLayoutInflater().inflate(R.layout.emulator, null);
		app.setContentView(root);
		BannerController c = new BannerController(app, root);
		// Stopping the poll keeps its thread from posting message 1, so each test chooses the
		// height and the moment of showing through show().
		c.pollTimer.cancel();
		return c;
	}

	private static int bottomMargin(View frame) {
		return ((RelativeLayout.LayoutParams) frame.getLayoutParams()).bottomMargin;
	}

	/**
	 * Stands in for a finished poll: sets the measured height, posts message 1 and runs it at
	 * once.
	 */
	private static void show(BannerController c, int height) {
		c.bannerHeight = height;
		c.handler.sendEmptyMessage(1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String adKey(BannerController c) {
		// The ad view shows the key it was created with as its text.
		return ((TextView) c.ad.adView).getText().toString();
	}

	private static void tap(View view) {
		// A lone ACTION_DOWN at (5,5) is enough for AdBannerFrameLayout's intercept.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
	}

	@Test
	public void bannerShowsAtBottomOfEmulatorScreen() throws Exception {
		online("close_size", "20");
		Activity emulator = openGame();
		assertEquals(View.VISIBLE, emulator.findViewById(R.id.adBannerView2).getVisibility());
		assertEquals(View.GONE, emulator.findViewById(R.id.adBannerView1).getVisibility());
		assertTrue(emulator.findViewById(R.id.click_close_ad2).isShown());
		// The frame is lifted by the banner's 50dp, which is 50px at Robolectric's default density
		// of 1.
		assertEquals(50, bottomMargin(emulator.findViewById(R.id.emulator_frame)));
		TextView ad = (TextView) ((android.view.ViewGroup) emulator.findViewById(R.id.adBannerViewMain2)).getChildAt(0);
		// With no Baidu key parameters stored, the key falls back to bd_id from the app's
		// resources.
		assertEquals(app.getString(com.zalvolia.xx.bsanguows.R.string.bd_id), ad.getText().toString());
	}

	@Test
	public void closeButtonHidesBannerUntilItComesBack() {
		BannerController c = banner("close_size", "20");
		show(c, 50);
		c.closeButton.performClick();
		assertEquals(View.GONE, c.bannerContainer.getVisibility());
		assertEquals(0, bottomMargin(c.emulatorFrame));
		// Runs the reshow task directly instead of waiting for the collapse timer; its message 1
		// is handled on idle.
		new ReshowBannerTask(c).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, c.bannerContainer.getVisibility());
		assertEquals(View.VISIBLE, c.closeButton.getVisibility());
		assertEquals(50, bottomMargin(c.emulatorFrame));

		// close_size 20 is still stored, and again_show_ad 0 is added, so closing the banner makes
		// no reshow timer.
		c = banner("again_show_ad", "0");
		c.closeButton.performClick();
		assertNull(c.reshowTimer);
	}

	@Test
	public void tapOnAdCollapsesOnlyWithClickClose() {
		// click 2 without click_close: the tap leaves the banner up and only gives the close
		// button its listener.
		BannerController c = banner("click", "2");
		show(c, 50);
		assertFalse(c.closeButton.hasOnClickListeners());
		tap(c.bannerContainer);
		assertEquals(View.VISIBLE, c.bannerContainer.getVisibility());
		assertTrue(c.closeButton.hasOnClickListeners());

		// click_close true, with click 2 still stored, makes a tap collapse the banner the way the
		// close button does.
		c = banner("click_close", "true");
		show(c, 50);
		tap(c.bannerContainer);
		assertEquals(View.GONE, c.bannerContainer.getVisibility());
		assertEquals(0, bottomMargin(c.emulatorFrame));
	}

	@Test
	public void adKeyFollowsOnlineParameters() {
		// The default id is used whenever no key is chosen from the stored list.
		AdConfig.instance().setBdId("default-id");
		assertEquals("default-id", adKey(banner()));
		// baidu_ad_size 0 ignores the stored keys a and b.
		assertEquals("default-id", adKey(banner("baidu_ad_size", "0", "baidu_key_1", "a", "baidu_key_2", "b")));
		// Size 3 with index 2 picks baidu_key_2, "b", so the index counts from 1.
		assertEquals("b", adKey(banner("baidu_ad_size", "3", "baidu_ad_index", "2")));
		// With size still 3, an index of 0, one that is not a number, or one past the stored keys
		// gives one of the stored keys and never the default.
		for (String index : new String[] {"0", "x", "5"})
			assertTrue(Arrays.asList("a", "b").contains(adKey(banner("baidu_ad_index", index))));
	}

	@Test
	public void parametersPickBannerSetAndCloseButton() {
		// setting false keeps the bottom set, adBannerView2, even with ad_loc top; click 2 hides
		// the close button but gives it a listener.
		BannerController c = banner("setting", "false", "ad_loc", "top", "click", "2", "close_size", "20");
		show(c, 50);
		assertEquals(R.id.adBannerView2, c.bannerContainer.getId());
		assertEquals(View.GONE, c.closeButton.getVisibility());
		assertTrue(c.closeButton.hasOnClickListeners());

		// Adds setting true to the stored values, so with ad_loc still top the top set is used: a
		// visible close button that is 20dp wide from close_size, with no listener, and no bottom
		// margin on the frame.
		c = banner("setting", "true");
		show(c, 100);
		assertEquals(R.id.adBannerView1, c.bannerContainer.getId());
		assertEquals(View.VISIBLE, c.closeButton.getVisibility());
		assertEquals(20, c.closeButton.getLayoutParams().width);
		assertFalse(c.closeButton.hasOnClickListeners());
		assertEquals(0, bottomMargin(c.emulatorFrame));

		// setting stays true, yet an ad_loc other than top brings back adBannerView2; click x and
		// close_size big are not numbers, and the close button is again hidden with a listener.
		c = banner("ad_loc", "dowm", "click", "x", "close_size", "big");
		show(c, 50);
		assertEquals(R.id.adBannerView2, c.bannerContainer.getId());
		assertEquals(View.GONE, c.closeButton.getVisibility());
		assertTrue(c.closeButton.hasOnClickListeners());
	}

	@Test
	public void tallBottomBannerIsCutToFiftyDp() {
		BannerController c = banner();
		// A 100px banner at the bottom is cut to 50px (50dp at density 1), and the frame's margin
		// follows the cut height.
		show(c, 100);
		assertEquals(50, c.bannerContainer.getLayoutParams().height);
		assertEquals(50, bottomMargin(c.emulatorFrame));
	}

	@Test
	public void pollGivesUpAfterThreeHundredTries() {
		BannerController c = banner();
		BannerPollTask task = new BannerPollTask(c);
		// Three hundred runs leave the timer alone; the 301st cancels it and clears pollTimer
		// without posting the show message.
		for (int i = 0; i < 300; i++)
			task.run();
		assertNotNull(c.pollTimer);
		task.run();
		assertNull(c.pollTimer);
		assertFalse(c.handler.hasMessages(1));
	}
}
