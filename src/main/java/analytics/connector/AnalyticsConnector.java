package analytics.connector;

import android.os.Bundle;

/**
 * Logs events for an origin and registers at most one listener per origin.
 */
public interface AnalyticsConnector {
	ConnectorRegistration registerListener(String origin, ConnectorListener listener);

	void logEvent(String origin, String eventName, Bundle payload);

	/**
	 * Handed back for a listener that was registered.
	 */
	interface ConnectorRegistration {
	}

	interface ConnectorListener {
	}
}
