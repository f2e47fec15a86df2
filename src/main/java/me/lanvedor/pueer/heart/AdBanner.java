/*
 * Creates a banner ad view inside a caller-given container. The constructor initializes AdConfig,
 * picks an app key with getAdKey, sets it as both app SID and secret, adds the AdView to the
 * container and registers itself as listener. Of the callbacks, only onAdClick changes state, by
 * setting clicked. clickable, showNative and adHeight are read by BannerController and are not set
 * in this class.
 */
package me.lanvedor.pueer.heart;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import me.lanvedor.pueer.util.DebugLog;

public class AdBanner implements AdViewListener, IExitApp {
	Context context = null;
	ViewGroup container = null;
	public boolean clickable = false;
	public boolean showNative = false;
	public int adHeight = 0;
	public AdView adView = null;
	public boolean clicked = false;
	public AdBanner(Context ct, ViewGroup con) {
		context = ct;
		container = con;
		
		AdConfig.instance().init(ct);
		DebugLog.debug("默认id:" + AdConfig.instance().getDefaultId());
		String adKey = getAdKey(ct);
		AdView.setAppSid(ct, adKey);
		AdView.setAppSec(ct, adKey);
		AdSettings.setKey(new String[]{"baidu", "中 国 "});
		adView = new AdView(ct);
		container.addView(adView);
		adView.setListener(this);
	}
	
	/**
	 * Reads the count "baidu_ad_size" and collects online keys "baidu_key_1" to N, stopping at the
	 * first empty one. An index comes from "baidu_ad_index", which is 1-based; it is picked at
	 * random when unset, 0 or less, or past the collected keys. A count of 0, no key found or an
	 * empty choice yields the default id. Example: size 3, keys 1 and 2 set, key 3 empty, index 5
	 * gives two keys; index 4 ≥ 2, so a random one is picked.
	 */
	private static String getAdKey(Context ct) {
		String key = "";
		boolean foundKey = false;
		String max = MobclickAgent.getConfigParams(ct, "baidu_ad_size");
		String target = MobclickAgent.getConfigParams(ct, "baidu_ad_index");
		if (!com.ad.util.CommonUtil.isEmpty(max) && com.ad.util.NumberUtil.isNumeric(max)) {
			if (Integer.parseInt(max) == 0)
				return AdConfig.instance().getDefaultId();
			for (int i = 1; i <= Integer.parseInt(max); i++) {
				String baiduKey = MobclickAgent.getConfigParams(ct, "baidu_key_" + i);
				if (com.ad.util.CommonUtil.isEmpty(baiduKey)) {
					break;
				}
				key += baiduKey + ",";
				foundKey = true;
			}
		}
		
		if (foundKey) {
			// Drops the trailing comma before splitting the joined keys back apart.
			String[] keys = key.substring(0, key.length() - 1).split(",");
			int index = -1;
			if (!com.ad.util.CommonUtil.isEmpty(target) && com.ad.util.NumberUtil.isNumeric(target)) {
				index = Integer.parseInt(target);
				if (index <= 0) {
					index = -1;
				} else {
					index--;
				}
			}
			if (index == -1 || index >= keys.length) {
				// Random pick with bounds 0 and keys.length - 1, as passed to NumberUtil.
				index = com.ad.util.NumberUtil.randomInt(0, keys.length - 1);
			}
			if (!keys[index].equals("")) {
				key = keys[index];
				DebugLog.debug("baidu_key:" + key);
			} else {
				key = "";
			}
		} else {
			key = "";
		}
		
		if (com.ad.util.CommonUtil.isEmpty(key)) {
			key = AdConfig.instance().getDefaultId();
		}
		
		return key;
	}

	@Override
	public void onAdClick(JSONObject info) {
		clicked = true;
	}

	@Override
	public void onAdFailed(String reason) {
	}

	@Override
	public void onAdReady(AdView view) {
	}

	@Override
	public void onAdShow(JSONObject info) {
	}

	@Override
	public void onAdSwitch() {
	}

	@Override
	public void onVideoClickAd() {
	}

	@Override
	public void onVideoClickClose() {
	}

	@Override
	public void onVideoClickReplay() {
	}

	@Override
	public void onVideoError() {
	}

	@Override
	public void onVideoFinish() {
	}

	@Override
	public void onVideoStart() {
	}
	
	/**
	 * Constant false; BannerController calls it without using the result.
	 */
	public static boolean isTestMode() {
		return false;
	}
	
	public static boolean isAdDisabled() {
		return false;
	}
}
