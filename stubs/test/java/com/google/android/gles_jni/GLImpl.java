// Stands in for android-all's GLImpl, whose class init needs a native GL library; EGL10's
// constants build one.
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {
}
