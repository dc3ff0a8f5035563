/*
 * Adds a fixed list of fragments to one container once, then switches between them by hiding all
 * of them and showing one, so switching never re-creates a fragment. The constructor runs the add
 * immediately, so the activity's fragment manager must be usable when the controller is built.
 */
package com.sdk.tysdk.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Fragments控制器
 * 初始化时将所有的fragment按顺序直接add好，切换时只做显示和隐藏
 */
public final class FragmentController {
    private ArrayList<Fragment> fragments;
    private static FragmentController controller;
    private FragmentActivity activity;

    private int containerId;
    private FragmentManager fragmentManager = null;

    public FragmentController(int containerId, FragmentActivity activity,
                              ArrayList<Fragment> fragments) {
        this.containerId = containerId;
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.fragments = fragments;
        InitFragment(fragments);
    }


    /**
     * A fragment that is already added is removed and added again in the same transaction, so
     * every fragment ends up in containerId in list order. A null entry would fail on isAdded.
     */
    private void InitFragment(ArrayList<Fragment> fragments) {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                beginTransaction.remove(fragment);
                beginTransaction.add(containerId, fragment);
            } else {
                beginTransaction.add(containerId, fragment);
            }
        }

        // commitAllowingStateLoss lets this run even after the activity has saved its state, but
        // the change is lost if that state is later restored.
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * 切换fragment
     */
    public void showFragment(int position) {
        // Hiding and showing use two separate transactions. position must be in 0..size-1, or
        // fragments.get throws.
        hideFragment(); // 隐藏所有Fragment
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.show(fragments.get(position));
        ft.commitAllowingStateLoss();
    }

    /**
     * 隐藏fragment
     */
    public void hideFragment() {
        // A finishing activity gets no hide transaction, though showFragment still goes on to show
        // its fragment.
        if (activity.isFinishing()) {
            return;
        }
        if (fragments != null && fragments.size() != 0) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    ft.hide(fragment);
                }
            }
            ft.commitAllowingStateLoss();
        }
    }
}
