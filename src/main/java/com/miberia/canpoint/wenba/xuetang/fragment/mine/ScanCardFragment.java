/*
 * Shows a scan screen whose scan_recharge button starts the scanner from ZxingUtils after a camera
 * permission check. It extends BaseFragment rather than PagerFragment, so the view is inflated
 * once and only the click listener is set up, with no list or network request.
 */
package com.miberia.canpoint.wenba.xuetang.fragment.mine;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.xuetang.fragment.base.BaseFragment;
import com.miberia.canpoint.wenba.xuetang.system.PermissionsUtils;
import com.miberia.canpoint.wenba.xuetang.zxing.ZxingUtils;

/**
 * 扫一扫
 */

public class ScanCardFragment extends BaseFragment {

    public static ScanCardFragment newInstance() {
        ScanCardFragment fragment = new ScanCardFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewFragment == null) {
            viewFragment = inflater.inflate(R.layout.fragment_scancard, container, false);
        }

        initListener();

        return viewFragment;
    }

    private void initListener() {
        viewFragment.findViewById(R.id.scan_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the CAMERA permission with PermissionsUtils' permission_code. The scanner
                // opens only when this check returns false.
                boolean PermissionBoolean = PermissionsUtils.newInstance().checkPermissions(getActivity(), PermissionsUtils.newInstance().permission_code, Manifest.permission.CAMERA);
                if (!PermissionBoolean) {
                    ZxingUtils.newInstance().openScan(getActivity());
                }
            }
        });
    }
}
