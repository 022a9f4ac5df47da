/*
 * Captures the generic type ArrayList<TagItem> for Gson's fromJson, which a plain Class object
 * cannot express.
 */
package com.bratetix.commonapp.cache.show;

import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.pojo.tag.TagItem;

import java.util.ArrayList;

final class TagItemListToken extends TypeToken<ArrayList<TagItem>> {
}
