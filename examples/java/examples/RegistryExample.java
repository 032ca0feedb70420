package examples;

import java.util.List;
import java.util.Map;

import reflect.ClassReference;
import runtime.ContextListener;
import runtime.ContextRegistry;
import runtime.ContextResolver;
import runtime.DefaultContextResolver;
import functions.Provider;
import serial.Serializer;

// Looks serializers up in the shared empty registry and in a filled resolver, and lists its entries.
public class RegistryExample {
	static Serializer named(String name) {
		return new Serializer() {
			public String toString() { return name; }
		};
	}

	public static void main(String[] args) {
		ClassReference text = new ClassReference(String.class), number = new ClassReference(Number.class), integer = new ClassReference(Integer.class);
		System.out.println("shared registry, contextual String: " + ContextRegistry.getInstance().getContextual(text, List.of()));
		Provider contextual = a -> named("TextSerializer for " + a), writer = v -> named("NumberWriter for " + v), reader = n -> named("NumberReader for " + n);
		ContextResolver resolver = new DefaultContextResolver(Map.of(text, contextual), Map.of(number, Map.of(integer, named("IntSerializer"))),
				Map.of(number, writer), Map.of(number, Map.of("int", named("IntSerializer"))), Map.of(number, reader));
		System.out.println("getContextual String [a, b]: " + resolver.getContextual(text, List.of("a", "b")));
		System.out.println("getContextual$default String [a, b] mask 2: " + ContextResolver.getContextual$default(resolver, text, List.of("a", "b"), 2, null));
		System.out.println("getContextual Integer: " + resolver.getContextual(integer, List.of()));
		System.out.println("findByName Number \"int\": " + resolver.findByName(number, "int"));
		System.out.println("findByName Number \"long\": " + resolver.findByName(number, "long"));
		System.out.println("getByKey Number 7: " + resolver.getByKey(number, 7));
		System.out.println("getByKey Number 7.5: " + resolver.getByKey(number, 7.5));
		System.out.println("getByKey Number \"7\": " + resolver.getByKey(number, "7"));
		System.out.println("entries reported to a listener:");
		resolver.setListener(new ContextListener() {
			public void notifyMoved(ClassReference from, ClassReference to, Serializer s) { System.out.println("  moved " + from.type.getSimpleName() + " -> " + to.type.getSimpleName() + ": " + s); }
			public void notifyAdded(ClassReference c, Provider p) { System.out.println("  added " + c.type.getSimpleName()); }
			public void notifyRemoved(ClassReference c, Provider p) { System.out.println("  removed " + c.type.getSimpleName() + (p == writer ? " (writer)" : " (reader)")); }
		});
		try {
			ContextResolver.getContextual$default(resolver, text, List.of(), 0, new Object());
		} catch (UnsupportedOperationException e) {
			System.out.println("getContextual$default with a marker: " + e.getMessage());
		}
	}
}
