// Stands in for the device's OpenGL ES 2.0 driver (libGDX's GL20 and Android's GL10): shaders
// compile, queries answer, draw calls do nothing.
package device;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.graphics.GL20;

/**
 * Unlike real GL, boolean queries answer false and every remaining int call takes the next counter
 * value from 1.
 */
public class StubGL {
	public static GL10 create() {
		int[] next = {1};
		return (GL10) Proxy.newProxyInstance(StubGL.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class}, (p, m, a) -> {
			String n = m.getName();
			Class<?> r = m.getReturnType();
			if (n.equals("glGetShaderiv") || n.equals("glGetProgramiv"))
				((IntBuffer) a[2]).put(0, a[1].equals(GL20.GL_ACTIVE_UNIFORMS) || a[1].equals(GL20.GL_ACTIVE_ATTRIBUTES) ? 0 : 1);
			else if (n.equals("glGetIntegerv") && a[1] instanceof IntBuffer) ((IntBuffer) a[1]).put(0, 4096);
			else if (n.equals("glGetIntegerv")) ((int[]) a[1])[(int) a[2]] = 4096;
			if (r == String.class) return n.equals("glGetString") ? "OpenGL ES 2.0" : "";
			if (r == boolean.class) return false;
			if (r != int.class) return null;
			if (n.endsWith("Location") || n.equals("glGetError")) return 0;
			if (n.equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
			return next[0]++;
		});
	}
}
