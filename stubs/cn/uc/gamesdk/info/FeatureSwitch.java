/*
 * Stand-in for the UC game SDK (the switches of the SDK's own features). No registry serves the
 * SDK; see UCGameSDK. The stand-in has none of those features, so the switches change nothing.
 */
package cn.uc.gamesdk.info;

public class FeatureSwitch {
	public FeatureSwitch(boolean first, boolean second) {
	}
}
