/*
 * Runs under Robolectric: it gets an AnalyticsConnectorImpl and checks that a second getInstance
 * with different FirebaseApp flags returns the same object. It then registers one listener for
 * five origins, one of them repeated, and logs three events. Android log output goes to standard
 * out, so whatever the connector logs appears next to the printed lines.
 */
package examples;

import android.content.Context;
import android.os.Bundle;

import device.DeviceMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import analytics.connector.AnalyticsConnector;
import analytics.connector.AnalyticsConnectorImpl;
import core.FirebaseApp;
import events.EventBus;

// Gets the analytics connector, registers listeners for several origins and logs events (the Android log shows what reaches measurement).
public class ConnectorExample {
	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		@Test
		public void run() {
			// Without this, android.util.Log output under Robolectric is not printed.
			ShadowLog.stream = System.out;
			Context context = RuntimeEnvironment.getApplication();
			AnalyticsConnector connector = AnalyticsConnectorImpl.getInstance(new FirebaseApp(true, true), context, new EventBus());
			// Reference equality, so this prints true only if the first instance is returned
			// again.
			System.out.println("second getInstance gives the same connector: "
					+ (connector == AnalyticsConnectorImpl.getInstance(new FirebaseApp(false, false), context, new EventBus())));
			// ConnectorListener declares no methods, so an empty anonymous class is enough.
			AnalyticsConnector.ConnectorListener listener = new AnalyticsConnector.ConnectorListener() {
			};
			// "fiam" appears twice so the second registration shows what a duplicate origin
			// returns; a null result prints "null".
			for (String origin : new String[] {"fiam", "fiam", "crash", "clx", "other"}) {
				System.out.println("registerListener " + origin + ": " + (connector.registerListener(origin, listener) == null ? "null" : "registered"));
			}
			Bundle params = new Bundle();
			params.putInt("level", 12);
			System.out.println("logEvent fiam level_end {level=12}:");
			connector.logEvent("fiam", "level_end", params);
			System.out.println("logEvent fiam with an empty event name (dropped):");
			// Same origin and params as before; only the event name is empty.
			connector.logEvent("fiam", "", params);
			System.out.println("logEvent clx app_open, no params:");
			// A null payload, unlike the two calls above.
			connector.logEvent("clx", "app_open", null);
		}
	}

	public static void main(String[] args) {
		DeviceMain.run(Run.class);
	}
}
