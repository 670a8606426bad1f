/*
 * Declares an empty public class carrying only two warning suppressions.
 */
package com.app.classera.pushnoti;

import android.annotation.SuppressLint;

@SuppressWarnings("serial")
@SuppressLint("Registered")
public class RegistrationIntentService {
}
