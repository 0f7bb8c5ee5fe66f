/*
 * Holds fixed lookup tables for grades, roles, subject icons, course types and sort options as
 * parallel static arrays, where entries at the same index belong together, plus one mutable flag.
 * obtain_radio_new maps a grade name to its index in the flat grade list, and that index then
 * selects an id from radio_id_new.
 */
package com.miberia.canpoint.wenba.xuetang.data;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.input.IconUtils;

/**
 * 本地固定数据
 */
public class DataUtils {

    //年级，服务器的年级id 为 下标 + 3
    public static String[] grade_name = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级",
            "七年级", "八年级", "九年级", "高一", "高二", "高三"};
    /**
     * This is the same array object as grade_name, not a copy, so a change made through either
     * name shows in both.
     */
    public static String[] radio_name_new = grade_name;
    /**
     * Each id is its index plus 3. Index 0 "一年级" maps to 3, and index 11 "高三" maps to 14.
     */
    public static int[] radio_id_new = {3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};

    //年级选择框（dialog_view_8）：小学 初中 高中
    public static int[] radio_group_id = {R.id.radio_group_1, R.id.radio_group_2, R.id.radio_group_3};
    /**
     * Rows follow radio_group_id and match radio_name and radio_id cell for cell: six grades, then
     * three, then three.
     */
    public static int[][] radio_botton_id = {
            {R.id.grade_1, R.id.grade_2, R.id.grade_3, R.id.grade_4, R.id.grade_5, R.id.grade_6},
            {R.id.grade_7, R.id.grade_8, R.id.grade_9},
            {R.id.grade_10, R.id.grade_11, R.id.grade_12}};
    public static String[][] radio_name = {
            {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"},
            {"七年级", "八年级", "九年级"},
            {"高一", "高二", "高三"}};
    /**
     * Holds the same ids as radio_id_new, split into the three groups. So radio_id[1][0] is 9, the
     * same as radio_id_new[6].
     */
    public static int[][] radio_id = {{3, 4, 5, 6, 7, 8}, {9, 10, 11}, {12, 13, 14}};

    public static String[] sex = {"男", "女"};

    //u_type 1 2 3
    public static String[] role = {"学生", "家长", "老师"};

    //科目图标
    public static String[] subject_content = IconUtils.suject_name;
    /**
     * Shares the array objects of IconUtils, so both classes see one set of values.
     */
    public static int[] subject_r = IconUtils.image_suject;

    //课程类型介绍
    public static String[] courese_type_name = {"教材同步", "期中复习", "期末复习"};
    public static int[] courese_type_image = {R.mipmap.course_type_1, R.mipmap.course_type_2, R.mipmap.course_type_3};
    /**
     * Index-aligned with courese_type_name and courese_type_image.
     */
    public static String[] course_type_content = {"紧扣教材，同步学习每一节课的知识点",
            "梳理半学期重点，期中考试从容应对", "系统复习全学期内容，期末考试稳步提分"};
    //一轮复习：初中 高中
    public static int[] course_type_1_image = {R.mipmap.course_type_review_1, R.mipmap.course_type_review_2};
    public static String[] course_type_1_content = {"中考一轮复习，全面梳理初中知识体系",
            "高考一轮复习，全面梳理高中知识体系"};

    //微课页显示会员入口，关闭后本次不再显示
    public static boolean showMember = true;

    //学社帖子排序
    public static String[] post_title2 = {"按发帖时间排序", "按热度排序"};
    public static String[] post_content2 = {"最新发帖", "最热发帖"};
    /**
     * post_title2, post_content2 and post_id2 line up by index. "addtime" pairs with newest and
     * "talking_hotnums" with hottest.
     */
    public static String[] post_id2 = {"addtime", "talking_hotnums"};

    //帖子回复排序
    public static String[] reply_tag = {"按时间正序", "按时间倒序"};
    public static String[] reply_content = {"正序", "倒序"};
    /**
     * Index 0 is ascending and index 1 descending, matching reply_tag and reply_content.
     */
    public static String[] reply_id = {"asc", "desc"};

    //学社话题排序
    public static String[] topic_tag = {"按最新排序", "按最热排序"};
    public static String[] topic_content = {"最新", "最热"};
    public static int[] topic_id = {1, 2};

    /**
     * 年级在 radio_name_new 中的位置，没有为 0
     */
    public static int obtain_radio_new(String name) {
        for (int i = 0; i < radio_name_new.length; i++) {
            if (radio_name_new[i].equals(name)) {
                // Returns the first matching index. For example, "高一" gives 9, which radio_id_new
                // turns into 12.
                return i;
            }
        }
        // A missing or null name also returns 0, the same as "一年级", so a miss cannot be told apart
        // from the first grade.
        return 0;
    }
}
