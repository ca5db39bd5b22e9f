/*
 * Holds the WeChat app id used for the login API, and a mark string.
 */
package com.galmera.cloud.power.module.share;

/**
 * Description：分享常量类
 */
public class WechatConstant {

    public static final String APPMARK = "ycf-wechat";

    public final static String WECHAT_APPID = "YOUR_WECHAT_APP_ID";
}
