/*
 * Drives SDKBridge's static entry points as the game script would and checks both sides of each
 * exchange: the Lua log shows which global function got which value, and the UCGameSDK log shows
 * what the SDK was asked to do. Each test starts from an activity already through setup, so
 * SDKManager has had onCreate and the init result is already logged.
 */
package com.fenlaria.shodown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import cn.uc.gamesdk.UCGameSDK;

import com.fenlaria.shodown.sdkmanager.SDKBridge;
import com.fenlaria.shodown.sdkmanager.SDKManager;
import com.fenlaria.shodown.sdkmanager.Utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Lua's calls into SDKBridge, after the host has launched Shodown. What reached Lua and the SDK is
 * read from the logs of their stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKBridgeTest {
	/**
	 * Kept so that a test can drive the later lifecycle steps itself.
	 */
	private ActivityController<Shodown> controller;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(Shodown.class).setup();
	}

	/**
	 * Joins the messages logged under tag, one per line in log order, so that a whole exchange can
	 * be matched as one string.
	 */
	private static String log(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	@Test
	public void startRegistersTheActivityUntilItIsDestroyed() {
		assertSame(controller.get(), Shodown.getContext());
		assertSame(controller.get(), SDKManager.getContext());
		// initSDK in UCGameSDK always calls back with code 0, and that code must show up in the
		// SDK log.
		assertTrue(log("UCGameSDK").contains("code:0"));
		// Destroying the activity must clear SDKManager's context.
		controller.pause().stop().destroy();
		assertNull(SDKManager.getContext());
	}

	@Test
	public void javaNoticeReachesLua() {
		SDKBridge.onPaySuccess();
		assertEquals("onSDKPayDone pay\n", log("Lua"));
	}

	@Test
	public void loginShowsFloatButtonAndHandsTheSidToLua() throws Exception {
		SDKBridge.doLogin();
		String lua = log("Lua");
		assertTrue(lua.startsWith("onSDKLoginSuccessNew {"));
		// Parses from the first brace; the token must be the session id that UCGameSDK.login just
		// made, a new UUID on each login.
		JSONObject login = new JSONObject(lua.substring(lua.indexOf('{')));
		assertEquals("uc", login.getString("platformId"));
		assertNotNull(UCGameSDK.defaultSDK().getSid());
		assertEquals(UCGameSDK.defaultSDK().getSid(), login.getString("token"));
		// (?s) lets .* cross lines, so createFloatButton must be logged as a whole line before
		// some later showFloatButton line.
		assertTrue(log("UCGameSDK").matches("(?s).*createFloatButton\n.*showFloatButton.*"));
	}

	@Test
	public void logoutDestroysFloatButtonAndTellsLua() {
		SDKBridge.doLogin();
		// Drops the login's lines so that only logout's output is checked.
		ShadowLog.clear();
		SDKBridge.doLogout();
		assertTrue(log("UCGameSDK").contains("destoryFloatButton"));
		assertTrue(log("Lua").contains("onSDKLogoutSuccess nodata"));
	}

	@Test
	public void confirmedExitTellsLua() {
		SDKBridge.doExit();
		assertEquals("onSdkExitGame exit\n", log("Lua"));
	}

	@Test
	public void onlyCompleteRoleDataOfType1IsSubmitted() throws Exception {
		String role = "{'roleId':'7','roleName':'Ann','roleLevel':'12','serverId':'3','serverName':'East'}";
		// Neither type 2 nor type 1 with roleLevel renamed to level may reach submitExtendData.
		SDKBridge.onSummitGameData(2, role);
		SDKBridge.onSummitGameData(1, role.replace("roleLevel", "level"));
		assertFalse(log("UCGameSDK").contains("submitExtendData"));
		SDKBridge.onSummitGameData(1, role);
		String sdk = log("UCGameSDK");
		assertTrue(sdk.contains("submitExtendData loginGameRole {"));
		// 14 is the length of "loginGameRole ", so parsing starts at the brace; serverId and
		// serverName must arrive as zoneId and zoneName.
		JSONObject sent = new JSONObject(sdk.substring(sdk.indexOf("loginGameRole {") + 14));
		assertEquals("12", sent.getString("roleLevel"));
		assertEquals("3", sent.getString("zoneId"));
		assertEquals("East", sent.getString("zoneName"));
	}

	@Test
	public void configReadsManifestMetaDataAndDeviceIds() {
		Context context = controller.get();
		assertEquals(1, SDKBridge.getAPKVersion());
		assertEquals("uc", SDKBridge.getString("platformId"));
		assertEquals("123456", SDKBridge.getString("gameId"));
		assertEquals("false", SDKBridge.getString("debug"));
		// An unknown key gives the string "0".
		assertEquals("0", SDKBridge.getString("missing"));
		assertEquals(123456, SDKBridge.getInt("gameId"));
		assertEquals(100.0f, SDKBridge.getFloat("floatButtonX"), 0);
		assertFalse(Utils.getBoolean(context, "debug"));

		// With no device id set on the telephony shadow, imei also gives "0".
		assertEquals("0", SDKBridge.getString("imei"));
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi.getConnectionInfo()).setMacAddress("02:1a:11:f0:00:01");
		// Read again after the shadows change, so the ids come from the services at call time, not
		// from a cache.
		assertEquals("356938035643809", SDKBridge.getString("imei"));
		assertEquals("02:1a:11:f0:00:01", SDKBridge.getString("MAC"));
	}
}
