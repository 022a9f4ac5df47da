/*
 * Lets layout code fetch a view's parsed LayoutAttrs whichever layout class the view extends.
 */
package com.bratetix.commonapp.widget.layout;

public interface AttrsProvider {
    LayoutAttrs getAttrs();
}
