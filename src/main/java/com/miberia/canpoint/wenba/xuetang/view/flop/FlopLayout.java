/*
 * A card view that flips from its back face to its front face. Two full-size layouts are stacked:
 * the front holds an inflated avatar and name, and the back is drawn on top of it. open() shrinks
 * the whole card's scaleX to zero, hides the back, grows the card again and then calls the
 * callback. The is_back and is_anim flags stop a second flip, and setIs_back can show the front at
 * once without animating.
 */
package com.miberia.canpoint.wenba.xuetang.view.flop;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.glide.GlideUtils;

public class FlopLayout extends FrameLayout {

    /**
     * animator grows scaleX from 0 to 1 and animator_back shrinks it from 1 to 0. Both run for 300
     * ms and are built once in init.
     */
    private ObjectAnimator animator, animator_back;

    private RelativeLayout relativeLayout, relativeLayout_back;

    /**
     * is_back becomes true once the back has been hidden or a flip has begun, and nothing here
     * resets it, so a card flips at most once. is_anim stays true from open() until the grow ends.
     */
    private boolean is_anim, is_back;

    private ImageView user_head;
    private TextView user_name;

    public FlopLayout(Context context) {
        super(context);
        init();
    }

    public FlopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        relativeLayout = new RelativeLayout(getContext());
        relativeLayout_back = new RelativeLayout(getContext());

        LayoutParams layoutParams = new LayoutParams(-1, -1);

        relativeLayout.setBackgroundResource(R.mipmap.flop);
        relativeLayout_back.setBackgroundResource(R.mipmap.flop_back);

        addView(relativeLayout, layoutParams);
        // Added second, so the back face draws over the front until it is hidden.
        addView(relativeLayout_back, layoutParams);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.flop_child, null);
        RelativeLayout.LayoutParams relativrPrarams = new RelativeLayout.LayoutParams(-2, -2);

        relativrPrarams.addRule(RelativeLayout.CENTER_IN_PARENT);

        user_head = view.findViewById(R.id.user_head);
        user_name = view.findViewById(R.id.user_name);

        relativeLayout.addView(view, relativrPrarams);

        // Animating this whole view rather than one face makes the card narrow to its vertical
        // axis and widen back.
        animator = ObjectAnimator.ofFloat(this, "scaleX", 0, 1);
        animator_back = ObjectAnimator.ofFloat(this, "scaleX", 1, 0);

        animator.setDuration(300);
        animator_back.setDuration(300);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is 1.5 times the width and uses the width's measure mode; for example, 200 px
        // wide gives 300 px tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) * 3 / 2, MeasureSpec.getMode(widthMeasureSpec)));
    }

    public void open(final FlopCallBcak flopCallBcak) {

        if (is_back || is_anim) return;

        is_back = true;

        is_anim = true;

        animator_back.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At scaleX 0 the card is edge-on, so hiding the back here lets the front appear
                // as the card widens.
                animator.start();
                relativeLayout_back.setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // is_anim is cleared before the callback, while is_back stays true, so open()
                // stays blocked.
                is_anim = false;
                flopCallBcak.callback();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator_back.start();

    }

    public void setIs_back(boolean is_back) {

        if (this.is_back) return;

        // Only a true value acts, and only while no flip is running.
        if (is_back && !is_anim) {
            this.is_back = true;
            relativeLayout_back.setVisibility(GONE);
        }

    }

    /**
     * The avatar lives on the front face, so it stays covered until the back is hidden.
     */
    public void setImageView(String url) {
        GlideUtils.newInstance().into(getContext(), 1, url, user_head);
    }

    public void setTextView(String string) {
        user_name.setText(string);
    }
}
