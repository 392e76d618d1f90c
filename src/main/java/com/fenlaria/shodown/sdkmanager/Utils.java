/*
 * Static helpers for the sdkmanager package: reading the app's version code and manifest
 * meta-data, reading device identifiers, and posting work to the UI or GL thread. Lookups fall
 * back to defaults instead of throwing: 0 or false for numbers and booleans, and the string "0"
 * for strings, MAC and IMEI. getString sends the keys mac and imei to the device readers and reads
 * meta-data for any other key, turning Integer and Boolean values into text.
 */
package com.fenlaria.shodown.sdkmanager;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Utils {
	
	public static int getAPKVersion(Context context) {
		int versionCode = 0;
		try {
            PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A NameNotFoundException leaves the version code at 0.
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
		return versionCode;
	}
	
	public static boolean getBoolean(Context context, String key) {
		boolean value = false;
		try {
			// GET_META_DATA is needed for metaData to be filled; a missing key yields the default
			// false.
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			value = appInfo.metaData.getBoolean(key, false);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
		return value;
	}
	
	public static int getInt(Context context, String key) {
		int value = 0;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			value = appInfo.metaData.getInt(key, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
		return value;
	}
	
	public static float getFloat(Context context, String key) {
		float value = 0;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			value = appInfo.metaData.getFloat(key, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
		return value;
	}
	
	public static String getString(Context context, String key) {
		String value = "0";
		// The match ignores case, so "MAC" or "Mac" also reads the Wi-Fi address.
		if( key.compareToIgnoreCase("mac") == 0 ) {
			value = getMAC(context);
		}
		else if( key.compareToIgnoreCase("imei") == 0 ) {
			value = getIMEI(context);
		}
		else {
			try {
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				// Bundle.getString returns null when the stored value is not a String.
				value = appInfo.metaData.getString(key);
				// Meta-data values may be stored as Integer or Boolean rather than String
				if( TextUtils.isEmpty(value) && appInfo.metaData.containsKey(key) ) {
					Object obj = appInfo.metaData.get(key);
					if(obj != null) {
						// Example: a meta-data value of 42 becomes "42" and true becomes "true"; a
						// Float or other type leaves the value empty, and it becomes "0" below.
						if( obj instanceof Integer ) {
							value = "" + obj;
						}
						else if( obj instanceof Boolean ) {
							Boolean b = (Boolean)obj;
							if( b ) {
								value = "true";
							}
							else {
								value = "false";
							}
						}
					}
				}
				
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			// Covers a missing key, a failed lookup and types that were not converted.
			if( TextUtils.isEmpty(value) ) {
				value = "0";
			}
		}
		return value;
	}
	
	public static String getMAC(Context context) {
		String mac = "0";
		if( context != null ) {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager != null) {
				WifiInfo info = wifiManager.getConnectionInfo();
				if (info != null) {
					mac = info.getMacAddress();
				}
			}
		}
		
		// getMacAddress can return null, so null and empty both become "0".
		if( mac == null || mac.equals("") ) {
			mac = "0";
		}
		return mac;
	}
	
	public static String getIMEI(Context context) {
		String imei = "0";
		if( context != null ) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				imei = tm.getDeviceId(); 
			}
		}
		
		// A null or empty device id from getDeviceId is reported as "0".
		if( imei == null || imei.equals("") ) {
			imei = "0";
		}
		return imei;
	}
	
	public static void runOnUiThread(Activity context, Runnable run) {
		// Activity.runOnUiThread runs the task at once when already on the UI thread and otherwise
		// posts it.
		context.runOnUiThread(run);
	}
	
	public static void runOnGlThread(Activity context, Runnable run) {
		// When the activity is not a Cocos2dxActivity the runnable is dropped without running.
		if(context instanceof Cocos2dxActivity) {
			Cocos2dxActivity activity = (Cocos2dxActivity)context;
			activity.runOnGLThread(run);
		}
	}

}
