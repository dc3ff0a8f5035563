/*
 * Hosts two swappable child pages in one frame, a new-gift list and a received-gifts list,
 * switched by two tab buttons that also swap their colours and backgrounds. switchFragment tracks
 * the page on screen in currentFragment, and onResume reads it to decide whether to rebuild the
 * gift list. A ReceiveEvent delivered on the main thread opens a web page through the base class's
 * jump method.
 */
package com.sdk.tysdk.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sdk.tysdk.TYEvent.Subscribe;
import com.sdk.tysdk.TYEvent.ThreadMode;
import com.sdk.tysdk.event.ReceiveEvent;
import com.sdk.tysdk.interfaces.OnFragJumpListener;
import com.sdk.tysdk.ui.TYAppService;
import com.sdk.tysdk.utils.Ry;

public class GiftFragment extends NewBaseF {
    public static final String TAG = GiftFragment.class.getSimpleName();
    /**
     * Starts as a bare Fragment, so the first switchFragment call has a non-null fragment to pass
     * to remove.
     */
    private Fragment currentFragment = new Fragment();
    private TextView tysdkn_new_gift_gift_tv;
    private TextView tysdkn_gift_received_tv;
    private NewGiftFragment giftFragment = new NewGiftFragment(onFragJumpListener);
    private ReceivedFragment receivedFragment;


    public GiftFragment(OnFragJumpListener onFragJumpListener) {
        super(onFragJumpListener);
    }

    public static GiftFragment newInstance(OnFragJumpListener onFragJumpListener) {
        Bundle args = new Bundle();
        GiftFragment fragment = new GiftFragment(onFragJumpListener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the received page is showing, it is kept. Otherwise a fresh NewGiftFragment replaces
        // the current one on every resume. At the first resume, receivedFragment is still null and
        // currentFragment is the gift page, so the gift list is rebuilt.
        if (currentFragment == receivedFragment) return;
        giftFragment = new NewGiftFragment(onFragJumpListener);
        switchFragment(giftFragment);
    }

    @Override
    void onScreenOrientationChange(boolean isLand) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Ry.layout.tysdkn_gift_fragment, null, false);
        initView(view);
        // The shared static flag is cleared every time this view is built.
        TYAppService.isShowGiftRed = false;
        return view;
    }

    private void initView(View view) {
        tysdkn_new_gift_gift_tv = view.findViewById(Ry.id.tysdkn_new_gift_gift_tv);
        tysdkn_gift_received_tv = view.findViewById(Ry.id.tysdkn_gift_received_tv);
        switchFragment(giftFragment);
        tysdkn_new_gift_gift_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftFragment = new NewGiftFragment(onFragJumpListener);
                switchFragment(giftFragment);
                tysdkn_new_gift_gift_tv.setTextColor(Color.parseColor("#ffffff"));
                tysdkn_gift_received_tv.setTextColor(Color.parseColor("#30B8FF"));
                tysdkn_new_gift_gift_tv.setBackgroundResource(Ry.drawable.tysdkn_bg_left_blue2);
                tysdkn_gift_received_tv.setBackgroundResource(Ry.drawable.tysdkn_bg_right_black2);
            }
        });
        tysdkn_gift_received_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ReceivedFragment is created on each click, so it is never already added,
                // and switchFragment takes its remove-and-add path.
                receivedFragment = new ReceivedFragment(onFragJumpListener);
                switchFragment(receivedFragment);
                tysdkn_gift_received_tv.setBackgroundResource(Ry.drawable.tysdkn_bg_left_blue1);
                tysdkn_new_gift_gift_tv.setBackgroundResource(Ry.drawable.tysdkn_bg_right_black1);
                tysdkn_new_gift_gift_tv.setTextColor(Color.parseColor("#30B8FF"));
                tysdkn_gift_received_tv.setTextColor(Color.parseColor("#ffffff"));
            }
        });
    }

    private void switchFragment( Fragment targetFragment) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A target that is not yet added replaces the current page in tysdkn_gift_fl. One that is
        // already added is shown while the current one is only hidden. Either way, currentFragment
        // is then set to the target.
        if (!targetFragment.isAdded()) {

            transaction.remove(currentFragment)
                    .add(Ry.id.tysdkn_gift_fl, targetFragment)
                    .commit();

        } else {
            transaction
                    .hide(currentFragment)
                    .show(targetFragment)
                    .commit();
        }
        currentFragment = targetFragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReceiveEvent event) {
        // Opens the event's url and title in a WebViewFragment through onJump, passing an empty
        // third argument.
        onJump(WebViewFragment.newInstance(event.url,event.title,onFragJumpListener),WebViewFragment.TAG,"");
    }
}
