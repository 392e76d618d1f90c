/*
 * Static entry points linking the Cocos2d-x Lua scripts and SDKManager. Request methods (doLogin,
 * doLogout, doExit, onSummitGameData) are posted to the Android UI thread and forwarded to the
 * SDKManager singleton. Results for login, logout, account change, payment and exit are posted to
 * the GL thread and delivered by calling a named global Lua function with one string argument.
 * Both paths take their activity from SDKManager.getContext(), so SDKManager.onCreate has to run
 * first.
 */
package com.fenlaria.shodown.sdkmanager;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class SDKBridge {
	public static void doLogin() {
		Utils.runOnUiThread(SDKManager.getContext(), new Runnable() {
			@Override
			public void run() {
				// A fresh bridge instance is handed over; SDKManager keeps it and reports the
				// login result through its onLoginCallback.
				SDKManager.getInstance().doLogin(new SDKBridge());
			}
		});
	}
	
	public static void onLoginSuccess(final String jsonStr) {
		Utils.runOnGlThread(SDKManager.getContext(), new Runnable() {
			@Override
			public void run() {
				// The Lua function name is the contract with the script side, so both sides must
				// change it together.
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKLoginSuccessNew", jsonStr);
			}
		});
	}
	
	public static void doLogout() {
		Utils.runOnUiThread(SDKManager.getContext(), new Runnable() {
			@Override
			public void run() {
				SDKManager.getInstance().doLogout();
			}
		});
	}
	
	public static void onChangeAccountSuccess(final String jsonStr) {
		Utils.runOnGlThread(SDKManager.getContext(), new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKChangeAccountSuccessNew", jsonStr);
			}
		});
	}
	
	public static void onLogoutSuccess() {
		Utils.runOnGlThread(SDKManager.getContext(), new Runnable() {
			@Override
			public void run() {
				// Logout carries no data, so the placeholder string "nodata" is passed.
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKLogoutSuccess", "nodata");
			}
		});
	}
	
	public static void onPaySuccess() { 
		Utils.runOnGlThread(SDKManager.getContext(), new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKPayDone", "pay");
			}
		});
	}
	
	public static void doExit() {
		Utils.runOnUiThread(SDKManager.getContext(), new Runnable() {
			@Override
			public void run() {
				SDKManager.getInstance().doExit();
			}
		});
	}
	
	public static void onExitGame() {
		Utils.runOnGlThread(SDKManager.getContext(), new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSdkExitGame", "exit");
			}
		});	
	}
	
	public static void onSummitGameData(final int type, final String jsonData) {
		Utils.runOnUiThread(SDKManager.getContext(), new Runnable() {
			@Override
			public void run() {
				// SDKManager acts only on type 1; other types are ignored there.
				SDKManager.getInstance().onSummitGameData(type,jsonData);
			}
		});	
	}
	
	public static void openSDKCenter() {
		Utils.runOnUiThread(SDKManager.getContext(), new Runnable() {
			@Override
			public void run() {
			}
		});	
	}
	
	public static int getAPKVersion() {
		// Returns the package version code, or 0 if the lookup fails.
		return Utils.getAPKVersion(SDKManager.getContext());
	}
	
	public static int getInt(String key) {
		// Manifest meta-data lookups; Utils supplies the defaults for missing keys.
		return Utils.getInt(SDKManager.getContext(), key);
	}
	
	public static float getFloat(String key) {
		return Utils.getFloat(SDKManager.getContext(), key);
	}
	
	public static String getString(String key) {
		return Utils.getString(SDKManager.getContext(), key);
	}
	
	/**
	 * Instance callback used by SDKManager after a successful login; it calls the same Lua
	 * function as the static onLoginSuccess.
	 */
	public void onLoginCallback(final String jsonStr) {
		Utils.runOnGlThread(SDKManager.getContext(), new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onSDKLoginSuccessNew", jsonStr);
			}
		});
	}
}
