/*
 * Builds the Discover tab. It sets the bar title, registers one click handler on each entry view
 * and sends taps to either the society home screen or the QR scanner. Every tap first passes
 * ViewUtils.isClick. The scanner opens only after the camera permission check.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.find;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.activity.find.society.SocietyHomeActivity;
import com.miberia.canpoint.wenba.xuetang.config.ViewUtils;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.system.PermissionsUtils;
import com.miberia.canpoint.wenba.xuetang.zxing.ZxingUtils;

public class FindFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Ids of the entry views. init registers this fragment as the click listener for each one, so
     * any id added here also reaches onClick.
     */
    private int itemId[]={R.id.find_society,R.id.find_action,R.id.find_scan};

    private TextView  bar_center;

    public static FindFragment newInstance(){
        return  new FindFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and reused. init runs on every call and sets the title and
        // listeners again.
        if(viewFragment==null){
            viewFragment=inflater.inflate(R.layout.fragment_find,container,false);
        }
        init();
        return viewFragment;
    }

    private void init() {
        this.bar_center=(TextView) fdById(R.id.bar_center);
        bar_center.setText("发现");
        for(int i=0;i<itemId.length;i++){
            fdById(itemId[i]).setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // Taps that ViewUtils.isClick rejects are dropped before the switch.
        if(ViewUtils.isClick(v)){
            switch (v.getId()){
                case R.id.find_society:
                    intent(SocietyHomeActivity.class);
                    break;
                case R.id.find_scan:
                    // The scanner opens only when checkPermissions returns false for CAMERA. When
                    // it returns true, this tap does nothing further.
                    if(!PermissionsUtils.newInstance().checkPermissions(getActivity(),PermissionsUtils.newInstance().permission_code, Manifest.permission.CAMERA)){
                        ZxingUtils.newInstance().openScan(getActivity());
                    }
                    break;
            }
        }
    }


}
