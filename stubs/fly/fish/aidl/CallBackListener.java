/*
 * Stand-in for the login-and-payment SDK's launch callback; the SDK is not rebuilt here.
 */
package fly.fish.aidl;

public interface CallBackListener {

    void callback(int code, boolean hasExitBox);
}
