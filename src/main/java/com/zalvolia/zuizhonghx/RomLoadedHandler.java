/*
 * Turns the end of the ROM copy into the switch from the launcher screen to the game, on the main
 * thread; message codes other than 1 do nothing.
 */
package com.zalvolia.zuizhonghx;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the UI thread. Message 1, posted by LoadRomThread when the copy ends, dismisses the
 * loading dialog, opens the game and closes the launcher screen.
 */
final class RomLoadedHandler extends Handler {

	final MainActivity activity;

	RomLoadedHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			if (activity.loadingDialog != null)
				activity.loadingDialog.dismiss();
			activity.launchGame();
			// Finishing only after launchGame keeps the launcher screen up until the game has been
			// asked to start.
			activity.finish();
		}
	}
}
