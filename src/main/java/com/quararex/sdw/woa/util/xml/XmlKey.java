/*
 * Holds the lookup keys passed to XmlReader.read. Each value follows the way XmlReader builds its
 * map keys: the name of a section element under the root of strings.xml, then an underscore, then
 * the name of one element inside that section. So every prefix before the first underscore here
 * (button, uiinfo, waitinginfo, error, title, message, prompt, regex) must name a section. For
 * example, button_login resolves to the text of the login element inside the button element, and a
 * key with no matching element makes read return null.
 */
package com.quararex.sdw.woa.util.xml;

/**
 * @desc Xml操作管理文件中Key的常量类
 * @desc 用于细化配置文件中的Key名称
 * 
 */
public class XmlKey {

	/*
	 * Button
	 */
	/** 登录 */
	public static final String BUTTON_LOGIN = "button_login";
	/** 注册 */
	public static final String BUTTON_REGISTER = "button_register";
	/** 支付 */
	public static final String BUTTON_PAY = "button_pay";
	/** 只身份验证 */
	public static final String BUTTON_MANUAL_REGISTER = "button_manual_register";
	/** 重试 */
	public static final String BUTTON_RETRY = "button_retry";
	/** 取消 */
	public static final String BUTTON_CANCEL = "button_cancel";
	/** 确定 */
	public static final String BUTTON_AFFIRM = "button_affirm";
	/** 确认 */
	public static final String BUTTON_CONFIRM = "button_confirm";
	/** 提交 */
	public static final String BUTTON_SUBMIT = "button_submit";
	/** 下一步 */
	public static final String BUTTON_NEXT_STEP = "button_next_step";
	/** 立即注册 */
	public static final String BUTTON_IMMEDIATELY_REGISTER = "button_immediately_register";
	/** 自动登录 */
	public static final String BUTTON_AUTO_LOGIN = "button_auto_login";

	/*
	 * UIInfo: User interactive
	 */
	/** 自动注册第1步 */
	public static final String UIINFO_AUTO_REGISTER_1 = "uiinfo_auto_register_1";
	/** 自动注册第2步 */
	public static final String UIINFO_AUTO_REGISTER_2 = "uiinfo_auto_register_2";
	/** 自动注册第3步 */
	public static final String UIINFO_AUTO_REGISTER_3 = "uiinfo_auto_register_3";
	/** 自动注册第4步 */
	public static final String UIINFO_AUTO_REGISTER_4 = "uiinfo_auto_register_4";

	/** 银行充值第1步 */
	public static final String UIINFO_CHARGE_BANK_1 = "uiinfo_charge_bank_1";
	/** 银行充值第2步 */
	public static final String UIINFO_CHARGE_BANK_2 = "uiinfo_charge_bank_2";
	/** 银行充值第3步 */
	public static final String UIINFO_CHARGE_BANK_3 = "uiinfo_charge_bank_3";

	/** 神州行卡充值步骤 */
	public static final String UIINFO_SNDA_PASSPORT = "uiinfo_snda_passport";
	/**
	 * Like every uiinfo key, this resolves to the text of the telephone element inside the uiinfo
	 * section element that is a direct child of the root of strings.xml.
	 */
	public static final String UIINFO_TELEPHONE = "uiinfo_telephone";
	public static final String UIINFO_CHARGE_TYPE = "uiinfo_charge_type";
	/**
	 * Only the first underscore splits section from element, so this key needs an element named
	 * sms_charge_success_1 inside uiinfo; later underscores stay in the element name.
	 */
	public static final String UIINFO_SMS_CHARGE_SUCCESS_1 = "uiinfo_sms_charge_success_1";
	public static final String UIINFO_SMS_CHARGE_SUCCESS_2 = "uiinfo_sms_charge_success_2";
	/**
	 * The numbered suffix is part of the element name, so sms_charge_1 and sms_charge_2 are two
	 * separate sibling elements.
	 */
	public static final String UIINFO_SMS_CHARGE_1 = "uiinfo_sms_charge_1";
	public static final String UIINFO_SMS_CHARGE_2 = "uiinfo_sms_charge_2";

	/**
	 * Resolves to element cardno under uiinfo; if strings.xml has no such element, read returns
	 * null rather than an empty string.
	 */
	public static final String UIINFO_CARDNO = "uiinfo_cardno";
	public static final String UIINFO_CARDPASSWORD = "uiinfo_cardpassword";
	public static final String UIINFO_CONFIRM_PASSWORD = "uiinfo_confirm_password";
	/**
	 * uiinfo_snda_charge_1 needs element snda_charge_1; the section prefix comes from the outer
	 * element name and is not repeated inside the XML.
	 */
	public static final String UIINFO_SNDA_CHARGE_1 = "uiinfo_snda_charge_1";
	public static final String UIINFO_SNDA_CHARGE_2 = "uiinfo_snda_charge_2";
	public static final String UIINFO_SNDA_CHARGE_SUCCESS_1 = "uiinfo_snda_charge_success_1";

	/** 神州行卡充值步骤 */
	public static final String UIINFO_SNDA_SUMBIMT_SUCCESS_1 = "uiinfo_snda_submit_success_1";
	/**
	 * Looks up element snda_submit_success_2 under uiinfo; each numbered step text is fetched by
	 * its own read call.
	 */
	public static final String UIINFO_SNDA_SUBMIT_SUCCESS_2 = "uiinfo_snda_submit_success_2";
	public static final String UIINFO_SNDA_CHARGE_SUCCESS_2 = "uiinfo_snda_charge_success_2";

	/**
	 * Four numbered keys follow; XmlReader holds them as separate entries uiinfo_szf_card_input_1
	 * through uiinfo_szf_card_input_4.
	 */
	public static final String UIINFO_SZF_CARD_INPUT_1 = "uiinfo_szf_card_input_1";
	public static final String UIINFO_SZF_CARD_INPUT_2 = "uiinfo_szf_card_input_2";
	public static final String UIINFO_SZF_CARD_INPUT_3 = "uiinfo_szf_card_input_3";
	public static final String UIINFO_SZF_CARD_INPUT_4 = "uiinfo_szf_card_input_4";
	
	/** 支付中心方式界面提示 */
	public static final String UIINFO_CHARGE_CENTER_SMS = "uiinfo_charge_center_sms";
	/**
	 * Each of sms, szf, snda and bank here has a companion key with a _desc suffix below, stored
	 * as a separate element in uiinfo.
	 */
	public static final String UIINFO_CHARGE_CENTER_SZF = "uiinfo_charge_center_szf";
	public static final String UIINFO_CHARGE_CENTER_SNDA = "uiinfo_charge_center_snda";
	public static final String UIINFO_CHARGE_CENTER_BANK = "uiinfo_charge_center_bank";
	
	public static final String UIINFO_CHARGE_CENTER_SMS_DESC = "uiinfo_charge_center_sms_desc";
	public static final String UIINFO_CHARGE_CENTER_SZF_DESC = "uiinfo_charge_center_szf_desc";
	public static final String UIINFO_CHARGE_CENTER_SNDA_DESC = "uiinfo_charge_center_snda_desc";
	public static final String UIINFO_CHARGE_CENTER_BANK_DESC = "uiinfo_charge_center_bank_desc";
	/**
	 * No key without the _desc suffix exists for bank_nostart in this class, unlike the four
	 * above.
	 */
	public static final String UIINFO_CHARGE_CENTER_BANK_NOSTART_DESC = "uiinfo_charge_center_bank_nostart_desc";

	/** 用户名 */
	public static final java.lang.String UIINFO_USERNAME = "uiinfo_username";
	
	/** 密码 */
	public static final java.lang.String UIINFO_modifypassword_password = "uiinfo_modifypassword_password";
	
	/**
	 * A separate element from modifypassword_password above; both sit in uiinfo, and
	 * java.lang.String is the same type as String.
	 */
	public static final java.lang.String UIINFO_PASSWORD = "uiinfo_password";
	
	/** 绑定手机号码--输入帐号 */
	public static final String UIINFO_BIND_MOBILE_ACCOUNT_INPUT = "uiinfo_bind_mobile_account_input";
	
	/** 绑定手机号码--输入密码 */
	public static final String UIINFO_BIND_MOBILE_PASSWORD_INPUT = "uiinfo_bind_mobile_password_input";
	
	/** 绑定手机号码--确认帐号 */
	public static final String UIINFO_BIND_MOBILE_ACCOUNT_CONFIRM = "uiinfo_bind_mobile_account_confirm";
	
	/** 绑定手机号码--确认密码 */
	public static final String UIINFO_BIND_MOBILE_PASSWORD_CONFIRM = "uiinfo_bind_mobile_password_confirm";
	
	/** 绑定手机号码--绑定提示 */
	public static final String UIINFO_BIND_MOBILE_PROMPT = "uiinfo_bind_mobile_prompt";
	
	/** 修改密码提示 */
	public static final String UIINFO_MODIFY_PASSWORD_PROMPT = "uiinfo_modify_password_prompt";
	
	/** 修改密码-帐号信息输入 */
	public static final String UIINFO_MODIFY_PASSWORD_ACCOUNT_INFO_INPUT = "uiinfo_modify_password_account_info_input";
	
	/** 手工注册用户输入框提示 */
	public static final String UIINFO_MANUALREGISTER_HINT_USERNAME = "uiinfo_manualregister_hint_username";
	/** 手工注册密码输入框提示 */
	public static final String UIINFO_MANUALREGISTER_HINT_USERPASS = "uiinfo_manualregister_hint_userpass";
	

	/*
	 * WaitingInfo : User interact info
	 */
	/** 连接中 */
	public static final String WAITINGINFO_CONNECTING = "waitinginfo_connecting";
	/** 获取号码 */
	public static final String WAITINGINFO_GET_REG = "waitinginfo_get_reg";
	/** 正在发送短信 */
	public static final String WAITINGINFO_SENDING_SMS = "waitinginfo_sending_sms";
	
	/** 正在发送注册短信 */
	public static final String WAITINGINFO_SENDING_REGISTER_SMS = "waitinginfo_sending_register_sms";
	
	/** 正在发送充值短信 */
	public static final String WAITINGINFO_SENDING_CHARGE_SMS = "waitinginfo_sending_charge_sms";
	
	/** 正在发送绑定短信*/
	public static final String WAITINGINFO_SENDING_BIND_SMS = "waitinginfo_sending_bind_sms";
	
	/** 正在发送密码修改短信*/
	public static final String WAITINGINFO_SENDING_MODIFYPSW_SMS = "waitinginfo_sending_modifypsw_sms";

	/*
	 * ErrorInfo : Error or Exception message
	 */
	/** 不能获取到当前运营商 */
	public static final String ERROR_CANNOT_GET_OPERATOR = "error_cannot_get_operator";
	/** 请求参数有误 */
	public static final String ERROR_REQ_PARAMS = "error_req_params";
	/** 请确认网络是否可用，并重试！！ */
	public static final String ERROR_INVALID_NETWORK = "error_invalid_network";
	/** 网络连接错误，请重试！！！ */
	public static final String ERROR_CONNECTTED_FAILURE = "error_connectted_failure";
	/** 短信发送失败,请重试！！！ */
	public static final String ERROR_SMS_GENERIC_FAILURE = "error_sms_generic_failure";
	/** 无线电停止工作,不能发送短信！！！ */
	public static final String ERROR_SMS_RADIO_OFF = "error_sms_radio_off";
	/** 短信发送异常,请重试！！！ */
	public static final String ERROR_SMS_NULL_PDU = "error_sms_null_pdu";
	/** 没有服务(未注册到移动网络),不能发送短信 */
	public static final String ERROR_SMS_NO_SERVICE = "error_sms_no_service";

	/*
	 * Title
	 */
	public static final String TITLE_PROMPT = "title_prompt";
	/**
	 * All title keys sit in the title section; for example, title_bank_charge maps to the text of
	 * element bank_charge inside element title.
	 */
	public static final String TITLE_BANK_CHARGE = "title_bank_charge";
	public static final String TITLE_SMS_CHARGE = "title_sms_charge";
	public static final String TITLE_SNDA_CHARGE = "title_snda_charge";
	public static final String TITLE_SZF_CHARGE = "title_szf_charge";
	public static final String TITLE_CHARGE_CENTER = "title_charge_center";
	public static final String TITLE_LOGIN = "title_login";
	public static final String TITLE_SAFE_CARD = "title_safe_card";
	public static final String TITLE_SNDA_WIRELESS = "title_snda_wireless";
	public static final String TITLE_AUTO_REGISTER = "title_auto_register";
	public static final String TITLE_MANUAL_REGISTER = "title_manual_register";
	public static final String TITLE_PAY_SPECIFICATION = "title_pay_specification";
	/**
	 * title_pay and title_pay_specification are distinct elements, since the whole remainder after
	 * the first underscore is the element name.
	 */
	public static final String TITLE_PAY = "title_pay";
	public static final String TITLE_BIND_MOBILE = "title_bind_mobile";
	public static final String TITLE_MODIFY_PASSWORD = "title_modify_password";

	/*
	 * Message
	 */
	public static final String MESSAGE_EXIT_SUCCESS = "message_exit_success";
	/**
	 * Message keys come from the message section; XmlReader loads its map only on the first read,
	 * so changes to the asset are not picked up while the map exists.
	 */
	public static final String MESSAGE_SENDSMS_SUCCESS = "message_sendsms_success";
	public static final String MESSAGE_CHARGE_SUCCESS = "message_charge_success";

	/*
	 * Prompt
	 */
	public static final String PROMPT_INPUT_PASSPORT = "prompt_input_passport";
	/**
	 * For example, prompt_null_cardno resolves to element null_cardno inside prompt; the text
	 * comes from getTextContent and is returned without trimming surrounding whitespace.
	 */
	public static final String PROMPT_NULL_CARDNO = "prompt_null_cardno";
	public static final String PROMPT_NULL_PASSWORD = "prompt_null_password";
	public static final String PROMPT_NULL_CARD = "prompt_null_card";
	public static final String PROMPT_NULL_SERIALNO = "prompt_null_serialno";
	public static final String PROMPT_NULL_SERIALPASSWORD = "prompt_null_serialpassword";
	/**
	 * prompt_null_username requires the element null_username; a misspelled element name in
	 * strings.xml yields null rather than an error.
	 */
	public static final String PROMPT_NULL_USERNAME = "prompt_null_username";
	/** 提示输入的新密码与确认密码不符 */
	public static final String PROMPT_NOT_EQUAL_PASSWORD = "prompt_not_equal_password";
	/*
	 * Regex
	 */
	public static final String REGEX_USERNAME = "regex_username";
	/**
	 * Regex keys return pattern text from the regex section as a plain string; read does not
	 * compile or check it.
	 */
	public static final String REGEX_PASSWORD = "regex_password";
	public static final String REGEX_PHONE = "regex_phone";
}
