/*
 * Shows a coupon screen that only inflates a fixed layout, with no views bound and no listeners
 * set, and does nothing when the screen orientation changes.
 */
package com.sdk.tysdk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.Ry;

public class CouponFragment extends NewBaseF {

    public CouponFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_coupon_fragment, null, false);
        return view;
    }

}
