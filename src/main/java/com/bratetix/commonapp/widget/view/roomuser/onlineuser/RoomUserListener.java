/*
 * Base listener with empty callbacks for the user panel; a subclass overrides only the events it
 * needs, such as onSlide and onClose.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import com.bratetix.commonapp.pojo.user.User;

public class RoomUserListener {

    public void onSlide(float offset) {

    }

    public void onShown() {

    }

    public void onClose() {

    }

    public void onRefresh() {

    }

    public void onOpen() {

    }

    public void onUserSelected(final User user) {

    }

    public void onTitleChanged(final String title) {

    }

}
