package com.quararex.sdw.woa.callback;

/**
 * 请求处理回调
 */
public interface HandleCallBack
{
    /**
     * @Description 处理SDW接口返回结果 
     * @param result
     */
    public void handleCallback(String[] result);
}
