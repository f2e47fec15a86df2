/*
 * Stand-in for the GBA emulator (an engine, not rebuilt): it shows the emulator screen's layout
 * with the path of the ROM it was handed, and the banner over it, as the emulator's screen does.
 */
package com.androidemu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.androidemu.gba.R;

import me.lanvedor.pueer.heart.BannerController;

public class EmulatorActivity extends Activity {
	public static String[] DO_WHATS = {"load_rom"};
	public static String[] IDENTITYS = {"launcher"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View root = getLayoutInflater().inflate(R.layout.emulator, null);
		setContentView(root);
		TextView rom = new TextView(this);
		rom.setText(getIntent().getData().getPath());
		((FrameLayout) root.findViewById(R.id.emulator_frame)).addView(rom);
		new BannerController(this, root);
	}
}
