/*
 * Confirmation dialog with yes and no buttons, built from dialog_exit_push and centered through
 * initWindow. The base dialog's hooks inflate, find, initialize and wire the views. Any click
 * closes the dialog, and only the yes button notifies the Listener set through setConfirmListener.
 */
package com.bratetix.commonapp.module.room.anchor.finish;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import java.io.Serializable;

public class ExitPushTip extends BaseDialog {

   private TextView yesView;
   private TextView noView;
   private Listener listener;

   public ExitPushTip(@NonNull Context context) {
      super(context);
   }

   public ExitPushTip(@NonNull Context context, int themeResId) {
      super(context, themeResId);
   }

   protected ExitPushTip(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
      super(context, cancelable, cancelListener);
   }

   public void setConfirmListener(Listener listener) {
      this.listener = listener;
   }

   @Override
   protected void afterOnCreate(Bundle savedInstanceState) {

   }

   @Override
   public void onClick(View v) {
      super.onClick(v);
      // The listener is optional; with none set, yes just closes the dialog the same way no does.
      if (v.getId() == R.id.tv_yes) {
         if (listener != null) {
            listener.onConfirm();
         }
      }
      // Runs for every click routed here, so both buttons dismiss the dialog.
      cancel();
   }

   @Override
   protected void onFindView(Bundle savedInstanceState) {
      yesView = (TextView) findViewById(R.id.tv_yes);
      noView = (TextView) findViewById(R.id.tv_no);
   }

   @Override
   protected void onInitViews(Bundle savedInstanceState) {
      super.onInitViews(savedInstanceState);
      initWindow(1.0f, 0, Gravity.CENTER);
   }

   @Override
   protected void onSetContentView(Bundle savedInstanceState) {
      setContentView(R.layout.dialog_exit_push);
   }

   @Override
   protected void onSetListener(Bundle savedInstanceState) {
      super.onSetListener(savedInstanceState);
      // Depends on onFindView having assigned both views before listeners are attached.
      yesView.setOnClickListener(this);
      noView.setOnClickListener(this);
   }


   /**
    * Default callback whose onConfirm does nothing; callers subclass it and override onConfirm.
    */
   public static class Listener implements Serializable {

      public void onConfirm() {

      }
   }
}
