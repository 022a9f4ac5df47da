/*
 * Shows a bottom dialog with a grid of room actions and toggles, and routes each tap to a
 * FunctionListener. onInitViews builds the item list through RoomFunctionFlavors, keeps a
 * reference to each known item by code, and sizes the window from the row count; afterOnCreate
 * then wires the adapter to that list. On each show the list is refilled with the ROLE_COMMON
 * items plus those of the current role, using a role map built on the first show. Taps flow from
 * FunctionClickListener through FunctionAdapter.onFunctionClick to dispatchFunction, which calls
 * the matching listener method and closes the dialog for action items. Public setters store a
 * toggle state and, once the item exists, copy it to the item's ison and redraw the grid.
 */
package com.bratetix.commonapp.module.room.dialog.morefunction;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.RoomFunctionFlavors;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.commonbase.config.UrlParams;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.DisplayUtil;

/**
 * setLandscape, setCategory and setShowMusicBack take effect only if called before onInitViews
 * runs, because loadFunctions reads them once there; setRole is read again on every show.
 */
public class MoreFunctionDialog extends BaseDialog implements DialogInterface.OnShowListener {
    /**
     * Values of RoomFunction.userrole; ROLE_COMMON items appear on every show, items of any other
     * role only when that role equals the role field.
     */
    public static final int ROLE_COMMON = 0;
    public static final int ROLE_EXTRA = 1;

    private MyRecyclerView recyclerView;
    private FunctionAdapter adapter;
    /**
     * Item list handed to the adapter; loadFunctions replaces it, and onShow then clears and
     * refills it in place, so the object passed to the adapter in afterOnCreate is the one that
     * changes.
     */
    private ArrayList<RoomFunction> functions;
    /**
     * References into the loaded list, found by code in loadFunctions; each stays null when the
     * flavor list has no item with that code, which the setters check before touching it.
     */
    private RoomFunction adminFunction;
    private RoomFunction cameraFunction;
    private RoomFunction beautyFunction;
    private RoomFunction beautyArFunction;
    private RoomFunction beautyOpFunction;
    private RoomFunction lightFunction;
    private RoomFunction giftMusicFunction;
    private RoomFunction animateFunction;
    private RoomFunction mirrorFunction;
    private RoomFunction payModeFunction;
    private RoomFunction gameFunction;
    private RoomFunction pkFunction;
    private RoomFunction anchorMicFunction;
    private RoomFunction anchorVideoFunction;
    private RoomFunction lxgbFunction;
    private RoomFunction sysMsgFunction;
    private RoomFunction redPackFunction;
    private RoomFunction teamPkFunction;
    private RoomFunction pkLuanDouFunction;
    private RoomFunction marryFunction;
    private RoomFunction musicBackFunction;
    private RoomFunction zadanFunction;
    private RoomFunction gztjFunction;
    private RoomFunction msgHistoryFunction;
    private RoomFunction passwordFunction;
    private RoomFunction flyMsgFunction;

    /**
     * Chooses between the full and the limited function set in loadFunctions.
     */
    private boolean landscape;
    /**
     * When false, loadFunctions drops the background music item from the list.
     */
    private boolean showMusicBack = true;
    /**
     * Grid column count, used for the layout manager and to derive itemSize and the row count.
     */
    private int spanCount = 4;
    /**
     * Passed to RoomFunctionFlavors when the list is built.
     */
    private int category = 0;
    /**
     * Side length in pixels of each square cell: screen width divided by spanCount.
     */
    private int itemSize;
    private boolean anchorVideoOn = true;

    /**
     * Last states set by the setters or flipped in dispatchFunction; they are kept even when the
     * matching item is absent.
     */
    private boolean beautyOn = true;
    private boolean lightOn = false;
    /**
     * When true, the light item is drawn off and taps on it are not passed to the listener.
     */
    private boolean lightLocked = false;
    private boolean giftMusicOn = true;
    private boolean animateOn = true;
    private boolean mirrorOn = false;
    private boolean payModeOn = false;
    private boolean passwordOn = false;
    private boolean anchorMicOn = true;
    private boolean lxgbOn = false;
    private boolean sysMsgOn = true;
    private boolean flyMsgOn = true;

    /**
     * Items grouped by userrole, built once from the full list on the first show; later shows read
     * from it because by then functions holds only the previously shown subset.
     */
    private HashMap<Integer, ArrayList<RoomFunction>> functionsByRole;
    /**
     * Role whose items are appended after the ROLE_COMMON ones in onShow.
     */
    private int role = ROLE_COMMON;

    public MoreFunctionDialog(@NonNull Context context) {
        super(context);
    }

    public MoreFunctionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MoreFunctionDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Relies on onFindView and onInitViews having run, so that recyclerView and functions are
        // already set.
        adapter = new FunctionAdapter(getActivity(), functions);
        recyclerView.setLayoutManager(new AutoMeasureGrideLayoutManager(getActivity(), spanCount));
        recyclerView.setAdapter(adapter);
        // Reapplies these three stored flags now that the adapter exists; each setter writes its
        // flag to the item and redraws.
        setPayModeOn(payModeOn);
        setPasswordOn(passwordOn);
        setMirrorOn(mirrorOn);
    }


    public void setShowMusicBack(boolean showMusicBack) {
        this.showMusicBack = showMusicBack;
    }

    /**
     * Stores the flag; when the item is loaded, copies it to ison so the next bind picks reson or
     * resno, then redraws the grid. The other public setters below follow the same pattern.
     */
    public void setFlyMsgOn(boolean flyMsgon) {
        this.flyMsgOn = flyMsgon;
        if (flyMsgFunction != null) {
            flyMsgFunction.ison = flyMsgOn;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Also writes the value to the user cache, which onShow reads back into the animate item when
     * it first groups the list; the cache is written only when the item exists.
     */
    public void setAnimateOn(boolean animateOn) {
        this.animateOn = animateOn;
        if (animateFunction != null) {
            animateFunction.ison = animateOn;
            UserCache.getInstance().getCache().isgift_ani_on = animateOn;
            adapter.notifyDataSetChanged();
        }
    }

    public void setBeautyOn(boolean beautyOn) {
        this.beautyOn = beautyOn;
        if (beautyFunction != null) {
            beautyFunction.ison = beautyOn;
            adapter.notifyDataSetChanged();
        }
    }

    public void setLxgbOn(boolean lxgbOn) {
        this.lxgbOn = lxgbOn;
        if (lxgbFunction != null) {
            lxgbFunction.ison = lxgbOn;
            adapter.notifyDataSetChanged();
        }
    }

    public void setMirrorOn(boolean mirrorOn) {
        this.mirrorOn = mirrorOn;
        if (mirrorFunction != null) {
            mirrorFunction.ison = mirrorOn;
            adapter.notifyDataSetChanged();
        }
    }

    public void setGiftMusicOn(boolean giftMusicOn) {
        this.giftMusicOn = giftMusicOn;
        if (giftMusicFunction != null) {
            giftMusicFunction.ison = giftMusicOn;
            adapter.notifyDataSetChanged();
        }
    }

    public void setPayModeOn(boolean payModeOn) {
        this.payModeOn = payModeOn;
        if (payModeFunction != null) {
            payModeFunction.ison = payModeOn;
            adapter.notifyDataSetChanged();
        }
    }

    public void setPasswordOn(boolean passwordOn) {
        this.passwordOn = passwordOn;
        if (passwordFunction != null) {
            passwordFunction.ison = passwordOn;
            adapter.notifyDataSetChanged();
        }
    }

    public void setSysMsgOn(boolean sysOn) {
        this.sysMsgOn = sysOn;
        if (sysMsgFunction != null) {
            sysMsgFunction.ison = sysOn;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Private because this state changes only by the toggle in dispatchFunction.
     */
    private void setAnchorMicOn(boolean anchorMicOn) {
        this.anchorMicOn = anchorMicOn;
        if (anchorMicFunction != null) {
            anchorMicFunction.ison = anchorMicOn;
            adapter.notifyDataSetChanged();
        }
    }

    public void setAnchorVideoOn(boolean anchorVideoOn) {
        this.anchorVideoOn = anchorVideoOn;
        if (anchorVideoFunction != null) {
            anchorVideoFunction.ison = anchorVideoOn;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.rv_functions);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // Builds the list first, since the height below depends on its size.
        loadFunctions();
        // Example: a 1080-pixel-wide screen with 4 columns gives 270-pixel cells.
        itemSize = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanCount;

        int itemCount = 0;
        // Rounds the row count up: 10 items in 4 columns leave 2 over, so 10 / 4 + 1 = 3 rows,
        // while 8 items give exactly 2.
        int lastLunCount = functions.size() % spanCount;
        if (lastLunCount != 0) {
            itemCount = functions.size() / spanCount + 1;
        } else {
            itemCount = functions.size() / spanCount;
        }

        // Counts every loaded item, before onShow filters by role. With 3 rows of 270 pixels this
        // is 810 plus 20 dp in pixels, and hp is that height as a fraction of the screen height.
        int height = itemCount * itemSize + DisplayUtil.dip2px(20, getContext());
        float hp = (float) height / DisplayUtil.getScreenHeight(getContext());
        initWindow(1.0f, hp, Gravity.BOTTOM);

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_room_function);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The dialog handles its own show event so it can refill the list by role.
        setOnShowListener(this);

    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Group the functions by role once, then show the common ones plus those of the current role
        if (functionsByRole == null) {
            functionsByRole = new HashMap<>();
            for (RoomFunction f : functions) {
                // Fetches or creates the role's list and puts it back, so the map holds one list
                // per role in the original order.
                ArrayList<RoomFunction> tempList = functionsByRole.get(f.userrole);
                if (tempList == null) {
                    tempList = new ArrayList<>();
                }
                tempList.add(f);
                // The animate item takes its state from the user cache, which setAnimateOn keeps
                // in step.
                if (f.function == RoomFunction.FUNCTION_ANIMATE) {
                    f.ison = UserCache.getInstance().getCache().isgift_ani_on;
                }
                functionsByRole.put(f.userrole, tempList);
            }
        }
        functions.clear();
        functions.addAll(functionsByRole.get(ROLE_COMMON));

        // Example: with role ROLE_EXTRA the grid shows all ROLE_COMMON items followed by all
        // ROLE_EXTRA items; with ROLE_COMMON it shows only the first group.
        if (role != ROLE_COMMON) {
            functions.addAll(functionsByRole.get(role));
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Read on each onShow, so it can change between shows.
     */
    public void setRole(int role) {
        this.role = role;
    }

    /**
     * Read only by loadFunctions, so set it before onInitViews runs.
     */
    public void setCategory(int mainCategory) {
        this.category = mainCategory;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    private void loadFunctions() {
        functions = new ArrayList<>();

        // Landscape gets the full set from RoomFunctionFlavors and portrait the limited one; both
        // take the resources and the category.
        if (landscape) {
            functions = RoomFunctionFlavors.buildRoomFunctions(getActivity().getResources(), category);
        } else {
            functions = RoomFunctionFlavors.buildLimitedRoomFunctions(getActivity().getResources(), category);
        }
        // Caches the item for each known code; if two items share a code, the later one wins.
        // Codes without a case here, such as FUNCTION_WISH and FUNCTION_PASTER, get no reference
        // but are still dispatched.
        for (RoomFunction rf : functions) {
            switch (rf.function) {
                case RoomFunction.FUNCTION_ADMIN:
                    adminFunction = rf;
                    break;
                case RoomFunction.FUNCTION_CAMERA:
                    cameraFunction = rf;
                    break;
                case RoomFunction.FUNCTION_BEAUTY:
                    beautyFunction = rf;
                    break;
                case RoomFunction.FUNCTION_LIGHT:
                    lightFunction = rf;
                    break;
                case RoomFunction.FUNCTION_GIFTMUSIC:
                    giftMusicFunction = rf;
                    break;
                case RoomFunction.FUNCTION_ANIMATE:
                    animateFunction = rf;
                    break;
                case RoomFunction.FUNCTION_BEAUTYOP:
                    beautyOpFunction = rf;
                    break;
                case RoomFunction.FUNCTION_MIRROR:
                    mirrorFunction = rf;
                    break;
                case RoomFunction.FUNCTION_PAYMODE:
                    payModeFunction = rf;
                    break;
                case RoomFunction.FUNCTION_GAME:
                    gameFunction = rf;
                    break;
                case RoomFunction.FUNCTION_PK:
                    pkFunction = rf;
                    break;
                case RoomFunction.FUNCTION_ANCHORMIC:
                    anchorMicFunction = rf;
                    break;
                case RoomFunction.FUNCTION_BEAUTYAR:
                    beautyArFunction = rf;
                    break;
                case RoomFunction.FUNCTION_ANCHORVIDEO:
                    anchorVideoFunction = rf;
                    break;
                case RoomFunction.FUNCTION_LXGB:
                    lxgbFunction = rf;
                    break;
                case RoomFunction.FUNCTION_SYSMSG:
                    sysMsgFunction = rf;
                    break;
                case RoomFunction.FUNCTION_REDPACK:
                    redPackFunction = rf;
                    break;
                case RoomFunction.FUNCTION_TEAMPK:
                    teamPkFunction = rf;
                    break;
                case RoomFunction.FUNCTION_PK_LUANDOU:
                    pkLuanDouFunction = rf;
                    break;
                case RoomFunction.FUNCTION_MARRY:
                    marryFunction = rf;
                    break;
                case RoomFunction.FUNCTION_MUSICBACK:
                    musicBackFunction = rf;
                    break;
                case RoomFunction.FUNCTION_ZADAN:
                    zadanFunction = rf;
                    break;
                case RoomFunction.FUNCTION_GZTJ:
                    gztjFunction = rf;
                    break;
                case RoomFunction.FUNCTION_MSG_HISTORY:
                    msgHistoryFunction = rf;
                    break;
                case RoomFunction.FUNCTION_PASSWORD:
                    passwordFunction = rf;
                    break;
                case RoomFunction.FUNCTION_FLY_MSG:
                    flyMsgFunction = rf;
                    break;
            }
        }

        // Removal happens after the scan, so musicBackFunction still refers to the removed item.
        if (!showMusicBack) {
            if (musicBackFunction != null) {
                functions.remove(musicBackFunction);
            }

        }
    }

    /**
     * The listener may be null; dispatchFunction then skips the callbacks but still dismisses for
     * action items.
     */
    public void setListener(FunctionListener listener) {
        this.listener = listener;
    }

    /**
     * Maps the tapped item's code to one listener call. Action items close the dialog afterwards;
     * the toggles for beauty, light, gift music, animate, mirror, pay mode, anchor mic, anchor
     * video, lxgb and system messages keep it open. Unknown codes do nothing.
     */
    private void dispatchFunction(RoomFunction function) {
        switch (function.function) {
            case RoomFunction.FUNCTION_ADMIN:
                if (listener != null) {
                    listener.onAdmin();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_CAMERA:
                if (listener != null) {
                    listener.onCamera();
                }
                dismiss();
                break;
            // Toggles like this one only notify the listener; the shown state changes when the
            // caller answers with the matching setter.
            case RoomFunction.FUNCTION_BEAUTY:
                if (listener != null) {
                    listener.onBeauty();
                }
                break;
            case RoomFunction.FUNCTION_LIGHT:
                // Taps on a locked light are ignored.
                if (listener != null && !lightLocked) {
                    listener.onLight();
                }
                break;
            case RoomFunction.FUNCTION_GIFTMUSIC:
                if (listener != null) {
                    listener.onGiftMusic();
                }
                break;
            case RoomFunction.FUNCTION_ANIMATE:
                if (listener != null) {
                    listener.onAnimate();
                }
                break;
            case RoomFunction.FUNCTION_BEAUTYOP:
                if (listener != null) {
                    listener.onBeautyOp();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_MIRROR:
                if (listener != null) {
                    listener.onMirror();
                }
                break;
            case RoomFunction.FUNCTION_PAYMODE:
                if (listener != null) {
                    listener.onPayMode();
                }
                break;
            case RoomFunction.FUNCTION_GAME:
                if (listener != null) {
                    listener.onGame();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_PK:
                if (listener != null) {
                    listener.onPk();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_ANCHORMIC:
                if (listener != null) {
                    // Flips the local flag first, redraws the item through setAnchorMicOn, then
                    // reports the new value; with no listener nothing flips.
                    anchorMicOn = !anchorMicOn;
                    setAnchorMicOn(anchorMicOn);
                    listener.onAnchorMic(anchorMicOn);
                }
                break;
            case RoomFunction.FUNCTION_BEAUTYAR:
                if (listener != null) {
                    listener.onBeautyAr();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_ANCHORVIDEO:
                if (listener != null) {
                    listener.onAnchorVideo();
                }
                break;
            case RoomFunction.FUNCTION_LXGB:
                if (listener != null) {
                    // Same flip, redraw, report order as the anchor mic toggle.
                    lxgbOn = !lxgbOn;
                    setLxgbOn(lxgbOn);
                    listener.onLxgb(lxgbOn);
                }
                break;
            case RoomFunction.FUNCTION_SYSMSG:
                if (listener != null) {
                    sysMsgOn = !sysMsgOn;
                    setSysMsgOn(sysMsgOn);
                    listener.onSysMsg(sysMsgOn);
                }
                break;
            case RoomFunction.FUNCTION_REDPACK:
                if (listener != null) {
                    listener.onRedPack();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_TEAMPK:
                if (listener != null) {
                    listener.onTeamPk();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_PK_LUANDOU:
                if (listener != null) {
                    listener.onPkLuanDou();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_MARRY:
                if (listener != null) {
                    listener.onMarry();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_MUSICBACK:
                if (listener != null) {
                    listener.onMusicBack();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_WISH:
                if (listener != null) {
                    listener.onWish();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_PASTER:
                if (listener != null) {
                    listener.onPaster();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_ZADAN:
                if (listener != null) {
                    // Builds the game item passed to the listener, with its address resolved
                    // against ApiUrl.webHost.
                    GameItem gi = new GameItem();
                    gi.height = "1.17";
                    gi.http_address = UrlParams.appendPathOrUrl(ApiUrl.webHost, "game/zadan?");
                    listener.onZadan(gi);
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_GZTJ:
                if (listener != null) {
                    listener.onGztj();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_MSG_HISTORY:
                if (listener != null) {
                    listener.onMsgHistory();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_PASSWORD:
                if (listener != null) {
                    listener.onPassword();
                }
                dismiss();
                break;
            case RoomFunction.FUNCTION_FLY_MSG:
                if (listener != null) {
                    listener.onFlyMsg();
                }
                dismiss();
                break;
        }
    }

    /**
     * Stores both flags; a locked light is drawn off whatever on says. Example: (true, true) shows
     * the off icon and makes dispatchFunction ignore taps, while (true, false) shows the on icon.
     */
    public void setLightState(boolean on, boolean locked) {
        this.lightOn = on;
        this.lightLocked = locked;
        if (lightFunction != null) {
            if (!lightLocked) {
                lightFunction.ison = lightOn;
            } else {
                lightFunction.ison = false;
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds each RoomFunction to a square cell and routes taps back to the dialog.
     */
    class FunctionAdapter extends BaseDataAdapter<FunctionViewHolder, RoomFunction> {
        public FunctionAdapter(Context context, ArrayList<RoomFunction> list) {
            super(context, list);
        }

        @Override
        protected void afterBindViewHolder(FunctionViewHolder holder, int position) {
            // Forces the cell to itemSize by itemSize, so spanCount cells fill the screen width.
            holder.itemView.getLayoutParams().width = itemSize;
            holder.itemView.getLayoutParams().height = itemSize;
            RoomFunction item = getItem(position);
            // ison picks the icon: reson when on, resno when off.
            if (item.ison) {
                holder.iconView.setImageResource(item.reson);
            } else {
                holder.iconView.setImageResource(item.resno);
            }
            holder.nameView.setText(item.name);
            // A new click listener is attached on each bind, so a recycled cell dispatches the
            // item it now shows.
            holder.itemView.setOnClickListener(new FunctionClickListener(this, item));
        }

        @Override
        protected FunctionViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new FunctionViewHolder(itemView);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_function, parent, false);
        }

        // Forwards an item click to the dialog
        void onFunctionClick(RoomFunction function) {
            dispatchFunction(function);
        }
    }

    private FunctionListener listener;

    /**
     * Holds the name and icon views, looked up once per inflated cell.
     */
    class FunctionViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Every method is an empty default, so callers override only the callbacks they need; the
     * boolean arguments carry the new state of the toggles the dialog flips itself.
     */
    public static class FunctionListener {

        public void onAdmin() {

        }

        public void onAnchorMic(boolean on) {

        }

        public void onCamera() {

        }

        public void onBeauty() {

        }

        public void onFlyMsg() {

        }

        public void onLight() {

        }

        public void onGiftMusic() {

        }

        public void onAnimate() {

        }

        public void onBeautyOp() {

        }

        public void onMirror() {

        }

        public void onPayMode() {

        }

        public void onGame() {

        }

        public void onPk() {

        }

        public void onBeautyAr() {

        }

        public void onAnchorVideo() {

        }

        public void onLxgb(boolean on) {

        }

        public void onSysMsg(boolean on) {

        }

        public void onRedPack() {

        }

        public void onTeamPk() {

        }

        public void onPkLuanDou() {

        }

        public void onMarry() {

        }

        public void onMusicBack() {

        }

        public void onWish() {

        }

        public void onPaster() {

        }

        public void onZadan(GameItem gi) {

        }

        public void onGztj() {

        }

        public void onMsgHistory() {

        }

        public void onPassword() {

        }

    }
}
