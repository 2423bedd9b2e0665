/*
 * Loads the initial configuration. getInitConfigData asks InitConfigHandle for it, and the handle
 * reports back through handleCallback, which parses the JSON and passes its version string to
 * onSuccess. On a -2 result it reports the network error and then tries locally stored config, so
 * a caller can receive onHTTPException followed by onSuccess. In every outcome the finally block
 * may start a white-list phone lookup through RegisterAction, and it sets
 * Constants.isShowTipMessage.
 */
package com.quararex.sdw.woa.action;

import android.content.Context;

import com.quararex.sdw.woa.callback.CallBack;
import com.quararex.sdw.woa.callback.HandleCallBack;
import com.quararex.sdw.woa.handle.InitConfigHandle;
import com.quararex.sdw.woa.util.CacheUtil;
import com.quararex.sdw.woa.util.Constants;
import com.quararex.sdw.woa.util.JSONUtil;
import com.quararex.sdw.woa.util.LogUtil;
import com.quararex.sdw.woa.util.OAUtil;
import com.quararex.sdw.woa.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化配置对外接口
 * 
 */
public class InitConfigAction implements HandleCallBack
{

    private static final String TAG = "InitConfigAction";

    private Context mContext;

    private CallBack mCallBack;

    private InitConfigHandle mHandle;

    public InitConfigAction(Context context, CallBack callback)
    {
        mContext = context;
        mCallBack = callback;
        mHandle = new InitConfigHandle(mContext, this);
    }

    /**
     * 获取初始化数据
     */
    public void getInitConfigData(String currentVersion)
    {
        mHandle.getInitConfigData(currentVersion);
    }

    @Override
    public void handleCallback(String[] resultString)
    {
        String version = null;
        JSONObject configJson = null;
        try
        {
            // On success, element 0 is the configuration JSON itself, not a result code.
            if ("-2".equals(resultString[0]))
            {
                mCallBack.onHTTPException("{'Message':'" + resultString[1] + "'}");
                // 网络异常时使用本地配置
                String configData = JSONUtil.getConfigJsonData(mContext);
                // A stored value that is empty or equal to -2 counts as no local config, which
                // leaves configJson null and leads to onFailure.
                if (configData != null && configData.length() > 0 && !"-2".equals(configData))
                {
                    configJson = new JSONObject(configData);
                }
            }
            else
            {
                configJson = new JSONObject(resultString[0]);
            }
            if (configJson != null)
            {
                // getString throws JSONException when version is missing, which ends in onFailure.
                version = configJson.getString("version");
                mCallBack.onSuccess(version); // 返回版本号
            }
            else
            {
                mCallBack.onFailure("{'Message':'initConfig is fail'}");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            mCallBack.onFailure("{'Message':'" + e.toString() + "'}");
            // The finally block still runs after this return, so the white-list lookup and the tip
            // flag also happen when parsing fails.
            return;
        }
        finally
        {
            // Failures in this block are only logged, so they never change which callback the
            // caller has already received.
            try
            {
                String phone = CacheUtil.getPermanentData(mContext, "Phone");
                phone = OAUtil.decrypt(phone);
                LogUtil.i("HttpClientAsyncTask", "InitConfigAction:whiteList get phone:" + phone);
                // 如果手机号码为空，则通过白名单获取手机号码
                if (StringUtil.isNull(phone) && !OAUtil.isForceCloseWhiteList)
                {
                    RegisterAction registerAction = new RegisterAction(mContext);
                    registerAction.getPhoneForWhiteList(mContext);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                LogUtil.i(TAG, e.toString());
            }

            Constants.isShowTipMessage = true;
        }
    }
}
