/*
 * Forwards each Android lifecycle callback of the game's activity to the SDKManager singleton,
 * after the superclass has handled it, and keeps the latest created instance in a static field for
 * code that has no context of its own.
 */
package com.fenlaria.shodown;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenlaria.shodown.sdkmanager.SDKManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's main activity. AlertService reaches it through getContext, and SDKManager gets each
 * lifecycle call it declares.
 */
public class Shodown extends Cocos2dxActivity {
	/**
	 * Null until the first onCreate; nothing in this class clears it.
	 */
	private static Context sContext = null;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		SDKManager.getInstance().onCreate(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SDKManager.getInstance().onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKManager.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKManager.getInstance().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		SDKManager.getInstance().onStop(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SDKManager.getInstance().onRestart(this);
	}

	@Override
	protected void onDestroy() {
		// Reversed order: the SDK is told and released while the activity is still whole, and only
		// then does the superclass tear down.
		SDKManager.getInstance().onDestroy(this);
		SDKManager.getInstance().release();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKManager.getInstance().onNewIntent(this, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}
}
