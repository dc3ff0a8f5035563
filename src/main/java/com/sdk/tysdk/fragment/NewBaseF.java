/*
 * Base fragment that routes navigation requests to an OnFragJumpListener and relays orientation
 * events from the TYEvent bus to subclasses. It registers with the bus in onCreate and unregisters
 * in onDestroy. It drops the listener on detach, after which onJump and onBack do nothing.
 */
package com.sdk.tysdk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.TYEvent;
import com.sdk.tysdk.event.OrientationChange;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.utils.AppUtils;

public abstract class NewBaseF extends Fragment {

    public NewBaseF(OnFragJumpListener onFragJumpListener) {
        this.onFragJumpListener = onFragJumpListener;
    }

    public OnFragJumpListener onFragJumpListener;
    public boolean isDestroy;
    public String actionParam;
    public Context mContext;

    public void onJump(NewBaseF newBaseF,String action, String actionParam) {
        if (onFragJumpListener != null)
            onFragJumpListener.OnJump(newBaseF,action, actionParam);
    }

    public void onBack() {
        if (onFragJumpListener != null)
            onFragJumpListener.OnBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TYEvent.getDefault().register(this);
        mContext = getActivity();
    }

    /**
     * Empty override with no super call, so this fragment writes nothing into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroy() {
        isDestroy = true;
        super.onDestroy();
        TYEvent.getDefault().unregister(this);
    }

    abstract void onScreenOrientationChange(boolean isLand);

    /**
     * The event's tag is inverted before being passed on, so tag false is delivered as isLand
     * true.
     */
    @Subscribe
    public void onEvent(final OrientationChange orientationChange) {
        boolean tag = orientationChange.tag;
        onScreenOrientationChange(!tag);
    }

    public void show(String s) {
        AppUtils.show(getActivity(), s);
    }

    /**
     * The hosting context replaces whatever listener the constructor received; a host that does
     * not implement OnFragJumpListener makes attaching throw.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragJumpListener) {
            onFragJumpListener = (OnFragJumpListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onFragJumpListener = null;
    }
}
