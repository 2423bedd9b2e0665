/*
 * Handles login. The public auth methods forward to one LoginHandle, created with this object as
 * its callback, and handleCallback interprets the String[] result. A code-0 result with value 1, 2
 * or 3 moves to a security-card step through staticAuthSuccess. Any other code-0 value stores the
 * person data, drops the cached password, and has loginSuccess build the payload from the
 * permanent cache, the cached Person, OAData and the cached session and authentication IDs. Code 1
 * resets the stored session key before reporting failure, and code -2 signals a network error.
 */
package com.quararex.sdw.woa.action;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.callback.LoginCallBack;
import com.quararex.sdw.woa.handle.LoginHandle;
import com.quararex.sdw.woa.handle.LoginPersonService;
import com.quararex.sdw.woa.impls.OpenAPIDelegate;
import com.quararex.sdw.woa.interfaces.OAData;
import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.Constants;
import com.quararex.sdw.woa.util.LogUtil;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.StringUtil;
import com.quararex.sdw.woa.util.TimeUtil;
import com.quararex.sdw.woa.vo.Person;

/**
 * 登录相关对外接口
 * 
 */
public class LoginAction implements HandleCallBack
{
    private String TAG = "LoginAction";
    private Context mContext;

    private LoginCallBack mCallback;

    private LoginHandle loginHandle;

    private OpenAPIDelegate openAPIDelegate;

    public LoginAction(Context context, LoginCallBack callback)
    {
        mContext = context;
        mCallback = callback;
        openAPIDelegate = OpenAPIDelegate.getInstance(mContext);
        // All auth methods share this handle, so every login result arrives in handleCallback.
        loginHandle = new LoginHandle(mContext, this);
    }

    /**
     * 登录成功处理回调数据
     * 
     * @param context
     */
    protected void loginSuccess(Context context, LoginCallBack mCallback)
    {
        String phone = null;
        String ptAccount = null;
        String productID = null;
        String authenticID = null;
        String sessionID = null;
        String numAccount = null;
        String loginName = null;
        // Each account field prefers the value in the permanent cache and falls back to this
        // Person when the cache has none.
        Person person = (Person) CacheUtil.getPersonTmpData("Person");
        phone = CacheUtil.getPermanentData(context, "Phone");
        if (StringUtil.isNull(phone) && StringUtil.isNotNull(person))
        {
            phone = person.getPhone();
        }
        // The fallback value from Person is decrypted as well; decryption is skipped only when
        // neither source had a value.
        if (StringUtil.isNotNull(phone))
        {
            phone = OAUtil.decrypt(phone);
        }
        ptAccount = CacheUtil.getPermanentData(context, "PTAccount");
        if (StringUtil.isNull(ptAccount) && StringUtil.isNotNull(person))
        {
            ptAccount = person.getPtaccount();
        }
        if (StringUtil.isNotNull(ptAccount))
        {
            ptAccount = OAUtil.decrypt(ptAccount);
        }
        numAccount = CacheUtil.getPermanentData(context, "NUMAccount");
        if (StringUtil.isNull(numAccount) && StringUtil.isNotNull(person))
        {
            numAccount = person.getNumaccount();
        }
        if (StringUtil.isNotNull(numAccount))
        {
            numAccount = OAUtil.decrypt(numAccount);
        }

        // 获取登录名
        loginName = CacheUtil.getPermanentData(context, "LoginName");
        // The login name has no Person fallback, so it stays null when the permanent cache lacks
        // it.
        if (StringUtil.isNotNull(loginName))
        {
            loginName = OAUtil.decrypt(loginName);
        }

        // Product, session and authentication IDs are used as read, with no decryption.
        productID = OAData.getProductID();
        sessionID = (String) CacheUtil.getTmpData("sessionID");
        authenticID = (String) CacheUtil.getTmpData("AuthenticID");

        // A missing value appears inside the quotes as the text null, because each value is
        // concatenated directly.
        StringBuffer sb = new StringBuffer("{");
        sb.append("'MobileNum':");
        sb.append("'" + phone + "'");
        sb.append(",");
        sb.append("'PTAccount':");
        sb.append("'" + ptAccount + "'");
        sb.append(",");
        sb.append("'NumAccount':");
        sb.append("'" + numAccount + "'");
        sb.append(",");
        sb.append("'SessionID':");
        sb.append("'" + sessionID + "'");
        sb.append(",");
        sb.append("'ProductID':");
        sb.append("'" + productID + "'");
        sb.append(",");
        sb.append("'AuthenticID':");
        sb.append("'" + authenticID + "'");
        sb.append(",");
        sb.append("'LoginName':");
        sb.append("'" + loginName + "'");
        sb.append(",'Message':'login success'");
        sb.append("}");
        mCallback.onSuccess(sb.toString());
        // The flag is set after onSuccess returns, so the caller's success handler still sees its
        // earlier value.
        Constants.isShowTipMessage = true;
    }

    @Override
    public void handleCallback(String[] resultArray)
    {
        // A null result array produces no callback at all, although the login stat is still
        // recorded.
        if (resultArray != null)
        {
            String resultCode = StringUtil.getString(resultArray, 0);
            String value = StringUtil.getString(resultArray, 1);
            if ("0".equals(resultCode))
            {
                // Values 1, 2 and 3 name the second-factor type required after the static
                // password; any other value under code 0 means login is complete.
                if (value.equals("1") || value.equals("3")
                        || value.equals("2"))
                {
                    staticAuthSuccess(value, resultArray);
                }
                else
                {
                    LoginPersonService loginPersonService = new LoginPersonService();
                    // The person data is processed and the cached password is dropped before the
                    // success payload is built.
                    loginPersonService.processPersonData(mContext);
                    CacheUtil.removeTmpData("Password");
                    loginSuccess(mContext, mCallback);
                }
            }
            else if ("1".equals(resultCode))
            {
                try
                {
                    LoginPersonService loginPersonService = new LoginPersonService();
                    // The account is found the same way as in loginSuccess: the permanent cache
                    // first, then the temporary Person.
                    String ptAccount = CacheUtil.getPermanentData(mContext, "PTAccount");
                    if (StringUtil.isNull(ptAccount))
                    {
                        Person p = (Person) CacheUtil.getPersonTmpData("Person");
                        if (StringUtil.isNotNull(p))
                        {
                            ptAccount = p.getPtaccount();
                        }
                    }
                    if (StringUtil.isNotNull(ptAccount))
                    {
                        // The empty key is sent only when a PT account was found in one of the two
                        // caches.
                        String sessionKey = "";
                        loginPersonService.updateExistSessionKeyByPT(sessionKey, ptAccount);
                    }
                }
                catch (Exception e)
                {
                    // Errors while resetting the key are logged and do not stop the failure
                    // callback below.
                    e.printStackTrace();
                    LogUtil.e(TAG, e.getMessage());
                }
                String account = OpenAPIDelegate.getPTAccount(mContext);
                // Unlike the other failures, this payload also carries the PT account obtained
                // from OpenAPIDelegate.
                mCallback.onFailure("{'Message':'" + StringUtil.getString(resultArray, 1) + "','PTAccount':'" + account + "'}");
            }
            else if ("-2".equals(resultCode))
            {
                mCallback.onHTTPException("{'Message':'" + value + "'}");
            }
            else
            {
                mCallback.onFailure("{'Message':'" + value + "'}");
            }
        }
        TimeUtil.stat("login");
    }

    /**
     * 静态密码认证后进入密保验证
     */
    public void staticAuthSuccess(String value, String[] resultArray)
    {
        // Values 1 and 2 both read two items from elements 2 and 3: a random number or challenge,
        // then a serial number. Value 3 reads only a card position from element 2, and any other
        // value sends nothing.
        if ("1".equals(value))
        {
            String randomNum = StringUtil.getString(resultArray, 2);
            String serialNum = StringUtil.getString(resultArray, 3);

            mCallback.onSecurityCommon("{'RandomNum':'" + randomNum + "','SerialNum':'" + serialNum + "','Message':'entry common security'}");
        }
        else if ("2".equals(value))
        {
            String challenge = StringUtil.getString(resultArray, 2);
            String serialNum = StringUtil.getString(resultArray, 3);

            mCallback.onSecurityA8("{'Challenge':'" + challenge + "','SerialNum':'" + serialNum + "','Message':'entry A8 security'}");
        }
        else if ("3".equals(value))
        {
            String ecardPos = StringUtil.getString(resultArray, 2);

            mCallback.onSecurityCard("{'EcardPos':'" + ecardPos + "','Message':'entry common security'}");
        }
    }

    /**
     * 静态密码登录
     * 
     * @param passwdString
     * @param autoLogin
     */
    public void staticAuth(String passwdString, boolean autoLogin)
    {
        // The auth methods only delegate; their outcome comes back through handleCallback.
        loginHandle.staticAuth(passwdString, autoLogin);
    }

    /**
     * 自动登录|自动静态密码登录
     */
    public void autoStaticAuth(String sessionKey)
    {
        loginHandle.autoStaticAuth(sessionKey);
    }

    /**
     * 卡密码登录
     * 
     * @param cardPassword
     */
    public void cardAuth(String cardPassword)
    {
        loginHandle.cardAuth(cardPassword);
    }

    /**
     * 普通安全卡登录
     * 
     * @param randomNum
     * @param serialNum
     * @param passwdString
     */
    public void securityCardAuth(String randomNum, String serialNum, String passwdString)
    {
        loginHandle.securityCardAuth(randomNum, serialNum, passwdString);
    }

    /**
     * a8安全卡登录
     * 
     * @param randomNum
     * @param serialNum
     * @param passwdString
     */
    public void a8securityCardAuth(String randomNum, String serialNum, String passwdString)
    {
        loginHandle.a8securityCardAuth(randomNum, serialNum, passwdString);
    }
}
