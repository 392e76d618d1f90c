/*
 * Stand-in for the UC game SDK (the game's parameters given to initSDK). No registry serves the SDK; see UCGameSDK.
 */
package cn.uc.gamesdk.info;

public class GameParamInfo {
	private int mGameId;
	private FeatureSwitch mFeatureSwitch;

	public void setGameId(int gameId) {
		mGameId = gameId;
	}

	public void setFeatureSwitch(FeatureSwitch featureSwitch) {
		mFeatureSwitch = featureSwitch;
	}
}
