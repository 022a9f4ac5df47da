/*
 * Serializable ranked user entry whose flags are "1"-strings decoded by small predicates; top3
 * maps to an inverted rank.
 */
package com.bratetix.live.entity;

import java.io.Serializable;

public class RoomTopUser implements Serializable {
    public String userid;
    public String top3;
    public String guizhu;
    public String guard;
    public String avatar_frame; //头像框id

    public RoomTopUser() {
    }

    /**
     * A higher return means a better place among the first three; isTop3 relies on null or any
     * other value mapping to 4, the only result above 3.
     */
    public int getTopRank() {//第一名返回3、第二名返回2、第三名返回1，其余返回4
        if ("1".equals(top3)) {
            return 3;
        }
        if ("2".equals(top3)) {
            return 2;
        }
        if ("3".equals(top3)) {
            return 1;
        }
        return 4;
    }

    public boolean isGuard() {
        return "1".equals(guard);
    }

    public boolean isGuiZu() {
        return "1".equals(guizhu);
    }

    public boolean isTop3() {
        return getTopRank() <= 3;
    }
}
