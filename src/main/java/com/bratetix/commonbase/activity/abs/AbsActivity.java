/*
 * Base activity that splits setup into a synchronous part in onCreate and a later part in
 * initData, and adds shared helpers for status bar sizing, toasts, a counted progress dialog and
 * handler posting. onCreate parses the intent, runs the early hooks, sizes status bar views,
 * stores the saved bundle and submits a task to a single-thread executor, which runs
 * onBackgroundWork and then sends a message to the handler. initData runs the remaining hooks in a
 * fixed order and marks data as ready. onLoadData fires once, after both initData and the first
 * window focus, whichever comes last, and onResumed is held back until initData has finished.
 */
package com.bratetix.commonbase.activity.abs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bratetix.commonbase.R;
import com.bratetix.commonbase.application.abs.AbsApp;
import com.bratetix.commonbase.dialog.loading.LoadingDialog;
import com.bratetix.commonbase.record.ActivityRecorder;
import com.bratetix.commonbase.util.LocaleHelper;
import com.bratetix.commonbase.widget.view.StatusBarView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DisplayUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

public abstract class AbsActivity extends AppCompatActivity {
    protected static final String TAG = "AbsActivity";
    /**
     * True after onCreate and after each resume once initialized; set to false in onPause.
     */
    public boolean active;
    /**
     * Created lazily by showLoadingDialog and reused afterwards.
     */
    LoadingDialog loadingDialog;

    /**
     * Set by adjustStatusBar or applyStatusBarTo when a v_b_status_black view is found; stays null
     * otherwise.
     */
    protected View blackStatusView;

    /**
     * Package-private so AbsActivityRunnable can send its message through it; created in
     * startWorker, so postTask does nothing before onCreate reaches that call.
     */
    ActivityHandler handler;
    private ExecutorService executor;
    /**
     * dataReady is set by initData, focused by the first window focus, and dataLoadStarted keeps
     * onLoadData to a single run.
     */
    private boolean dataReady = false;
    /**
     * Gates onResumed: until initData finishes, onResume only records resumed.
     */
    private boolean initialized = false;
    /**
     * Bundle from onCreate, passed to every initData hook; null on a fresh start.
     */
    private Bundle savedState;

    private boolean resumed = false;
    private boolean focused = false;
    private boolean dataLoadStarted = false;
    /**
     * Number of showProgress calls not yet matched by hideProgress; the dialog is dismissed only
     * when the count drops to zero or below.
     */
    private long progressCount = 0;

    /**
     * Called from both initData and onWindowFocusChanged, so whichever of the two happens second
     * triggers onLoadData; the flag is set before the call so a later trigger cannot run it again.
     */
    private void startLoadIfReady() {
        if(focused && dataReady && !dataLoadStarted){
            dataLoadStarted = true;
            onLoadData();
        }
    }

    /**
     * Executor and handler are created only if missing, and the handler exists before the task is
     * submitted, because the task sends its message through it.
     */
    private void startWorker() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        if (handler == null) {
            handler = new ActivityHandler(this);
        }
        executor.submit(new AbsActivityRunnable(this));
    }


    /**
     * The forced language comes from a resource string. When it is non-empty, the base context is
     * wrapped before super so the resources this activity loads use that locale; a null or empty
     * value keeps newBase as it is.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        String language = newBase.getResources().getString(R.string.base_force_language);
        if (!StringUtil.isEmptyOrNull(language)) {
            super.attachBaseContext(LocaleHelper.wrapContextWithLocale(newBase, language));
        } else {
            super.attachBaseContext(newBase);
        }

    }

    protected void onPrepare(Bundle savedInstanceState) {

    }

    /**
     * Keeps a single dialog per activity; this method only sets the message and returns the
     * dialog, without calling show itself.
     */
    public LoadingDialog showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(msg);
        return loadingDialog;
    }

    protected void onInitDefault(Bundle savedInstanceState) {
    }

    protected void onInitRecycler(Bundle savedInstanceState) {
    }

    protected void onInitParams(Bundle savedInstanceState) {
    }

    protected abstract void initUI(Bundle savedInstanceState);

    protected abstract void initViewData(Bundle savedInstanceState);

    protected void onInitView(Bundle savedInstanceState) {
    }

    protected void onInitAfter(Bundle savedInstanceState) {
    }

    protected void onInitTitle(Bundle savedInstanceState) {
    }

    protected abstract void initContentView(Bundle savedInstanceState);

    protected void onInitSave(Bundle savedInstanceState) {

    }

    protected void onInitExtra(Bundle savedInstanceState) {
    }

    protected void onInitListener(Bundle savedInstanceState) {
    }

    protected void onInitEvent(Bundle savedInstanceState) {
    }

    /**
     * Runs the hooks in a fixed order that subclasses rely on, for example initUI before
     * onInitView and initContentView before onInitListener, all with the bundle stored in
     * onCreate. initialized is set only after startLoadIfReady, so when onResume came earlier,
     * onLoadData can run before the delayed onResumed call here.
     */
    public void initData() {
        onInitDefault(savedState);
        initUI(savedState);
        onPrepare(savedState);
        onInitView(savedState);
        onInitRecycler(savedState);
        onInitParams(savedState);
        onInitAfter(savedState);
        onInitSave(savedState);
        onInitTitle(savedState);
        initContentView(savedState);
        onInitListener(savedState);
        dataReady = true;
        startLoadIfReady();
        initialized = true;
        if (resumed) {
            onResumed();
        }
    }

    /**
     * Fully transparent by default (alpha 00); subclasses override it to tint the status bar
     * views.
     */
    protected int getStatusBarColor() {
        return Color.parseColor("#00000000");
    }

    /**
     * parseIntent runs first so intent data is available to every later hook. adjustStatusBar runs
     * after initViewData, so it finds only the views present in the content by then. savedState is
     * stored before startWorker so initData sees the bundle whenever it runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        AbsApp.getInstance().pushActivity(this);
        onInitExtra(savedInstanceState);
        initViewData(savedInstanceState);
        onInitEvent(savedInstanceState);
        adjustStatusBar();
        savedState = savedInstanceState;
        startWorker();
        active = true;
    }

    protected void parseIntent(Intent intent) {

    }


    protected void onLoadData() {

    }

    /**
     * Messages and callbacks queued on the handler are removed first, and the content is swapped
     * for an empty layout. Calling shutdownNow after shutdown also interrupts a background task
     * that is still running.
     */
    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        AbsApp.getInstance().removeActivity(this);
        setContentView(R.layout.layout_base_view_null);
        ActivityRecorder.remove(getClass());
        if (executor != null) {
            executor.shutdown();
            executor.shutdownNow();
            executor = null;
        }
        super.onDestroy();

    }

    /**
     * Hides the soft keyboard for whichever view has focus before the activity leaves the
     * foreground.
     */
    @Override
    protected void onPause() {
        View v = getCurrentFocus();
        if (v != null) {
            hideKeyboard(v);
        }
        super.onPause();
        active = false;
    }


    /**
     * Final, so subclasses use onResumed instead, which runs only after initData has completed;
     * before that, only resumed is recorded and initData makes the call later.
     */
    @Override
    protected final void onResume() {
        super.onResume();
        resumed = true;
        if (!initialized) {
            return;
        }
        active = true;
        onResumed();

    }

    protected void onResumed() {

    }

    /**
     * Reports start and stop to the application object so it can track activities in the
     * foreground.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AbsApp.getInstance().onActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AbsApp.getInstance().onActivityStopped(this);
    }

    /**
     * Only the first gain of focus counts, since focused is never set back to false; loss of focus
     * is ignored.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus && !focused){
            focused = true;
            startLoadIfReady();
        }
    }

    /**
     * Sizes status bar placeholders in the activity content, skipping any id that is missing.
     * StatusBarView ids get the color, the raw status bar height and the extra height; the two
     * noextra plain views get the raw height; every view after extraH is added gets the sum. For a
     * 24 px status bar and an 8 px extra, v_b_status_trans_noextra is 24 px tall and v_b_status is
     * 32 px.
     */
    protected final void adjustStatusBar() {
        int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
        int extraH = getResources().getDimensionPixelSize(R.dimen.module_base_status_h_extra);
        StatusBarView statusBarView = (StatusBarView) findViewById(R.id.statusBarView);
        if (statusBarView != null) {
            statusBarView.setHeightAndColor(getStatusBarColor(), statusBarHeight, extraH);
        }
        StatusBarView statusBarView_black = (StatusBarView) findViewById(R.id.statusBarView_black);
        if (statusBarView_black != null) {
            statusBarView_black.setHeightAndColor(getStatusBarColor(), statusBarHeight, extraH);
        }
        StatusBarView statusBarView_trans = (StatusBarView) findViewById(R.id.statusBarView_trans);
        if (statusBarView_trans != null) {
            statusBarView_trans.setHeightAndColor(getStatusBarColor(), statusBarHeight, extraH);
        }
        StatusBarView statusBarView_tran0 = (StatusBarView) findViewById(R.id.statusBarView_trans_0);
        if (statusBarView_tran0 != null) {
            statusBarView_tran0.setHeightAndColor(getStatusBarColor(), statusBarHeight, extraH);
        }
        StatusBarView statusBarView_tran1 = (StatusBarView) findViewById(R.id.statusBarView_trans_1);
        if (statusBarView_tran1 != null) {
            statusBarView_tran1.setHeightAndColor(getStatusBarColor(), statusBarHeight, extraH);
        }
        StatusBarView statusBarView_tran2 = (StatusBarView) findViewById(R.id.statusBarView_trans_2);
        if (statusBarView_tran2 != null) {
            statusBarView_tran2.setHeightAndColor(getStatusBarColor(), statusBarHeight, extraH);
        }
        StatusBarView statusBarView_trans_noextra = (StatusBarView) findViewById(R.id.statusBarView_trans_noextra);
        if (statusBarView_trans_noextra != null) {
            statusBarView_trans_noextra.setHeightAndColor(getStatusBarColor(), statusBarHeight, extraH);
        }
        StatusBarView statusBarView_tran_noextra0 = (StatusBarView) findViewById(R.id.statusBarView_trans_noextra_0);
        if (statusBarView_tran_noextra0 != null) {
            statusBarView_tran_noextra0.setHeightAndColor(getStatusBarColor(), statusBarHeight, extraH);
        }
        StatusBarView statusBarView_tran_nofore = (StatusBarView) findViewById(R.id.statusBarView_trans_nofore);
        if (statusBarView_tran_nofore != null) {
            statusBarView_tran_nofore.setHeightAndColor(getStatusBarColor(), statusBarHeight, extraH);
        }
        View v_b_status_trans_noextra = findViewById(R.id.v_b_status_trans_noextra);
        if (v_b_status_trans_noextra != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans_noextra.getLayoutParams();
            lp.height = statusBarHeight;
            v_b_status_trans_noextra.setLayoutParams(lp);
        }
        View v_b_status_trans_noextra0 = findViewById(R.id.v_b_status_trans_noextra_0);
        if (v_b_status_trans_noextra0 != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans_noextra0.getLayoutParams();
            lp.height = statusBarHeight;
            v_b_status_trans_noextra0.setLayoutParams(lp);
        }
        // From here on, heights include the extra padding.
        statusBarHeight += extraH;
        View v_b_status = findViewById(R.id.v_b_status);
        if (v_b_status != null) {
            ViewGroup.LayoutParams lp = v_b_status.getLayoutParams();
            lp.height = statusBarHeight;
            v_b_status.setLayoutParams(lp);
            // v_b_status is the only plain view that also gets the status bar color.
            v_b_status.setBackgroundColor(getStatusBarColor());
        }
        View v_b_status_trans = findViewById(R.id.v_b_status_trans);
        if (v_b_status_trans != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans.getLayoutParams();
            lp.height = statusBarHeight;
            v_b_status_trans.setLayoutParams(lp);
        }
        View v_b_status_trans0 = findViewById(R.id.v_b_status_trans_0);

        if (v_b_status_trans0 != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans0.getLayoutParams();
            lp.height = statusBarHeight;
            v_b_status_trans0.setLayoutParams(lp);
        }
        View v_b_status_trans1 = findViewById(R.id.v_b_status_trans_1);

        if (v_b_status_trans1 != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans1.getLayoutParams();
            lp.height = statusBarHeight;
            v_b_status_trans1.setLayoutParams(lp);
        }
        View v_b_status_trans2 = findViewById(R.id.v_b_status_trans_2);

        if (v_b_status_trans2 != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans2.getLayoutParams();
            lp.height = statusBarHeight;
            v_b_status_trans2.setLayoutParams(lp);
        }

        View v_b_status_black = findViewById(R.id.v_b_status_black);

        if (v_b_status_black != null) {
            blackStatusView = v_b_status_black;
            ViewGroup.LayoutParams lp = v_b_status_black.getLayoutParams();
            lp.height = statusBarHeight;
            v_b_status_black.setLayoutParams(lp);
        }
    }

    /**
     * Each toast and progress helper goes through runOnUiThread, so it can be called from a
     * background thread.
     */
    public void showToastById(int resId) {
        runOnUiThread(new ToastShortResRunnable(this, resId));
    }

    /**
     * A null or empty message falls back to the generic API error text; showSuccess does the same
     * with the success text.
     */
    public void showError(String msgStr) {
        if (StringUtil.isEmptyOrNull(msgStr)) {
            showToast(getResources().getString(R.string.module_base_api_error));
        } else {
            showToast(msgStr);
        }
    }

    public void showJsonError() {
        showToast(getResources().getString(R.string.module_base_json_exception));
    }

    public void showSuccess(String msgStr) {
        if (StringUtil.isEmptyOrNull(msgStr)) {
            showToast(getResources().getString(R.string.module_base_api_success));
        } else {
            showToast(msgStr);
        }
    }

    public void showNetError() {
        showToast(getResources().getString(R.string.module_base_net_exception));
    }

    public void showWaiting() {
        showProgress(getResources().getString(R.string.module_base_progress_wait_default));
    }

    /**
     * A negative count is reset to zero before counting, so extra hideProgress calls do not cancel
     * out later shows. Example: two shows bring the count to 2; the first hide leaves 1 and
     * returns, and the second reaches 0 and dismisses.
     */
    public void showProgress(String msg) {
        if (progressCount < 0) {
            progressCount = 0;
        }
        progressCount++;
        runOnUiThread(new ProgressShowRunnable(this, msg));
    }

    /**
     * A hide with no matching show drops the count to -1 and still posts a dismiss; the next
     * showProgress resets the count to 0 first.
     */
    public void hideProgress() {
        progressCount--;
        if (progressCount > 0) {
            return;
        }
        runOnUiThread(new ProgressDismissRunnable(this));
    }

    public void showToast(String msg) {
        runOnUiThread(new ToastLongRunnable(this, msg));
    }

    public void showAlert(String msg) {
        runOnUiThread(new ToastShortRunnable(this, msg));
    }

    protected void onBackgroundWork() {

    }

    public final void postTask(Runnable r) {
        postTask(r, 0);
    }

    /**
     * A delay of zero or less posts at once; before startWorker has created the handler, the
     * runnable is dropped without notice.
     */
    public final void postTask(Runnable r, long delay) {
        if (handler != null) {
            if (delay <= 0) {
                handler.post(r);
            } else {
                handler.postDelayed(r, delay);
            }
        }
    }

    /**
     * Applies the same sizing as adjustStatusBar, but searches the tree under the given parent
     * instead of the activity content, and also records blackStatusView when that view is found
     * there.
     */
    protected final void applyStatusBarTo(View parent) {
        int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
        int extraH = getResources().getDimensionPixelSize(R.dimen.module_base_status_h_extra);
        StatusBarView statusBarView = (StatusBarView) parent.findViewById(R.id.statusBarView);
        if (statusBarView != null) {
            statusBarView.setHeightAndColor(getStatusBarColor(), statusBarHeight, extraH);
        }
        StatusBarView statusBarView_black = (StatusBarView) parent.findViewById(R.id.statusBarView_black);
        if (statusBarView_black != null) {
            statusBarView_black.setHeightAndColor(getStatusBarColor(), statusBarHeight, extraH);
        }
        StatusBarView statusBarView_trans = (StatusBarView) parent.findViewById(R.id.statusBarView_trans);
        if (statusBarView_trans != null) {
            statusBarView_trans.setHeightAndColor(getStatusBarColor(), statusBarHeight, extraH);
        }
        StatusBarView statusBarView_tran0 = (StatusBarView) parent.findViewById(R.id.statusBarView_trans_0);
        if (statusBarView_tran0 != null) {
            statusBarView_tran0.setHeightAndColor(getStatusBarColor(), statusBarHeight, extraH);
        }
        StatusBarView statusBarView_tran1 = (StatusBarView) parent.findViewById(R.id.statusBarView_trans_1);
        if (statusBarView_tran1 != null) {
            statusBarView_tran1.setHeightAndColor(getStatusBarColor(), statusBarHeight, extraH);
        }
        StatusBarView statusBarView_tran2 = (StatusBarView) parent.findViewById(R.id.statusBarView_trans_2);
        if (statusBarView_tran2 != null) {
            statusBarView_tran2.setHeightAndColor(getStatusBarColor(), statusBarHeight, extraH);
        }
        StatusBarView statusBarView_trans_noextra = (StatusBarView) parent.findViewById(R.id.statusBarView_trans_noextra);
        if (statusBarView_trans_noextra != null) {
            statusBarView_trans_noextra.setHeightAndColor(getStatusBarColor(), statusBarHeight, extraH);
        }
        StatusBarView statusBarView_tran_noextra0 = (StatusBarView) parent.findViewById(R.id.statusBarView_trans_noextra_0);
        if (statusBarView_tran_noextra0 != null) {
            statusBarView_tran_noextra0.setHeightAndColor(getStatusBarColor(), statusBarHeight, extraH);
        }
        StatusBarView statusBarView_tran_nofore = (StatusBarView) parent.findViewById(R.id.statusBarView_trans_nofore);
        if (statusBarView_tran_nofore != null) {
            statusBarView_tran_nofore.setHeightAndColor(getStatusBarColor(), statusBarHeight, extraH);
        }
        View v_b_status_trans_noextra = parent.findViewById(R.id.v_b_status_trans_noextra);
        if (v_b_status_trans_noextra != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans_noextra.getLayoutParams();
            lp.height = statusBarHeight;
            v_b_status_trans_noextra.setLayoutParams(lp);
        }
        View v_b_status_trans_noextra0 = parent.findViewById(R.id.v_b_status_trans_noextra_0);
        if (v_b_status_trans_noextra0 != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans_noextra0.getLayoutParams();
            lp.height = statusBarHeight;
            v_b_status_trans_noextra0.setLayoutParams(lp);
        }
        // Heights from here on include extraH.
        statusBarHeight += extraH;
        View v_b_status = parent.findViewById(R.id.v_b_status);
        if (v_b_status != null) {
            ViewGroup.LayoutParams lp = v_b_status.getLayoutParams();
            lp.height = statusBarHeight;
            v_b_status.setLayoutParams(lp);
            v_b_status.setBackgroundColor(getStatusBarColor());
        }
        View v_b_status_trans = parent.findViewById(R.id.v_b_status_trans);
        if (v_b_status_trans != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans.getLayoutParams();
            lp.height = statusBarHeight;
            v_b_status_trans.setLayoutParams(lp);
        }
        View v_b_status_trans0 = parent.findViewById(R.id.v_b_status_trans_0);

        if (v_b_status_trans0 != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans0.getLayoutParams();
            lp.height = statusBarHeight;
            v_b_status_trans0.setLayoutParams(lp);
        }
        View v_b_status_trans1 = parent.findViewById(R.id.v_b_status_trans_1);

        if (v_b_status_trans1 != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans1.getLayoutParams();
            lp.height = statusBarHeight;
            v_b_status_trans1.setLayoutParams(lp);
        }
        View v_b_status_trans2 = parent.findViewById(R.id.v_b_status_trans_2);

        if (v_b_status_trans2 != null) {
            ViewGroup.LayoutParams lp = v_b_status_trans2.getLayoutParams();
            lp.height = statusBarHeight;
            v_b_status_trans2.setLayoutParams(lp);
        }

        View v_b_status_black = parent.findViewById(R.id.v_b_status_black);

        if (v_b_status_black != null) {
            blackStatusView = v_b_status_black;
            ViewGroup.LayoutParams lp = v_b_status_black.getLayoutParams();
            lp.height = statusBarHeight;
            v_b_status_black.setLayoutParams(lp);
        }
    }

    /**
     * Unlike hideProgress, this zeroes the count and posts a dismiss-all, however many shows came
     * before.
     */
    public void resetProgress() {
        progressCount = 0;
        runOnUiThread(new ProgressDismissAllRunnable(this));
    }

    public void hideKeyboard(View v) {
        SysUtil.hideSoftInput(v);
    }
}
