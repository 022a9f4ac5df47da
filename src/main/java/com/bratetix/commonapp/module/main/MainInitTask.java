/*
 * Background job run on MainActivity's executor: saves null through PersonalFunCache.saveCache,
 * then calls VideoRecordHelper.launchRecorder with the activity.
 */
package com.bratetix.commonapp.module.main;

import com.bratetix.aliyunvideo.VideoRecordHelper;
import com.bratetix.commonapp.cache.function.PersonalFunCache;

class MainInitTask implements Runnable {
	final MainActivity activity;

	MainInitTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		PersonalFunCache.saveCache(activity.getApplication(), null);
		VideoRecordHelper.launchRecorder(activity);
	}
}
