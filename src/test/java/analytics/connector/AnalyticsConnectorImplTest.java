/*
 * Checks the analytics connector's singleton factory, its listener registration per origin, and
 * the filtering it applies before passing events to the measurement SDK. getInstance keeps
 * returning the first instance even when a later call passes a different app, but it still rejects
 * a null event bus. registerListener gives one handle for each of three origins and null for a
 * repeat or any other origin. logEvent drops events whose origin or name is empty and forwards the
 * rest.
 */
package analytics.connector;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.connector.AnalyticsConnector.ConnectorListener;
import core.FirebaseApp;
import events.EventBus;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectorImplTest {
	/**
	 * An empty listener is enough, because registration is judged only by whether the returned
	 * handle is null.
	 */
	private final ConnectorListener listener = new ConnectorListener() {
	};

	@Test
	public void oneInstanceWhateverLaterCallsPassButNullsAreRefused() {
		Context context = RuntimeEnvironment.getApplication();
		AnalyticsConnector first = AnalyticsConnectorImpl.getInstance(new FirebaseApp(true, true), context, new EventBus());
		// The second app's flags differ, yet the first instance comes back.
		assertSame(first, AnalyticsConnectorImpl.getInstance(new FirebaseApp(false, false), context, new EventBus()));
		// The null bus still throws after an instance exists, so the null check is not skipped by
		// the cached instance.
		assertThrows(NullPointerException.class, () -> AnalyticsConnectorImpl.getInstance(new FirebaseApp(true, true), context, null));
	}

	@Test
	public void fiamCrashAndClxRegisterOnceAndOthersGetNull() {
		AnalyticsConnectorImpl connector = new AnalyticsConnectorImpl(new AppMeasurementSdk());
		for (String origin : new String[] {"fiam", "crash", "clx"}) {
			assertNotNull(origin, connector.registerListener(origin, listener));
			assertNull(origin, connector.registerListener(origin, listener));
		}
		assertNull(connector.registerListener("other", listener));
		assertNull(connector.registerListener("", listener));
		// A null listener throws even for an origin that already has a listener.
		assertThrows(NullPointerException.class, () -> connector.registerListener("fiam", null));
	}

	@Test
	public void badEventsAreDroppedAndAGoodOneReachesMeasurement() {
		List<String> logged = new ArrayList<>();
		AnalyticsConnectorImpl connector = new AnalyticsConnectorImpl(new AppMeasurementSdk() {
			@Override
			public void logEvent(String origin, String name, Bundle params) {
				// Bundle.getInt returns 0 for a missing key, which is how the null-params event
				// shows level 0.
				logged.add(origin + " " + name + " " + params.getString("_o") + " " + params.getInt("level"));
			}
		});
		Bundle params = new Bundle();
		params.putInt("level", 7);
		connector.logEvent("", "level_end", params);
		connector.logEvent("fiam", "", params);
		connector.logEvent("fiam", "level_end", params);
		connector.logEvent("clx", "app_open", null);
		// Only the two events with a non-empty origin and name arrive, each with "_o" set to its
		// origin; the null-params event still gets a bundle holding "_o".
		assertEquals(List.of("fiam level_end fiam 7", "clx app_open clx 0"), logged);
	}
}
