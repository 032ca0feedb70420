// Stands in for a user at the phone: reads Device commands from standard input, one a line, and
// draws frames while none is pending. Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=device.DeviceMain
package device;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

public class DeviceMain {
	@RunWith(RobolectricTestRunner.class)
	public static class Session {
		@Test
		public void run() throws Exception {
			LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
			Thread reader = new Thread(() -> {
				try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
					for (String l; (l = in.readLine()) != null; ) lines.add(l);
				} catch (Exception e) {
				}
				lines.add("quit");
			});
			reader.setDaemon(true);
			reader.start();
			Device device = new Device();
			while (true) {
				String line = lines.poll(10, TimeUnit.MILLISECONDS);
				if (line == null) {
					device.frame();
					continue;
				}
				System.out.println("> " + line);
				String out = device.run(line);
				if (out == null) return;
				System.out.print(out);
			}
		}
	}

	public static void main(String[] args) {
		run(Session.class);
	}

	/** Runs a @RunWith(RobolectricTestRunner.class) class inside Robolectric, then exits with its result. */
	public static void run(Class<?> inside) {
		Result r = JUnitCore.runClasses(inside);
		for (Failure f : r.getFailures()) System.out.println(f.getTrace());
		System.out.flush();
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
