/*
 * A Fragment base that fans its lifecycle calls out to empty hooks and also tracks whether the
 * page is really shown to the user. The shown flag can change from onResume, onPause,
 * setUserVisibleHint and onHiddenChanged, always through changeShown. changeShown fires onShow and
 * onVisible, or onInvisible, only when the flag actually changes. rootView is held from
 * onViewCreated to onDestroyView and backs findView. The layout id outlives the view, so a
 * recreated view inflates the same layout.
 */
package com.bratetix.commonbase.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 页面碎片基类
 * onCreate reads the arguments; onCreateView asks the page for its layout (one of the layout hooks
 * calls setContentView/setLayout/setLayoutRes/setContentLayout with a layout id) and inflates it;
 * onViewCreated then runs the page hooks in this order: views, listeners, view created, data.
 * Each step has several names; a page overrides the one it uses.
 */
public abstract class BaseActivity2 extends Fragment {

    // 视图是否已创建，onDestroyView后为false
    protected boolean viewCreated;

    /**
     * Set in onViewCreated and cleared in onDestroyView; findView returns null whenever this is
     * null.
     */
    private View rootView;
    /**
     * Stays zero until a layout hook calls one of the four setters. Zero means this class inflates
     * nothing.
     */
    private int layoutRes;
    // 是否正对用户可见
    private boolean shown;

    /**
     * The argument hooks run only when arguments were set; a fragment created without arguments
     * skips all three.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            initArguments(arguments);
            onInitArguments(arguments);
            onReadBundle(arguments);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 设置布局
        setLayout(savedInstanceState);
        setContentLayout(savedInstanceState);
        onSetContentView(savedInstanceState);
        initLayout(savedInstanceState);
        onSetLayout(savedInstanceState);
        onCreateLayout(savedInstanceState);
        onInitLayout(savedInstanceState);
        initContentView(savedInstanceState);
        // When no layout was given, Fragment's own onCreateView decides which view, if any, is
        // returned.
        if (layoutRes == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(layoutRes, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taken from the argument so that findView also works when the view came from the fallback
        // path and not from the inflate above.
        rootView = view;
        // 查找控件
        findViews(savedInstanceState);
        onFindView(savedInstanceState);
        onFindViews(savedInstanceState);
        initView(savedInstanceState);
        onInitView(savedInstanceState);
        bindViews(savedInstanceState);
        // 初始化控件
        initViews(savedInstanceState);
        onInitViews(savedInstanceState);
        // 设置监听
        initListeners(savedInstanceState);
        onInitListeners(savedInstanceState);
        onSetListener(savedInstanceState);
        onBindListener(savedInstanceState);
        bindListeners(savedInstanceState);
        initViewListener(savedInstanceState);
        // 创建完成
        viewCreated = true;
        onViewCreated(savedInstanceState);
        afterOnCreate(savedInstanceState);
        afterInit(savedInstanceState);
        // 加载数据
        initData(savedInstanceState);
        onInitData(savedInstanceState);
        loadData(savedInstanceState);
        onLoadData(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume counts as shown only when the hint is true and the fragment is not hidden. A
        // page whose hint is false stays not shown after resuming.
        if (getUserVisibleHint() && !isHidden()) {
            changeShown(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always ends shown; changeShown ignores this call if the page was not shown.
        changeShown(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume the hint is only stored, and onResume reads it later, so the show hooks
        // never fire on a page that is not resumed.
        if (isResumed()) {
            changeShown(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Follows the same rule as setUserVisibleHint: only a resumed page changes shown, and the
        // hint must also be true.
        if (isResumed()) {
            changeShown(!hidden && getUserVisibleHint());
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared so that findView returns null and viewCreated reads false once the view is gone.
        // layoutRes is kept for the next onCreateView.
        viewCreated = false;
        rootView = null;
        super.onDestroyView();
    }

    private void changeShown(boolean show) {
        // Calls with the current value are dropped. For example, resuming with the hint true fires
        // onShow then onVisible, setUserVisibleHint(false) then fires onInvisible, and the later
        // onPause fires nothing.
        if (shown == show) {
            return;
        }
        shown = show;
        if (show) {
            onShow();
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * The four setters are identical, and the last call before the inflate wins. Each shares its
     * name with a Bundle hook but takes an int, so they are overloads, not overrides.
     */
    public void setContentView(int layoutResId) {
        this.layoutRes = layoutResId;
    }

    public void setLayout(int layoutResId) {
        this.layoutRes = layoutResId;
    }

    public void setLayoutRes(int layoutResId) {
        this.layoutRes = layoutResId;
    }

    public void setContentLayout(int layoutResId) {
        this.layoutRes = layoutResId;
    }

    /**
     * Null before the view is created and after it is destroyed.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // The cast to T is unchecked, so asking for the wrong view type fails with
        // ClassCastException at the caller's assignment, not here.
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    /**
     * Fragment itself has no findViewById; this adds one with the same null rule as findView.
     */
    public <T extends View> T findViewById(int id) {
        return findView(id);
    }

    /**
     * Argument hooks, called from onCreate in the order declared here, each with the same non-null
     * Bundle.
     */
    protected void initArguments(Bundle arguments) {
    }

    protected void onInitArguments(Bundle arguments) {
    }

    protected void onReadBundle(Bundle arguments) {
    }

    /**
     * Layout hooks, called from onCreateView in declaration order. savedInstanceState is null on a
     * first creation.
     */
    protected void setLayout(Bundle savedInstanceState) {
    }

    protected void setContentLayout(Bundle savedInstanceState) {
    }

    protected void onSetContentView(Bundle savedInstanceState) {
    }

    protected void initLayout(Bundle savedInstanceState) {
    }

    protected void onSetLayout(Bundle savedInstanceState) {
    }

    protected void onCreateLayout(Bundle savedInstanceState) {
    }

    protected void onInitLayout(Bundle savedInstanceState) {
    }

    protected void initContentView(Bundle savedInstanceState) {
    }

    /**
     * View hooks called from onViewCreated. rootView is already set, so findView works inside each
     * of them.
     */
    protected void findViews(Bundle savedInstanceState) {
    }

    protected void onFindView(Bundle savedInstanceState) {
    }

    protected void onFindViews(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void onInitView(Bundle savedInstanceState) {
    }

    protected void bindViews(Bundle savedInstanceState) {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void onInitViews(Bundle savedInstanceState) {
    }

    /**
     * Listener hooks, which run after all the view hooks have finished.
     */
    protected void initListeners(Bundle savedInstanceState) {
    }

    protected void onInitListeners(Bundle savedInstanceState) {
    }

    protected void onSetListener(Bundle savedInstanceState) {
    }

    protected void onBindListener(Bundle savedInstanceState) {
    }

    protected void bindListeners(Bundle savedInstanceState) {
    }

    protected void initViewListener(Bundle savedInstanceState) {
    }

    /**
     * Overload of Fragment's onViewCreated(View, Bundle); this one runs once viewCreated is true.
     */
    protected void onViewCreated(Bundle savedInstanceState) {
    }

    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    protected void afterInit(Bundle savedInstanceState) {
    }

    /**
     * Data hooks, the last step of onViewCreated, so they run again each time the view is
     * recreated.
     */
    protected void initData(Bundle savedInstanceState) {
    }

    protected void onInitData(Bundle savedInstanceState) {
    }

    protected void loadData(Bundle savedInstanceState) {
    }

    protected void onLoadData(Bundle savedInstanceState) {
    }

    /**
     * 页面对用户可见（恢复且为当前页）
     */
    public void onShow() {
    }

    /**
     * Always called right after onShow, with no step between them.
     */
    public void onVisible() {
    }

    /**
     * 页面不再可见
     */
    protected void onInvisible() {
    }
}
