package com.bratetix.commonapp.module.personal;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.HttpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainUserInfoActivityTest {

    /**
     * The personal tab lists one's own dynamics from the server under a title with their number.
     */
    @Test
    public void ownDynamicsAreListed() throws InterruptedException {
        PersonalActivityTest.login("13900001717");
        HttpHelper.RequestParams post = new HttpHelper.RequestParams();
        post.put("content", "Hello from my page");
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).execute(ApiUrl.webHost + "v4/post?", post, null);

        MainUserInfoActivity activity = Robolectric.buildActivity(MainUserInfoActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_dynamic);
        PersonalActivityTest.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.personal_dynamic_title, "1"), activity.titleView.getText().toString());
    }
}
