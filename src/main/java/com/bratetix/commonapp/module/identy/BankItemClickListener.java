/*
 * Click handler for a bank row in BankChooseActivity's list: it returns the row's id and name to
 * the calling activity as CODE and NAME and finishes the chooser.
 */
package com.bratetix.commonapp.module.identy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.pojo.iden.BankItem;

class BankItemClickListener implements View.OnClickListener {

    final BankChooseActivity.BankItemAdapter owner;

    final BankItem item;

    BankItemClickListener(BankChooseActivity.BankItemAdapter owner, BankItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context is cast to Activity, so the adapter must be built with the chooser
        // activity as its context.
        Intent intent = new Intent();
        intent.putExtra("CODE", item.id);
        intent.putExtra("NAME", item.name);
        ((Activity) owner.getContext()).setResult(Activity.RESULT_OK, intent);
        ((Activity) owner.getContext()).finish();
    }
}
