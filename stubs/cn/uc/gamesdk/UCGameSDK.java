/*
 * Stand-in for the UC game SDK, the channel's sign-in service. No registry serves it. There is no
 * UI and no network: login makes a new local session id, the exit dialog stands for a player who
 * confirms, and what the SDK would show or send is written to android.util.Log under the tag
 * "UCGameSDK".
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.info.GameParamInfo;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSDK {
	private static final String TAG = "UCGameSDK";
	private static final UCGameSDK sDefault = new UCGameSDK();

	private UCCallbackListener<String> mLogoutListener;
	private UCCallbackListener<String> mFloatButtonListener;
	private String mSid;

	public static UCGameSDK defaultSDK() {
		return sDefault;
	}

	private static <T> UCCallbackListener<T> notNull(UCCallbackListener<T> listener) throws UCCallbackListenerNullException {
		if (listener == null) {
			throw new UCCallbackListenerNullException();
		}
		return listener;
	}

	public void setOrientation(UCOrientation orientation) {
		Log.i(TAG, "setOrientation " + orientation);
	}

	public void setLoginUISwitch(UCLoginFaceType type) {
		Log.i(TAG, "setLoginUISwitch " + type);
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		mLogoutListener = notNull(listener);
	}

	public void initSDK(Context context, UCLogLevel level, boolean debug, GameParamInfo info, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		notNull(listener).callback(0, "init done");
	}

	public void login(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		notNull(listener);
		mSid = UUID.randomUUID().toString();
		listener.callback(0, "login done");
	}

	public String getSid() {
		return mSid;
	}

	/**
	 * Ends the session and tells the listener set by setLogoutNotifyListener with code 0.
	 */
	public void logout() throws UCCallbackListenerNullException {
		notNull(mLogoutListener);
		mSid = null;
		mLogoutListener.callback(0, "logout done");
	}

	public void createFloatButton(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException, UCFloatButtonCreateException {
		notNull(listener);
		if (activity == null) {
			throw new UCFloatButtonCreateException();
		}
		mFloatButtonListener = listener;
		Log.i(TAG, "createFloatButton");
	}

	/**
	 * The float button must have been created first.
	 */
	public void showFloatButton(Activity activity, double x, double y, boolean visible) throws UCCallbackListenerNullException {
		notNull(mFloatButtonListener);
		Log.i(TAG, "showFloatButton " + x + " " + y + " " + visible);
	}

	public void destoryFloatButton(Activity activity) {
		mFloatButtonListener = null;
		Log.i(TAG, "destoryFloatButton");
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.i(TAG, "submitExtendData " + type + " " + data);
	}

	/**
	 * The exit dialog, with the player confirming: -702.
	 */
	public void exitSDK(Activity activity, UCCallbackListener<String> listener) {
		Log.i(TAG, "exitSDK");
		listener.callback(-702, "exit");
	}
}
