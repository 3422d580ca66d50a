/*
 * Platform-wide constants: two media paths read through PropertiesUtil, plus string codes for
 * statuses and yes/no flags.
 */
package org.dorlabex.pub.platform.global;

import org.dorlabex.pub.utils.PropertiesUtil;

/**
 * @desc: 平台全局常量
 * @className: Constants
 */
public class Constants {

    /**
     * This is computed at runtime rather than being a literal, so it is read once when Constants
     * is first initialized.
     */
    public static final String download = PropertiesUtil.getValue("safari.media.download");

    public static final String upload = PropertiesUtil.getValue("safari.media.upload");

    public static final String TOKEN_KEY = "<token-key>";

    /**
     * 初始状态
     */
    public static final String STATUS_INIT = "-1";

    /**
     * 异常状态
     */
    public static final String STATUS_ERROR = "0";

    /**
     * 正常状态
     */
    public static final String STATUS_SUCCESS = "1";

    /**
     * 是
     */
    public static final String FLAG_YES = "1";

    /**
     * 否
     */
    public static final String FLAG_NO = "0";
}
