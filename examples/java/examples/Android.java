package examples;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

// Runs an example's @RunWith(RobolectricTestRunner.class) class inside Robolectric, then exits with its result.
final class Android {
	static void run(Class<?> example) {
		Result r = JUnitCore.runClasses(example);
		for (Failure f : r.getFailures()) System.out.println(f.getTrace());
		System.out.flush();
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
