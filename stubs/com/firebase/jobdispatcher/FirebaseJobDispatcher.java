// Stand-in for the firebase-jobdispatcher library (not served by any registry): schedule() runs the
// job at once by starting its JobService (no constraints, no retries).
package com.firebase.jobdispatcher;

import android.content.Intent;

public class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void schedule(Job job) {
        driver.context.startService(new Intent(driver.context, job.service)
                .putExtra(JobService.EXTRA_TAG, job.tag));
    }
}
