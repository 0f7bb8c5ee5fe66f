/*
 * Shows a fixed help FAQ as an expandable list, where each question in parentStr is a group row
 * and its one child row shows the answer at the same index in childStr. onCreate sets the layout,
 * and init binds SHelp_Adapter, which reads the two arrays directly and reuses row views through
 * the ViewHold_p and ViewHold_c tag holders. clickUi handles the back button, a direct phone call
 * that first checks the CALL_PHONE permission, and a line_service entry handed to UnicornUtils.
 */
package com.miberia.canpoint.wenba.xuetang.activity.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.unicorn.UnicornUtils;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.system.PermissionsUtils;

public class ServiceHelpActivity extends BaseActivity {

   private ExpandableListView exList;
   /**
    * Group titles, one per FAQ entry. Their count is the group count, so adding a question needs a
    * matching answer at the same index in childStr.
    */
   private String[]parentStr={
           "1. 图书，试卷问题各年级联系电话？",
           "2. 购买会员有什么用处？",
           "3. 怎样购买知行的教辅图书?",
           "4. 买了知行的教辅图书，请问在哪里下载相应的听力资料和教学课件？",
           "5. 买了知行的教辅图书，可否给提供试题答案？",
           "6. 购买了微课，看视频卡顿/无法播放怎么办？",
           "7. 导学号是什么，导学号怎样用？",
           "8. 学习卡是什么？",
           "9. 为什么我的拍照功能不能使用？"
   };
   /**
    * Answers, in the same order as parentStr. getChild and getChildView index this array by group
    * position, so if it is shorter than parentStr, expanding a late group throws
    * ArrayIndexOutOfBoundsException.
    */
   private String[]childStr={
           "图书，试卷问题各年级联系电话：\n小学:0000-00000001、\n初中:000-00000002、\n中考:000-00000003、\n高中:000-00000004\n视频微课问题:\n知行课堂:000-00000005（个人用户）\n资源中心:000-00000006（企业用户）",
           "知行课堂全新推出会员体系，购买会员后，享受特权，会员有效期内该学段所有课程免费观看。",
           "上天猫，搜“知行图书旗舰店”，查找所需图书。",
           "小学图书有关听力下载地址：关注公众号“知行文教小学”→“课件听力”。初中听力请关注公众号“知行初中优秀教师”。其他事项请拨打电话，0000-00000001（小学）、000-00000002（初中）、000-00000003（中考）、000-00000004（高中）咨询相关工作人员。",
           "知行课堂不提供试题答案。",
           "电脑端使用，请确保您安装了Flash插件；手机端使用，请您在网络条件较好的时候播放。",
           "大家在书上看到的“导学号”是一串数字，这只是它的一部分，“导学号”是一个辅导型的APP。具体的使用方式请查看https://mp.weixin.qq.com/s/2KPRZYKnl1_otjb7UzwUkQ，或搜索公众号“知行文教小学”的文章《导学号，你会使用了吗》。",
           "学习卡是知行课堂充值卡，是印刷成卡片样式的实物卡，由全国各地的代理商销售，充值成知行币后可以用于购买网站的视频课程、直播课程等。",
           "以下两种情况会造成无法使用拍照功能：一是禁用了知行课堂APP的相机使用权限，在手机【设置】【权限管理】里面添加拍照权限即可；二是您的内存卡已满，请及时清理内存然后重试。"
   };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicehelp);
        init();
    }

    /**
     * Row layouts for group (question) rows and child (answer) rows, inflated by the adapter when
     * the list has no view to reuse.
     */
    private int item_layout_p=R.layout.adapter_activity_servicehelp;
    private int item_layout_c=R.layout.adapter_activity_servicehelp_1;
    private SHelp_Adapter sHelp_adapter;

    private void init() {
        fdTextView(R.id.bar_center).setText("客服与帮助");
        exList=findViewById(R.id.exList);
        sHelp_adapter=new SHelp_Adapter(this);
        exList.setAdapter(sHelp_adapter);
        // The default expand arrow is removed. Expansion is instead shown through the enabled
        // state that getGroupView sets on the question text.
        exList.setGroupIndicator(null);
    }

    /**
     * Acts only when ViewUtils.isClick(v) returns true. Ids that match no case are ignored.
     */
    public void clickUi(View v) {
        if (ViewUtils.isClick(v)){
            switch (v.getId()){
                case R.id.bar_left:finish();break;
                case R.id.call_up:openCall();break;
                case R.id.line_service:
                    UnicornUtils.newInstance().open(this);
                    break;
            }
        }
    }

    /**
     * Builds an ACTION_CALL intent, which dials at once instead of opening the dialer, so
     * CALL_PHONE must be granted before startActivity.
     */
    private void openCall() {
        Intent it1 = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:00000000005");
        it1.setData(data);
        // Without the permission, the call is not placed on this tap. On API 23 and above a
        // runtime request is made, and below 23 the method just returns.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT>=23){
                // The request code comes from PermissionsUtils, the same helper that
                // onRequestPermissionsResult hands the result to.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE},PermissionsUtils.newInstance().permission_code);
            }
            return;
        }
        startActivity(it1);
    }

    //请求权限返回
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant result is handed to PermissionsUtils along with the request code, so that
        // helper decides what follows a grant or a denial.
        PermissionsUtils.newInstance().finishPermissions(this,requestCode, permissions, grantResults);
    }

    /**
     * Inner class, so it reads the activity's parentStr and childStr and layout ids directly
     * rather than taking copies.
     */
    class SHelp_Adapter extends BaseExpandableListAdapter{

        private Context context;

        public SHelp_Adapter(Context context) {
            this.context=context;
        }

        @Override
        public int getGroupCount() {
            return parentStr.length;
        }

        @Override
        public int getChildrenCount(int i) {
            // Each question has exactly one child, its answer. For that reason childPosition is
            // always 0 and is ignored below.
            return 1;
        }

        @Override
        public String getGroup(int groupPosition) {
            return parentStr[groupPosition];
        }

        @Override
        public String getChild(int groupPosition, int childPosition) {
            return childStr[groupPosition];
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            // Returns the child position, which is 0 for every group because each has a single
            // child.
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean b, View convertView, ViewGroup parent) {
            ViewHold_p holder_p;
            // A null convertView means a fresh row: it is inflated and its holder is stored as the
            // tag. A reused row gets its holder back from the tag, which skips findViewById.
            if (convertView==null){
                convertView= LayoutInflater.from(context).
                        inflate(item_layout_p,parent,false);
                holder_p=new ViewHold_p(convertView);
                convertView.setTag(holder_p);
            }else {
                holder_p= (ViewHold_p) convertView.getTag();
            }
            // The text is disabled while its group is expanded and enabled while it is collapsed,
            // so state-based styling on p_content can show which answers are open.
            holder_p.p_content.setEnabled(!b);
            holder_p.p_content.setText(parentStr[groupPosition]);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int i1, boolean b, View convertView, ViewGroup parent) {
            ViewHold_c holder_c;
            if (convertView==null){
                convertView= LayoutInflater.from(context).inflate(item_layout_c,parent,false);
                holder_c=new ViewHold_c(convertView);
                convertView.setTag(holder_c);
            }else {
                holder_c= (ViewHold_c) convertView.getTag();
            }
            // The text comes from childStr by group position. As an example, group 4 gets
            // childStr[4] whatever i1 is.
            holder_c.child_content.setText(childStr[groupPosition]);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            // Answer rows cannot be selected or clicked; only the group rows react, by expanding
            // and collapsing.
            return false;
        }
    }
    /**
     * Holds the question TextView of one group row, looked up once when the row is inflated.
     */
    class ViewHold_p{
        private View view;
        private TextView p_content;

        public ViewHold_p(View view) {
            this.view=view;
            init();
        }

        private void init() {
            p_content=view.findViewById(R.id.p_content);
        }
    }
    /**
     * Holds the answer TextView of one child row, looked up once when the row is inflated.
     */
    class ViewHold_c{
        private View view;
        private TextView child_content;

        public ViewHold_c(View view) {
            this.view=view;
            init();
        }

        private void init() {
            child_content=view.findViewById(R.id.child_content);
        }
    }
}
