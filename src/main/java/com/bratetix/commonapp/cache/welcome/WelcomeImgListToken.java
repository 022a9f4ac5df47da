/*
 * Carries the full ArrayList<ImgItem> type for Gson, which erasure alone would lose.
 */
package com.bratetix.commonapp.cache.welcome;

import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.pojo.launcher.ImgItem;

import java.util.ArrayList;

final class WelcomeImgListToken extends TypeToken<ArrayList<ImgItem>> {
}
