// Plain stand-in for Firebase's FirebaseApp (outside code not served here): u() is whether it is the default app, t() whether data collection is on by default.
package core;

public class FirebaseApp {
	private final boolean defaultApp, dataCollectionDefaultEnabled;

	public FirebaseApp(boolean defaultApp, boolean dataCollectionDefaultEnabled) {
		this.defaultApp = defaultApp;
		this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
	}

	public boolean u() {
		return defaultApp;
	}

	public boolean t() {
		return dataCollectionDefaultEnabled;
	}
}
