/*
 * Serializable list of user pairs, each LoverInfo holding two UserInfo entries with id and gender,
 * plus an isRestore flag that starts false.
 */
package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MarryLoveResultInfo implements Serializable {
    
    public boolean isRestore = false;
    public ArrayList<LoverInfo> lovers;

    public static class LoverInfo implements Serializable {
        public UserInfo userA;
        public UserInfo userB;
    }

    public static class UserInfo implements Serializable {
        public String userid;
        public String gender;
    }
}
