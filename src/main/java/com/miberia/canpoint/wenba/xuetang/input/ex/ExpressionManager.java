/*
 * Coordinates an EditText, the soft keyboard and an emoticon panel so that opening one closes the
 * other. It is set up fluently: with(...) creates it, then bindLayout, bindExitText and bindClick
 * attach views, and build sets the window's input mode. bindExitText must come before build,
 * because hiding the keyboard uses the EditText's window token, and bindLayout must come before
 * any touch, click or bind() call, since those read exlayout. When the panel opens, it can take
 * the keyboard's current height, which is also saved to SharedPreferences for times when the
 * keyboard is already closed. The bind methods insert the tapped emoticon's code at the cursor and
 * re-render the text through InputUtils.getInputCenter.
 */
package com.miberia.canpoint.wenba.xuetang.input.ex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.input.InputUtils;

public class ExpressionManager {

    /**
     * Expression_height is the preference key for the saved height. Expression_name is the name of
     * the preference file.
     */
    private static String Expression_height = "Expression_height";
    private static String Expression_name = "Expression_name";

    private Activity context;
    private View exlayout;
    private View click; //点击表情 可选
    private EditText mEditText;
    /**
     * When false, the panel keeps its own layout height and the preference file is never opened.
     */
    private boolean is_keyHeight = true;

    private InputMethodManager inputManger;

    private SharedPreferences sharedPreferences;


    /**
     * Same as with(context, true).
     */
    public static ExpressionManager with(Activity context) {
        ExpressionManager expressionManager = new ExpressionManager();
        expressionManager.context = context;
        expressionManager.inputManger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        expressionManager.is_keyHeight = true;
        expressionManager.sharedPreferences = context.getSharedPreferences(Expression_name, Context.MODE_PRIVATE);//获取高度存储
        return expressionManager;
    }


    public static ExpressionManager with(Activity context, boolean is_keyHeight) {
        ExpressionManager expressionManager = new ExpressionManager();
        expressionManager.context = context;
        expressionManager.is_keyHeight = is_keyHeight;
        expressionManager.inputManger = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (is_keyHeight)
            expressionManager.sharedPreferences = context.getSharedPreferences(Expression_name, Context.MODE_PRIVATE);//获取高度存储
        return expressionManager;
    }


    public ExpressionManager bindLayout(View layout) {
        this.exlayout = layout;
        return this;
    }

    public ExpressionManager bindExitText(EditText exitText) {
        this.mEditText = exitText;
        // Lifting a finger on the field closes the panel. Returning false lets the EditText still
        // handle the touch, so focus and the keyboard behave as usual.
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (exlayout.isShown()) {
                        hideEmotionLayout();
                    }
                }
                return false;
            }
        });
        return this;
    }

    public ExpressionManager bindClick(ImageView imageView) {
        this.click = imageView;
        // The icon's selected state means the panel is hidden. It starts selected and flips on
        // each toggle.
        click.setSelected(true);
        click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts only when ViewUtils.isClick(v) returns true for the click.
                if (ViewUtils.isClick(v)) {
                    if (exlayout.getVisibility() == View.VISIBLE) {
                        v.setSelected(true);
                        hideEmotionLayout();
                        // Closing the panel from the icon opens the keyboard for the field in its
                        // place.
                        inputManger.showSoftInput(mEditText, 0);
                    } else {
                        v.setSelected(false);
                        showEmotionLayout();
                    }
                }
            }
        });
        return this;
    }



    public ExpressionManager build() {
        //Activity 显示的时候默认：不弹出输入法
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            hideSoftInput();
        return this;
    }


    // 获取表情键盘和软件盘的高度
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = context.getWindow().getDecorView().getRootView().getHeight();
        // The part of the root view below the visible frame. For example, a 1920px root with
        // r.bottom at 1100 gives 820.
        int softInputHeight = screenHeight - r.bottom;
        // On API 20 and above, the navigation bar is also below the frame, so its height is
        // subtracted. If only the bar is below the frame, 1920 - 1800 - 120 gives 0.
        if (Build.VERSION.SDK_INT >= 20) {
            // 减去虚拟按键栏的高度
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }
        // Only positive heights are saved, so a measurement taken with the keyboard closed never
        // overwrites a saved keyboard height.
        if (softInputHeight > 0) {//存一份到本地
            sharedPreferences.edit().putInt(Expression_height, softInputHeight).apply();
        }


        return softInputHeight;
    }


    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        context.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // Real display height minus usable height, or 0 when the real height is not larger.
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }


    public void hideEmotionLayout() {//隐藏表情
        // isShown also needs every ancestor to be visible, so if an ancestor is hidden this call
        // leaves the panel's visibility unchanged.
        if (exlayout.isShown()) {
            exlayout.setVisibility(View.GONE);
        }
    }


    private void showEmotionLayout() {//显示表情
        if (is_keyHeight) {
            // Measuring happens before hideSoftInput because the height can only be read while the
            // keyboard is still open. A result of 0 falls back to the saved height, or to l_450 if
            // none was ever saved.
            int height = getSupportSoftInputHeight();
            if (height == 0) {
                height = getKeyBoardHeight();
            }
            exlayout.getLayoutParams().height = height;
        }
        hideSoftInput();
        exlayout.setVisibility(View.VISIBLE);
    }


    /**
     * Requires a preference file, which with(...) opens only when is_keyHeight is true; this
     * method is only reached in that case.
     */
    private int getKeyBoardHeight() {//读取保存的键盘高度
        return sharedPreferences.getInt(Expression_height, context.getResources().getDimensionPixelOffset(R.dimen.l_450));
    }

    private void hideSoftInput() {//隐藏软件盘
        inputManger.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Inserts the tapped code only if the text length after insertion would not exceed maxNum.
     * With 95 characters and maxNum 100, a 4-character code is inserted, but a 6-character one is
     * ignored.
     */
    public void bind(final int maxNum) {
        if (!(exlayout instanceof ExpressionLayout)) {
            throw new IllegalArgumentException("exLalayout not instanceof ExpressionLayout,can't usr bind()");
        }

        ExpressionLayout expressionLayout = (ExpressionLayout) exlayout;
        expressionLayout.setExpressionCallBack(new ExpressionCallBack() {
            @Override
            public void call(int pos) {
                if (mEditText != null) {
                    String str = ExpressionUtils.expression_name[pos];
                    int index = mEditText.getSelectionStart();
                    Editable editable = mEditText.getText();
                    if (editable.length() + str.length() <= maxNum) {
                        editable.insert(index, str);
                        SpannableString spannableString = InputUtils.getInputCenter(context, mEditText.getText().toString());
                        // setText replaces the text with the re-rendered spannable and moves the
                        // cursor, so the selection is then restored to just after the inserted
                        // code.
                        mEditText.setText(spannableString);
                        mEditText.setSelection(index + str.length());
                    }
                }
            }
        });

    }

    /**
     * Same as bind(int), but with no length limit.
     */
    public void bind() {
        if (!(exlayout instanceof ExpressionLayout)) {
            throw new IllegalArgumentException("exLalayout not instanceof ExpressionLayout,can't usr bind()");
        }

        ExpressionLayout expressionLayout = (ExpressionLayout) exlayout;
        expressionLayout.setExpressionCallBack(new ExpressionCallBack() {
            @Override
            public void call(int pos) {
                if (mEditText != null) {
                    String str = ExpressionUtils.expression_name[pos];
                    int index = mEditText.getSelectionStart();
                    mEditText.getText().insert(index, ExpressionUtils.expression_name[pos]);
                    SpannableString spannableString = InputUtils.getInputCenter(context, mEditText.getText().toString());
                    mEditText.setText(spannableString);
                    mEditText.setSelection(index + str.length());
                }
            }
        });

    }

    /**
     * After this call, the callbacks set by bind ignore taps because they check mEditText for
     * null.
     */
    public void unbind() {
        mEditText = null;
    }


}
