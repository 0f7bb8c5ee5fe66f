/*
 * Collects SharedPreferences file names and keys as string constants, grouped by feature, plus one
 * int count used with the guide entries.
 */
package com.miberia.canpoint.wenba.xuetang.config.share;

/**
 * SharedPreferences 的文件名与键
 */
public class ShareMode {
    //用户
    public static final String USER = "user";
    public static final String USER_GRADE = "user_grade";
    public static final String USER_SAMEID = "user_sameid";
    public static final String USER_GUID = "user_guid";
    //引导页 显示 GUIDE_VALUE 次
    public static final String GUIDE = "guide";
    public static final String GUIDE_KEY = "guide_num";
    public static final int GUIDE_VALUE = 1;
    //收货信息
    public static final String USER_INDENT = "user_indent";
    public static final String USER_INDENT_NAME = "indent_name";
    public static final String USER_INDENT_PHONE = "indent_phone";
    public static final String USER_INDENT_ADDRESS = "indent_address";
    //会员弹框 vip_id 对应显示时间
    public static final String bulletFrame = "bulletFrame";
    //课程搜索记录
    public static final String courseRecord = "courseRecord";
    public static final String courseList = "courseList";
    //年级的科目开关：文件 grade_name + 年级id，键 subject_key + 科目id
    public static final String grade_name = "grade_name_";
    /**
     * Both are prefixes. Grade id 5 gives the file name "grade_name_5", and subject id 2 gives the
     * key "subject_2".
     */
    public static final String subject_key = "subject_";
}
