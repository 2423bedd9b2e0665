/*
 * Exposes the account, login, registration, charging, payment, query and network-switching entry
 * points as one lazily created singleton that hands each request to an action object (LoginAction,
 * RegisterAction, ChargeAction, PayAction, QueryAction, BindMobileAction, ModifyPasswdAction).
 * Shared state lives outside the class: CacheUtil holds a temporary map, a cached Person and
 * permanent per-context data, while Constants holds the license and UA values that getInstance and
 * startOA fill in. Account values are looked up in order of temporary cache, then encrypted
 * permanent data, then the cached Person, and decrypted when they come from the last two. Results
 * usually go back through the passed callback rather than return values, and TimeUtil.start/stat
 * calls bracket the timed operations by name.
 */
package com.quararex.sdw.woa.impls;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quararex.sdw.woa.action.BindMobileAction;
import com.quararex.sdw.woa.action.ChargeAction;
import com.quararex.sdw.woa.action.InitConfigAction;
import com.quararex.sdw.woa.action.LoginAction;
import com.quararex.sdw.woa.action.ModifyPasswdAction;
import com.quararex.sdw.woa.action.PayAction;
import com.quararex.sdw.woa.action.QueryAction;
import com.quararex.sdw.woa.action.RegisterAction;
import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.LoginCallBack;
import com.quararex.sdw.woa.callback.PayCallBack;
import com.quararex.sdw.woa.callback.RegisterCallBack;
import com.quararex.sdw.woa.handle.InitConfigHandle;
import com.quararex.sdw.woa.http.APN;
import com.quararex.sdw.woa.http.APNNetUtil;
import com.quararex.sdw.woa.http.APNWapUtil;
import com.quararex.sdw.woa.http.WifiUtil;
import com.quararex.sdw.woa.interfaces.OAData;
import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.Constants;
import com.quararex.sdw.woa.util.LogUtil;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.SDCardUtil;
import com.quararex.sdw.woa.util.StringUtil;
import com.quararex.sdw.woa.util.TimeUtil;
import com.quararex.sdw.woa.vo.Person;

/**
 * OpenAPI的实现类,供外部使用
 */
public class OpenAPIDelegate {
    /** TAG */
    private static final String TAG = "OpenAPIImpl";

    /** openAPIImpl的单例 */
    private static OpenAPIDelegate instance = null;

    private String[] uuid;
    /**
     * Private so that the only way to get an instance is getInstance.
     */
    private OpenAPIDelegate(){
    }

    /**
     * 单例模式取得OPENAPI实现类
     */
    public synchronized static OpenAPIDelegate getInstance(Context context) {
        // Synchronized on the class, so concurrent first calls create exactly one instance.
        if ( instance == null ) {
            instance = new OpenAPIDelegate();
        }
        // With a null context the instance is returned without loading license or UA, so a later
        // call with a context is still needed to fill Constants.
        if ( context != null ) {
            // License信息或UA 为空时初始化
            if (Constants.productId == null || Constants.staticKey == null) {
                // Reloads both license values if either one is missing.
                Constants.initLicenseKey(context);
            }
            if (Constants.UA == null) {
                Constants.initUA(context);
            }
        }
        return instance;
    }

    /**
     * 创建初始化对象
     * 
     * @param appVersion 版本号
     * @param context 上下文
     * @param callBack 回调接口对象
     */
    public void startOA(final String appVersion, final Context context, CallBack callBack) {
        // The "login" timer is started before the null check, so it still starts when the call
        // then returns.
        TimeUtil.start("login");
        if (context == null) {
            return;
        }
        // Person loading may fail without stopping startup; the finally block makes sure UA and
        // config initialisation still run.
        try {
            // 初始化Person数据
            initPersonInfo(context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // startOA can be reached without a prior getInstance(context), so UA is filled here
            // too.
            if (Constants.UA == null) {
                Constants.initUA(context);
            }
            // 初始化配置数据
            initConfigData(appVersion, context, callBack);
        }
    }

    /**
     * 等待初始化配置完成,最多重试5次,每次间隔2秒
     * 
     * @return true 已完成,false 未完成
     */
    public boolean isInitConfigFinished(){
        // Returns at once when the config handler has already finished; otherwise it polls.
        if(InitConfigHandle.getStatus()==InitConfigHandle.Status.FINISHED){
            return true;
        }
        boolean flag = false;
        int count=0;
        // Polls at most 5 times with 2000 ms sleeps, so the calling thread can block for up to
        // about 10 seconds before false is returned.
        while(count<5){
            count++;
            try {
                // An interrupt is caught by the generic handler below and the loop keeps polling.
                Thread.sleep(2000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(InitConfigHandle.getStatus()==InitConfigHandle.Status.FINISHED){
                flag =true;
                break;
            }
        }

        return flag;
    }
    /**
     * 初始化Person 数据
     * 
     * @param ctx -- 上下文
     * @throws Exception
     */
    public void initPersonInfo(Context ctx) throws Exception {
        try {
            // 初始化tmpPerson,实为了读取sessionKey
            Person person = null;
            // A Person already in the temporary cache takes priority over the one stored on the SD
            // card.
            Object obj = CacheUtil.getPersonTmpData("Person");
            if (obj != null) {
                person = (Person) obj;
            }
            else {
                // Falls back to the stored record whose STATUS column is "1".
                person = SDCardUtil.loadData("STATUS", "1");
            }

            // Only a Person with a ptaccount is put in the cache, so an empty record leaves the
            // cache unchanged.
            if (person != null && person.getPtaccount() != null) {
                CacheUtil.savePersonTmpData("Person", person);
            }
        }
        catch (Exception e) {
            // 抛给startOA处理
            throw e;
        }
    }

    /**
     * 创建初始化实例
     * 
     * @param appVersion 版本号
     * @param context 上下文
     */
    public static void initConfigData(final String appVersion, final Context context,
            CallBack mCallBack) {
        // Static and stateless: builds a new InitConfigAction on each call, and the result arrives
        // through mCallBack.
        new InitConfigAction(context, mCallBack).getInitConfigData(appVersion);
    }

    /**
     * 通过账号密码登录 (ptaccount),计时
     * 
     * @param account ptaccount
     * @param password 密码
     * @param isAutoLogin 是否自动登录
     * @param context 上下文
     * @param mCallback 回调接口对象
     */
    public void login(String account, String password, boolean isAutoLogin, Context context,
            LoginCallBack mCallback) {
        TimeUtil.start("login");
        // Logs the account and auto-login flag but not the password.
        LogUtil.i(TAG, "Input Parameter:" + account + ":" + isAutoLogin);
        // Blank or whitespace-only account or password ends the call here after onFailure has been
        // sent.
        if (!checkInputLegal(account, password, mCallback)) {
            return;
        }
        // The account is kept in plain form in the temporary cache and in encrypted form as the
        // permanent LoginName, which getLoginName later decrypts.
        CacheUtil.saveTmpData("Account", account);
        CacheUtil.savePermanentData(context, "LoginName",
                OAUtil.encrypt(account));
        new LoginAction(context, mCallback).staticAuth(password, isAutoLogin);
    }

    /**
     * 自动登录,计时
     * 
     * @param context 上下文
     * @param mCallBack 回调接口对象
     */
    public void autoLogin(Context context, LoginCallBack mCallBack) {
        TimeUtil.start("login");
        String sessionKey = null;

        // 先从持久化数据中读取sessionKey,没有再从tmpPerson中取
        sessionKey = CacheUtil.getPermanentData(context, "SessionKey");

        // The permanent SessionKey wins; the cached Person's key is used only when the permanent
        // one is null or empty.
        if (sessionKey == null || "".equals(sessionKey)) {
            Person person = (Person) CacheUtil
                    .getPersonTmpData("Person");
            if (null != person) {
                sessionKey = person.getSessionKey();
            }
        }

        // A key of only spaces is rejected too, and the caller is told through onValidSessionKey
        // instead of onFailure.
        if (sessionKey == null || ("").equals(sessionKey) || sessionKey.trim().length() == 0) {
            mCallBack.onValidSessionKey("{'Message':'sessionkey isnot Valid'}");
            return;
        }

        new LoginAction(context, mCallBack).autoStaticAuth(sessionKey);
    }

    /**
     * 是否登录
     * 
     * @return true 是,false 否
     */
    public static boolean isLogin() {
        // LoginStatus is a Boolean in the temporary cache; a missing entry means not logged in,
        // and clearTmpData therefore logs the user out.
        Object obj = CacheUtil.getTmpData("LoginStatus");
        if (obj != null && (Boolean) obj) {
            return true;
        }
        return false;
    }

    /**
     * 获取手机号码 1)进入缓存找 2）进入持久化数据 3）进入tmpPerson 4）取loginName
     * 
     * @param context --上下文
     * @return 手机号码
     */
    public static String getPhoneNum(Context context) {
        String phoneNum = (String) CacheUtil
                .getTmpData("Phone");
        // A value in the temporary cache is returned as it is, while permanent and Person values
        // are stored encrypted and are decrypted first.
        if (StringUtil.isNotNull(phoneNum)) {
            return phoneNum;
        }
        phoneNum = CacheUtil.getPermanentData(context, "Phone");
        if (StringUtil.isNotNull(phoneNum)) {
            return OAUtil.decrypt(phoneNum);
        }
        // 在tmpPerson中取
        Person person = (Person) CacheUtil
                .getPersonTmpData("Person");
        if (StringUtil.isNotNull(person)) {
            phoneNum = person.getPhone();
            if (StringUtil.isNotNull(phoneNum)) {
                // A Person phone is used only if its decrypted form passes OAUtil.isMobile.
                if (OAUtil.isMobile(OAUtil.decrypt(phoneNum))) {
                    return OAUtil.decrypt(phoneNum);
                }
            }
        }
        // 取loginName
        boolean isMobileNumExist = isMobileNumExist(context);
        if (isMobileNumExist) {
            phoneNum = CacheUtil.getPermanentData(context, "LoginName");
            return OAUtil.decrypt(phoneNum);
        }

        // Returns null when no source has a phone, unlike getPTAccount and getNumAccount, which
        // return an empty string.
        return null;
    }

    /**
     * 获取PRODUCTID
     * 
     * @return progucaID,null为找不到
     */
    public static String getProductID() {
        return Constants.getProductID();
    }

    /**
     * 获取CARRIERID
     * 
     * @return carrierId, null为找不到
     */
    public static String getCarrierID(Context context) {
        String strCarrierID = (String) CacheUtil
                .getTmpData("imsi_carrier");
        // The temporary cache is checked first and the permanent store second, and the permanent
        // value is returned without decryption.
        if (StringUtil.isNull(strCarrierID)) {
            strCarrierID = CacheUtil.getPermanentData(context, "imsi_carrier");
        }
        return strCarrierID;
    }

    /**
     * 获取盛大行通帐号 (ptaccount)
     * 
     * @param context 上下文
     * @return 行通帐号
     */
    public static String getPTAccount(Context context) {
        String account = (String) CacheUtil
                .getTmpData("PTAccount");
        if (StringUtil.isNotNull(account)) {
            return account;
        }
        account = CacheUtil.getPermanentData(context, "PTAccount");
        if (StringUtil.isNotNull(account)) {
            return OAUtil.decrypt(account);
        }
        // 在tmpPerson中取
        Person person = (Person) CacheUtil
                .getPersonTmpData("Person");
        // The Person's ptaccount is decrypted below like the permanent value.
        if (StringUtil.isNotNull(person)) {
            account = person.getPtaccount();
        }
        if (StringUtil.isNotNull(account)) {
            return OAUtil.decrypt(account);
        }

        // An empty string means that no source had an account.
        return "";
    }

    /**
     * 获取数字帐号 (NUM_ACCOUNT)
     * 
     * @param context 上下文
     * @return NumAccount
     */
    public static String getNumAccount(Context context) {
        String numAccount = (String) CacheUtil
                .getTmpData("NUMAccount");
        if (StringUtil.isNotNull(numAccount)) {
            return numAccount;
        }
        numAccount = CacheUtil.getPermanentData(context, "NUMAccount");
        if (StringUtil.isNotNull(numAccount)) {
            return OAUtil.decrypt(numAccount);
        }

        // 在tmpPerson中取
        Person person = (Person) CacheUtil
                .getPersonTmpData("Person");
        if (StringUtil.isNotNull(person)) {
            numAccount = person.getNumaccount();
        }
        // This check also covers a null or empty numAccount from the permanent read when no Person
        // is cached.
        if (StringUtil.isNotNull(numAccount)) {
            return OAUtil.decrypt(numAccount);
        }

        return "";
    }

    /**
     * 取获loginName
     * 
     * @param context 上下文
     * @return loginName
     */
    public static String getLoginName(Context context) {
        String loginName = CacheUtil.getPermanentData(context, "LoginName");
        // When no LoginName is stored, the raw permanent value is returned as it is, null or
        // empty.
        if (StringUtil.isNotNull(loginName)) {
            return OAUtil.decrypt(loginName);
        }

        return loginName;
    }

    /**
     * 是否自动登录
     * 
     * @param context 上下文
     * @return true -- 是,false 不是
     */
    public static boolean isAutoLogin(Context context) {
        String sessionKey = CacheUtil.getPermanentData(context, "SessionKey");

        // Same source order as autoLogin: the permanent SessionKey first, then the cached Person's
        // key.
        if (StringUtil.isNull(sessionKey)) {
            Person person = (Person) CacheUtil
                    .getPersonTmpData("Person");
            if (person != null) {
                sessionKey = person.getSessionKey();
            }
        }
        if (StringUtil.isNotNull(sessionKey)) {
            // Checks length in addition to isNotNull.
            if (sessionKey.length() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否存在用户(若本地已缓存盛大通行证，则本地存在用户)
     * 
     * @param context 上下文
     * @return true -- 是,false 不是
     */
    public static boolean isUserExist(Context context) {
        // Any non-empty permanent PTAccount counts as an existing user, without decryption.
        String account = CacheUtil.getPermanentData(context, "PTAccount");
        if (StringUtil.isNotNull(account)) {
            return true;
        }

        // 在tmpPerson中取
        Person person = (Person) CacheUtil
                .getPersonTmpData("Person");
        if (StringUtil.isNotNull(person)) {
            account = person.getPtaccount();
        }

        if (StringUtil.isNotNull(account)) {
            return true;
        }

        return false;
    }

    /**
     * 服务端白名单注册
     * 
     * @param isTrySMSRegister 没有手机号码时,此值决定是否调用短信注册
     * @param context 上下文
     * @param mCallback 回调接口对象
     */
    public void registerForWhiteList(boolean isTrySMSRegister, Context context,
            RegisterCallBack mCallback) {

        try {
            TimeUtil.start("register");
            String phone = CacheUtil.getPermanentData(context, "Phone");
            // The stored phone is encrypted and is decrypted only when present.
            if (StringUtil.isNotNull(phone)) {
                phone = OAUtil.decrypt(phone);
            }

            RegisterAction regAction = new RegisterAction(context, mCallback);

            // 用户不存在,并且encriptyPhone(客户端获取到手机号码)存在
            if (!isUserExist(context) && StringUtil.isNotNull(phone)) {
                regAction.registerForWhiteListPhone(phone, isTrySMSRegister);
            }
            // phone(客户端获取到手机号码)不存在,若允许发短信注册,则进行发短信注册
            else if (StringUtil.isNull(phone) && isTrySMSRegister) {
                regAction.registerForSMS();
            }
            else {
                mCallback.onFailure("{'Message':'no phoneNUm and no send sms registe'}");
            }
        }
        catch (Exception e) {
            // Exceptions are only printed, so the callback gets no result in that case.
            e.printStackTrace();
        }
    }

    /**
     * 短信注册,计时
     * 
     * @param context 上下文
     * @param mCallback 回调接口对象
     */
    public void registerForSMS(Context context, RegisterCallBack mCallback) {
        // Starts the timer and hands off at once, with no input checks.
        TimeUtil.start("register");
        new RegisterAction(context, mCallback).registerForSMS();
    }

    /**
     * 白名单根据手机号码注册,计时
     * 
     * @param phoneNum 手机号码
     * @param context 上下文
     * @param mCallback 回调接口对象
     */
    public void registerForPhoneNum(String phoneNum, Context context, RegisterCallBack mCallback) {
        TimeUtil.start("register");
        // phoneNum goes to RegisterAction without a blank check.
        new RegisterAction(context, mCallback).registerForPhoneNum(phoneNum);
    }

    /**
     * 判断是否换卡,比较当前imsi与tmpPerson中保存的imsi
     * 
     * @param context 上下文
     * @return true 是,false 否
     */
    public static boolean isChangedCard(Context context) {
        // Compares the device's current IMSI with the one saved in the cached Person.
        String imsi = OAUtil.getImsi(context);

        String beforeImsi = null;
        // 在tmpPerson中取
        Person person = (Person) CacheUtil
                .getPersonTmpData("Person");
        if (null != person) {
            beforeImsi = person.getIMSI();
        }

        // Compares only when the cached Person has an IMSI; no IMSI now counts as a changed card.
        if (beforeImsi != null && !beforeImsi.equals(imsi)) {
            return true;
        }
        // Clears the permanent SwitchCard entry whenever the card is judged unchanged, including
        // when no IMSI was cached.
        CacheUtil.removePermanentData(context, "SwitchCard");
        return false;
    }

    /**
     * 设置是否强制关闭白名单自动登录
     * 
     * @param isClose true false
     */
    public static void setForceCloseWhiteListService(boolean isClose) {
        OAUtil.setForceCloseWhiteListService(isClose);
    }

    /**
     * 获取话费SMS列表,计时
     * 
     * @param context 上下文
     * @return 话费列表数据
     */
    public String getChargeSMSList(Context context) {
        TimeUtil.start("getChargeSMSList");
        // The carrier comes from OAUtil here, while getChargeSZFList takes it as a parameter.
        String strCarrierID = OAUtil.getCarriersID(context);
        // The list is the return value of getBusinessList; the anonymous callback only stops the
        // timer when onSuccess fires.
        String mobileFee = new ChargeAction(context, new CallBack() {
            @Override
            public void onSuccess(String json) {
                TimeUtil.stat("getChargeSMSList");
            }
        }).getBusinessList(strCarrierID, "mobileFee");
        return mobileFee;
    }

    /**
     * 获取游戏充值券SMS列表,计时
     * 
     * @param carrierID 运营商
     * @param context 上下文
     * @return 游戏充值券数据
     */
    public String getChargeSZFList(String carrierID, Context context) {
        TimeUtil.start("getChargeSZFList");
        String mobileCard = new ChargeAction(context, new CallBack() {
            @Override
            public void onSuccess(String json) {
                TimeUtil.stat("getChargeSZFList");
            }
        }).getBusinessList(carrierID, "mobileCard");
        return mobileCard;
    }

    /**
     * 短信计费,计时
     * 
     * @param bussID 业务ID
     * @param phone 手机号码
     * @param context 上下文
     * @param mCallback 回调接口对象
     */
    public void chargeSMS(String bussID, String phone, Context context, CallBack mCallback) {
        // Each charge method is gated on isLogin and reports onUnLogin without starting the timer
        // when logged out.
        if (isLogin()) {
            TimeUtil.start("charge");
            new ChargeAction(context, mCallback).chargeSMS(phone, bussID);
        }
        else {
            mCallback.onUnLogin("{'Message':'no login'}");
        }
    }

    /**
     * 游戏充值券计费 ,计时
     * 
     * @param cardID 卡号
     * @param cardPwd 卡密码
     * @param bussID 业务ID
     * @param carriersID 运营商ID
     * @param context 上下文
     * @param mCallback 回调接口对象
     */
    public void chargeSZF(String cardID, String cardPwd, String bussID, String carriersID,
            Context context, CallBack mCallback) {
        if (isLogin()) {
            TimeUtil.start("charge");
            // The order changes here: ChargeAction.chargeSZF receives carriersID before bussID.
            new ChargeAction(context, mCallback).chargeSZF(cardID, cardPwd, carriersID, bussID);
        }
        else {
            mCallback.onUnLogin("{'Message':'no login'}");
        }
    }

    /**
     * 盛大一卡充值,计时
     * 
     * @param cardId 一卡通号码
     * @param password 一卡通密码
     * @param context 上下文
     * @param mCallback 回调接口对象
     */
    public void chargeSnda(String cardId, String password, Context context, CallBack mCallback) {
        if (isLogin()) {
            TimeUtil.start("charge");
            new ChargeAction(context, mCallback).chargeSnda(cardId, password);
        }
        else {
            mCallback.onUnLogin("{'Message':'no login'}");
        }
    }

    /**
     * 登陆安全牌认证
     * 
     * @param context 上下文
     * @param mCallback 回调接口对象
     * @param numPwd 安全牌密码
     */
    public void loginSafaCard(Context context, LoginCallBack mCallback, String numPwd) {
        // Null or blank input is rejected first, so the length check below runs only on real text.
        if (!checkInputLegal(numPwd, mCallback)) {
            return;
        }
        // Both halves need numPwd to be at least 4 characters, or substring throws.
        if (numPwd.length() < 4) {
            // With exactly 4 characters the last part is empty, so "1234" gives 12\|34\| followed
            // by nothing.
            mCallback.onFailure("{'Message':'parameter is illegal'}");
            return;
        }
        // The Java literal "\\|" is a backslash followed by a pipe, so "123456" becomes
        // 12\|34\|56.
        String cardPwd = numPwd.substring(0, 2) + "\\|" + numPwd.substring(2, 4) + "\\|"
                + numPwd.substring(4, numPwd.length());
        new LoginAction(context, mCallback).cardAuth(cardPwd);
    }

    /**
     * A8安全牌登录
     * 
     * @param context 上下文
     * @param mCallback 回调接口对象
     * @param randomNum 随机数
     * @param serialNum 序列号
     * @param passwd 安全牌密码
     */
    public void loginA8SecurityCard(Context context, LoginCallBack mCallback, String randomNum,
            String serialNum, String passwd) {
        // The helper checks passwd, randomNum and serialNum and sends them to the action in the
        // order randomNum, serialNum, passwd.
        if (!checkInputLegal(passwd, randomNum, serialNum, mCallback)) {
            return;
        }
        new LoginAction(context, mCallback).a8securityCardAuth(randomNum, serialNum, passwd);
    }

    /**
     * 安全工具登陆
     * 
     * @param context 上下文
     * @param mCallback 回调接口对象
     * @param randomNum 随机数
     * @param serialNum 序列号
     * @param passwd 密码
     */
    public void loginSecurityCard(Context context, LoginCallBack mCallback, String randomNum,
            String serialNum, String passwd) {
        if (!checkInputLegal(passwd, randomNum, serialNum, mCallback)) {
            return;
        }
        new LoginAction(context, mCallback).securityCardAuth(randomNum, serialNum, passwd);
    }

    /**
     * 行通帐号注册
     * 
     * @param ptAccount 行通账号
     * @param password 密码
     * @param isAutoLogin 是否自动登录
     * @param context 上下文
     * @param mCallback 回调接口对象
     */
    public void registerForPTAccount(String ptAccount, String password, boolean isAutoLogin,
            Context context, RegisterCallBack mCallback) {
        // The timer starts before validation, so it also starts for rejected input.
        TimeUtil.start("register");
        if (!checkInputLegal(ptAccount, password, mCallback)) {
            return;
        }
        RegisterAction regAction = new RegisterAction(context, mCallback);
        regAction.manualRegister(ptAccount, password, isAutoLogin);
    }

    /**
     * 查询盛大帐号余额,计时
     * 
     * @param context 上下文
     */
    public void queryAccountBalance(Context context, CallBack mCallBack) {
        // Each timed query first checks login, then starts its timer; the helper it calls then
        // records a stat under the same name.
        if (!isLogin()) {
            mCallBack.onUnLogin("{'Message':'no login'}");
            return;
        }
        TimeUtil.start("queryAccountBalance");
        queryAccountBal(context, mCallBack);
    }

    /**
     * 查询盛大帐号余额,中间checkPointStat
     * 
     * @param context 上下文
     */
    public void queryAccountBal(Context context, CallBack mCallBack) {
        TimeUtil.stat("queryAccountBalance");
        // Callable directly without a login check or a started timer.
        new QueryAction(context, mCallBack).queryAccountBalance();
    }

    /**
     * 查询盛大帐号详细信息,计时
     * 
     * @param context 上下文
     */
    public void queryUserInfo(Context context, CallBack mCallBack) {
        if (!isLogin()) {
            mCallBack.onUnLogin("{'Message':'no login'}");
            return;
        }
        TimeUtil.start("queryUserInfo");
        queryUserInformation(context, mCallBack);
    }

    /**
     * 清除缓存
     * 
     * @param context 上下文
     */
    public static void clearCache(Context context) {
        // Wipes permanent and temporary data, which also drops LoginStatus and SessionKey, so
        // isLogin and isAutoLogin return false afterwards.
        CacheUtil.clearPermanentData(context);
        CacheUtil.clearTmpData();
        // UA置为空,做为重新开的标志
        Constants.UA = null;
    }

    /**
     * 清除Person缓存
     */
    public static void clearPersonCache() {
        // Clears only the cached Person and leaves the temporary map and permanent data alone.
        CacheUtil.clearPersonCache();
    }

    /**
     * 绑定手机,计时
     * 
     * @param password 密码
     * @param context 上下文
     * @param mCallBack 回调接口对象
     */
    public void bindMobile(String password, Context context, CallBack mCallBack) {
        if (!isLogin()) {
            mCallBack.onUnLogin("{'Message':'no login'}");
            return;
        }
        TimeUtil.start("bindMobile");
        // The password goes to the action unchecked.
        new BindMobileAction(context, mCallBack).bindMobile(password);
    }

    /**
     * 用户点数支付,计时
     * 
     * @param trade_number 交易号
     * @param value 消费的数值
     * @param remark 备注（预留）
     * @param context 上下文
     * @param callback 回调接口对象
     */
    public void pay(String trade_number, String value, String remark, Context context,
            PayCallBack callback) {
        // Only value is validated, and before the login check; trade_number and remark are passed
        // on as given.
        if (!checkInputLegal(value, callback))
            return;
        if (!isLogin()) {
            callback.onUnLogin("{'Message':'no login'}");
            return;
        }
        TimeUtil.start("pay");
        // The PayAction first queries the balance with the trade details, and the outcome goes to
        // the PayCallBack.
        queryPayAccountBal(trade_number, value, remark, context, callback);
    }

    /**
     * 用户点数支付中间checkPointStat
     * 
     * @param trade_number 交易号
     * @param value 消费的数值
     * @param remark 备注（预留）
     * @param context 上下文
     * @param callback 回调接口对象
     */
    public void queryPayAccountBal(String trade_number, String value, String remark,
            Context context, PayCallBack callback) {
        // Public and unguarded, so calling it directly skips the login check and the "pay" timer.
        new PayAction(context, callback).queryAccountBalance(trade_number, value, remark);
    }

    /**
     * 退出
     * 
     * @param context 上下文
     * @param mCallBack 回调接口对象
     */
    public void logOut(Context context, CallBack mCallBack) {
        // Same clearing as clearCache; mCallBack is not called.
        CacheUtil.clearPermanentData(context);
        CacheUtil.clearTmpData();
        // UA置为空,做为重新开的标志
        Constants.UA = null;
    }

    /**
     * 查询盛大帐户详细信息
     * 
     * @param context 上下文
     * @param mCallBack 回调接口对象
     */
    private void queryUserInformation(Context context, CallBack mCallBack) {
        TimeUtil.stat("queryUserInfo");
        // Reached only from queryUserInfo after the login check and timer start.
        new QueryAction(context, mCallBack).queryAccountInfo();
    }

    /**
     * 修改密码
     * 
     * @param account 帐号
     * @param password 密码
     * @param context 上下文
     * @param mCallBack 回调接口对象
     */
    public void modifyPassword(String account, String password, Context context,
            CallBack mCallBack) {
        if (!checkInputLegal(account, password, mCallBack)) {
            return;
        }
        TimeUtil.start("modifyPassword");
        // The timer starts only after account and password pass the blank check.
        new ModifyPasswdAction(context, mCallBack).modifyPassword(account, password);
    }

    /**
     * 查询绑定手机,计时
     * 
     * @param context 上下文
     * @param mCallBack 回调接口对象
     */
    public void queryBindMobile(Context context, CallBack mCallBack) {
        if (!isLogin()) {
            mCallBack.onUnLogin("{'Message':'no login'}");
            return;
        }
        TimeUtil.start("queryBindMobile");
        queryBindMobileState(context, mCallBack);
    }

    /**
     * 查询盛大帐号绑定手机状态详细，中间checkPointStat
     * 
     * @param context 上下文
     * @param mCallBack 回调接口对象
     */
    private void queryBindMobileState(Context context, CallBack mCallBack) {
        TimeUtil.stat("queryBindMobile");
        // Reached only from queryBindMobile, after the login check and timer start.
        new BindMobileAction(context, mCallBack).queryBindMobile();
    }

    /**
     * 返回反馈页面所必须的数据
     * 
     * @param context
     * @return [ptAccount,"1000349",productId],没有登录时ptAccount为null
     */
    public String[] getFeedBackData(Context context) {
        // The middle value is a fixed literal in both branches; only the first entry depends on
        // login state.
        if (isLogin())
            return new String[] {getPTAccount(context), "1000349", getProductID()};
        else
            return new String[] {null, "1000349", getProductID()};
    }

    /**** 检查输入合法性 ****/

    private boolean checkInputLegal(String param, CallBack mCallBack) {
        // Whitespace-only input counts as empty, since trim() is applied before the length test.
        if (param == null || param.trim().length() == 0) {
            mCallBack.onFailure("{'Message':'parameter is null'}");
            return false;
        }
        return true;
    }

    /**
     * Each parameter is checked separately and one onFailure is sent on the first failure.
     */
    private boolean checkInputLegal(String param1, String param2, CallBack mCallBack) {
        if (param1 == null || param1.trim().length() == 0 || param2 == null
                || param2.trim().length() == 0) {
            mCallBack.onFailure("{'Message':'parameter is null'}");
            return false;
        }
        return true;
    }

    /**
     * The three-parameter form reports the same message no matter which parameter failed.
     */
    private boolean checkInputLegal(String param1, String param2, String param3, CallBack mCallBack) {
        if (param1 == null || param1.trim().length() == 0 || param2 == null
                || param2.trim().length() == 0 || param3 == null || param3.trim().length() == 0) {
            mCallBack.onFailure("{'Message':'parameter is null'}");
            return false;
        }
        return true;
    }

    /**
     * 失败验证
     * 
     * @param message 消息
     * @param context 上下文
     * @param mCallback 回调接口对象
     */
    protected void loginFail(String message, Context context, CallBack mCallback) {

        // Resets any known session in three places: the SD-card record, the cached Person and the
        // permanent SessionKey.
        Person person = (Person) CacheUtil
                .getPersonTmpData("Person");
        if (null != person) {
            // The NUMAccount value is used as the key to update the SD-card row, setting
            // SESSIONKEY to empty and STATUS to "1".
            String numaccount = CacheUtil.getPermanentData(context, "NUMAccount");

            if (StringUtil.isNotNull(numaccount)) {
                String[] columnName = {"SESSIONKEY", "STATUS"};
                String[] values = {"", "1"};
                try {
                    SDCardUtil.updatePerson("NUMACCOUNT",
                            numaccount, columnName, values);
                }
                catch (Exception e) {
                    // A failed SD-card update is logged, and the in-memory reset goes ahead.
                    LogUtil.e(TAG, "SDCard not found!!!" + e.getMessage());
                }
            }
            // The Person is saved back with a null session key, so autoLogin and isAutoLogin can't
            // reuse it.
            person.setSessionKey(null);
            CacheUtil.savePersonTmpData("Person", person);

        }
        // Clearing temporary data also drops LoginStatus, so isLogin returns false after a
        // failure.
        CacheUtil.clearTmpData();

        CacheUtil.removePermanentData(context, "SessionKey");

        // message is inserted between single quotes unchanged, so a quote inside it becomes part
        // of the text.
        mCallback.onFailure("{'Message':'" + message + "'}");
    }

    /**
     * 登陆成功
     * 
     * @param context
     * @param mCallback
     */
    protected void loginSuccess(Context context, CallBack mCallback) {
        String phone = null;
        String ptAccount = null;
        String productID = null;
        String authenticID = null;
        String sessionID = null;
        String num = null;
        String loginName = null;
        // Each field is read from permanent data, falls back to the cached Person, and is
        // decrypted only when present.
        Person person = (Person) CacheUtil
                .getPersonTmpData("Person");
        phone = CacheUtil.getPermanentData(context, "Phone");
        if (StringUtil.isNull(phone) && person != null) {
            phone = person.getPhone();
        }
        if (StringUtil.isNotNull(phone)) {
            phone = OAUtil.decrypt(phone);
        }

        ptAccount = CacheUtil.getPermanentData(context, "PTAccount");
        if (StringUtil.isNull(ptAccount) && person != null) {
            ptAccount = person.getPtaccount();
        }
        if (StringUtil.isNotNull(ptAccount)) {
            ptAccount = OAUtil.decrypt(ptAccount);
        }
        // 获取numaccount
        num = CacheUtil.getPermanentData(context, "NUMAccount");
        if (StringUtil.isNull(num) && person != null) {
            num = person.getNumaccount();
        }
        if (StringUtil.isNotNull(num)) {
            num = OAUtil.decrypt(num);
        }

        // Session and authentication IDs come only from the temporary cache, where the login flow
        // is expected to have put them.
        productID = OAData.getProductID();
        sessionID = (String) CacheUtil.getTmpData("sessionID");
        authenticID = (String) CacheUtil.getTmpData("AuthenticID");
        loginName = CacheUtil.getPermanentData(context, "LoginName");
        // Unlike the other fields, LoginName is tested only against null, so an empty value is
        // passed to decrypt.
        if (loginName != null) {
            loginName = OAUtil.decrypt(loginName);
        }

        // Missing fields are appended as the text null, for example 'PTAccount':'null', since
        // StringBuffer.append prints null references that way.
        StringBuffer sb = null;
        sb = new StringBuffer();
        sb.append("{'MobileNum':'");
        sb.append(phone);
        sb.append("','PTAccount':'");
        sb.append(ptAccount);
        sb.append("','NumAccount':'");
        sb.append(num);
        sb.append("','SessionID':'");
        sb.append(sessionID);
        sb.append("','ProductID':'");
        sb.append(productID);
        sb.append("','AuthenticID':'");
        sb.append(authenticID);
        sb.append("','LoginName':'");
        sb.append(loginName + "'");

        sb.append(",'Message':'login success'");
        sb.append("}");

        String successInfo = sb.toString();
        mCallback.onSuccess(successInfo);
    }

    /**
     * 切换到联网
     * 
     * @param isCloseWifi 是否关闭wifi
     * @param context 上下文
     * @return true 成功,false 失败
     */

    public static boolean switchToNet(boolean isCloseWifi, Context context) {
        // Starts a timer but records no stat here, unlike switchToWap.
        TimeUtil.start("switchToNet");
        // 强制走联网模式
        return APNNetUtil.switchToNet(isCloseWifi, context);
    }

    /**
     * 切换到Wap模式
     * 
     * @param context 上下文
     * @return true 成功 ,false 失败
     */
    public static boolean switchToWap(Context context) {
        TimeUtil.start("switchToWap");
        // 强制走Wap模式
        String carrierID = OAUtil.getCarriersID(context);
        // Without a carrier ID, false is returned before the timer stat is recorded.
        if (carrierID == null) {
            return false;
        }
        // The stat is recorded after the switch, whatever its result.
        boolean flag = APNWapUtil.switchToWap(context, carrierID);
        TimeUtil.stat("switchToWap");
        return flag;
    }

    /**
     * 打开wifi
     * 
     * @param context 上下文环境
     * @return isOpen WIFI状态 true:已经开启或者开启成功，false:开启失败
     */
    public boolean openWifi(Context context) {
        // 当前不是wifi,打开wifi
        if (!WifiUtil.isWifi(context)) {
            // The result is whatever WifiUtil.openWifi reports; an existing Wi-Fi connection
            // returns true without any call.
            return WifiUtil.openWifi(context);
        }
        // 当前已是wifi
        else {
            return true;
        }
    }

    /**
     * 通用登录
     * 
     * @param account 用户名
     * @param autoFlag 是否自动登录
     * @param context 上下文
     * @param callback 回调接口
     */
    public void loginForRegister(String account, boolean autoFlag, Context context,
            LoginCallBack callback) {
        // Only the account is validated; the password comes from the temporary cache and may be
        // null.
        if (!checkInputLegal(account, callback)) {
            return;
        }
        // Saves the account the same way as login, so getLoginName and isMobileNumExist see the
        // newly registered name.
        CacheUtil.saveTmpData("Account", account);
        CacheUtil.savePermanentData(context, "LoginName", OAUtil.encrypt(account));
        String password = (String) CacheUtil
                .getTmpData("Password");
        new LoginAction(context, callback).staticAuth(password, autoFlag);

    }

    /**
     * 判断是否走Wap模式
     * 
     * @param context 上下文
     * @return true 是Wap,false 不是Wap
     */
    public boolean isWap(Context context) {

        APN apn = APNWapUtil.getCurrentAPN(context);

        String carrierID = OAUtil.getCarriersID(context);

        // Combines the current APN with the carrier ID; the decision itself is made in
        // APNWapUtil.isWap.
        return APNWapUtil.isWap(carrierID, apn);
    }

    /**
     * 判断是否存在移动电话
     * 
     * @param context 上下文
     * @return 是否存在移动电话 true 是,false 否
     */
    public static boolean isMobileNumExist(Context context) {

        String encryptedPHONE = CacheUtil.getPermanentData(context, "Phone");
        // A stored Phone is enough on its own and is not decrypted or format-checked, unlike the
        // Person and LoginName cases below.
        if (StringUtil.isNotNull(encryptedPHONE)) {
            return true;
        }

        // 在tmpPerson中取
        Person person = (Person) CacheUtil
                .getPersonTmpData("Person");
        if (StringUtil.isNotNull(person)) {
            String personPhone = person.getPhone();
            if (StringUtil.isNotNull(personPhone) && OAUtil.isMobile(OAUtil.decrypt(personPhone))) {
                return true;
            }
        }

        // 取loginname
        String loginName = CacheUtil.getPermanentData(context, "LoginName");
        if (StringUtil.isNull(loginName)) {
            return false;
        }
        loginName = OAUtil.decrypt(loginName);
        // Returns true only if the decrypted login name passes OAUtil.isMobile.
        return OAUtil.isMobile(loginName);
    }

    /**
     * easy吧更多URL
     * 
     * @param context 上下文
     */
    public static void openMore(Context context) {
        Intent it = new Intent();
        it.setAction("android.intent.action.VIEW");
        String s = "http://www.baidu.com";
        Uri url = Uri.parse(s);
        it.setData(url);
        // Targets the stock browser activity explicitly, so startActivity throws
        // ActivityNotFoundException on devices without that component.
        it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        context.startActivity(it);
    }
    /**
     * 设置屏幕分辨率
     * @param width
     * @param height
     * @param context 
     */
    public void setScreenWidithAndHeight(String width, String height, Context context){
    	// If either value is null nothing is stored, and an existing value stays in place.
    	if(width==null||height==null){
    		return ;
    	}
    	// Stored as one permanent string with a pipe separator, for example "720" and "1280"
    	// become 720|1280.
    	String screenWidthAndHeight=width+"|"+height;
    	CacheUtil.savePermanentData(context,"ScreenWidthAndHeight",screenWidthAndHeight);
    }
}
