/*
 * Shows a VIP membership page for one vip id and grade. A first request fills the course count,
 * lesson count and price into two panels, one for buyers and one for non-buyers. A second request
 * runs only when isUser() returns true, and on status y it switches to the buyer panel and shows
 * that user's savings. Arguments from newInstance are read in onCreate, so the ids are set before
 * onCreateView finds the views in init and starts both requests. activityFlush lets the host
 * change the ids and repeat both requests against the views init already found.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.home;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class VipFragment extends BaseFragment {

    /**
     * Buyer panel. Its count, lesson and price fields are filled by the first request, and it
     * becomes visible only when the second request succeeds.
     */
    private View is_buyLayout;
    private TextView is_name, is_courseNum, is_courseName, is_num, is_time, is_prise;

    /**
     * Non-buyer panel, shown by default. Its price is drawn struck through.
     */
    private View no_buyLayout;
    private TextView no_num, no_time, no_prise;

    /**
     * Query values for both requests. They come from the arguments and are replaced by
     * activityFlush when is_String accepts the new vip id.
     */
    private String vip_id, grade_id, grade_name;


    /**
     * Stores the three values in the argument bundle, so they survive fragment recreation and
     * onCreate can read them back under the same keys.
     */
    public static VipFragment newInstance(String vip_id, String grade_id, String grade_name) {
        Bundle bundle = new Bundle();
        bundle.putString("vip_id", vip_id);
        bundle.putString("grade_id", grade_id);
        bundle.putString("grade_name", grade_name);
        VipFragment vipFragment = new VipFragment();
        vipFragment.setArguments(bundle);
        return vipFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the bundle that newInstance supplies with these three keys.
        Bundle bundle = getArguments();
        vip_id = bundle.getString("vip_id");
        grade_id = bundle.getString("grade_id");
        grade_name = bundle.getString("grade_name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and then reused. init and both requests still run every
        // time the view is created, so the fields always point into the current viewFragment.
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_vip, container, false);
        }
        init();
        initNet_Course();
        initNet_MeCourse();
        return viewFragment;
    }

    private void init() {
        is_buyLayout = viewFragment.findViewById(R.id.is_buyLayout);
        is_name = fdTextView(viewFragment, R.id.is_name);
        is_courseNum = fdTextView(viewFragment, R.id.is_courseNum);
        is_courseName = fdTextView(viewFragment, R.id.is_courseName);
        is_num = fdTextView(viewFragment, R.id.is_num);
        is_time = fdTextView(viewFragment, R.id.is_time);
        is_prise = fdTextView(viewFragment, R.id.is_prise);

        no_buyLayout = viewFragment.findViewById(R.id.no_buylayout);
        no_num = fdTextView(viewFragment, R.id.no_num);
        no_time = fdTextView(viewFragment, R.id.no_time);
        no_prise = fdTextView(viewFragment, R.id.no_prise);
        // setFlags replaces every paint flag, so ANTI_ALIAS_FLAG is set together with the
        // strike-through.
        no_prise.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

    }

    public void activityFlush(String vip_id, String grade_id, String grade_name) {
        // If is_String rejects the vip id, the stored ids stay as they are and the same requests
        // are simply repeated.
        if (is_String(vip_id)) {
            this.vip_id = vip_id;
            this.grade_id = grade_id;
            this.grade_name = grade_name;
        }
        initNet_Course();
        initNet_MeCourse();
    }


    //非会员数据
    private void initNet_Course() {
        Map<String, String> maps = new HashMap<>();
        // A value that is_String rejects is left out of the query map rather than sent.
        if (is_String(vip_id)) {
            maps.put("cid", vip_id);
        }
        if (is_String(grade_id)) {
            maps.put("gid", grade_id);
        }
        DataLoad.newInstance().getRetrofitCall().get("member/index/index?action=member.membercourseinfo", maps).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean isSuccess, ResponseBody bs) throws Exception {
                if (isSuccess) {
                    JSONObject jsonObject = new JSONObject(bs.string());
                    // Any status other than y leaves the views untouched. The same numbers go to
                    // both panels, so the visible one is correct either way. For example,
                    // course_num 12, ke_num 40 and price 199 show as 12, 40 and ¥199.
                    if (jsonObject.getString("status").equals("y")) {
                        jsonObject = jsonObject.getJSONObject("data").getJSONObject("info");
                        int course_num = jsonObject.getInt("course_num");
                        int ke_num = jsonObject.getInt("ke_num");
                        int price = jsonObject.getInt("price");
                        is_num.setText("" + course_num);
                        is_time.setText("" + ke_num);
                        is_prise.setText("¥" + price);
                        no_num.setText("" + course_num);
                        no_time.setText("" + ke_num);
                        no_prise.setText("¥" + price);
                    }
                }
            }
        });
    }

    //是否是会员数据
    private void initNet_MeCourse() {
        // Resets to the non-buyer panel before each check. A repeated call that fails, or that
        // skips the request, then falls back to that panel.
        is_buyLayout.setVisibility(View.GONE);
        no_buyLayout.setVisibility(View.VISIBLE);
        if (isUser()) {
            Map<String, String> maps = new HashMap<>();
            maps.put("guid", XtApp.getXtApp().getGuid());
            maps.put("cid", vip_id);
            DataLoad.newInstance().getRetrofitCall().get("member/index/index?action=member.save", maps).enqueue(new DataCallback<ResponseBody>() {
                @Override
                public void onSuccess(boolean isSuccess, ResponseBody bs) throws Exception {
                    if (isSuccess) {
                        JSONObject jsonObject = new JSONObject(bs.string());
                        if (jsonObject.getString("status").equals("y")) {
                            jsonObject = jsonObject.getJSONObject("data").getJSONObject("info");
                            int count = jsonObject.getInt("count");
                            // totalpirce is read as a string and shown as received. count and save
                            // are read as ints.
                            String totalpirce = jsonObject.getString("totalpirce");
                            int save = jsonObject.getInt("save");
                            is_name.setText(XtApp.getXtApp().getUserBean().getU_nickname());
                            // For example, count 3 and totalpirce "297" give a line saying 3
                            // courses were received free, worth ¥297 in total.
                            is_courseNum.setText("我已免费领取" + count + "个课程，总价 ¥" + totalpirce);
                            // The line starts with grade_name and ends with the saving, for
                            // example ¥99 when save is 99.
                            is_courseName.setText(grade_name + "VIP会员已为你节省 ¥" + save);
                            // The buyer panel is shown only on this success path.
                            is_buyLayout.setVisibility(View.VISIBLE);
                            no_buyLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

    }


}
