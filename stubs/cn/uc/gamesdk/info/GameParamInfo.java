/*
 * Stand-in for the UC game SDK (the game's parameters given to initSDK). No registry serves the
 * SDK; see UCGameSDK. The stand-in's initSDK reads none of them, so the setters keep nothing.
 */
package cn.uc.gamesdk.info;

public class GameParamInfo {
	public void setGameId(int gameId) {
	}

	public void setFeatureSwitch(FeatureSwitch featureSwitch) {
	}
}
