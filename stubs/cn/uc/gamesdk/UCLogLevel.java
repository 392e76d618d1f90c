/*
 * Stand-in for the UC game SDK (log level). No registry serves the SDK; see UCGameSDK.
 */
package cn.uc.gamesdk;

public enum UCLogLevel {
	DEBUG
}
