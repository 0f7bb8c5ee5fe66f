/*
 * Holds two parallel arrays that define the emoticon set. The token at index i of
 * expressionImgNames1 is rendered with the drawable resource at index i of expressionImgs1.
 * ExpressionUtil builds its match pattern from the names and fetches the image at the same index.
 */
package com.miberia.canpoint.wenba.gif;

import com.miberia.canpoint.wenba.R;

public class Expressions {
	/**
	 * Must keep the same length and order as expressionImgNames1; both hold 86 entries, em_1
	 * through em_86. An image with no name at its index is never matched. A name with no image at
	 * its index makes the lookup in ExpressionUtil throw ArrayIndexOutOfBoundsException when that
	 * token appears.
	 */
	public static Integer[] expressionImgs1 = new Integer[] {
			R.drawable.em_1, R.drawable.em_2, R.drawable.em_3, R.drawable.em_4,
			R.drawable.em_5, R.drawable.em_6, R.drawable.em_7, R.drawable.em_8,
			R.drawable.em_9, R.drawable.em_10, R.drawable.em_11,
			R.drawable.em_12, R.drawable.em_13, R.drawable.em_14,
			R.drawable.em_15, R.drawable.em_16, R.drawable.em_17,
			R.drawable.em_18, R.drawable.em_19, R.drawable.em_20,
			R.drawable.em_21, R.drawable.em_22, R.drawable.em_23,
			R.drawable.em_24, R.drawable.em_25, R.drawable.em_26,
			R.drawable.em_27, R.drawable.em_28, R.drawable.em_29,
			R.drawable.em_30, R.drawable.em_31, R.drawable.em_32,
			R.drawable.em_33, R.drawable.em_34, R.drawable.em_35,
			R.drawable.em_36, R.drawable.em_37, R.drawable.em_38,
			R.drawable.em_39, R.drawable.em_40, R.drawable.em_41,
			R.drawable.em_42, R.drawable.em_43, R.drawable.em_44,
			R.drawable.em_45, R.drawable.em_46, R.drawable.em_47,
			R.drawable.em_48, R.drawable.em_49, R.drawable.em_50,
			R.drawable.em_51, R.drawable.em_52, R.drawable.em_53,
			R.drawable.em_54, R.drawable.em_55, R.drawable.em_56,
			R.drawable.em_57, R.drawable.em_58, R.drawable.em_59,
			R.drawable.em_60, R.drawable.em_61, R.drawable.em_62,
			R.drawable.em_63, R.drawable.em_64, R.drawable.em_65,
			R.drawable.em_66, R.drawable.em_67, R.drawable.em_68,
			R.drawable.em_69, R.drawable.em_70, R.drawable.em_71,
			R.drawable.em_72, R.drawable.em_73, R.drawable.em_74,
			R.drawable.em_75, R.drawable.em_76, R.drawable.em_77,
			R.drawable.em_78, R.drawable.em_79, R.drawable.em_80,
			R.drawable.em_81, R.drawable.em_82, R.drawable.em_83,
			R.drawable.em_84, R.drawable.em_85, R.drawable.em_86,};



	/**
	 * Each entry is the literal text searched for in messages, and its brackets match literally
	 * because ExpressionUtil quotes every name. If a name were duplicated, only its first index
	 * would ever be used, since the lookup stops at the first equal name.
	 */
	public static String[] expressionImgNames1 = new String[] {
			"[表情1]", "[表情2]", "[表情3]", "[表情4]", "[表情5]", "[表情6]",
			"[表情7]", "[表情8]", "[表情9]", "[表情10]", "[表情11]", "[表情12]",
			"[表情13]", "[表情14]", "[表情15]", "[表情16]", "[表情17]", "[表情18]",
			"[表情19]", "[表情20]", "[表情21]", "[表情22]", "[表情23]", "[表情24]",
			"[表情25]", "[表情26]", "[表情27]", "[表情28]", "[表情29]", "[表情30]",
			"[表情31]", "[表情32]", "[表情33]", "[表情34]", "[表情35]", "[表情36]",
			"[表情37]", "[表情38]", "[表情39]", "[表情40]", "[表情41]", "[表情42]",
			"[表情43]", "[表情44]", "[表情45]", "[表情46]", "[表情47]", "[表情48]",
			"[表情49]", "[表情50]", "[表情51]", "[表情52]", "[表情53]", "[表情54]",
			"[表情55]", "[表情56]", "[表情57]", "[表情58]", "[表情59]", "[表情60]",
			"[表情61]", "[表情62]", "[表情63]", "[表情64]", "[表情65]", "[表情66]",
			"[表情67]", "[表情68]", "[表情69]", "[表情70]", "[表情71]", "[表情72]",
			"[表情73]", "[表情74]", "[表情75]", "[表情76]", "[表情77]", "[表情78]",
			"[表情79]", "[表情80]", "[表情81]", "[表情82]", "[表情83]", "[表情84]",
			"[表情85]", "[表情86]"};


}
