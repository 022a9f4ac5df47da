/*
 * Builds the ordered list of RoomFunction entries for a room's function panel. Each entry is made
 * with an int id, given a reson drawable, sometimes a second resno drawable, a starting ison state
 * and a localized name, then appended in display order. buildRoomFunctions returns two entries
 * when the type is 1. Otherwise it returns twelve fixed entries, plus a thirteenth when the cached
 * config enables PK. buildLimitedRoomFunctions returns a smaller set chosen the same way by its
 * type argument.
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunction;

import java.util.ArrayList;

public class RoomFunctionFlavors {
    /**
     * Every type other than 1 falls through to the full list; for example, 0 or 2 both give the
     * twelve or thirteen entries built below.
     */
    public static ArrayList<RoomFunction> buildRoomFunctions(Resources resources, int mTheatreType) {
        ArrayList<RoomFunction> functions = new ArrayList<>();
        // Type 1 returns early with ids 5 then 4, both starting with ison true, so none of the
        // later entries or the PK check apply.
        if (mTheatreType == 1) {

            RoomFunction function = new RoomFunction(5);
            function.reson = R.drawable.function_animate_on;
            function.resno = R.drawable.function_animate_no;
            function.ison = true;
            function.name = resources.getString(R.string.Function_txt_7);
            functions.add(function);

            // Reusing the variable is fine because the first object is already in the list; the
            // list holds references, not the variable.
            function = new RoomFunction(4);
            function.reson = R.drawable.function_music_on;
            function.resno = R.drawable.function_music_off;
            function.ison = true;
            function.name = resources.getString(R.string.Function_txt_8);
            functions.add(function);
            return functions;
        }

        // Entries that set only reson (ids 0, 1, 6, 22, 21, 23, 24, 25, 10) have one drawable. The
        // ones that also set resno (5, 4, 3, 7, 26) carry a second one.
        RoomFunction function_admin = new RoomFunction(0);
        function_admin.reson = R.drawable.function_admin;
        function_admin.ison = true;
        function_admin.name = resources.getString(R.string.Function_txt_1);
        functions.add(function_admin);

        RoomFunction function1 = new RoomFunction(1);
        function1.reson = R.drawable.function_camera;
        function1.ison = true;
        function1.name = resources.getString(R.string.Function_txt_2);
        functions.add(function1);

        RoomFunction function_beauty = new RoomFunction(6);
        function_beauty.reson = R.drawable.function_beauty_op;
        function_beauty.ison = true;
        function_beauty.name = resources.getString(R.string.Function_txt_4);
        functions.add(function_beauty);

        RoomFunction function_light = new RoomFunction(3);
        function_light.reson = R.drawable.function_light_on;
        function_light.resno = R.drawable.function_light_off;
        // Light, mirror (id 7) and password (id 26) are the only full-list entries that start with
        // ison false; all the others start true.
        function_light.ison = false;
        function_light.name = resources.getString(R.string.Function_txt_5);
        functions.add(function_light);

        RoomFunction function_mirror = new RoomFunction(7);
        function_mirror.reson = R.drawable.function_mirror_on;
        function_mirror.resno = R.drawable.function_mirror_off;
        function_mirror.ison = false;
        function_mirror.name = resources.getString(R.string.Function_txt_6);
        functions.add(function_mirror);

        // Id 5 has the same drawables, state and name in both branches and in
        // buildLimitedRoomFunctions, so it looks alike in every list.
        RoomFunction function5 = new RoomFunction(5);
        function5.reson = R.drawable.function_animate_on;
        function5.resno = R.drawable.function_animate_no;
        function5.ison = true;
        function5.name = resources.getString(R.string.Function_txt_7);
        functions.add(function5);

        RoomFunction function_paster = new RoomFunction(22);
        function_paster.reson = R.drawable.function_paster;
        function_paster.ison = true;
        function_paster.name = resources.getString(R.string.Function_txt_paster);
        functions.add(function_paster);

        RoomFunction function_wish = new RoomFunction(21);
        function_wish.reson = R.drawable.function_wish;
        function_wish.ison = true;
        function_wish.name = resources.getString(R.string.Function_txt_wish);
        functions.add(function_wish);


        RoomFunction function_pwd = new RoomFunction(26);
        function_pwd.reson = R.drawable.function_pwd_on;
        function_pwd.resno = R.drawable.function_pwd_off;
        function_pwd.ison = false;
        function_pwd.name = resources.getString(R.string.Function_txt_pwd);
        functions.add(function_pwd);


        RoomFunction function_zadan = new RoomFunction(23);
        function_zadan.reson = R.drawable.func_zadan;
        function_zadan.ison = true;
        function_zadan.name = resources.getString(R.string.Function_txt_zadan);
        functions.add(function_zadan);

        RoomFunction function_gztj = new RoomFunction(24);
        function_gztj.reson = R.drawable.ic_func_gztj;
        function_gztj.ison = true;
        function_gztj.name = resources.getString(R.string.Function_txt_gztj);
        functions.add(function_gztj);


        RoomFunction function_msg_his = new RoomFunction(25);
        function_msg_his.reson = R.drawable.func_msg_his;
        function_msg_his.ison = true;
        function_msg_his.name = resources.getString(R.string.Function_txt_msg_his);
        functions.add(function_msg_his);

        // The PK flag is read from ConfigCache on each call, so a change to the cached config
        // shows up in the next list built. When it is false, the full list ends at the
        // message-history entry with twelve items.
        boolean isPKOn = ConfigCache.getCache(App.getApp()).isPkOn;
        if (isPKOn) {
            // Id 10 is always added last, making it the thirteenth entry when present.
            RoomFunction function10 = new RoomFunction(10);
            function10.reson = R.drawable.function_pk;
            function10.ison = true;
            function10.name = resources.getString(R.string.Function_txt_10);
            functions.add(function10);
        }

        return functions;
    }

    /**
     * Type 1 returns only id 5. Any other value returns ids 5, 23, 24, 25 in that order, with no
     * config lookup.
     */
    public static ArrayList<RoomFunction> buildLimitedRoomFunctions(Resources resources, int roomtype) {
        ArrayList<RoomFunction> functions = new ArrayList<>();
        if (roomtype == 1) {

            RoomFunction function = new RoomFunction(5);
            function.reson = R.drawable.function_animate_on;
            function.resno = R.drawable.function_animate_no;
            function.ison = true;
            function.name = resources.getString(R.string.Function_txt_7);
            functions.add(function);
            return functions;
        }


        RoomFunction function5 = new RoomFunction(5);
        function5.reson = R.drawable.function_animate_on;
        function5.resno = R.drawable.function_animate_no;
        function5.ison = true;
        function5.name = resources.getString(R.string.Function_txt_7);
        functions.add(function5);

        RoomFunction function_zadan = new RoomFunction(23);
        function_zadan.reson = R.drawable.func_zadan;
        function_zadan.ison = true;
        function_zadan.name = resources.getString(R.string.Function_txt_zadan);
        functions.add(function_zadan);

        RoomFunction function_gztj = new RoomFunction(24);
        function_gztj.reson = R.drawable.ic_func_gztj;
        function_gztj.ison = true;
        function_gztj.name = resources.getString(R.string.Function_txt_gztj);
        functions.add(function_gztj);

        RoomFunction function_msg_his = new RoomFunction(25);
        // The drawable here is ic_func_msg_his, while buildRoomFunctions uses func_msg_his for the
        // same id 25.
        function_msg_his.reson = R.drawable.ic_func_msg_his;
        function_msg_his.ison = true;
        function_msg_his.name = resources.getString(R.string.Function_txt_msg_his);
        functions.add(function_msg_his);
        return functions;
    }
}
