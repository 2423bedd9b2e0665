package com.quararex.sdw.woa.interfaces;

import android.content.Context;

import com.quararex.sdw.woa.LicenseKeyConfig;
import com.quararex.sdw.woa.LogUtil;
import com.quararex.sdw.woa.OpenApiImpl;
import com.quararex.sdw.woa.TipConfig;
import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.LoginCallBack;
import com.quararex.sdw.woa.callback.PayCallBack;
import com.quararex.sdw.woa.callback.RegisterCallBack;

/**
 * SDK对外接口,各方法委托给OpenApiImpl处理
 */
public final class OpenAPI {

    /**
     * 启动入口,同时关闭提示信息
     * @param phoneNum
     * @param callback
     */
    public static void startOA(String phoneNum,Context context,CallBack callback) {
        LogUtil.logSilent("startOA");
        // Tip messages stay off for every later call in the process until setShowTipMessage(true).
        // The flag is set before the login call, so that call already runs with tips off.
        TipConfig.showTipMessage=false;
        OpenApiImpl.getInstance(context).loginWithAccount(phoneNum,context,callback);
    }
    
    /**
     * 是否已登录
     * @return
     */
    public static boolean isLogin() {
        // Static check that takes no Context and does not request an instance.
        return OpenApiImpl.isLoggedIn();
    }

    /**
     * 用户名密码登录
     * @param username
     * @param password
     * @param pwdMD5
     * @param context
     * @param callBack
     */
    public static void login(String username,String password,boolean pwdMD5,Context context, LoginCallBack callBack){
        // pwdMD5 is passed through unchanged; this method does not hash the password itself.
        OpenApiImpl.getInstance(context).loginWithPassword(username,password,pwdMD5,context,callBack);
    }

    /**
     * 自动登录
     */
    public static void autoLogin(Context context,LoginCallBack callBack){
        OpenApiImpl.getInstance(context).loginWithSessionKey(context,callBack);
    }

    /**
     * 是否可以自动登录
     * @return
     */
    public static boolean isAutoLogin(Context context) {
        // Static lookup that needs only the Context; no instance is requested.
        return OpenApiImpl.hasSessionKey(context);
    }
    
    /**
     * 账号是否存在
     * @param context
     * @return
     */
    public static boolean isAccountExist(Context context) {
        // Static lookup like isAutoLogin; no instance is requested.
        return OpenApiImpl.hasPtAccount(context);
    }

    /**
     * 注册
     * @param auto
     * @param callBack
     */
    public static void register(boolean auto,Context context,RegisterCallBack callBack){
        // Routed to registerWithPhone, with the auto flag passed through unchanged.
        OpenApiImpl.getInstance(context).registerWithPhone(auto,context,callBack);
    }

    /**
     * 短信注册
     * @param context
     * @param callBack
     */
    public static void registerForSMS(Context context, RegisterCallBack callBack){
        // Maps to registerDefault, whereas registerForAuto uses registerWithOtpDefault.
        OpenApiImpl.getInstance(context).registerDefault(context,callBack);
    }

    /**
     * 手机号注册
     * @param phoneNum
     * @param context
     * @param callBack
     */
    public static void registerForPhoneNum(String phoneNum,Context context,RegisterCallBack callBack){
        OpenApiImpl.getInstance(context).registerByPhoneNumber(phoneNum,context,callBack);
    }

    /**
     * 通行证注册
     * @param email
     * @param pwd
     * @param context
     * @param callBack
     */
    public static void registerForPTAccount(String email,String pwd,Context context,RegisterCallBack callBack){
        // The fourth argument is always false from this entry point.
        OpenApiImpl.getInstance(context).registerWithAccount(email,pwd,false,context,callBack);
    }
   
    /**
     * 查询余额
     * @param context
     * @param callBack
     */
    public static void queryBalance(Context context,CallBack callBack) {
        OpenApiImpl.getInstance(context).queryAccountBalance(context,callBack);
    }

    /**
     * 查询钱包
     */
    private static void checkWallet(String first,String second,String third,Context context,CallBack callBack) {
        OpenApiImpl.getInstance(context).checkWallet(first, second, third, context, callBack);
    }

    /**
     * 钱包充值
     */
    private static void chargeWallet(String first,String second,String third,Context context,CallBack callBack) {
        OpenApiImpl.getInstance(context).chargeWallet(first, second, third, context, callBack);
    }

    /**
     * 支付
     * @param productPrice
     * @param operation
     * @param gameParam
     * @param context
     * @param callBack
     */
    public static void pay(String productPrice,String operation,String gameParam ,Context context,PayCallBack callBack) {
        OpenApiImpl.getInstance(context).payOrder(productPrice, operation, gameParam, context, callBack);
    }

    /**
     * 查询手机绑定信息
     * @param context
     * @param callBack
     */
    public static void queryBind(Context context,CallBack callBack){
        OpenApiImpl.getInstance(context).queryBindMobile(context,callBack);
    }

    /**
     * 绑定手机
     * @param phoneNumber
     * @param callBack
     */
    public static void bindMobileNum(String phoneNumber,Context context,CallBack callBack){
        OpenApiImpl.getInstance(context).bindMobile(phoneNumber,context,callBack);
    }

    /**
     * 修改密码
     * @param oldpassword
     * @param newpassword
     * @param callBack
     * @param context
     */
    public static void modifyPassword(String oldpassword,String newpassword,Context context,CallBack callBack){
        OpenApiImpl.getInstance(context).modifyPassword(oldpassword, newpassword, context,callBack);
    }

    /**
     * 根据手机号查询用户信息
     * @param mNumber
     * @param context
     */
    public static void queryUserInfo(String mNumber,Context context,CallBack callback){
        // This overload takes a phone number and calls queryAccountByPhone; the variant without it
        // calls queryUserInfo.
        OpenApiImpl.getInstance(context).queryAccountByPhone(mNumber,context,callback);
    }

    /**
     * 查询用户信息
     * @param context
     * @param callBack
     */
    public static void queryUserInfo(Context context,CallBack callBack){
        OpenApiImpl.getInstance(context).queryUserInfo(context,callBack);
    }

    /**
     * 获取短信充值的面额列表
     * @param context
     * @param callback
     */
    public static void getProductListForSMS(Context context,CallBack callback){
        OpenApiImpl.getInstance(context).getChargeSmsList(context,callback);
    }

    /**
     * Lists products for mobile-card charging; sign is passed unchanged to getChargeSzfList.
     */
    public static void getProductListForMobileCard(String sign,Context context,CallBack callback){
        OpenApiImpl.getInstance(context).getChargeSzfList(sign,context,callback);
    }

    /**
     * 短信方式充值
     * @param sign
     * @param sms
     * @param PhoneInputFlag
     * @param context
     * @param callback
     */
    public static void chargeForSMS(String sign,String sms,String PhoneInputFlag,Context context,CallBack callback){
        // chargeForSMS calls chargeByCard, chargeForMobileCard calls chargeWithCode and
        // chargeForSndaCard calls chargeByPhone; match them by these calls, not by their names.
        OpenApiImpl.getInstance(context).chargeByCard(sign, sms, PhoneInputFlag, context, callback);
    }

    /**
     *
     * @param cardModel
     * @param cardNum
     * @param cardPwd
     * @param sign
     * @param PhoneInputFlag
     * @param context
     * @param callback
     * @Description 用户通过手机充值卡充值的接口
     */
    public static void chargeForMobileCard(String cardModel,String cardNum,String cardPwd,String sign,String PhoneInputFlag,Context context,CallBack callback){
        OpenApiImpl.getInstance(context).chargeWithCode(cardModel, cardNum, cardPwd, sign, PhoneInputFlag, context, callback);
    }

    /**
     * 盛大卡充值
     * @param sign
     * @param phoneCarrierID
     * @param PhoneInputFlag
     * @param context
     * @param callback
     */
    public static void chargeForSndaCard(String sign,String phoneCarrierID,String PhoneInputFlag,Context context,CallBack callback){
        OpenApiImpl.getInstance(context).chargeByPhone(sign, phoneCarrierID, PhoneInputFlag, context, callback);
    } 

    /**
     * 获取ProductID
     * @return
     */
    public static String getProductID(){
        // Needs no Context and does not go through OpenApiImpl.
        return LicenseKeyConfig.getProductId();
    }
    
    /**
     * 获取运营商ID
     * @return
     */
    public static String getCarrierID(Context context){
        // The instance is requested and then discarded. Keep this call ahead of the static getter
        // so that whatever getInstance sets up is already done; the getters below and clearCache
        // follow the same pattern.
        OpenApiImpl.getInstance(context);
        return OpenApiImpl.getImsiCarrier(context);
    }

    /**
     * 获取通行证账号
     * @param context
     * @return
     */
    public static String getPTAccount(Context context){
        OpenApiImpl.getInstance(context);
        return OpenApiImpl.getPtAccount(context);
    }

    /**
     * 获取数字账号
     * @param context
     * @return
     */
    public static String getNumAccount(Context context){
        OpenApiImpl.getInstance(context);
        return OpenApiImpl.getNumAccount(context);
    }
    
    /**
     * 获取手机号
     * @return
     */
    public static String getMoblieNum(Context context){
        OpenApiImpl.getInstance(context);
        return OpenApiImpl.getPhone(context);
    }
    
    /**
     * 获取登录名
     * @param context
     * @return
     */
    public static String getLoginName(Context context){
        OpenApiImpl.getInstance(context);
        return OpenApiImpl.getLoginName(context);
    }

    /**
     * SafeCard登录
     * @param phoneNum
     * @param context
     * @param callBack
     */
    public static void loginSafeCard(String phoneNum,Context context,LoginCallBack callBack){
        OpenApiImpl.getInstance(context).loginByPhoneCode(phoneNum, context, callBack);
    }

    /**
     * A8安全验证登录
     * @param loginId
     * @param loginPWD
     * @param authCode
     * @param context
     * @param callBack
     */
    public static void loginA8Security(String loginId,String loginPWD,String authCode,Context context,LoginCallBack callBack){
        // The argument order differs here: the context and callback come before the credentials.
        OpenApiImpl.getInstance(context).loginWithSms(context, callBack, loginId, loginPWD, authCode);
    }

    /**
     * 安全验证登录
     * @param loginId
     * @param loginPWD
     * @param cardPassword
     * @param context
     * @param callBack
     */
    public static void loginSecurity(String loginId,String loginPWD,String cardPassword,Context context,LoginCallBack callBack){
        // Same reordering as loginA8Security: context and callback first, then the credentials and
        // the card password.
        OpenApiImpl.getInstance(context).loginWithCard(context, callBack, loginId, loginPWD, cardPassword);
    }

    /**
     * 获取反馈信息所需的数据
     * @param context
     * @return
     */
    public static String[] getFeedBackData(Context context){
    	// Returns whatever getLoginParams gives, with no null check here.
    	return OpenApiImpl.getInstance(context).getLoginParams(context);
    }

    /**
     * 发送短信
     * @param phoneNum
     * @param sign
     * @param isMobile
     * @param context
     * @param callBack
     */
    private static void sendSMS(String phoneNum,String sign,boolean isMobile, Context context, CallBack callBack) {
        OpenApiImpl.getInstance(context).loginWithSmsVerify(phoneNum,sign,isMobile, context, callBack);
    }

    /**
     * 注销
     */
    public static void logOut(Context context) {
        // Clears login data through the instance; clearCache takes a different, static path.
        OpenApiImpl.getInstance(context).clearLoginData(context);
    }
    
    /**
     * 设置是否显示提示信息
     * @param showTipMsg
     */
    public static void setShowTipMessage(boolean showTipMsg){
        // Static flag for the whole process; startOA sets it back to false each time it runs.
        TipConfig.showTipMessage = showTipMsg;
    }
    
    /**
     * 设置是否输出日志
     * @param openLog
     */
    public static void setOpenLog(boolean openLog){
        // Static switch on LogUtil, shared by every caller in the process.
        LogUtil.debug = openLog;
    }

    /**
     * 自动注册
     * @param context
     * @param callBack
     */
    public static void registerForAuto(Context context,RegisterCallBack callBack) {
        OpenApiImpl.getInstance(context).registerWithOtpDefault(context, callBack);
    }

    /**
     * 邮箱注册
     * @param email
     * @param pwd
     * @param context
     * @param callBack
     */
    public static void registerForEmail(String email,String pwd,Context context, RegisterCallBack callBack) {
        OpenApiImpl.getInstance(context).registerWithEmail(email, pwd, context, callBack);
    }

    /**
     * 清除SDK的缓存数据
     * @param context
     */
    public static void clearCache(Context context) {
        OpenApiImpl.getInstance(context);
        // Unlike logOut, this goes through the static OpenApiImpl.logout rather than
        // clearLoginData on the instance.
        OpenApiImpl.logout(context);
    }
}
