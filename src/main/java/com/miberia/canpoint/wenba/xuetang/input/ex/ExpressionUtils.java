/*
 * Holds two pairs of public static lookup tables for emoticons: Android mipmap resource IDs and
 * bracketed text tokens. The first pair has 36 images and 36 tokens, and the second has 40 of
 * each, so within each pair one index is valid for both arrays. There are no methods; other code
 * reads the arrays directly.
 */
package com.miberia.canpoint.wenba.xuetang.input.ex;

import com.miberia.canpoint.wenba.R;

public class ExpressionUtils {

    /**
     * Image resource IDs of the first set, 36 entries. After ex_icon_24 the order is no longer
     * numeric (ex_icon_26, ex_icon_31, ex_icon_32, ex_icon_36 and so on), so an index is not the
     * number in the resource name; for example, index 24 holds ex_icon_26.
     */
    public static Integer[] expression_image = new Integer[]{
            R.mipmap.ex_icon_1, R.mipmap.ex_icon_2, R.mipmap.ex_icon_3, R.mipmap.ex_icon_4,
            R.mipmap.ex_icon_5, R.mipmap.ex_icon_6, R.mipmap.ex_icon_7, R.mipmap.ex_icon_8,
            R.mipmap.ex_icon_9, R.mipmap.ex_icon_10, R.mipmap.ex_icon_11, R.mipmap.ex_icon_12,
            R.mipmap.ex_icon_13, R.mipmap.ex_icon_14, R.mipmap.ex_icon_15, R.mipmap.ex_icon_16,
            R.mipmap.ex_icon_17, R.mipmap.ex_icon_18, R.mipmap.ex_icon_19, R.mipmap.ex_icon_20,
            R.mipmap.ex_icon_21, R.mipmap.ex_icon_22, R.mipmap.ex_icon_23, R.mipmap.ex_icon_24,
            R.mipmap.ex_icon_26, R.mipmap.ex_icon_31, R.mipmap.ex_icon_32, R.mipmap.ex_icon_36,
            R.mipmap.ex_icon_33, R.mipmap.ex_icon_35, R.mipmap.ex_icon_29, R.mipmap.ex_icon_30,
            R.mipmap.ex_icon_27, R.mipmap.ex_icon_25, R.mipmap.ex_icon_34, R.mipmap.ex_icon_28,};
    /**
     * Text tokens of the first set, 36 entries in the form [/...], the same count as
     * expression_image; reordering either array changes which image and token share an index.
     */
    public static String[] expression_name = {
            "[/微笑]", "[/可爱]", "[/害羞]",
            "[/呲牙笑]", "[/偷笑]", "[/笑哭]",
            "[/捂脸]", "[/色]", "[/亲亲]",
            "[/酷]", "[/鼓掌]", "[/污]",
            "[/疑问]", "[/撇嘴]", "[/难过]",
            "[/悲伤]", "[/流泪]", "[/无奈]",
            "[/爱你]", "[/顶帖]", "[/饥饿]",
            "[/并不简单]", "[/吃瓜]", "[/吃惊]",
            "[/晕]", "[/白眼]", "[/嘘]",
            "[/doge]", "[/睡]", "[/鄙视]",
            "[/闭嘴]", "[/再见]", "[/抓狂]",
            "[/汗]", "[/衰]", "[/愤怒]"
    };


    /**
     * Image resource IDs of the second set, 40 entries in plain numeric order from new_1 to
     * new_40, so index i holds new_(i+1).
     */
    public static Integer[] old_image = new Integer[]{
            R.mipmap.new_1, R.mipmap.new_2, R.mipmap.new_3, R.mipmap.new_4,
            R.mipmap.new_5, R.mipmap.new_6, R.mipmap.new_7, R.mipmap.new_8,
            R.mipmap.new_9, R.mipmap.new_10, R.mipmap.new_11, R.mipmap.new_12,
            R.mipmap.new_13, R.mipmap.new_14, R.mipmap.new_15, R.mipmap.new_16,
            R.mipmap.new_17, R.mipmap.new_18, R.mipmap.new_19, R.mipmap.new_20,
            R.mipmap.new_21, R.mipmap.new_22, R.mipmap.new_23, R.mipmap.new_24,
            R.mipmap.new_25, R.mipmap.new_26, R.mipmap.new_27, R.mipmap.new_28,
            R.mipmap.new_29, R.mipmap.new_30, R.mipmap.new_31, R.mipmap.new_32,
            R.mipmap.new_33, R.mipmap.new_34, R.mipmap.new_35, R.mipmap.new_36,
            R.mipmap.new_37, R.mipmap.new_38, R.mipmap.new_39, R.mipmap.new_40};
    /**
     * Tokens of the second set, 40 entries numbered 1001 to 1040, so the entry at index i carries
     * the number 1001 + i; for example, index 0 is [表情1001] and index 39 is [表情1040].
     */
    public static String[] old_name = {
            "[表情1001]", "[表情1002]", "[表情1003]",
            "[表情1004]", "[表情1005]", "[表情1006]",
            "[表情1007]", "[表情1008]", "[表情1009]",
            "[表情1010]", "[表情1011]", "[表情1012]",
            "[表情1013]", "[表情1014]", "[表情1015]",
            "[表情1016]", "[表情1017]", "[表情1018]",
            "[表情1019]", "[表情1020]", "[表情1021]",
            "[表情1022]", "[表情1023]", "[表情1024]",
            "[表情1025]", "[表情1026]", "[表情1027]",
            "[表情1028]", "[表情1029]", "[表情1030]",
            "[表情1031]", "[表情1032]", "[表情1033]",
            "[表情1034]", "[表情1035]", "[表情1036]",
            "[表情1037]", "[表情1038]", "[表情1039]",
            "[表情1040]"
    };


}
