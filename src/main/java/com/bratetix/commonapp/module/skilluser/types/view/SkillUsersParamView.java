/*
 * Drop-down filter overlay for the skill users list, with a sort panel, a gender panel and a
 * combined city/price sheet. The toggle methods show one panel at a time and make the whole view
 * visible. Each tap goes through onClick, which creates the shared SkillFilterParams on first use
 * and dispatches to a select method that marks the chosen option and writes its value into those
 * params. Sort and gender choices close the overlay and notify the listener at once, while city
 * and price choices only update the params until confirm is tapped. A tap on the blank parent area
 * closes everything and reports onBlankClick.
 */
package com.bratetix.commonapp.module.skilluser.types.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.skilluser.types.SkillFilterParams;

public class SkillUsersParamView extends RelativeLayout implements View.OnClickListener {

    /**
     * Root of the inflated layout; a click on it counts as a tap outside every panel and closes
     * the overlay.
     */
    private RelativeLayout parentLayout;

    /**
     * Sort panel with three rows; each row pairs a label, whose selected state marks the active
     * choice, with an icon made visible only on that row.
     */
    private LinearLayout sortSelectLayout;
    private LinearLayout sort1Layout;
    private TextView sort1Text;
    private ImageView sort1Icon;
    private LinearLayout sort2Layout;
    private TextView sort2Text;
    private ImageView sort2Icon;
    private LinearLayout sort3Layout;
    private TextView sort3Text;
    private ImageView sort3Icon;

    /**
     * Gender panel laid out like the sort panel: row 1 means no gender filter, row 2 sets gender
     * "1" and row 3 sets gender "0".
     */
    private LinearLayout genderSelectLayout;
    private LinearLayout gender1Layout;
    private TextView gender1Text;
    private ImageView gender1Icon;
    private LinearLayout gender2Layout;
    private TextView gender2Text;
    private ImageView gender2Icon;
    private LinearLayout gender3Layout;
    private TextView gender3Text;
    private ImageView gender3Icon;

    /**
     * City and price sheet; its options change only filterParams, and nothing is reported until
     * confirmText is tapped.
     */
    private LinearLayout sxSelectLayout;
    private TextView city1Text;
    private TextView city2Text;
    /**
     * Six price options: price1Text for no limit, four closed ranges, then an open-ended range
     * starting at 25.
     */
    private TextView price1Text;
    private TextView price2Text;
    private TextView price3Text;
    private TextView price4Text;
    private TextView price5Text;
    private TextView price6Text;
    /**
     * resetText restores the first city and price options; confirmText closes the overlay and
     * reports.
     */
    private TextView resetText;
    private TextView confirmText;

    /**
     * Created lazily on the first click and reused afterwards, so choices from different panels
     * build up in one object. The listener receives this same instance, so changes it makes, such
     * as replacing the city, are also visible here.
     */
    private SkillFilterParams filterParams;
    /**
     * May be null; every notification checks it first.
     */
    private FilterParamListener listener;

    /**
     * Every constructor runs initViews, so the layout, listeners and price labels are ready
     * however the view is created.
     */
    public SkillUsersParamView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the layout is placed inside this view and the lookups below
        // search this view's children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_skilltype_param, this, true);
        parentLayout = view.findViewById(R.id.parentRL);

        sortSelectLayout = view.findViewById(R.id.sortSelectLL);

        sort1Layout = view.findViewById(R.id.sort1LL);
        sort1Text = view.findViewById(R.id.tv_sort1);
        sort1Icon = view.findViewById(R.id.iv_sort1);
        sort2Layout = view.findViewById(R.id.sort2LL);
        sort2Text = view.findViewById(R.id.tv_sort2);
        sort2Icon = view.findViewById(R.id.iv_sort2);
        sort3Layout = view.findViewById(R.id.sort3LL);
        sort3Text = view.findViewById(R.id.tv_sort3);
        sort3Icon = view.findViewById(R.id.iv_sort3);

        genderSelectLayout = view.findViewById(R.id.genderSelectLL);
        gender1Layout = view.findViewById(R.id.gender1LL);
        gender1Text = view.findViewById(R.id.tv_gender1);
        gender1Icon = view.findViewById(R.id.iv_gender1);
        gender2Layout = view.findViewById(R.id.gender2LL);
        gender2Text = view.findViewById(R.id.tv_gender2);
        gender2Icon = view.findViewById(R.id.iv_gender2);
        gender3Layout = view.findViewById(R.id.gender3LL);
        gender3Text = view.findViewById(R.id.tv_gender3);
        gender3Icon = view.findViewById(R.id.iv_gender3);

        sxSelectLayout = view.findViewById(R.id.sxSelectLL);
        price1Text = view.findViewById(R.id.tv_price1);
        price2Text = view.findViewById(R.id.tv_price2);
        price3Text = view.findViewById(R.id.tv_price3);
        price4Text = view.findViewById(R.id.tv_price4);
        price5Text = view.findViewById(R.id.tv_price5);
        price6Text = view.findViewById(R.id.tv_price6);
        city1Text = view.findViewById(R.id.tv_city1);
        city2Text = view.findViewById(R.id.tv_city2);
        resetText = view.findViewById(R.id.tv_sx_reset);
        confirmText = view.findViewById(R.id.tv_sx_confirm);

        // The overlay and all three panels start hidden until a toggle method opens one.
        setVisibility(INVISIBLE);

        sortSelectLayout.setVisibility(INVISIBLE);
        genderSelectLayout.setVisibility(INVISIBLE);
        sxSelectLayout.setVisibility(INVISIBLE);

        sort1Layout.setOnClickListener(this);
        sort2Layout.setOnClickListener(this);
        sort3Layout.setOnClickListener(this);

        gender1Layout.setOnClickListener(this);
        gender2Layout.setOnClickListener(this);
        gender3Layout.setOnClickListener(this);

        price1Text.setOnClickListener(this);
        price2Text.setOnClickListener(this);
        price3Text.setOnClickListener(this);
        price4Text.setOnClickListener(this);
        price5Text.setOnClickListener(this);
        price6Text.setOnClickListener(this);
        city1Text.setOnClickListener(this);
        city2Text.setOnClickListener(this);
        resetText.setOnClickListener(this);
        confirmText.setOnClickListener(this);

        // The panels themselves are made clickable so a tap on their empty area is taken by the
        // panel instead of reaching parentRL. Their ids match no case in onClick, so such a tap
        // neither closes the overlay nor changes a choice.
        sortSelectLayout.setOnClickListener(this);
        genderSelectLayout.setOnClickListener(this);
        sxSelectLayout.setOnClickListener(this);

        parentLayout.setOnClickListener(this);

        // Price labels 2 to 6 are format strings filled with the balance name from TxtCache;
        // price1Text keeps its layout text.
        String k_name = TxtCache.getCache(App.getApp()).k_balance_name;
        price2Text.setText(String.format(getResources().getString(R.string.skilltype_users_tab_sx_price2), k_name));
        price3Text.setText(String.format(getResources().getString(R.string.skilltype_users_tab_sx_price3), k_name));
        price4Text.setText(String.format(getResources().getString(R.string.skilltype_users_tab_sx_price4), k_name));
        price5Text.setText(String.format(getResources().getString(R.string.skilltype_users_tab_sx_price5), k_name));
        price6Text.setText(String.format(getResources().getString(R.string.skilltype_users_tab_sx_price6), k_name));
    }


    /**
     * Resets only the city/price sheet to its first options. Sort and gender stay unchanged, and
     * the listener hears nothing until confirm.
     */
    private void resetFilter() {
        selectCity1();
        selectPriceAll();
    }


    /**
     * City option 1 clears the city filter with an empty string.
     */
    private void selectCity1() {
        city1Text.setSelected(true);
        city2Text.setSelected(false);
        filterParams.city = "";
    }

    /**
     * City option 2 stores "-" only as a non-empty marker. SkillTypeFilterListener treats any
     * non-empty city as a request for a city filter and swaps in the activity's current city,
     * requesting a location first if that city is unknown.
     */
    private void selectCity2() {
        city1Text.setSelected(false);
        city2Text.setSelected(true);
        filterParams.city = "-";
    }

    /**
     * Like every gender and sort selector, this marks one row, hides all panels and the overlay,
     * writes the value and notifies the listener at once.
     */
    private void selectGenderAll() {
        gender1Text.setSelected(true);
        gender1Icon.setVisibility(VISIBLE);

        gender2Text.setSelected(false);
        gender2Icon.setVisibility(INVISIBLE);

        gender3Text.setSelected(false);
        gender3Icon.setVisibility(INVISIBLE);

        sortSelectLayout.setVisibility(INVISIBLE);
        genderSelectLayout.setVisibility(INVISIBLE);
        sxSelectLayout.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
        // An empty gender stands for the "all" option.
        filterParams.gender = "";
        if (listener != null) {
            // The labels are read after the rows above were marked, so they already reflect this
            // choice.
            listener.onFilterChanged(filterParams, getSortUse(), getGenderUse());
        }
    }

    private void selectGenderMale() {
        gender1Text.setSelected(false);
        gender1Icon.setVisibility(INVISIBLE);

        gender2Text.setSelected(true);
        gender2Icon.setVisibility(VISIBLE);

        gender3Text.setSelected(false);
        gender3Icon.setVisibility(INVISIBLE);

        sortSelectLayout.setVisibility(INVISIBLE);
        genderSelectLayout.setVisibility(INVISIBLE);
        sxSelectLayout.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
        filterParams.gender = "1";
        if (listener != null) {
            listener.onFilterChanged(filterParams, getSortUse(), getGenderUse());
        }
    }

    private void selectGenderFemale() {
        gender1Text.setSelected(false);
        gender1Icon.setVisibility(INVISIBLE);

        gender2Text.setSelected(false);
        gender2Icon.setVisibility(INVISIBLE);

        gender3Text.setSelected(true);
        gender3Icon.setVisibility(VISIBLE);

        sortSelectLayout.setVisibility(INVISIBLE);
        genderSelectLayout.setVisibility(INVISIBLE);
        sxSelectLayout.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
        filterParams.gender = "0";
        if (listener != null) {
            listener.onFilterChanged(filterParams, getSortUse(), getGenderUse());
        }
    }

    /**
     * The "all" option clears both bounds to empty strings.
     */
    private void selectPriceAll() {
        price1Text.setSelected(true);
        price2Text.setSelected(false);
        price3Text.setSelected(false);
        price4Text.setSelected(false);
        price5Text.setSelected(false);
        price6Text.setSelected(false);

        filterParams.price_max = "";
        filterParams.price_min = "";
    }

    /**
     * Each range selector marks one of the six price labels and writes min and max as strings,
     * here min "1" and max "10". The next ranges follow as 11–15, 16–20 and 21–25.
     */
    private void selectPriceRange10() {
        price1Text.setSelected(false);
        price2Text.setSelected(true);
        price3Text.setSelected(false);
        price4Text.setSelected(false);
        price5Text.setSelected(false);
        price6Text.setSelected(false);

        filterParams.price_max = "10";
        filterParams.price_min = "1";
    }

    private void selectPriceRange15() {
        price1Text.setSelected(false);
        price2Text.setSelected(false);
        price3Text.setSelected(true);
        price4Text.setSelected(false);
        price5Text.setSelected(false);
        price6Text.setSelected(false);

        filterParams.price_max = "15";
        filterParams.price_min = "11";
    }


    private void selectPriceRange20() {
        price1Text.setSelected(false);
        price2Text.setSelected(false);
        price3Text.setSelected(false);
        price4Text.setSelected(true);
        price5Text.setSelected(false);
        price6Text.setSelected(false);

        filterParams.price_max = "20";
        filterParams.price_min = "16";
    }


    private void selectPriceRange25() {
        price1Text.setSelected(false);
        price2Text.setSelected(false);
        price3Text.setSelected(false);
        price4Text.setSelected(false);
        price5Text.setSelected(true);
        price6Text.setSelected(false);

        filterParams.price_max = "25";
        filterParams.price_min = "21";
    }

    /**
     * Open-ended option: a minimum of "25" with an empty maximum.
     */
    private void selectPriceAbove25() {
        price1Text.setSelected(false);
        price2Text.setSelected(false);
        price3Text.setSelected(false);
        price4Text.setSelected(false);
        price5Text.setSelected(false);
        price6Text.setSelected(true);

        filterParams.price_max = "";
        filterParams.price_min = "25";
    }

    /**
     * Default sort writes an empty ordertype, while rows 2 and 3 write "score" and "ordernum".
     */
    private void selectSortDefault() {
        sort1Text.setSelected(true);
        sort1Icon.setVisibility(VISIBLE);

        sort2Text.setSelected(false);
        sort2Icon.setVisibility(INVISIBLE);

        sort3Text.setSelected(false);
        sort3Icon.setVisibility(INVISIBLE);

        sortSelectLayout.setVisibility(INVISIBLE);
        genderSelectLayout.setVisibility(INVISIBLE);
        sxSelectLayout.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
        filterParams.ordertype = "";
        if (listener != null) {
            listener.onFilterChanged(filterParams, getSortUse(), getGenderUse());
        }
    }

    private void selectSortScore() {
        sort1Text.setSelected(false);
        sort1Icon.setVisibility(INVISIBLE);

        sort2Text.setSelected(true);//score
        sort2Icon.setVisibility(VISIBLE);

        sort3Text.setSelected(false);//ordernum
        sort3Icon.setVisibility(INVISIBLE);

        sortSelectLayout.setVisibility(INVISIBLE);
        genderSelectLayout.setVisibility(INVISIBLE);
        sxSelectLayout.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
        filterParams.ordertype = "score";
        if (listener != null) {
            listener.onFilterChanged(filterParams, getSortUse(), getGenderUse());
        }
    }

    private void selectSortOrderNum() {
        sort1Text.setSelected(false);
        sort1Icon.setVisibility(INVISIBLE);

        sort2Text.setSelected(false);//score
        sort2Icon.setVisibility(INVISIBLE);

        sort3Text.setSelected(true);//ordernum
        sort3Icon.setVisibility(VISIBLE);

        sortSelectLayout.setVisibility(INVISIBLE);
        genderSelectLayout.setVisibility(INVISIBLE);
        sxSelectLayout.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
        filterParams.ordertype = "ordernum";
        if (listener != null) {
            listener.onFilterChanged(filterParams, getSortUse(), getGenderUse());
        }
    }


    /**
     * Closes the overlay and reports the params gathered so far, including any city and price
     * choices made since the last report.
     */
    private void confirmFilter() {

        sortSelectLayout.setVisibility(INVISIBLE);
        genderSelectLayout.setVisibility(INVISIBLE);
        sxSelectLayout.setVisibility(INVISIBLE);
        setVisibility(INVISIBLE);
        if (listener != null) {
            listener.onFilterChanged(filterParams, getSortUse(), getGenderUse());
        }
    }

    /**
     * Opening this panel hides the other two and shows the overlay; closing it hides this panel
     * and the overlay. Returns true when the panel is now shown and false when it was closed.
     */
    public boolean toggleGenderPanel() {
        if (genderSelectLayout.getVisibility() == VISIBLE) {
            genderSelectLayout.setVisibility(INVISIBLE);

            setVisibility(INVISIBLE);
            return false;
        } else {
            sortSelectLayout.setVisibility(INVISIBLE);
            genderSelectLayout.setVisibility(VISIBLE);
            sxSelectLayout.setVisibility(INVISIBLE);
            setVisibility(VISIBLE);
            return true;
        }
    }

    /**
     * Same toggle rule, applied to the city/price sheet.
     */
    public boolean toggleSxPanel() {
        if (sxSelectLayout.getVisibility() == VISIBLE) {
            sxSelectLayout.setVisibility(INVISIBLE);

            setVisibility(INVISIBLE);
            return false;
        } else {
            sortSelectLayout.setVisibility(INVISIBLE);
            genderSelectLayout.setVisibility(INVISIBLE);
            sxSelectLayout.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
            return true;
        }
    }

    /**
     * Same toggle rule, applied to the sort panel.
     */
    public boolean toggleSortPanel() {
        if (sortSelectLayout.getVisibility() == VISIBLE) {
            sortSelectLayout.setVisibility(INVISIBLE);
            setVisibility(INVISIBLE);
            return false;
        } else {
            sortSelectLayout.setVisibility(VISIBLE);
            genderSelectLayout.setVisibility(INVISIBLE);
            sxSelectLayout.setVisibility(INVISIBLE);
            setVisibility(VISIBLE);
            return true;
        }
    }

    /**
     * Returns the label of the selected gender row. When neither row 2 nor row 3 is selected,
     * including before any choice has been made, it falls back to row 1's label.
     */
    public String getGenderUse() {
        if (gender2Text.isSelected()) {
            return gender2Text.getText().toString();
        } else if (gender3Text.isSelected()) {
            return gender3Text.getText().toString();
        } else {
            return gender1Text.getText().toString();
        }
    }

    /**
     * Same rule for sort: row 2, then row 3, otherwise row 1's label.
     */
    public String getSortUse() {
        if (sort2Text.isSelected()) {
            return sort2Text.getText().toString();
        } else if (sort3Text.isSelected()) {
            return sort3Text.getText().toString();
        } else {
            return sort1Text.getText().toString();
        }
    }

    @Override
    public void onClick(View v) {
        // The select methods write into filterParams without a null check, so it must exist before
        // the dispatch below; this is the one place where it is created.
        if (filterParams == null) {
            filterParams = new SkillFilterParams();
        }
        switch (v.getId()) {
            case R.id.sort1LL:
                selectSortDefault();
                break;
            case R.id.sort2LL:
                selectSortScore();
                break;
            case R.id.sort3LL:
                selectSortOrderNum();
                break;
            case R.id.gender1LL:
                selectGenderAll();
                break;
            case R.id.gender2LL:
                selectGenderMale();
                break;
            case R.id.gender3LL:
                selectGenderFemale();
                break;
            case R.id.tv_price1:
                selectPriceAll();
                break;
            case R.id.tv_price2:
                selectPriceRange10();
                break;
            case R.id.tv_price3:
                selectPriceRange15();
                break;
            case R.id.tv_price4:
                selectPriceRange20();
                break;
            case R.id.tv_price5:
                selectPriceRange25();
                break;
            case R.id.tv_price6:
                selectPriceAbove25();
                break;
            case R.id.tv_city1:
                selectCity1();
                break;
            case R.id.tv_city2:
                selectCity2();
                break;
            case R.id.tv_sx_reset:
                resetFilter();
                break;
            case R.id.tv_sx_confirm:
                confirmFilter();
                break;
            // A tap outside the panels closes everything without reporting filter changes; only
            // onBlankClick is sent.
            case R.id.parentRL:
                sortSelectLayout.setVisibility(INVISIBLE);
                genderSelectLayout.setVisibility(INVISIBLE);
                sxSelectLayout.setVisibility(INVISIBLE);
                setVisibility(INVISIBLE);
                if (listener != null) {
                    listener.onBlankClick();
                }
                break;
        }
    }

    /**
     * Can be set or replaced at any time; each notification uses whichever listener is current.
     */
    public void setListener(FilterParamListener listener) {
        this.listener = listener;
    }


    /**
     * Base listener with empty defaults, so a subclass overrides only the callbacks it needs.
     */
    public static class FilterParamListener {
        public void onFilterChanged(SkillFilterParams filterParams, String sort, String gender) {

        }

        public void onBlankClick() {

        }
    }

    public SkillUsersParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SkillUsersParamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SkillUsersParamView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }
}
