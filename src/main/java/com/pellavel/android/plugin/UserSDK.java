/*
 * Adapts the game's bridge calls onto the OutFace SDK singleton for the host activity, which must
 * be an AppController because every method casts context to it. Login, payment and role reporting
 * switch to the UI thread before calling OutFace, while init just reports success back to script.
 * Payment and role data arrive as JSON strings whose fields are read and re-keyed for OutFace.
 * Logout either hands off to OutFace directly or shows its own confirm dialog, depending on the
 * exit-box flag set beforehand through setHasExitbox.
 */
package com.pellavel.android.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.Log;

import com.pellavel.android.AppController;

import fly.fish.aidl.OutFace;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSDK implements SDKHelper {

    private static final String TAG = "alipay";
    private Activity context;

    /**
     * These four are static, so constructing another instance overwrites the values that every
     * instance uses for login and payment.
     */
    private static String cpid;
    private static String gamekey;
    private static String gamename;
    private static String gameid;
    /**
     * Defaults to false, so logout shows the local confirm dialog until setHasExitbox(true) is
     * called.
     */
    private boolean isHasExitbox;

    private static final int RQF_PAY = 1;
    private static final int RQF_LOGIN = 2;

    /**
     * The activity passed here must be an AppController, otherwise every SDK method fails with a
     * ClassCastException on its first line.
     */
    public UserSDK(Activity context, String p_cpid, String p_gameid, String p_gamekey, String p_gamename) {
        this.context = context;
        cpid = p_cpid;
        gameid = p_gameid;
        gamekey = p_gamekey;
        gamename = p_gamename;
    }

    @Override
    public void initSDK() {
        AppController sActivity = (AppController) context;
        JSONObject tempJson = new JSONObject();
        try {
            tempJson.put("status", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reports success at once without calling OutFace; script receives {"status":0} on
        // ZCSDK.initSDKResult.
        sActivity.evalStringWithJsonData("ZCSDK.initSDKResult", tempJson);
    }


    /**
     * 判断手机屏幕方向：横屏 true，其他 false
     */
    public static boolean isLandscape(Activity context) {
        boolean screenMode = false;// true：横屏、 false：竖屏
        int ori = context.getResources().getConfiguration().orientation; // 获取屏幕方向
        // Any value other than landscape, including undefined or square, returns false.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            screenMode = true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            screenMode = false;
        }
        return screenMode;
    }

    // 调用登录
    public void loginSDK() {
        AppController sActivity = (AppController) context;
        // The call is posted to the UI thread, so this method returns before login starts.
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OutFace.getInstance(sActivity).login(sActivity, "", gamekey);
            }
        });
    }

    public void switchAccount() {
    }

    public void switchLanguage(String language) {
    }

    public void switchRegion(String region) {
    }

    @Override
    public void doSdkPay(final String params) {
        Log.d("ayxsdk:", "创建预订单：" + params);

        AppController sActivity = (AppController) context;
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // For {"orderId":"A1","amount":"6","productName":"Gems"}, pay receives A1, 6
                    // and Gems plus the stored gameid and gamekey; a missing key makes get throw,
                    // and the catch below skips the payment entirely.
                    JSONObject tempJson = new JSONObject(params);
                    //订单id
                    String gameorderid = tempJson.get("orderId").toString();
                    //价格
                    String paymon = tempJson.get("amount").toString();
                    //商品名
                    String paymentname = tempJson.get("productName").toString();

                    OutFace.getInstance(sActivity).pay(sActivity, gameorderid, "https://pay.example/index.php?c=payayx&m=confirm_ayxpay", paymon, paymentname, gameid, gamekey);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void logout() {

        final AppController sActivity = (AppController) context;
        boolean hasExitbox = getHasExitbox();
        // With the flag set, OutFace handles quitting and no dialog or System.exit happens here.
        if (hasExitbox) {
            OutFace.getInstance(sActivity).outQuit(sActivity);
        } else {
            // The dialog is built on the calling thread but shown on the UI thread below.
            final AlertDialog.Builder builder = new AlertDialog.Builder(sActivity);
            builder.setTitle("提示");
            builder.setMessage("您确定退出游戏吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    OutFace.getInstance(sActivity).outQuit(sActivity);
                    // Confirming ends the whole process right after OutFace is told to quit;
                    // cancelling just closes the dialog.
                    System.exit(0);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // 弹出退出确认框
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    builder.show();
                }
            });
        }
    }

    public void setHasExitbox(boolean hasExitbox) {
        isHasExitbox = hasExitbox;
    }

    public boolean getHasExitbox() {
        return isHasExitbox;
    }


    public void submitUserInfo(String roleData) {
        Log.d("ayxsdk:", "上传角色参数：" + roleData);

        JSONObject jsonExData = new JSONObject();
        try {
            // A parse failure or any missing key makes get throw, so the catch skips sending and
            // the record goes out only when every field was present; roleSex and careerId are
            // always sent as "0".
            JSONObject tempJson = new JSONObject(roleData);
            if (tempJson.get("uid") == null) {
                return;
            }

            //玩家ID
            jsonExData.put("playerId", tempJson.get("uid").toString());
            //玩家名
            jsonExData.put("playerName", tempJson.get("nickname").toString());
            //玩家等级
            jsonExData.put("playerLevel", tempJson.get("level").toString());
            //vip等级
            jsonExData.put("vipLevel", tempJson.get("vip").toString());
            //serverId
            jsonExData.put("serverId", tempJson.get("serverid").toString());
            //serverName
            jsonExData.put("serverName", tempJson.get("servername").toString());
            //角色创建时间
            jsonExData.put("roleCTime", tempJson.get("jointime").toString());
            //角色性别
            jsonExData.put("roleSex", "0");
            //角色职业id
            jsonExData.put("careerId", "0");
            //角色经验
            jsonExData.put("experience", tempJson.get("exp").toString());
            //角色铜币数
            jsonExData.put("coin", tempJson.get("silver").toString());
            //角色元宝数
            jsonExData.put("payment", tempJson.get("gold").toString());

            //进入场景
            jsonExData.put("sceneValue", tempJson.get("sceneValue").toString());

            AppController sActivity = (AppController) context;
            // jsonExData is complete before this point and is only read inside the runnable on the
            // UI thread.
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //发送角色信息
                    OutFace.getInstance(sActivity).outInGame(jsonExData.toString());
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exitSDK() {
        AppController sActivity = (AppController) context;
    }


    // 显示客服中心
    public void showCustomerServiceCenter() {
        AppController sActivity = (AppController) context;
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
