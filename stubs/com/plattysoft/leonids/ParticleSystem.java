// Stand-in for the Leonids particle library (not served by any registry): it takes the settings of a
// particle burst and draws nothing (no particle renderer is rebuilt).
package com.plattysoft.leonids;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.View;

public class ParticleSystem {

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
    }

    public void setScaleRange(float minScale, float maxScale) {
    }

    public void setSpeedRange(float minSpeed, float maxSpeed) {
    }

    public void setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
    }

    public void setFadeOut(long milliseconds, TimeInterpolator interpolator) {
    }

    public void oneShot(View emitter, int particleCount) {
    }
}
