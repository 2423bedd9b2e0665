/*
 * Drives account registration through three request handles (SMS, white-list phone lookup and
 * manual) and turns their String[] results into single-quoted JSON-style messages for a
 * RegisterCallBack. Each public entry point builds a handle with an anonymous HandleCallBack that
 * forwards the result to a handler method, where element 0 is the status code and element 1
 * usually a phone, account or message. Successful results are written to CacheUtil, either as
 * permanent data under Phone, LoginName and PTAccount or as temporary data. A white-list
 * registration can fall back to SMS registration when its code is "1" and fallback was requested.
 */
package com.quararex.sdw.woa.action;

import android.content.Context;

import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.callback.RegisterCallBack;
import com.quararex.sdw.woa.handle.ManualRegHandle;
import com.quararex.sdw.woa.handle.RegisterSMSHandle;
import com.quararex.sdw.woa.handle.RegisterWhiteListHandle;
import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.LogUtil;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.StringUtil;
import com.quararex.sdw.woa.util.TimeUtil;

public class RegisterAction
{
    private static final String TAG = "RegisterAction";

    private Context mContext;

    /**
     * Stays null with the one-argument constructor; getPhoneForWhiteList and
     * handleWhiteListRegister never use it, so only that lookup suits such an instance.
     */
    private RegisterCallBack mCallback;

    public RegisterAction(Context context)
    {
        this.mContext = context;
    }

    public RegisterAction(Context context, RegisterCallBack callback)
    {
        this.mContext = context;
        this.mCallback = callback;
    }

    /**
     * Element 1 is cached under LoginName unconditionally and under Phone only when
     * OAUtil.isMobile accepts the value as received, before decryption; only the decrypted value
     * goes into the onAccountExist message.
     */
    private void processExistUser(String[] result)
    {
    
        String phoneNum = StringUtil.getString(result, 1);
        if (OAUtil.isMobile(phoneNum))
        {
            CacheUtil.savePermanentData(mContext, "Phone", phoneNum);
        }
        CacheUtil.savePermanentData(mContext, "LoginName", phoneNum);
        String phone = OAUtil.decrypt(phoneNum);
        mCallback.onAccountExist("{'MobileNum':'"
                        + phone + "'," + "'Message':'account exist'}");

    }

    /**
     * Shared by both SMS paths. "0" caches the fields through registerSuccess. "3" reports the
     * decrypted phone but caches nothing. "4" treats the user as already registered, "-2" is an
     * HTTP exception, and any other code fails with element 1 as the message.
     */
    private void processRegisterHandleCallback(String[] result)
    {
        String strResultCode = StringUtil.getString(result, 0);
        if ("0".equals(strResultCode))
        {
            registerSuccess(result);
        }
        else if ("3".equals(strResultCode))
        {
            mCallback.onSuccess("{'MobileNum':'"
                            + OAUtil.decrypt(StringUtil.getString(result, 1))
                            + "'," + "'Message':'register success'}");
        }
        else if ("4".equals(strResultCode))
        {
            processExistUser(result);
        }
        else if ("-2".equals(strResultCode))
        {
            mCallback.onHTTPException("{'Message':'"
                            + StringUtil.getString(result, 1) + "'}");
        }
        else
        {
            String message = StringUtil.getString(result, 1);
            mCallback.onFailure("{'Message':'" + message + "'}");
        }
    }

    /**
     * Phone and account are cached as received and decrypted for the message, as the "3" branch
     * does. A null field appears in the message as empty.
     */
    public void registerSuccess(String[] result)
    {
        String phone = StringUtil.getString(result, 1);
        String ptaccount = StringUtil.getString(result, 2);
        if (StringUtil.isNotNull(ptaccount))
        {
            CacheUtil.savePermanentData(mContext, "PTAccount", ptaccount);
        }

        if (StringUtil.isNotNull(phone))
        {
            if (OAUtil.isMobile(phone))
            {
                CacheUtil.savePermanentData(mContext, "Phone", phone);
            }
            CacheUtil.savePermanentData(mContext, "LoginName", phone);
        }

        mCallback.onSuccess("{'PTAccount':'" + OAUtil.decrypt(ptaccount) + "','MobileNum':'"
                        + OAUtil.decrypt(phone) + "','" + "Message':'register success'}");
    }

    /**
     * A UUID held in temporary cache means an SMS registration is already under way, so the handle
     * polls it with registerQuery instead of starting a new one; either way the result goes to
     * processRegisterHandleCallback.
     */
    public void registerForSMS()
    {
        String strUUID = (String) CacheUtil.getTmpData("UUID");
        RegisterSMSHandle handle = new RegisterSMSHandle(mContext,
                        new HandleCallBack()
                        {

                            @Override
                            public void handleCallback(String[] result)
                            {
                                processRegisterHandleCallback(result);

                            }
                        });
        if (StringUtil.isNotNull(strUUID))
        {
            handle.registerQuery(strUUID);
        }
        else
        {
            handle.registerForSMS();
        }

    }

    public void registerForPhoneNum(String phoneNum)
    {
        registerForWhiteListPhone(phoneNum, false);
    }

    /**
     * The random password is generated once and captured by the callback, so the value sent with
     * registerForPhone is the same one cached on success. Results that StringUtil.isNotNull
     * rejects are dropped without any callback and without recording the "register" stat.
     */
    public void registerForWhiteListPhone(String strPhone,
                    boolean isTrySMSRegister)
    {
        String strPasswd = OAUtil.getRandomPassword();
        RegisterSMSHandle handle = new RegisterSMSHandle(mContext,
                        new HandleCallBack()
                        {
                            @Override
                            public void handleCallback(String[] result)
                            {
                                if (StringUtil.isNotNull(result))
                                {
                                    handleRegisterForWhiteListPhone(strPhone,
                                                    strPasswd, isTrySMSRegister,
                                                    result);
                                    TimeUtil.stat("register");
                                }
                            }
                        });
        handle.registerForPhone(strPhone, strPasswd);
    }

    /**
     * A null or empty status code reports nothing at all. "0" keeps the password in temporary
     * cache and returns element 1 as NumAccount. "1" falls back to registerForSMS only when
     * isTrySMSRegister is set and fails otherwise. "2" reports the caller's own phone as existing.
     */
    public void handleRegisterForWhiteListPhone(String strPhone,
                    String strPasswd, boolean isTrySMSRegister, String[] result)
    {
        String strResultCode = StringUtil.getString(result, 0);
        if (strResultCode != null && strResultCode.length() > 0)
        {
            if ("0".equals(strResultCode))
            {
                CacheUtil.saveTmpData("Password", strPasswd);
                mCallback.onSuccess("{'NumAccount':'"
                                + StringUtil.getString(result, 1) + "',"
                                + "'Message':'register success'}");
            }
            else if ("1".equals(strResultCode))
            {
                if (isTrySMSRegister)
                {
                    registerForSMS();
                }
                else
                {
                    mCallback.onFailure("{'Message':'register fail!'}");
                }
            }
            else if ("2".equals(strResultCode))
            {
                mCallback.onAccountExist("{'MobileNum':'"
                                + strPhone + "'," + "'Message':'account exist'}");
            }
            else if ("-2".equals(strResultCode))
            {
                mCallback.onHTTPException("{'Message':'"
                                + StringUtil.getString(result, 1) + "'}");
            }
            else
            {
                mCallback.onFailure("{'Message':'"
                                + StringUtil.getString(result, 1) + "'}");
            }
        }
    }

    /**
     * Uses the passed context rather than mContext for the request, while handleWhiteListRegister
     * caches with mContext; any exception raised while building or starting the request is printed
     * and not reported to a callback.
     */
    public void getPhoneForWhiteList(Context context)
    {
        try
        {
            RegisterWhiteListHandle handle = new RegisterWhiteListHandle(
                            context, new HandleCallBack()
                            {

                                @Override
                                public void handleCallback(String[] result)
                                {
                                    handleWhiteListRegister(result);
                                    TimeUtil.stat("register");
                                }
                            });
            handle.getReqWhiteList(context);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void handleWhiteListRegister(String[] result)
    {
        String strResultCode = StringUtil.getString(result, 0);

        // Only code "0" yields a phone; for any other code the last array element is logged, and
        // nothing is cached.
        if ("0".equals(strResultCode))
        {
            String phone = StringUtil.getString(result, 1);

            if (phone != null)
            {
                // Strips a country prefix: for "+8612345" indexOf("86") is 1, so substring(3)
                // gives "12345"; for "8612345" it is 0 and substring(2) gives the same.
                if (phone.startsWith("86") || phone.startsWith("+86"))
                    phone = phone.substring(phone.indexOf("86") + 2);
                // The stripped plain number is always kept in temporary data, but it is encrypted
                // into permanent Phone only when isMobile accepts it.
                if (OAUtil.isMobile(phone))
                {
                    CacheUtil.savePermanentData(mContext, "Phone",
                                    OAUtil.encrypt(phone));
                }
                CacheUtil.saveTmpData("Phone", phone);
                LogUtil.i(TAG, phone);
            }
        }
        else
        {
            LogUtil.i(TAG, "Registeraction:no get phone"
                            + result[result.length - 1]);
        }
    }

    /**
     * The arguments are captured by the callback so handleManualRegister can cache the same
     * account and password once the server answers.
     */
    public void manualRegister(final String ptAccount, final String password,
                    final boolean autoLogin)
    {
        new ManualRegHandle(mContext, new HandleCallBack()
        {

            @Override
            public void handleCallback(String[] result)
            {
                handleManualRegister(ptAccount, password, autoLogin, result);
                TimeUtil.stat("register");
            }
        }).manualRegister(ptAccount, password, autoLogin);
    }

    /**
     * On "0" the plain account and password go to temporary cache while the account is encrypted
     * into both PTAccount and LoginName; the message reports the plain account in both fields. "2"
     * means the account exists, and "-2" is an HTTP exception.
     */
    public void handleManualRegister(final String ptAccount,
                    final String password, final boolean autoLogin,
                    String[] result)
    {
        String strResultCode = StringUtil.getString(result, 0);
        if ("0".equals(strResultCode))
        {
            CacheUtil.saveTmpData("Account", ptAccount);
            CacheUtil.saveTmpData("Password", password);
            CacheUtil.savePermanentData(mContext, "PTAccount",
                            OAUtil.encrypt(ptAccount));
            CacheUtil.savePermanentData(mContext, "LoginName",
                            OAUtil.encrypt(ptAccount));
            mCallback.onSuccess("{'PTAccount':'" + ptAccount
                            + "','LoginName':'" + ptAccount + "'," + "'"
                            + "Message':'login success'}");
        }
        else if ("2".equals(strResultCode))
        {
            mCallback.onAccountExist("{'Message':'account exist'}");
        }
        else if ("-2".equals(strResultCode))
        {
            mCallback.onHTTPException("{'Message':'"
                            + StringUtil.getString(result, 1)
                            + "'}");
        }
        else
        {
            mCallback.onFailure("{'Message':'"
                            + StringUtil.getString(result, 1)
                            + "'}");
        }
    }

}
