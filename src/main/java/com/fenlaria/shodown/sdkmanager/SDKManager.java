/*
 * Wraps the third-party game SDK for one activity through a lazily created singleton that stores
 * the activity in onCreate and initializes the SDK. Initialization finishes asynchronously: its
 * callback sets mInitSuccess, and doLogin does nothing until then. A successful login shows the
 * floating button and builds a JSON payload that reaches Lua through the SDKBridge passed to
 * doLogin. Logout notices and the exit confirmation go out through SDKBridge's static methods.
 * Lifecycle hooks other than onCreate are empty.
 */
package com.fenlaria.shodown.sdkmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager {

	/**
	 * Created on the first getInstance call; getContext reads it without creating it.
	 */
	private static SDKManager sSDKManager = null;
	private Activity mContext = null;
	
	/**
	 * Set only from the init callback on code 0; it gates doLogin.
	 */
	private boolean mInitSuccess = false;
	
	/**
	 * Assigned in doLogin before the SDK login starts, so it is set by the time the login callback
	 * runs.
	 */
	private SDKBridge mSdkBridge;
	
	public static SDKManager getInstance() {
		if (sSDKManager == null) {
			sSDKManager = new SDKManager();
		}

		return sSDKManager;
	}
	
	public static Activity getContext() {
		// Null before getInstance has been called, and after release until onCreate runs again.
		return sSDKManager == null ? null : sSDKManager.mContext;
	}
	
	public void onCreate(Activity context) {
		// mContext must be set before init, because init hands mContext to the SDK rather than its
		// own parameter.
		mContext = context;
		init(context);
	}

	public void onStart(Activity context) {
		
	}
	
	public void onResume(Activity context) {

	}
	
	public void onPause(Activity context) {

	}
	
	public void onStop(Activity context) {

	}
	
	public void onRestart(Activity context) {

	}
	
	public void onDestroy(Activity context) {

	}
	
	public void onNewIntent(Activity context, Intent intent) {

	}

	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {

	}
	
	public void init(Context context) {
		try { 
			UCCallbackListener<String> logoutnotifyListener;
			GameParamInfo gpi = new GameParamInfo();
			gpi.setGameId(123456);                           	 //设置游戏的id号
			
			gpi.setFeatureSwitch(new FeatureSwitch(true, false));
			
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);

			UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
			
			//注册登出回应接口
			logoutnotifyListener = new UCCallbackListener<String>(){
				@Override
				public void callback(int code, String msg) {
					// Code 0 from the SDK's logout notice removes the floating button and reports
					// the logout to Lua.
					if(code == 0) {
						UCGameSDK.defaultSDK().destoryFloatButton(mContext);
						onLogoutCallback();
					}
				}
            };
            UCGameSDK.defaultSDK().setLogoutNotifyListener(logoutnotifyListener);
            
			//调用初始化接口
			UCGameSDK.defaultSDK().initSDK(mContext, UCLogLevel.DEBUG, false, gpi, new UCCallbackListener<String>() {

				@Override
				public void callback(int code, String msg) {
					Log.e("UCGameSDK", "UCGameSDK初始化接口返回数据 msg:" + msg + ",code:" + code + ",debug:" + false + "\n");
					// Any non-zero code leaves mInitSuccess false, so later doLogin calls do
					// nothing.
					switch(code){
						case 0:
							// 初始化SDK成功
							mInitSuccess = true;
							break;
						default:
							break;
					}
				}
			});
		} catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	public void release() {
		mContext = null;
	}
	
	public void doLogin(SDKBridge sdkBridge) {
		mSdkBridge = sdkBridge;
		// Before init has succeeded the request is silently ignored, and no callback reaches Lua.
		if( mInitSuccess ) {
			try {
				UCGameSDK.defaultSDK().login(mContext, new UCCallbackListener<String>() {
				
					@Override
					public void callback(int code, String msg) {
						Log.e("UCGameSDK", "UCGameSdk登录接口返回数据:code="+code+",msg="+msg);
						switch (code) {
							case 0:
							
								// The SDK session id becomes the token in the login payload sent
								// to Lua.
								String sid=UCGameSDK.defaultSDK().getSid();
								// The button is created before showFloatButton displays it.
								createFloatButton();
								//打开悬浮按钮
								try {
									UCGameSDK.defaultSDK().showFloatButton(mContext, 100.0, 50.0, true);
								} catch (UCCallbackListenerNullException e) {
									e.printStackTrace();
								}
								onLoginCallback("ucid", sid);
								break;
						}
					}
				});
			} catch (UCCallbackListenerNullException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void createFloatButton() {
		// 创建悬浮按钮
		try {
			UCGameSDK.defaultSDK().createFloatButton(mContext,
					new UCCallbackListener<String>() {		
						@Override
						public void callback(int code, String msg) {
					}
			});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (UCFloatButtonCreateException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only type 1 is handled, and the game's serverId and serverName are renamed to zoneId and
	 * zoneName. getString converts numbers, so a roleLevel of 12 is sent as "12"; a missing key
	 * throws JSONException and nothing is submitted.
	 */
	public void onSummitGameData(int type, String jsonData) { 
		if(type == 1){
			JSONObject jo;
			try {
				jo = new JSONObject(jsonData);	
				JSONObject jsonRoleData = new JSONObject();
				jsonRoleData.put("roleId", jo.getString("roleId"));
				jsonRoleData.put("roleName", jo.getString("roleName"));
				jsonRoleData.put("roleLevel", jo.getString("roleLevel"));
				jsonRoleData.put("zoneId", jo.getString("serverId"));
				jsonRoleData.put("zoneName", jo.getString("serverName"));
				UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonRoleData);
				Log.e("55", "游戏数据提交："+jsonRoleData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	public void doExit() {
		UCGameSDK.defaultSDK().exitSDK(mContext, new UCCallbackListener<String>() {
		@Override
		public void callback(int statuscode, String data) {
				// -702: the SDK confirmed the player is leaving the game
				if(-702 == statuscode){
					onExitGame();
				}
			}
		});
	}
	
	public void doLogout() {
		try {
			UCGameSDK.defaultSDK().logout();
			// Lua is told about the logout as soon as logout() returns, without waiting for the
			// SDK's logout notice.
			onLogoutCallback();
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		}
	}
	
	private void onLoginCallback(String id, String token) {
		try {
			// Login payload for Lua: a fixed platform id and server paths, plus the id and token
			// passed in (here "ucid" and the SDK session id).
			JSONObject obj = new JSONObject();
			obj.put("platformId", "uc");
			obj.put("platformUrl", "/action/uc/login");
			obj.put("orderUrl", "/action/uc/createOrder");
			obj.put("id", id);
			obj.put("token", token);
			obj.put("accurl", "http://203.0.113.10");
			String jsonStr = obj.toString();
			mSdkBridge.onLoginCallback(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void onLogoutCallback() {
		SDKBridge.onLogoutSuccess();
	}

	private void onChangeAccountCallback (String id, String token) {
		
	}

	protected void onPaySuccess() {
		SDKBridge.onPaySuccess();
	}
	
	private void onExitGame() {
		SDKBridge.onExitGame();
	}
	

}
