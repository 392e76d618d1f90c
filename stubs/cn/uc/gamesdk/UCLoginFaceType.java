/*
 * Stand-in for the UC game SDK (login UI). No registry serves the SDK; see UCGameSDK.
 */
package cn.uc.gamesdk;

public enum UCLoginFaceType {
	USE_WIDGET
}
