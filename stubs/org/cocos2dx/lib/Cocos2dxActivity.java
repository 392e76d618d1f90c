/*
 * Stand-in for the cocos2d-x engine's activity, which hosts the game's GL view and its Lua state.
 * There is no GL thread here: runOnGLThread runs the runnable at once, on the calling thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
