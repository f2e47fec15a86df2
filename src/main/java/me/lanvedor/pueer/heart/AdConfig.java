/*
 * Holds one process-wide set of ad ids and channel names in an eagerly built singleton; callers
 * fill it through the setters, and getDefaultId reads the Baidu id back.
 */
package me.lanvedor.pueer.heart;

import android.content.Context;

/**
 * Process-wide ad settings: the ids and channels that MainActivity hands over at start.
 */
public final class AdConfig {
	/**
	 * Built when the class loads, so instance() never returns null.
	 */
	private static final AdConfig instance = new AdConfig();
	private Context context;
	private String wanpuId, wanpuChannel, kuguoId, kuguoChannel, su1000Id, vgId, payChannel;
	private String bdId, bdName, feiwoId;

	public static AdConfig instance() {
		return instance;
	}

	public void init(Context ct) {
		// Stores the application context rather than the one passed in, so an activity handed to
		// init is not held beyond its own life.
		context = ct.getApplicationContext();
	}

	/**
	 * The Baidu id, the banner's key when the online parameters give none.
	 */
	public String getDefaultId() {
		// Null until setBdId has been called.
		return bdId;
	}

	public void setWanpuId(String id) {
		wanpuId = id;
	}

	public void setWanpuChannel(String channel) {
		wanpuChannel = channel;
	}

	public void setKuguoId(String id) {
		kuguoId = id;
	}

	public void setKuguoChannel(String channel) {
		kuguoChannel = channel;
	}

	public void setSu1000Id(String id) {
		su1000Id = id;
	}

	public void setVgId(String id) {
		vgId = id;
	}

	public void setPayChannel(String channel) {
		payChannel = channel;
	}

	public void setBdId(String id) {
		bdId = id;
	}

	public void setBdName(String name) {
		bdName = name;
	}

	public void setFeiwoId(String id) {
		feiwoId = id;
	}
}
