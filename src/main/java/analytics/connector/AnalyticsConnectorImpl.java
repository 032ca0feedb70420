/*
 * Wraps one shared AppMeasurementSdk and forwards listener registrations and events to it after
 * checks by b_2. getInstance builds that instance lazily under a class lock and is the only way
 * in, since the constructor is package-private. registerListener stores one registration per
 * accepted origin in a concurrent map, which isRegistered reads to refuse duplicates. logEvent
 * validates the event, passes it through b_2.b, then hands it to the SDK.
 */
package analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.firebase.analytics.connector.internal.b_2;
import com.google.firebase.analytics.connector.internal.d_2;
import com.google.firebase.analytics.connector.internal.f_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import core.AnalyticsListener;
import core.FirebaseApp;
import events.EventBus;

public class AnalyticsConnectorImpl
		implements AnalyticsConnector {
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private static volatile AnalyticsConnector instance;
	final AppMeasurementSdk measurementSdk;
	final Map registeredListeners;

	AnalyticsConnectorImpl(AppMeasurementSdk sdk) {
		Preconditions.checkNotNull(sdk);
		this.measurementSdk = sdk;
		this.registeredListeners = new ConcurrentHashMap();
	}

	public static AnalyticsConnector getInstance(FirebaseApp app,
			Context context,
			EventBus eventBus) {
		Preconditions.checkNotNull(app);
		Preconditions.checkNotNull(context);
		Preconditions.checkNotNull(eventBus);
		Preconditions.checkNotNull(context.getApplicationContext());
		// Once an instance exists, later calls skip construction, so their app, context and event
		// bus only pass the null checks.
		if (instance == null) {
			synchronized(AnalyticsConnectorImpl.class) {
				if (instance == null) {
					Bundle bundle = new Bundle(1);
					if (app.u()) {
						eventBus.a(AnalyticsListener.class,
								Runnable::run,
								event -> {
									throw null;
								});
						// The key is added only when app.u() is true; otherwise zzee.zzg gets an
						// empty bundle.
						bundle.putBoolean("dataCollectionDefaultEnabled", app.t());
					}

					instance = new AnalyticsConnectorImpl(zzee.zzg(context,
							null,
							null,
							null,
							bundle).zzd());
				}
			}
		}

		return instance;
	}

	private final boolean isRegistered(String origin) {
		// ConcurrentHashMap stores no null values, so the last test agrees with containsKey here;
		// an empty origin never counts as registered.
		return !origin.isEmpty() && this.registeredListeners.containsKey(origin) && this.registeredListeners.get(origin) != null;
	}

	@Override
	public ConnectorRegistration registerListener(String origin,
			ConnectorListener listener) {
		Preconditions.checkNotNull(listener);
		if (!b_2.f(origin)) {
			return null;
		} else if (isRegistered(origin)) {
			return null;
		} else {
			Object registration;
			// Only these three origins yield a registration; any other origin accepted by b_2.f
			// returns null and stores nothing.
			if ("fiam".equals(origin)) {
				registration = new d_2(this.measurementSdk, listener);
			} else if ("crash".equals(origin) || "clx".equals(origin)) {
				registration = new f_2(this.measurementSdk, listener);
			} else {
				registration = null;
			}

			if (registration != null) {
				this.registeredListeners.put(origin, registration);
				return new ConnectorRegistration() {
				};
			} else {
				return null;
			}
		}
	}

	@Override
	public void logEvent(String origin, String eventName,
			Bundle payload) {
		Bundle params = payload;
		// A null payload becomes an empty Bundle, so the checks and the SDK always get a non-null
		// one.
		if (payload == null) {
			params = new Bundle();
		}

		if (!b_2.f(origin)
				|| !b_2.d(eventName, params)|| !b_2.c(origin, eventName, params)) {
			return;
		}

		b_2.b(origin, eventName, params);
		this.measurementSdk.logEvent(origin, eventName, params);
	}

}
