/*
 * Finds the emoticon tokens of Expressions.expressionImgNames1 in a SpannableString and covers
 * each with an ImageSpan that draws the matching GifDrawalbe. buildPattern turns the token list
 * into one alternation regex, and dealExpression walks its matches. The two public wrappers call
 * dealExpression from offset 0 and print any exception instead of throwing it. Callers supply a
 * cache keyed by drawable resource id and a vector that collects each drawable used, which
 * MyTextViewEx then animates.
 */
package com.miberia.canpoint.wenba.gif;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionUtil {

	/**
	 * 对spanableString进行正则判断，如果符合要求，则以表情图片代替
	 * 
	 * @param context
	 * @param spannableString
	 * @param start
	 * @throws Exception
	 */
	public static void dealExpression(Context context,
			SpannableString spannableString, int start,
			Hashtable<Integer, GifDrawalbe> cache, Vector<GifDrawalbe> drawables)
			throws Exception {

		Pattern sinaPatten = buildPattern();
		Matcher matcher = sinaPatten.matcher(spannableString);
		while (matcher.find()) {
			String key = null;
			int count = matcher.groupCount();
			// The pattern has a single group around the whole alternation, so groupCount is 1 and
			// the key is group(0), the full matched token.
			if (count > 1) {
				key = matcher.group(count - 1);
			} else {
				key = matcher.group(0);
			}
			// Matches that begin before the start offset are skipped and keep whatever spans they
			// already have.
			if (matcher.start() < start)
				continue;

			int imgRes = -1;
			for (int i = 0; i < Expressions.expressionImgNames1.length; i++) {
				if (Expressions.expressionImgNames1[i].equals(key)) {
					imgRes = Expressions.expressionImgs1[i];
					break;
				}
			}
			// A key with no matching name leaves imgRes at -1, and the token stays plain text.
			if (imgRes > 0){

				GifDrawalbe mSmile;
				// Because drawables are cached by resource id, every occurrence of a token shares
				// one GifDrawalbe, and the contains check below keeps each drawable in the vector
				// only once.
				if (cache.containsKey(imgRes)) {
					mSmile = cache.get(imgRes);
				} else {
					mSmile = new GifDrawalbe(context, imgRes);
					cache.put(imgRes, mSmile);
				}

				ImageSpan span = new ImageSpan(mSmile, ImageSpan.ALIGN_BASELINE);
				int mstart = matcher.start();
				// mstart plus the key length equals matcher.end(), so the span covers exactly the
				// matched token.
				int end = mstart + key.length();
				spannableString.setSpan(span, mstart, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if (!drawables.contains(mSmile)) {
					drawables.add(mSmile);
				}
			}
		}
	}
	/**
	 * 建立表情匹配正则表达式
	 *
	 * @return
	 */
	private static Pattern buildPattern() {
		StringBuilder patternString = new StringBuilder(
				Expressions.expressionImgNames1.length * 2);

		patternString.append('(');
		for (int i = 0; i < Expressions.expressionImgNames1.length; i++) {
			String s = Expressions.expressionImgNames1[i];

			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		// Swaps the trailing '|' for ')', so names A and B give (\QA\E|\QB\E). Since every token
		// ends in ']', no token is a prefix of another, and alternation order never changes which
		// token matches.
		patternString.replace(patternString.length() - 1,
				patternString.length(), ")");

		return Pattern.compile(patternString.toString());
	}

	public static SpannableString getExpressionString(Context context,
			String str,
			Hashtable<Integer, GifDrawalbe> cache, Vector<GifDrawalbe> drawables, float height) {
		SpannableString spannableString = new SpannableString(str);
		try {
			dealExpression(context, spannableString, 0,cache,drawables);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return spannableString;
	}
	public static SpannableString getExpressionSpannableString(Context context,
														   SpannableString pSpannableString,
														   Hashtable<Integer, GifDrawalbe> cache, Vector<GifDrawalbe> drawables, float height) {
		try {
			dealExpression(context, pSpannableString, 0,cache,drawables);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pSpannableString;
	}
}
