/*
 * Seeds an online parameter, starts MainActivity with the launcher intent and waits for the ROM
 * copy. It then builds the emulator screen from the intent MainActivity started and prints the
 * ROM, that intent, and whether the banner and its close button appear. Results go to standard
 * output instead of into assertions.
 */
package com.zalvolia.zuizhonghx;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.androidemu.EmulatorActivity;
import com.androidemu.gba.R;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android's launcher would, with Robolectric as the host, and prints what it
 * shows. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// An online parameter, as Umeng's server would send it: a 20dp close button on the banner.
		RuntimeEnvironment.getApplication().getSharedPreferences(MobclickAgent.PREFS, 0).edit()
				.putString("close_size", "20").commit();
		// setup runs create, start and resume, the steps the launcher would drive.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		MainActivityTest.waitForRomCopy(main);
		System.out.println("ROM: " + main.romFile + " (" + main.romFile.length() + " bytes)");
		// Null if MainActivity started nothing, which makes the next line fail the run.
		Intent started = shadowOf(main).getNextStartedActivity();
		System.out.println("started: " + started.getComponent().getClassName() + " data=" + started.getData()
				+ " do_what=" + started.getStringExtra("do_what") + " identity=" + started.getStringExtra("identity"));
		System.out.println("launcher screen finished: " + main.isFinishing());
		EmulatorActivity emulator = Robolectric.buildActivity(EmulatorActivity.class, started).setup().get();
		// Polls up to 100 times at 100 ms, about ten seconds, and idles the main looper on each
		// pass so that messages the banner posts from its timer are handled.
		for (int i = 0; i < 100 && !emulator.findViewById(R.id.click_close_ad2).isShown(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("banner shown: " + shown(emulator.findViewById(R.id.adBannerView2))
				+ ", close button shown: " + shown(emulator.findViewById(R.id.click_close_ad2)));
	}

	private static boolean shown(View view) {
		// isShown only checks visibility up the view tree, so a view with zero height would count
		// as shown without the height test.
		return view.isShown() && view.getHeight() > 0;
	}
}
