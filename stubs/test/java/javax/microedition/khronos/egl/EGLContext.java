// Stands in for android-all's EGLContext, whose EGL needs a native driver: getEGL() answers as one
// EGL config on a working display would (booleans true, ints 0x3000 = EGL_SUCCESS, else null).
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
	public static EGL getEGL() {
		return (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(), new Class<?>[] {EGL10.class}, (p, m, a) -> {
			if (m.getName().equals("eglChooseConfig")) ((int[]) a[4])[0] = 1;
			Class<?> r = m.getReturnType();
			return r == boolean.class ? Boolean.TRUE : r == int.class ? 0x3000 : null;
		});
	}

	public abstract GL getGL();
}
