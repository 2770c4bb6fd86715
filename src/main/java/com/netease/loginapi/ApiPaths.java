/*
 * Holds the endpoint strings used by the login SDK: mostly paths beginning with a slash, plus a
 * few complete URLs and bare host names. As interface fields they are implicitly public, static
 * and final. Because each is a constant expression, the compiler copies its value into every class
 * that reads it, so changing one requires recompiling those classes.
 */
package com.netease.loginapi;

public interface ApiPaths {
    String PWD_LOGIN_PATH = "/interfaces/yd/pwdlogin.do";
    String CHECK_TOKEN_PATH = "/interfaces/yd/checkToken.do";
    String EXCHANGE_TICKET_BY_MOB_TOKEN_PATH = "/interfaces/mobileapp/exchangeTicketByMobToken.do";
    /**
     * A complete https URL, unlike the neighbouring paths.
     */
    String TICKET_LOGIN_URL = "https://account.example/services/ticketlogin";
    String OAUTH_TIK_CHG_TOKEN_PATH = "/interfaces/login/client/common/oauthTikChgToken.do";
    String OP_LOGIN_PATH = "/yd/login/client/opLogin.do";

    String QUERY_EMAIL_ACCOUNT_PATH = "/interfaces/sdk/queryEmailAccount.do";
    String QUERY_MOB_EMAIL_PATH = "/interfaces/sdk/queryMobEmail.do";
    String SEND_REG_SMS_FOR_EMAIL_ACCOUNT_PATH = "/interfaces/sdk/sendRegSMSForEmailAccount.do";
    String SEND_REG_SMS_FOR_MOB_EMAIL_PATH = "/interfaces/sdk/sendRegSMSForMobEmail.do";
    String REG_EMAIL_ACCOUNT_PATH = "/interfaces/sdk/regEmailAccount.do";
    String REG_MOB_EMAIL_PATH = "/interfaces/sdk/regMobEmail.do";
    String DIRECT_LOGIN_PATH = "/interfaces/yd/directLogin.do";

    /////////////////////////////////////////////////////////////////////////////////////////
    //
    // 数字号码认证服务接口
    //
    /////////////////////////////////////////////////////////////////////////////////////////
    String ONE_CLICK_CHECK_TOKEN_PATH = "/yd/login/client/oneClickCheckToken.do";
    String ONE_CLICK_LOGIN_PATH = "/yd/login/client/oneClickLogin.do";

    /////////////////////////////////////////////////////////////////////////////////////////
    //
    // 拉取配置信息接口
    //
    /////////////////////////////////////////////////////////////////////////////////////////
    String UPDATE_CONFIG_PATH = "/interfaces/updateConfig.do";
    String QRCODE_NOTIFY_PATH = "/qrcode/qrcodenotify";

    /**
     * Bare host names without a scheme; only SDK_REG_HOST is turned into URLs below.
     */
    String SDK_REG_HOST = "sdk.account.example";
    String SDK2_REG_HOST = "sdk2.account.example";
    String SDK_REG_HTTP_URL = "http://" + SDK_REG_HOST;
    String SDK_REG_HTTPS_URL = "https://" + SDK_REG_HOST;

    String INIT_SDK_PATH = "/yd/nonlogin/client/initSdk.do"; // init
    String AQUIRE_SMS_CODE_PATH = "/yd/nonlogin/client/sendSmsCode.do";
    String VERTIFY_SMS_CODE_PATH = "/yd/login/client/smsLogin.do";

    /**
     * These /services paths have no file suffix, unlike the .do and .jsp entries.
     */
    String SAFE_USER_LOGIN_FOR_MOB_PATH = "/services/safeUserLoginForMob";
    String LOGIN1_PATH = "/interfaces/yd/login1.do";
    String LOGIN2_PATH = "/interfaces/yd/login2.do";
    String SET_MOB_PASS_PATH = "/interfaces/mob/setMobPass.do";
    String MOB_CHECK_TOKEN_PATH = "/interfaces/mob/checkToken.do";
    String SAFE_REMOVE_MOB_TOKEN_PATH = "/services/safeRemoveMobToken";
    String REG_CLIENT_PATH = "/reg/regClient.jsp";
    String QUERY_LOGIN_INFO_PATH = "/interfaces/shareLogin/queryLoginInfo.do";
    String EXCHANGE_SHARE_TOKEN_PATH = "/interfaces/shareLogin/exchageToken.do";
    String CHECK_MOB_TOKEN_PATH = "/services/checkMobToken";
    /**
     * Built from the http variant of the host, so this page URL uses plain http.
     */
    String SHARE_LOGIN_VIEW_URL = SDK_REG_HTTP_URL + "/sharelg/view.do";
    String SHARE_LOGIN_UP_PATH = "/interfaces/shareLogin/up.do";
    String INIT_MOB_APP_PATH = "/services/initMobApp";

    /**
     * Holds the same string as PWD_LOGIN_PATH, but the two are separate constants, so editing one
     * leaves the other unchanged. The same pairing holds for the other _ALT names below.
     */
    String PWD_LOGIN_PATH_ALT = "/interfaces/yd/pwdlogin.do";

    String CHECK_TOKEN_PATH_ALT = "/interfaces/yd/checkToken.do";
    String EXCHANGE_MOB_LOGIN_TOKEN_PATH = "/outerLogin/oauth2/exchageMobLoginToken.do";
    String EXCHANGE_ALIPAY_OAUTH_TOKEN_PATH = "/outerLogin/oauth2/exchageAlipayOauthToken.do";
    String LOGIN1_PATH_ALT = "/interfaces/yd/login1.do";
    String REGISTER1_PATH = "/interfaces/yd/register1.do";
    String REGISTER2_PATH = "/interfaces/yd/register2.do";
    String LOGIN2_PATH_ALT = "/interfaces/yd/login2.do";
}
