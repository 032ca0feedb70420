// Plain stand-in for Firebase's event subscriber (outside code not served here): a(type, executor, handler) records a handler for events of a type.
package events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class EventBus {
	public interface Handler<T> {
		void handle(T event);
	}

	private final Map<Class<?>, List<Handler<?>>> handlers = new HashMap<>();

	public synchronized <T> void a(Class<T> type, Executor executor, Handler<? super T> handler) {
		handlers.computeIfAbsent(type, k -> new ArrayList<>()).add(handler);
	}
}
