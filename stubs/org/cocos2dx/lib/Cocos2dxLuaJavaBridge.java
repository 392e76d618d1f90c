/*
 * Stand-in for the cocos2d-x Lua bridge. There is no Lua here: each call is written to
 * android.util.Log under the tag "Lua" as "<function> <value>", so that a run can read what Lua
 * was told.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i("Lua", luaFunctionName + " " + value);
	}
}
