/*
 * Stand-in for the UC game SDK (screen orientation). No registry serves the SDK; see UCGameSDK.
 */
package cn.uc.gamesdk;

public enum UCOrientation {
	LANDSCAPE
}
