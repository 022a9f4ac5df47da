/*
 * Holds a list of call-log items, each with user data and time fields sent as strings. Helpers
 * parse these into a call time in milliseconds, a talk length in whole minutes and a connected
 * flag.
 */
package com.bratetix.commonapp.pojo.oto;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.StringUtil;

public class OtoLogListResponse extends ResponseResult {
    public ArrayList<OtoLogItem> data;

    public static class OtoLogItem implements Serializable {

        public String userid;
        public String nickname;
        public String update_avatar_time;
        public String calltime;
        public String type;
        public String starttime;
        public String endtime;

        public long getCallTime() {
            long temp = 0;
            try {
                temp = Long.valueOf(calltime);
                // calltime is taken as seconds. An unparsable value yields the current time
                // instead of 0.
                temp = temp * 1000l;
            } catch (Exception e) {
                temp = DateUtil.getCurrentMS();
            }
            return temp;
        }

        public String getTalkTimeM() {
            long temp = 0;
            try {
                long t0 = Long.valueOf(endtime);
                long t1 = Long.valueOf(starttime);
                temp = t0 - t1;
                // A negative span becomes 0, and the division floors, so a span of 150 gives "2".
                temp = temp < 0 ? 0 : temp;
                temp = temp / 60;
            } catch (Exception e) {
                return "0";
            }
            return String.valueOf(temp);
        }

        public boolean isJieTong() {
            // Counts as connected only when starttime is present and not "0".
            if (StringUtil.isEmptyOrNull(starttime)) {
                return false;
            }
            return !"0".equals(starttime);
        }
    }
}
