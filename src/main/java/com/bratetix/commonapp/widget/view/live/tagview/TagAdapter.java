/*
 * Adapter behind TagView that picks an item layout from layoutType, then sizes, styles and wires
 * each row from settings that TagView pushes in. Layout values 1 to 3 come from the MODE constants
 * and 4 to 5 from SIZE_FOUR and SIZE_FIVE, so the two constant groups share one numeric space.
 * Binding writes each item's position back into its TagItem. When autoScroll is on, binding also
 * scrolls the host list so the selected row sits scrollOffset places from the start. Clicks in
 * layout 1 open a routed screen, while in the selectable layouts they enforce single selection and
 * call the listener.
 */
package com.bratetix.commonapp.widget.view.live.tagview;

import static com.bratetix.commonapp.widget.view.live.tagview.TagView.MODE_ONE;
import static com.bratetix.commonapp.widget.view.live.tagview.TagView.MODE_THREE;
import static com.bratetix.commonapp.widget.view.live.tagview.TagView.MODE_TWO;
import static com.bratetix.commonapp.widget.view.live.tagview.TagView.SIZE_FIVE;
import static com.bratetix.commonapp.widget.view.live.tagview.TagView.SIZE_FOUR;
import static com.bratetix.commonapp.widget.view.live.tagview.TagView.STYLE_ONE;
import static com.bratetix.commonapp.widget.view.live.tagview.TagView.STYLE_TWO;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.activity.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.live.hottag.TagClickListener;
import com.bratetix.commonbase.adapter.base.BaseDataAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

public class TagAdapter extends BaseDataAdapter<TagViewHolder, TagItem> {

    private boolean boldSelected = false;
    /**
     * Any value other than 1 to 5 inflates the layout-1 row but gets none of the per-layout sizing
     * or styling, and its clicks do nothing unless multiSelect is set.
     */
    private int layoutType;
    /**
     * STYLE_ONE gives rows the fixed itemWidth and STYLE_TWO makes them wrap their content.
     */
    private int widthMode = STYLE_ONE;//默认为平均宽度
    /**
     * Number of rows left before the selected one when auto-scrolling; the target index is clamped
     * at 0.
     */
    private int scrollOffset = 2;//默认偏移
    /**
     * Makes clicks select items in every layout except layout 1; TagView passes its singleSelect
     * flag here.
     */
    private boolean multiSelect = false;
    private int itemWidth;
    private int itemHeight;
    private int iconSize;
    private TagClickListener clickListener;
    private boolean autoScroll = false;
    private MyRecyclerView recyclerView;
    /**
     * Context for starting the routed screen on layout-1 clicks; TagView sets it on every
     * updateTags call.
     */
    private Activity activity;

    public TagAdapter(Context context, ArrayList<TagItem> mDatas) {
        super(context, mDatas);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (layoutType == MODE_ONE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag, parent, false);
        } else if (layoutType == MODE_TWO) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag_noimg, parent, false);
        } else if (layoutType == MODE_THREE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag_ui3, parent, false);
        } else if (layoutType == SIZE_FOUR) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag_ui3, parent, false);
        } else if (layoutType == SIZE_FIVE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag_ui5, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag, parent, false);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    @Override
    protected TagViewHolder createViewHolder(ViewGroup viewGroup, View view, int viewType) {
        return new TagViewHolder(view);
    }

    public void setClickListener(TagClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public void setBoldSelected(boolean boldSelected) {
        this.boldSelected = boldSelected;
    }

    /**
     * TagView fills these in updateTags: itemWidth is the row's share of the width, while
     * itemHeight and iconSize are only computed there for layout 1.
     */
    public void setItemSize(int itemWidth, int itemHeight, int iconSize) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.iconSize = iconSize;
    }

    @Override
    protected void afterBindViewHolder(TagViewHolder holder, int position) {
        if (layoutType == MODE_ONE) {
            // Only layout 1 rows get a fixed height; the other layouts keep the inflated height.
            holder.itemView.getLayoutParams().width = this.itemWidth;
            holder.itemView.getLayoutParams().height = this.itemHeight;
        } else if (layoutType == MODE_TWO) {
            // Layouts 2 to 4 share this width rule; any other widthMode leaves the width the
            // recycled row already had.
            if (widthMode == STYLE_ONE) {
                holder.itemView.getLayoutParams().width = itemWidth;
            } else if (widthMode == STYLE_TWO) {
                holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else if (layoutType == MODE_THREE) {
            if (widthMode == STYLE_ONE) {
                holder.itemView.getLayoutParams().width = itemWidth;
            } else if (widthMode == STYLE_TWO) {
                holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else if (layoutType == SIZE_FOUR) {
            if (widthMode == STYLE_ONE) {
                holder.itemView.getLayoutParams().width = itemWidth;
            } else if (widthMode == STYLE_TWO) {
                holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else if (layoutType == SIZE_FIVE) {

            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

        }
        TagItem tagItem = getItem(position);
        // Records the position so TagView.setSelectedTag can scroll to it later; items that were
        // never bound keep whatever position they had.
        tagItem.position = position;
        if (holder.icon != null) {
            // Square icon of iconSize pixels; the image loaded is always img, never a selected
            // variant.
            holder.icon.getLayoutParams().width = iconSize;
            holder.icon.getLayoutParams().height = iconSize;
            ImageLoader.loadImage(getContext(), holder.icon, ApiUrl.absoluteUrl(tagItem.img));
        }
        if (layoutType == MODE_TWO) {
            if (tagItem.selected) {
                if (holder.underline != null) {
                    holder.underline.setVisibility(View.VISIBLE);
                }
                // Each style property is set in both branches so a recycled row never keeps the
                // other state's look; the typeface is touched only when boldSelected is set,
                // otherwise the layout's own typeface stays.
                holder.name.setTextColor(getContext().getResources().getColor(R.color.color_hottag_txt_on));
                if (boldSelected) {
                    holder.name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hottag_txt_on));
            } else {
                if (holder.underline != null) {
                    holder.underline.setVisibility(View.INVISIBLE);
                }
                holder.name.setTextColor(getContext().getResources().getColor(R.color.color_hottag_txt_no));
                if (boldSelected) {
                    holder.name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hottag_txt));
            }
        } else if (layoutType == MODE_THREE) {
            holder.name.setSelected(tagItem.selected);
        } else if (layoutType == SIZE_FOUR) {
            holder.name.setSelected(tagItem.selected);
        } else if (layoutType == SIZE_FIVE) {
            if (holder.space != null) {
                // The spacer is hidden before the first row so the strip starts flush, and shown
                // before every later row.
                if (position == 0) {
                    holder.space.setVisibility(View.GONE);
                } else {
                    holder.space.setVisibility(View.VISIBLE);
                }
            }
            if (holder.icon != null) {
                // The cast requires the icon's parent in the layout-5 row to be a
                // ConstraintLayout; any other parent would throw ClassCastException.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.icon.getLayoutParams();
                if (tagItem.selected) {
                    // Sets matchConstraintPercentHeight on the icon's layout params to 1 when selected
                    // and 0.8 otherwise. Re-setting the params triggers a relayout.
                    layoutParams.matchConstraintPercentHeight = 1;
                } else {
                    layoutParams.matchConstraintPercentHeight = 0.8f;
                }
                holder.icon.setLayoutParams(layoutParams);
            }

        }
        // Runs on every bind of the selected row, so any rebind, such as notifyDataSetChanged
        // after a click, scrolls again. With offset 2, a selected row at 6 scrolls to 4, and one
        // at 1 clamps to 0.
        if (autoScroll && tagItem.selected) {
            if (recyclerView != null) {
                int newposition = position;
                newposition = newposition - scrollOffset;
                if (newposition < 0) {
                    newposition = 0;
                }
                recyclerView.smoothScrollToPosition(newposition, 150);
            }
        }
        if (holder.name != null) {
            holder.name.setText(tagItem.name);
        }

        holder.itemView.setOnClickListener(new TagItemClickListener(tagItem));
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }


    public void setWidthMode(int widthMode) {
        this.widthMode = widthMode;
    }

    private class TagItemClickListener implements View.OnClickListener {
        private TagItem item;

        public TagItemClickListener(TagItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Layout 1 never selects: it puts the clicked TagItem in the "TAG" extra and starts
            // the "TAGLIVEACTIVITY" route from the activity set earlier.
            if (layoutType == MODE_ONE) {
                Intent intent = new Intent();
                intent.putExtra("TAG", item);
                ActivityRouter.getRoute("TAGLIVEACTIVITY").startActivity(activity,intent);
            } else if (layoutType == MODE_TWO || layoutType == MODE_THREE || layoutType == SIZE_FOUR || multiSelect) {
                if (!item.selected) {
                    ArrayList<TagItem> datas = getDatas();
                    for (TagItem data : datas) {
                        data.selected = false;
                    }
                    item.selected = true;
                    // The full rebind redraws both the old and the new selected row, and with
                    // autoScroll it also triggers the scroll in afterBindViewHolder.
                    notifyDataSetChanged();
                }
                // Called on every click in these layouts, including a click on the tag that is
                // already selected.
                if (clickListener != null) {
                    clickListener.onTagClick(item);
                }
            }
        }
    }
}
