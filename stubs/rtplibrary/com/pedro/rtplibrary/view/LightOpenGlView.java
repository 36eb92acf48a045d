// Stand-in for the RTSP streaming library, which no registry here serves: written from the app's
// callers (StreamingActivity and its layout). The camera is a device, so this view shows nothing.
package com.pedro.rtplibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface the camera preview would be drawn on.
 */
public class LightOpenGlView extends SurfaceView {

    public LightOpenGlView(Context context) {
        super(context);
    }

    public LightOpenGlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
