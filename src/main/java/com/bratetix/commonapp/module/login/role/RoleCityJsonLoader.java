/*
 * Runnable that reads the bundled citys/citys.json asset as text and hands it to the activity's
 * parseCityJson, or calls onCityJsonEmpty instead when the read yields null or empty text.
 */
package com.bratetix.commonapp.module.login.role;

import lib.util.FileUtil;
import lib.util.StringUtil;

class RoleCityJsonLoader implements Runnable {
    private final RoleYuShangNextActivity activity;

    RoleCityJsonLoader(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String allInfo = FileUtil.readAssetsTxt(activity.getApplication(), "citys/citys.json");
        if (StringUtil.isEmptyOrNull(allInfo)) {
            activity.onCityJsonEmpty();
            return;
        }
        activity.parseCityJson(allInfo);
    }
}
