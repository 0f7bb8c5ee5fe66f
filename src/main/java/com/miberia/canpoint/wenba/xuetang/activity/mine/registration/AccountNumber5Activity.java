/*
 * Shows a non-cyclic wheel filled from DataUtils.grade_name. On next, it submits the selected
 * position through alter_grade, then opens AccountNumber6Activity and finishes. The bar buttons
 * and back all call intentGoHome(2).
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.data.DataUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.UriUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCall;

import java.util.ArrayList;
import java.util.Arrays;

public class AccountNumber5Activity extends BaseActivity {
    private WheelView wheel_nian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tranStatusBar();
        setContentView(R.layout.activity_accountnumber5);
        init();
    }

    private void init(){
        TextView bar_right = fdTextView(R.id.bar_right);
        bar_right.setText("跳过");
        bar_right.setClickable(true);
        wheel_nian = fdWheelView(R.id.wheel_nian);
        wheel_nian.setCyclic(false);
        // Wheel position i shows grade_name[i].
        wheel_nian.setAdapter(new ArrayWheelAdapter<>(new ArrayList<>(Arrays.asList(DataUtils.grade_name))));
    }

    public void clickUi(final View view){
        if (ViewUtils.isClick(view)) {
            int i = view.getId();
            if (i == R.id.bar_left || i == R.id.bar_right) {
                intentGoHome(2);
            } else if (i == R.id.next) {
                // The position itself is sent, not the label text, so position 0 stands for the
                // first entry of grade_name.
                UriUtils.newInstance().alter_grade(this, view, wheel_nian.getCurrentItem(), new SuccessCall() {
                    @Override
                    public void callback(boolean is) throws Exception {
                        // Only a true result advances; otherwise the screen stays for another try.
                        if (is) {
                            intent(new Intent(AccountNumber5Activity.this, AccountNumber6Activity.class));
                            finish();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        intentGoHome(2);
    }
}
