/*
 * Lazily created singleton. checkPayEnabled returns true once the clock reaches a fixed instant.
 * Before that, it reads the channel from the manifest meta-data UMENG_CHANNEL and returns true
 * only if the online parameter named after that channel equals "pay". readChannel stores the
 * channel in a field that checkPayEnabled then reads.
 */
package me.lanvedor.pueer.heart;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import me.lanvedor.pueer.util.DateParser;

public class ChannelChecker {
	private static ChannelChecker instance;
	private String channel;
	
	private Context context;
	
	private ChannelChecker(Context context) {
		this.context = context;
	}
	
	/**
	 * Only the first caller's context is kept; later context arguments are ignored.
	 */
	public static ChannelChecker getInstance(Context context) {
		synchronized (ChannelChecker.class) {
			if (instance == null)
				instance = new ChannelChecker(context);
			return instance;
		}
	}
	
	public final boolean checkPayEnabled(Context mcontext) {
		boolean payEnabled = false;
		try{
			 SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
			 dfs.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		     // The parsed instant is formatted as GMT+8 wall-clock text, which Timestamp.valueOf
		     // then reads in the device's default zone; a null parse result makes format throw,
		     // and the catch falls through to the channel check.
		     long time = Timestamp.valueOf(dfs.format(DateParser.parseDate("2014-04-12 23:43:41","yyyy-MM-dd HH:mm:ss"))).getTime();
		     long currentTime= System.currentTimeMillis();
		     if(currentTime >= time){
		     	payEnabled = true;
		     	return payEnabled;
		     }
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		readChannel(mcontext);
		if (com.ad.util.CommonUtil.isEmpty(channel)) {
			return false;
		}
		
		String payString = MobclickAgent.getConfigParams(mcontext, channel);
		Log.e("", "umeng_channel=" + channel + ";payString=" + payString);
		if(payString==null||payString.equals("")){
			return false;
		}
		
		/*在线参数为pay时开启支付*/
		if(payString.equals("pay")){
			payEnabled = true;
			return payEnabled ;
		}
		
		return payEnabled ;
	}
	
	public final String readChannel(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// On NameNotFoundException the field keeps its earlier value, which is then returned.
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return channel;
	}
}
