// Stand-in for the firebase-jobdispatcher library (not served by any registry): what a started job
// is told about itself (its tag).
package com.firebase.jobdispatcher;

public class JobParameters {

    final String tag;

    JobParameters(String tag) {
        this.tag = tag;
    }
}
