/*
 * Stand-in for the UC game SDK (thrown when the float button cannot be made). No registry serves the SDK; see UCGameSDK.
 */
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
}
