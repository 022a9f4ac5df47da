/*
 * Adds start and resume hooks on top of CallbackActivity, plus a toast helper. Each hook is called
 * after the super call, so the base class has finished its own step first.
 */
package com.bratetix.commonbase.ui.fragment;

import com.bratetix.commonbase.toast.ToastManager;
import com.bratetix.commonbase.ui.CallbackActivity;

/**
 * 碎片基类：在页面碎片的钩子之上加了启动、恢复与刷新的钩子
 * Each resume runs onFragmentResume and then refreshData, the first one included.
 */
public abstract class BaseFragment extends CallbackActivity {

    @Override
    public void onStart() {
        super.onStart();
        onFragmentStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResume();
        // refreshData runs on every resume, so any work placed there repeats each time the page
        // comes back.
        refreshData();
    }

    public void onFragmentStart() {
    }

    public void onFragmentResume() {
    }

    /**
     * 重新拉取页面数据
     */
    protected void refreshData() {
    }

    /**
     * 重置页面状态，由外部调用
     */
    public void onReset() {
    }

    /**
     * Nothing is shown once the fragment has left its activity.
     */
    public void showToastMessage(String msg) {
        if (getActivity() == null) {
            return;
        }
        ToastManager.getInstance(getActivity().getApplication()).showShort(msg);
    }
}
