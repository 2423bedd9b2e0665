/*
 * Holds fixed string key names, grouped into nested classes by area: account, login, payment,
 * shared, update and a message key. Each value is its constant's name written in mixed case, such
 * as PTACCOUNT holding "PTAccount".
 */
package com.quararex.sdw.woa.callback;

public class CallBackConstants {

    /**
     * The nested classes are non-static inner classes, but their fields are compile-time String
     * constants, so code reads them as CallBackConstants.account.PTACCOUNT without creating an
     * instance.
     */
    public final class account{
        /** 通行证账号*/
        public static final String PTACCOUNT = "PTAccount";

        /** 数字账号*/
        public static final String NUMACCOUNT = "NumAccount";

        /** 登录名*/
        public static final String LOGINNAME = "LoginName";

        /** 手机号*/
        public static final String MOBILENUM = "MobileNum";

        /** 密码*/
        public static final String PASSWORD = "Password";

    }

    public final class login{

        /** Session ID*/
        public static final String SESSIONID = "SessionID";

        /** 随机数*/
        public static final String RANDOMNUM = "RandomNum";

        /** Serial Num*/
        public static final String SERIALNUM = "SerialNum";

        /** Challenge*/
        public static final String CHALLENGE = "Challenge";

        /** EcardPos*/
        public static final String ECARDPOS = "EcardPos";
    }

    public final class pay{

        /** 账户余额*/
        public static final String BALANCE = "Balance";
    }

    public final class common{

        /** 产品id*/
        public static final String PRODUCTID = "ProductID";

        /** 鉴权码*/
        public static final String AUTHENTICID = "AuthenticID";
    }

    public final class update{

        /** 版本升级的类型*/
        public static final String UPDATETYPE = "UpdateType";

        /** 版本升级的下载地址Url*/
        public static final String DOWNLOADURL = "DownloadUrl";
    }

    public final class necessary{

        /**
         * This is the only key in this group.
         */
        public static final String MESSAGE = "Message";
    }
}
