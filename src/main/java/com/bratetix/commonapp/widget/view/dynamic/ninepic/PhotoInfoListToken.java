/*
 * Gson type token that captures the full generic type ArrayList<PhotoInfo>, which erasure would
 * otherwise drop, so a PhotoInfo list can be read back.
 */
package com.bratetix.commonapp.widget.view.dynamic.ninepic;

import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.module.dynamic.activity.publish.photoinfo.PhotoInfo;

import java.util.ArrayList;

class PhotoInfoListToken extends TypeToken<ArrayList<PhotoInfo>> {

    final DynamicNinePicView view;

    PhotoInfoListToken(DynamicNinePicView view) {
        this.view = view;
    }
}
