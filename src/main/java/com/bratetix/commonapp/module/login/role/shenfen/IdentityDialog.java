/*
 * Bottom-anchored dialog with two choices, tv_0 and tv_1. A tap on either sends the tapped view's
 * current text and the code "0" or "1" to the registered ChooseListener, then closes the dialog.
 * BaseDialog drives setup through the overridden hooks: set the layout, look up both text views,
 * attach this dialog as their click handler.
 */
package com.bratetix.commonapp.module.login.role.shenfen;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class IdentityDialog extends BaseDialog {

	private TextView tvZero;
	private TextView tvOne;
	/**
	 * Optional; when null, taps still close the dialog but report nothing.
	 */
	private ChooseListener listener;

	public IdentityDialog(@NonNull Context context) {
		super(context);
	}

	public IdentityDialog(@NonNull Context context, @StyleRes int themeResId) {
		super(context, themeResId);
	}

	protected IdentityDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public void setListener(ChooseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_0:
				if (listener != null) {
					listener.onChoose(tvZero.getText().toString(), "0");
				}
				break;
			case R.id.tv_1:
				if (listener != null) {
					listener.onChoose(tvOne.getText().toString(), "1");
				}
				break;
		}
		// Runs for every click this handler receives, so a choice closes the dialog whether or not
		// a listener is set.
		cancel();
	}

	@Override
	protected void onFindView(Bundle savedInstanceState) {
		tvZero = findViewById(R.id.tv_0);
		tvOne = findViewById(R.id.tv_1);
	}

	@Override
	protected void onSetListener(Bundle savedInstanceState) {
		super.onSetListener(savedInstanceState);
		// Needs onFindView to have assigned both fields first, or these calls throw
		// NullPointerException.
		tvOne.setOnClickListener(this);
		tvZero.setOnClickListener(this);
	}

	@Override
	protected void afterOnCreate(Bundle savedInstanceState) {

	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		super.onInitViews(savedInstanceState);
		initWindow(0.8f, 0.0f, Gravity.BOTTOM);
	}

	@Override
	protected void onSetContentView(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_shenfen);
	}

	/**
	 * A class with a no-op callback, so callers override only onChoose; txt is the shown label,
	 * choose is "0" or "1".
	 */
	public static class ChooseListener {
		public void onChoose(String txt, String choose) {

		}
	}
}
