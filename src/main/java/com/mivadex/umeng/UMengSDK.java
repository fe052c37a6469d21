/*
 * Wraps Umeng analytics behind a singleton created on first use. preInit must come first: it
 * stores the application context, key and channel, pre-initialises UMConfigure and sets automatic
 * page collection. init then uses those stored values to turn off device-identifier collection,
 * submit policy consent and fully initialise. event and onKillProcess forward to MobclickAgent
 * only after init has run, and otherwise just log.
 */
package com.mivadex.umeng;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UMengSDK {
    private String appKey = "";
    private String appChannel = "";
    /**
     * Set only by init. It gates event and onKillProcess, so calls made before init are logged and
     * dropped.
     */
    private boolean initEnd = false;
    private Context context = null;
    private static final String TAG = "UMengSDK";
    private static UMengSDK uMengSDK;
    public static UMengSDK getInstance() {
        if (uMengSDK == null)
            uMengSDK = new UMengSDK();
        return uMengSDK;
    }
    private UMengSDK() {

    }

    public void preInit(Application applicationContext, String appKey, String channelStr){
        // A null or empty key leaves every field unchanged, so a later init also only logs.
        if(!TextUtils.isEmpty(appKey)){
            context = applicationContext;
            appChannel = channelStr;
            this.appKey = appKey;

            UMConfigure.preInit(applicationContext,appKey,channelStr);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }
        else {
            Log.e(TAG, "preInit appKey 空");
        }
    }
    public void init(){
        if(!TextUtils.isEmpty(appKey)){
            // These switches are set before UMConfigure.init so they already hold when analytics
            // starts.
            UMConfigure.enableIccidCollection(false);//是否开启采集iccid, iccid可以唯一标识用户的手机终端
            UMConfigure.enableImsiCollection(false);//是否开启采集IMSI ,IMSI可以唯一标识用户
            UMConfigure.enableImeiCollection(false);//是否开启采集IMEI,IMEI可以唯一标识用户的手机终端
            UMConfigure.enableWiFiMacCollection(false);//是否开启采集mac地址,Mac地址可以唯一标识用户的手机终端
            initEnd = true;
            // Submits consent as granted, using the context stored by preInit, which must
            // therefore have run with the same key.
            UMConfigure.submitPolicyGrantResult(context, true);
            UMConfigure.init(context, this.appKey, this.appChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
        }else{
            Log.e(TAG, "init appKey 空");
        }
    }
    public void onKillProcess(){
        if(initEnd) {
            MobclickAgent.onKillProcess(context);
        }
        else{
            Log.e(TAG, "没有init 无需kill");
        }
    }
    public void event(String eventName){
        if(initEnd) {
            MobclickAgent.onEvent(context, eventName);
        }
        else{
            Log.e(TAG, "没有init 不能上传事件");
        }
    }

}
