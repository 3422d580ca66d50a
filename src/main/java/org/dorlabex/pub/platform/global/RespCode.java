/*
 * Defines the platform's result codes as string constants, each annotated with SafariRespAttr,
 * which carries its description. A static initializer reflects over the class's own fields once
 * and maps each annotated field's value to its annotation. isExists and getRspCode then look up a
 * code string at runtime, so adding a code needs only a new annotated static constant.
 */
package org.dorlabex.pub.platform.global;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.dorlabex.pub.platform.aop.annotation.SafariRespAttr;

/**
 * 结果码
 *
 */
public class RespCode {

    /**
     * Its null initializer runs before the static block because it comes first in the text; placed
     * after the block, it would reset the filled map to null.
     */
    private static Map<String, SafariRespAttr> map = null;

    static {
        // The constants are declared later but are compile-time constants, so their values are
        // already set when they are read here; map has no annotation and is skipped.
        final Field[] fields = RespCode.class.getDeclaredFields();

        map = new HashMap<String, SafariRespAttr>(fields.length);

        for (Field f : fields) {
            SafariRespAttr rc = f.getAnnotation(SafariRespAttr.class);

            if (null != rc) {
                try {
                    // For a static field the argument to get is ignored. The key is the constant's
                    // string, e.g. $1001 becomes key "1001". All values are distinct, so no entry
                    // overwrites another.
                    map.put(f.get(RespCode.class).toString(), rc);
                } catch (Exception ex) {
                    // A failed read is logged and that code is left out of the map.
                    Logger.getLogger(RespCode.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }


    @SafariRespAttr(desc = "操作成功")
    public static final String SUCCESS = "0";

    @SafariRespAttr(desc = "操作失败")
    public static final String ERROR = "1";

    @SafariRespAttr(desc = "SUCCESS")
    public static final String $0000 ="0000";

    @SafariRespAttr(desc = "网络异常")
    public static final String $1000 ="1000";

    @SafariRespAttr(desc = "请求参数有误")
    public static final String $1001 ="1001";

    @SafariRespAttr(desc = "验证异常")
    public static final String $1002 ="1002";

    @SafariRespAttr(desc = "请求参数格式有误")
    public static final String $1003 ="1003";

    @SafariRespAttr(desc = "频繁操作，请稍后再试")
    public static final String $1004 ="1004";

    @SafariRespAttr(desc = "验证失败或验证码已失效")
    public static final String $1005 ="1005";

    @SafariRespAttr(desc = "非法请求")
    public static final String $1006 ="1006";

    @SafariRespAttr(desc = "已存在")
    public static final String $1007 ="1007";

    @SafariRespAttr(desc = "不存在")
    public static final String $1008 ="1008";

    @SafariRespAttr(desc = "注册失败")
    public static final String $1009 ="1009";

    @SafariRespAttr(desc = "未登录或会话已过期")
    public static final String $1010 ="1010";

    @SafariRespAttr(desc = "用户名或密码错误")
    public static final String $1011 ="1011";

    @SafariRespAttr(desc = "原密码不对")
    public static final String $1012 ="1012";

    @SafariRespAttr(desc = "该账号未成功激活")
    public static final String $1013 ="1013";

    @SafariRespAttr(desc = "该账户已注销或暂时不可用")
    public static final String $1014 ="1014";

    @SafariRespAttr(desc = "最多只能设置")
    public static final String $1015 ="1015";

    @SafariRespAttr(desc = "密保问题答案不对")
    public static final String $1016 ="1016";

    @SafariRespAttr(desc = "库存不足")
    public static final String $1017 ="1017";

    @SafariRespAttr(desc = "已完成")
    public static final String $1018 ="1018";

    @SafariRespAttr(desc = "未购买")
    public static final String $1019 ="1019";

    @SafariRespAttr(desc = "已绑定过该球鞋")
    public static final String $1020 ="1020";

    @SafariRespAttr(desc = "球赛已开始，不能再加入")
    public static final String $1021 ="1021";

    @SafariRespAttr(desc = "参与人数已满员")
    public static final String $1022 ="1022";

    @SafariRespAttr(desc = "已报名参加球赛")
    public static final String $1023 ="1023";

    @SafariRespAttr(desc = "已绑定该蓝牙设备")
    public static final String $1024 ="1024";

    @SafariRespAttr(desc = "未注册或手机号填写有误")
    public static final String $1025 ="1025";

    @SafariRespAttr(desc = "已上传，请勿重复操作")
    public static final String $1026 ="1026";
    
    @SafariRespAttr(desc = "该账号已注册")
    public static final String $1027 ="1027";

    @SafariRespAttr(desc = "数据为空")
    public static final String $1028 ="1028";
    
    @SafariRespAttr(desc = "短信发送失败")
    public static final String $1029 ="1029";

    @SafariRespAttr(desc = "未知异常")
    public static final String $9999 ="9999";

    /**
     * Matches the exact string: "0" and "0000" are separate codes, and an unknown or null code
     * gives false.
     */
    public static boolean isExists(String respCode) {
        return map.containsKey(respCode);
    }

    /**
     * Returns the annotation for a code, or null if the code is not in the map; e.g. "9999" gives
     * desc 未知异常.
     */
    public static SafariRespAttr getRspCode(String fieldValue) {
        return map.get(fieldValue);
    }
}
