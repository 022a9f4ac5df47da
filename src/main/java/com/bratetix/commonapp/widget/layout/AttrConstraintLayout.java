/*
 * ConstraintLayout that parses its XML attributes into its own LayoutAttrs object during
 * construction and exposes it through AttrsProvider. Code holding any of the attribute-aware
 * layouts can then read the same options without knowing the concrete parent class.
 */
package com.bratetix.commonapp.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class AttrConstraintLayout extends ConstraintLayout implements AttrsProvider{
     /**
      * Created by the field initializer, which runs before the constructor bodies, so
      * readAttributes has an object to fill.
      */
     private LayoutAttrs attrs = new LayoutAttrs();

     @Override
     public LayoutAttrs getAttrs() {
          return attrs;
     }

     /**
      * Built from code, so attributes are never read; getAttrs returns the field defaults and
      * hasAttrs reports false.
      */
     public AttrConstraintLayout(Context context) {
          super(context);
          init();
     }

     public AttrConstraintLayout(Context context, AttributeSet attrs) {
          super(context, attrs);
          this.attrs.readAttributes(context, attrs, 0, 0);
          init();
     }

     public AttrConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
          super(context, attrs, defStyleAttr);
          this.attrs.readAttributes(context, attrs, defStyleAttr, 0);
          init();
     }

     private void init() {
     }

     public AttrConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
          super(context, attrs, defStyleAttr, defStyleRes);
          this.attrs.readAttributes(context, attrs, defStyleAttr, defStyleRes);
          init();
     }

}
