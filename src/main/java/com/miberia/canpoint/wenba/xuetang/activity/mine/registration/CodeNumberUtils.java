/*
 * Shared flow tags: each int constant is both the value passed around as code_number_tag and the
 * index of its screen title in title, which covers indexes 0 to 5.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.registration;

public class CodeNumberUtils {
    public static final String[] title = new String[]{"注册","重置密码",
            "重置密码","修改手机号","绑定手机号","验证手机号"};

    public static final int registration = 0;//注册
    public static final int replace_phone_true = 1;//重置密码 旧手机可用
    public static final int replace_phone_false = 2;//重置密码 旧手机不可用
    public static final int replace_phone = 3;//修改手机号
    public static final int bind_phone = 4;//绑定手机号
    public static final int verifi_phone = 5;//验证手机号
}
