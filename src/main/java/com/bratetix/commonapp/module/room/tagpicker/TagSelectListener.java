/*
 * Callback class whose onTagSelected does nothing until overridden.
 */
package com.bratetix.commonapp.module.room.tagpicker;

public class TagSelectListener {

    public void onTagSelected(String tagName, String tagId) {

    }
}
