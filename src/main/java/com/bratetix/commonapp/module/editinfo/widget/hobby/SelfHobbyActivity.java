/*
 * Screen for picking hobby tags for a room and sending the choice to the server. initIntent stores
 * the room number. initData starts the list request, and HobbyListCallback fills allItems and
 * posts tagListData. onTagChange then calls buildTagViews on the main thread, which lays the tags
 * out in rows and gives each one a TagClickListener. The listeners edit the three chosen lists
 * here, which stay parallel: entry i of each describes the same selected tag. Submitting joins the
 * chosen names with commas, sends them, and closes the screen.
 */
package com.bratetix.commonapp.module.editinfo.widget.hobby;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.pojo.room.YXItem;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfHobbyActivity extends BaseTitleActivity {

    private ImageView backView;
    private TextView submitView;
    /**
     * Stays "" until initIntent runs. It becomes null if the intent lacks the extra. Both the list
     * and the set requests send it.
     */
    private String roomNumber = "";
    /**
     * Built by loadHobbyList and filled by HobbyListCallback. Its order decides each tag's row,
     * spacing and style index.
     */
    ArrayList<YXItem> allItems;
    /**
     * These three lists are created lazily on the first selection and may be null before it.
     */
    ArrayList<YXItem> chosenItems;
    ArrayList<TextView> chosenViews;
    ArrayList<String> chosenNames;
    private LinearLayout tagsContainer;
    private LinearLayout currentRow;
    /**
     * Event object only. Its contents are never read, only its type.
     */
    TagListData tagListData = new TagListData();

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_back);
        submitView = findViewById(R.id.tv_submit);
        tagsContainer = findViewById(R.id.tagsLL);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_self_hobby);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadHobbyList();
    }

    private void loadHobbyList(){
        // Starts a fresh list before each request, so the callback never adds to items from an
        // earlier load.
        allItems = new ArrayList<>();
        RequestParam params = new HttpHelper.RequestParams();
        params.add("roomnumber", roomNumber);
        StringBuilder url = new StringBuilder();
        url.append(ApiUrl.webHost).append("v4/hobby/list?");
        HttpHelper.getInstance(getApplication()).request(url.toString(), params, new HobbyListCallback(this));
    }


    private void submitHobby(){
        RequestParam params = new HttpHelper.RequestParams();
        params.add("roomnumber", roomNumber);
        // Example: chosen "a" then "b" gives "a,b," and the trailing comma is cut to "a,b". With
        // nothing chosen, or a null list, "" is sent as the hobby.
        String chosenHobbyStr = "";
        if(chosenItems != null){
            for(YXItem item : chosenItems){
                chosenHobbyStr += item.name + ",";
            }
            int len = chosenHobbyStr.length();
            if(len > 0){
                chosenHobbyStr = chosenHobbyStr.substring(0, len - 1);
            }
        }
        params.add("hobby", chosenHobbyStr);
        StringBuilder url = new StringBuilder();
        url.append(ApiUrl.webHost).append("v4/hobby/set?");
        HttpHelper.getInstance(getApplication()).request(url.toString(), params, new SetHobbyCallback(this));
    }

    // Rows alternate between three and two tags, spaced out with weighted empty views
    private void buildTagViews(){
        // Tags run in cycles of five: positions 0-2 of a cycle share one row and positions 3-4
        // share the next. Example with 7 items: i=0..2 form row 1, i=3,4 form row 2, i=5,6 form
        // row 3.
        int itemSize = allItems.size();
        for(int i = 0; i < itemSize; i ++){
            int index = i % 5;
            // A row starts when i%5 is 0 or 3. For i<3, (i-3)%5 is negative in Java, so only the
            // first test can match there.
            if(index == 0 || (i-3) % 5 == 0){
                LinearLayout row = new LinearLayout(this);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(10,0,10,0);
                LinearLayout.LayoutParams rowParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(70,this));
                tagsContainer.addView(row,rowParams);
                currentRow = row;
            }
            if(currentRow == null){
                continue;
            }
            YXItem item = allItems.get(i);
            TextView tagView= new TextView(this);
            tagView.setGravity(Gravity.CENTER);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            LinearLayout.LayoutParams tagParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(50,this));
            int dip = DisplayUtil.dip2px(25, this);
            tagView.setPadding(dip,0,dip,0);

            // A three-tag row gets a weight-1 spacer before each tag and another after the third,
            // spacing them evenly. A two-tag row gets weight 4 before the first tag and weight 1
            // between the two.
            if(index == 0 || index == 1 ||index == 2){
                View view = new View(this);
                LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(0,0,1);
                currentRow.addView(view,viewParams);
            }else{
                int i1 = (i - 3) % 5;
                if(i1 == 0){
                    View view = new View(this);
                    LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(0,0,4);
                    currentRow.addView(view,viewParams);
                }else if(i1 == 1){
                    View view = new View(this);
                    LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(0,0,1);
                    currentRow.addView(view,viewParams);
                }
            }

            currentRow.addView(tagView,tagParams);

            // Trailing spacers: weight 4 after the second tag of a two-tag row, and weight 1 after
            // the third tag of a three-tag row. A row cut short by the end of the list gets one
            // matching the row type. In the 7-item example, i=6 is at position 1 and last, so row
            // 3 ends with a weight-1 spacer.
            if(index == 2){
                View view = new View(this);
                LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(0,0,1);
                currentRow.addView(view,viewParams);
            }else{
                int i1 = (i - 3) % 5;
                if(i1 == 1){
                    View view = new View(this);
                    LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(0,0,4);
                    currentRow.addView(view,viewParams);
                }else if(index == 0 || index == 1){
                    if(i == itemSize - 1){
                        View view = new View(this);
                        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(0,0,1);
                        currentRow.addView(view,viewParams);
                    }
                }else if(i1 == 0 && i == itemSize - 1){
                    View view = new View(this);
                    LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(0,0,4);
                    currentRow.addView(view,viewParams);
                }
            }

            tagView.setText(item.name);

            // Cycles through 1..12: i=0 gives "1", i=11 gives "12", i=12 gives "1" again. It picks
            // the shape_tag_N color and the _on/_no drawables by name.
            String styleIndexStr = String.valueOf(i % 12 + 1);

            // Items already flagged "1" are drawn as selected and recorded in the chosen lists.
            // The contains checks stop duplicate entries.
            if("1".equals(item.ischoose)){
                if(chosenViews == null){
                    chosenViews = new ArrayList<>();
                }
                if(chosenItems == null){
                    chosenItems = new ArrayList<>();
                }
                if(chosenNames == null){
                    chosenNames = new ArrayList<>();
                }
                tagView.setTextColor(Color.parseColor("#ffffff"));
                String styleName = "shape_tag_" + styleIndexStr + "_on";
                int identifier = getResources().getIdentifier(styleName, "drawable", getPackageName());
                tagView.setBackgroundResource(identifier);
                if(!chosenItems.contains(item)){
                    chosenItems.add(item);
                }
                if(!chosenViews.contains(tagView)){
                    chosenViews.add(tagView);
                }
                // chosenNames only grows when chosenViews did, which keeps the two lists the same
                // length.
                if(chosenNames.size() < chosenViews.size()){
                    chosenNames.add(styleIndexStr);
                }
            }else{
                String colorName = "shape_tag_" + styleIndexStr;
                int colorID = getResources().getIdentifier(colorName, "color", getPackageName());
                tagView.setTextColor(getResources().getColor(colorID));
                String styleName = "shape_tag_" + styleIndexStr + "_no";
                int identifier = getResources().getIdentifier(styleName, "drawable", getPackageName());
                tagView.setBackgroundResource(identifier);
            }
            // Each listener carries its own item, view and style key, so a click can restyle that
            // tag without any lookup.
            tagView.setOnClickListener(new TagClickListener(this,item,tagView,styleIndexStr));
        }
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();

        } else if (viewId == R.id.tv_submit) {
            // finish runs straight after the request is queued, without waiting for
            // SetHobbyCallback's reply.
            submitHobby();
            finish();

        }
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        backView.setOnClickListener(this);
        submitView.setOnClickListener(this);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered for the activity's lifetime and unregistered in onDestroy. The list reply
        // only rebuilds tags while the activity is registered.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN delivery is needed because buildTagViews creates and adds views. The event payload is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagChange(TagListData data){
        buildTagViews();
    }

    @Override
    protected void initIntent(Intent intent){
        super.initIntent(intent);
        roomNumber = intent.getStringExtra("ROOMNUMBER");
    }
}
