/*
 * Contract for driving a platform SDK: init, login, logout, exit, account switch and JSON-order
 * payment.
 */
package com.pellavel.android.plugin;

public interface SDKHelper {

    public void initSDK();

    public void loginSDK();

    public void logout();

    public void exitSDK();

    /**
     * 切换账号
     */
    public void switchAccount();

    public void doSdkPay(String orderJson);

}
