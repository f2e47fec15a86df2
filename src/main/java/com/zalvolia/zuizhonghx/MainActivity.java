/*
 * Launcher screen that prepares a ROM file and hands it to EmulatorActivity. onCreate sets full
 * screen, wires the start and quit buttons, and fills AdConfig with ids read from AdIdConfig and
 * the manifest channel. It then opens the static prefs and builds romFile under StorageDirs, or
 * the app files dir, plus the package name. If the file is absent, a cancellable progress dialog
 * shows, the layout is hidden and LoadRomThread copies the ROM and signals handler. If the file is
 * present, onResume launches the game and finishes this activity.
 */
package com.zalvolia.zuizhonghx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidemu.EmulatorActivity;
import com.zalvolia.xx.bsanguows.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;

import me.lanvedor.pueer.heart.AdConfig;
import me.lanvedor.pueer.heart.ChannelChecker;
import me.lanvedor.pueer.util.DebugLog;
import me.lanvedor.pueer.util.StorageDirs;
import me.lanvedor.pueer.util.Toaster;

public class MainActivity extends Activity implements View.OnClickListener{
	/**
	 * Set in onCreate after the intercept check; the ChannelChecker and Toaster calls pass it as
	 * their context, so it must be assigned before those calls run.
	 */
	public static MainActivity instance = null;
	/**
	 * Set to true in onRestart only while false and checkPayEnabled is true; cleared again on
	 * every onPause.
	 */
	public static boolean returnedFromAd = false; 
	
	/**
	 * Null until onCreate reaches the storage step; launchGame does nothing while it is null.
	 */
	File romFile;
	private long startTime;
	private RelativeLayout layout;
	private TextView integralText;
	private Button startButton;
	private Button quitButton;
	protected String hint = "";
	protected String note = "";
	ProgressDialog loadingDialog;
	/**
	 * True while the ROM copy runs, which keeps onResume from launching and finishing early.
	 */
	boolean romMissing = false;
	/**
	 * Receives message 1 from LoadRomThread once the copy finishes.
	 */
	Handler handler = new RomLoadedHandler(this);
	private String extraText = "";
	static SharedPreferences prefs;
	static SharedPreferences.Editor prefsEditor;

	/**
	 * Counts launches in pref "cishu", read with default 1 and written only while below 2, so the
	 * stored value goes 1→2 and then stays. It then opens EmulatorActivity with the ROM path as
	 * the data Uri and the first entries of DO_WHATS and IDENTITYS as extras.
	 */
	final void launchGame() {
		if (romFile != null) {
			DebugLog.debug("gotoGameActivity");
			
			if(prefs != null){
				int count = prefs.getInt("cishu", 1);
				if(count < 2 && prefsEditor != null){
					prefsEditor.putInt("cishu", count+1);
					prefsEditor.commit();
				}
			}
		
			Uri data = Uri.parse(romFile.getPath());
			Intent intent = new Intent(Intent.ACTION_VIEW, data, this,
					EmulatorActivity.class);
			intent.putExtra("do_what", EmulatorActivity.DO_WHATS[0]);
			intent.putExtra("identity", EmulatorActivity.IDENTITYS[0]);
			startActivity(intent);
		}
	}
	
	/**
	 * Confirm-to-exit dialog: the positive button finishes the activity, and the negative button
	 * only dismisses the dialog.
	 */
	private void showExitDialog(){
    	new AlertDialog.Builder(this)
			.setIcon(this.getResources().getDrawable(R.drawable.app_icon))
			.setTitle("正常询问")
			.setMessage("确认退出?")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {@Override public void onClick(DialogInterface dialog, int which) {
																	finish();
															}} )
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {@Override public void onClick(DialogInterface dialog, int which) {}}).show();
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.start) {
			launchGame();
			// Finishing here removes the launcher from the back stack, so leaving the emulator
			// does not come back to this screen.
			finish();
		} else if (id == R.id.quit) {
			showExitDialog();
		}

	}
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// When the interceptor takes the launch, onCreate stops before instance, prefs and romFile
		// are set; onResume then sees romMissing false, launchGame returns at once because romFile
		// is null, and finish still runs.
		if(nu.gingk.common.diywidget.LaunchInterceptor.getInstance().intercept(this)){
			return ;
		}
		setContentView(R.layout.activity_main);
		instance = this;
		startTime = System.currentTimeMillis();
		integralText = findViewById(R.id.integral_text);
		startButton = findViewById(R.id.start);
		startButton.setOnClickListener(this);
		quitButton = findViewById(R.id.quit);
		quitButton.setOnClickListener(this);
		
		MobclickAgent.updateOnlineConfig(this);
		
		/*初始化广告配置*/
		AdConfig.instance().init(this);

		// umeng渠道
		String channel = ChannelChecker.getInstance(MainActivity.instance).readChannel(MainActivity.instance);
	
		/*初始化ad id*/
		nu.gingk.ad.config.AdIdConfig.init(MainActivity.this);
		// Each id is looked up by key in AdIdConfig; the single channel string read above is
		// passed to every channel setter.
		AdConfig.instance().setWanpuId(nu.gingk.ad.config.AdIdConfig.getValue("wanpu_id"));
		AdConfig.instance().setWanpuChannel(channel);
		AdConfig.instance().setKuguoId(nu.gingk.ad.config.AdIdConfig.getValue("kuguo_id"));
		AdConfig.instance().setKuguoChannel(channel);
		AdConfig.instance().setSu1000Id(nu.gingk.ad.config.AdIdConfig.getValue("_1000su_id"));
		AdConfig.instance().setVgId(nu.gingk.ad.config.AdIdConfig.getValue("vg_id"));
		AdConfig.instance().setPayChannel(channel);
		AdConfig.instance().setBdId(nu.gingk.ad.config.AdIdConfig.getValue("bd_id"));
		AdConfig.instance().setBdName(nu.gingk.ad.config.AdIdConfig.getValue("bd_name"));
		AdConfig.instance().setFeiwoId(nu.gingk.ad.config.AdIdConfig.getValue("feiwoId"));

		/*取得SharedPreferences类的对象pref*/
		// The static prefs and editor read by launchGame are set here, before onResume can run.
		prefs = this.getSharedPreferences("TestActivity", Context.MODE_PRIVATE); 
		prefsEditor = prefs.edit();
		
		// 准备ROM文件
		// 先用StorageDirs提供的目录，没有的话使用应用的files目录
		File dir = StorageDirs.get();
		// Falls back to the app's private files dir; if both are null the activity shows a toast
		// and closes before any ROM path exists.
		if (dir == null) {
			dir = this.getFilesDir();
			if (dir == null) {
				Toaster.show(MainActivity.instance, "加载有游戏出错，请重新安装游戏");
				finish();
				return;
			}
		}
		// The ROM goes in a subfolder named after the package; mkdir creates only this one level,
		// so the base dir must already exist.
		dir = new File(dir, this.getPackageName());
		if (!dir.exists())
			dir.mkdir();
		romFile = new File(dir.getPath() + "/rom_file.gba");

		this.layout = findViewById(R.id.relativeLayout1);
		// romFile was just constructed and cannot be null here, so only the existence check
		// matters; the copy runs only on first start or after the file is removed.
		if (romFile != null && !romFile.exists()) {
			romMissing = true;
			loadingDialog = ProgressDialog.show(this, "请稍后...", "第一次需要加载游戏，稍等片刻...", true, true);
			layout.setVisibility(View.GONE);
			new LoadRomThread(this).start();
		}
	}

	
	@Override
	public void onDestroy() {
		// Dismissing here keeps the progress dialog from outliving the activity if it is destroyed
		// while the copy is still running.
		if (loadingDialog != null)
			loadingDialog.dismiss();

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit dialog; returning true for every key code consumes all keys, not
		// only back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
		}

		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (returnedFromAd) {
			returnedFromAd = false;
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// The flag becomes true only when it was false and checkPayEnabled returns true; the inner
		// check repeats the same call.
		if (!returnedFromAd && ChannelChecker.getInstance(MainActivity.instance).checkPayEnabled(MainActivity.instance)) {
			if (ChannelChecker.getInstance(MainActivity.instance).checkPayEnabled(MainActivity.instance)) {
				returnedFromAd = true;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		UmengUpdateAgent.update(this);
		
		// ROM already present: launch at once and close, so this screen is only seen while the
		// first copy runs.
		if (!romMissing){
			launchGame();
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	
	}
}
