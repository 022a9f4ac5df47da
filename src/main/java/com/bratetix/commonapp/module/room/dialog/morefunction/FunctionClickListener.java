/*
 * Per-cell click handler: keeps the adapter and the bound RoomFunction, and on click hands that
 * function to the adapter's onFunctionClick, which dispatches it.
 */
package com.bratetix.commonapp.module.room.dialog.morefunction;

import android.view.View;

class FunctionClickListener implements View.OnClickListener {

    FunctionClickListener(MoreFunctionDialog.FunctionAdapter functionadapter, RoomFunction roomfunction) {
        this.adapter = functionadapter;
        function = roomfunction;

    }

    @Override
    public void onClick(View view) {
        adapter.onFunctionClick(function);
    }

    final MoreFunctionDialog.FunctionAdapter adapter;
    final RoomFunction function;
}
