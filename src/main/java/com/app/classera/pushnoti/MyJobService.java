/*
 * Implements a Firebase JobDispatcher job service. onStartJob only logs and returns false, which
 * tells the dispatcher the work is already finished; onStopJob returns false, so no retry is
 * requested.
 */
package com.app.classera.pushnoti;

import android.annotation.SuppressLint;
import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

@SuppressLint("NewApi")
public class MyJobService extends JobService {
	private static final String TAG = "MyJobService";

	@Override
	public boolean onStartJob(JobParameters jobParameters) {
		Log.d(TAG, "Performing long running task in scheduled job");
		// TODO(developer): add long running task here.
		return false;
	}
	
	@Override
	public boolean onStopJob(JobParameters jobParameters) {
		return false;
	}
}
