/*
 * Copies the ROM file off the main thread, then sends message 1 to the activity's handler once
 * copying ends.
 */
package com.zalvolia.zuizhonghx;

import android.os.Message;

import me.lanvedor.pueer.util.ResourceExtractor;

final class LoadRomThread extends Thread {

	final MainActivity activity;

	LoadRomThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 拷贝ROM文件
		ResourceExtractor.extractResource(activity.romFile);
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}
}
