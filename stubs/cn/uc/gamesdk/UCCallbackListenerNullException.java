/*
 * Stand-in for the UC game SDK (thrown when a listener it needs is null). No registry serves the SDK; see UCGameSDK.
 */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
}
