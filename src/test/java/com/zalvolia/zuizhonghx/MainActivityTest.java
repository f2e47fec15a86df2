/*
 * Robolectric tests of MainActivity, the launcher screen. They cover the first run, which copies
 * the ROM asset behind a loading dialog, and later runs, which open the emulator at once. They
 * also cover the storage directory chosen, the start and quit buttons, key handling, the
 * repeated-launch check, the hand-over of ad ids, and the pause and resume hooks. installedRom
 * puts a file where the ROM goes so that the copy is skipped, and waitForRomCopy turns the
 * background copy into a bounded wait.
 */
package com.zalvolia.zuizhonghx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.androidemu.EmulatorActivity;
import com.zalvolia.xx.bsanguows.R;

import java.io.File;
import java.nio.file.Files;

import me.lanvedor.pueer.heart.AdConfig;
import me.lanvedor.pueer.heart.ChannelChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private File romIn(File dir) {
		// Gives the ROM path, <dir>/<package name>/rom_file.gba, for either the files dir or
		// external storage.
		return new File(new File(dir, app.getPackageName()), "rom_file.gba");
	}

	/** Puts the ROM in place, as an earlier run did. */
	private File installedRom() throws Exception {
		File rom = romIn(app.getFilesDir());
		rom.getParentFile().mkdirs();
		// The content does not matter; a file already at this path is what makes MainActivity open
		// the game without copying.
		Files.write(rom.toPath(), new byte[] {1, 2, 3});
		return rom;
	}

	/**
	 * Static so that AppStart can reuse it. It waits until the activity finishes, which
	 * RomLoadedHandler does once the copy ends, for at most 500 passes of 10 ms (about five
	 * seconds). The main looper is idled on each pass because the copy thread's message is only
	 * handled there. On timeout it returns quietly and leaves the following asserts to fail.
	 */
	static void waitForRomCopy(MainActivity activity) throws InterruptedException {
		for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void firstRunCopiesRomThenOpensGame() throws Exception {
		// Only created here, so the dialog and the hidden main layout can be checked before start
		// and resume.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		MainActivity activity = controller.get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("请稍后...", shadowOf(dialog).getTitle());
		assertTrue(shadowOf(dialog).isCancelable());
		assertEquals(View.GONE, activity.findViewById(R.id.relativeLayout1).getVisibility());
		controller.start().resume();

		waitForRomCopy(activity);
		File rom = romIn(app.getFilesDir());
		// The asset comes from the test classpath and is compared byte for byte with the copy.
		byte[] asset = MainActivityTest.class.getResourceAsStream("/assets/rom_file.gba").readAllBytes();
		assertArrayEquals(asset, Files.readAllBytes(rom.toPath()));
		assertFalse(dialog.isShowing());
		assertEquals(rom.getPath(), shadowOf(activity).getNextStartedActivity().getData().toString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void laterRunsOpenGameAtOnceAndCountLaunches() throws Exception {
		File rom = installedRom();
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(EmulatorActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(rom.getPath(), intent.getDataString());
		assertEquals(EmulatorActivity.DO_WHATS[0], intent.getStringExtra("do_what"));
		assertEquals(EmulatorActivity.IDENTITYS[0], intent.getStringExtra("identity"));
		assertTrue(activity.isFinishing());
		// One launch leaves the counter cishu in the TestActivity preferences at 2, and the second
		// launch below leaves it at 2 as well.
		assertEquals(2, app.getSharedPreferences("TestActivity", 0).getInt("cishu", 0));

		Robolectric.setupActivity(MainActivity.class);
		assertEquals(2, app.getSharedPreferences("TestActivity", 0).getInt("cishu", 0));
	}

	@Test
	public void mountedStorageHoldsTheRom() throws Exception {
		// With storage mounted, the ROM goes under the external directory instead of the files
		// dir.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		waitForRomCopy(activity);
		// Expects the whole copied asset, 1024 bytes, at <external>/<package>/rom_file.gba.
		assertEquals(1024, romIn(Environment.getExternalStorageDirectory()).length());
	}

	@Test
	public void startButtonOpensGame() throws Exception {
		installedRom();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		activity.findViewById(R.id.start).performClick();
		assertEquals(EmulatorActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void quitAsksFirstAndEveryKeyIsSwallowed() throws Exception {
		installedRom();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
		activity.findViewById(R.id.quit).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出?", shadowOf(dialog).getMessage());
		assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// AlertDialog delivers button clicks through a Handler, so the looper must be idled before
		// checking the result.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		// Volume up is consumed without a new dialog, so the latest dialog is still the one from
		// the quit button.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(0, KeyEvent.KEYCODE_VOLUME_UP)));
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		// Back is consumed too, and it raises the quit question again; confirming it finishes the
		// activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK)));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void repeatedLaunchIsIntercepted() throws Exception {
		installedRom();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		// Must be set before setup so that onCreate sees a repeated launch; the activity then
		// finishes without setting its layout or starting the game.
		shadowOf(controller.get()).setIsTaskRoot(false);
		MainActivity activity = controller.setup().get();
		assertNull(activity.findViewById(R.id.start));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void adIdsGoIntoAdConfig() throws Exception {
		installedRom();
		Robolectric.setupActivity(MainActivity.class);
		// After a launch, bd_id from the app's string resources is AdConfig's default banner id.
		assertEquals(app.getString(R.string.bd_id), AdConfig.instance().getDefaultId());
	}

	@Test
	public void payIsOnPastCutoffAndMarksReturnUntilPause() throws Exception {
		installedRom();
		// With this app's data, pay is enabled and the channel reads "default".
		assertTrue(ChannelChecker.getInstance(app).checkPayEnabled(app));
		assertEquals("default", ChannelChecker.getInstance(app).readChannel(app));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Pause, stop and restart set returnedFromAd, and the next pause clears it.
		controller.pause().stop().restart();
		assertTrue(MainActivity.returnedFromAd);
		controller.pause();
		assertFalse(MainActivity.returnedFromAd);
	}

	@Test
	public void resumeAndPauseReachAnalyticsAndUpdate() throws Exception {
		installedRom();
		Robolectric.buildActivity(MainActivity.class).setup().pause();
		// Resume and pause reach the Umeng agents, whose calls show up here as log lines under
		// their tags.
		assertEquals(1, ShadowLog.getLogsForTag("UmengUpdateAgent").size());
		String analytics = ShadowLog.getLogsForTag("MobclickAgent").toString();
		assertTrue(analytics.contains("onResume") && analytics.contains("onPause"));
	}
}
