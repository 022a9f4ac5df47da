/*
 * Serializable message that groups the nested UserInfo and Car objects with a TopInfo, two image
 * strings, a guard flag and two public strings. The nested classes are static, so each can be
 * serialized and read without an outer instance.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A user entered the room: who (userinfo), with which car, and their place on the room's top list.
 */
public class WelcomInfo implements Serializable {

    /**
     * The entering user as the room shows them.
     */
    public static class UserInfo implements Serializable {
        private String userid;
        private String usernumber;
        private String nickname;
        private String richlevel;
        private String starlevel;
        private String viplevel;
        private String totalcost;
        private String balance;
        /**
         * A second balance kept beside balance; both are strings and are not compared here.
         */
        private String balance2;
        private String update_avatar_time;
        /**
         * Public and without a getter, unlike the other UserInfo fields.
         */
        public String guizhu;

        public String getUserid() {
            return userid;
        }

        public String getUsernumber() {
            return usernumber;
        }

        /**
         * Falls back to usernumber when no nickname was sent.
         */
        public String getNickname() {
            // Examples: nickname "" with usernumber "10086" gives "10086". nickname null with
            // usernumber null gives null. nickname "abc" gives "abc" whatever the usernumber is.
            if (nickname == null || nickname.isEmpty()) {
                return usernumber;
            }
            return nickname;
        }

        public String getRichlevel() {
            return richlevel;
        }

        public String getStarlevel() {
            return starlevel;
        }

        public String getViplevel() {
            return viplevel;
        }

        public String getTotalcost() {
            return totalcost;
        }

        public String getBalance() {
            return balance;
        }

        public String getBalance2() {
            return balance2;
        }

        public String getUpdate_avatar_time() {
            return update_avatar_time;
        }
    }

    /**
     * The car (entry effect gift) the user rides in on.
     */
    public static class Car implements Serializable {
        private String giftid;
        private String giftname;
        private String state;

        public String getGiftid() {
            return giftid;
        }

        public String getGiftname() {
            return giftname;
        }

        /**
         * Only the state "hide" hides the user, as in PublicMsg.
         */
        public boolean isHideUser() {
            // Calling equals on the literal keeps a null state from throwing. null and "HIDE" both
            // give false, so every other state shows the user.
            return "hide".equals(state);
        }
    }

    private UserInfo userinfo;
    private Car car;
    /**
     * Read only through getTopinfo; nothing in this class sets it.
     */
    private TopInfo topinfo;
    private String img;
    private String imgh;
    /**
     * A primitive, so it is never null and reads false when never set.
     */
    private boolean guard;
    /**
     * source and chat_bg_color have no getters and are accessed as fields.
     */
    public String source;
    public String chat_bg_color;

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public Car getCar() {
        return car;
    }

    public TopInfo getTopinfo() {
        return topinfo;
    }

    public String getImg() {
        return img;
    }

    public String getImgh() {
        return imgh;
    }

    public boolean isGuard() {
        return guard;
    }
}
