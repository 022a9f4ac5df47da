/*
 * Started service that shows a floating window for the audio room through FloatWindowHelper and
 * lets room code show or hide it through the FloatController interface. On creation it registers
 * itself with RoomService if that service is running, otherwise with AudioRoomManager, and then
 * shows the window. Each start command updates the picture and the name, and destroy detaches the
 * view.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bratetix.commonapp.module.room.controller.RoomService;

public class AudioRoomFloatService extends Service implements FloatController {
    private String picPath;
    private String userName;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; it works only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().setFloatController(this);
        } else {
            AudioRoomManager.getInstance().setFloatController(this);
        }
        showFloat();
    }

    private void showFloat() {
        FloatWindowHelper.showFloatWindow(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FloatWindowHelper.detachFloatView();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null on a sticky restart; the previous picture and name are then kept and
        // applied again.
        if(intent!=null){
            picPath=intent.getStringExtra("PICPATH");
            userName=intent.getStringExtra("NAME");
        }
        FloatWindowHelper.updateFloatPic(picPath);
        FloatWindowHelper.updateFloatName(userName);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void show() {
        FloatWindowHelper.attachFloatView();
    }

    @Override
    public void hide() {
        FloatWindowHelper.destroyFloatView();
    }
}
