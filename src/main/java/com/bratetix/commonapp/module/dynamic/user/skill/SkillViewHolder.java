/*
 * Looks up the views of a skill row once per holder, so the adapters bind without searching again.
 * findViewById leaves a field null for any id the inflated layout lacks; SkillEditAdapter checks
 * only orderNum, scoreBar and attrLayout for null. The loading footer layout gets this holder too,
 * but its fields are read only for non-null items.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.layout.AttrLayout;

import lib.shapeview.RatingBarView;

public class SkillViewHolder extends RecyclerView.ViewHolder {

    public TextView skillName;
    public TextView price;//费用
    public TextView unit;//计量单位
    public TextView score;//评分
    public TextView orderButton;//下单
    public TextView orderNum;//接单量
    public TextView balanceName;//余额名称 币 砖石
    public ImageView icon;
    public TextView num;
    public AttrLayout attrLayout;  //属性父布局

    /**
     * Rating bar fed the item's numeric score; it is optional in the layout.
     */
    public RatingBarView scoreBar;

    public SkillViewHolder(@NonNull View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_icon);
        skillName = itemView.findViewById(R.id.tv_skillname);
        price = itemView.findViewById(R.id.tv_price);
        balanceName = itemView.findViewById(R.id.tv_balancename);
        num = itemView.findViewById(R.id.tv_num);
        unit = itemView.findViewById(R.id.tv_unit);
        orderNum = itemView.findViewById(R.id.tv_jie_num);
        score = itemView.findViewById(R.id.tv_pingfen);
        orderButton = itemView.findViewById(R.id.tv_xiadan);

        attrLayout = itemView.findViewById(R.id.attrRL);
        scoreBar = itemView.findViewById(R.id.irb_pingfen);
    }
}
