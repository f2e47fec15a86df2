/*
 * Static parsing helper; null arguments throw a checked Exception naming both values, while parse
 * errors are not reported.
 */
package me.lanvedor.pueer.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateParser {

	/* 按指定格式把字符串解析为 Date，解析失败返回 null */
	public static Date parseDate(String dateStr,String formatStr) throws Exception {
		Date date = null;
		if(dateStr==null || formatStr==null){
			    throw new Exception("数据类型异常"+dateStr+"|"+formatStr);
		}else{
			// A new formatter per call uses the default locale and time zone.
			DateFormat df= new SimpleDateFormat(formatStr);
			try{
				date = df.parse(dateStr);
			}catch(Exception e){
				
			}
		}
		return date;
	}
	
}
