/*
 * Stand-in for the UC game SDK (its callback interface). No registry serves the SDK; see UCGameSDK.
 */
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
