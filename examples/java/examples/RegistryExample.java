/*
 * Builds a DefaultContextResolver over String, Number and Integer and queries it. The lookups hit
 * registered entries, fall back to the default reader and writer providers, and miss. setListener
 * then reports the resolver's entries. The empty shared ContextRegistry is queried first, and the
 * static getContextual$default entry is called once with mask 2 and once with a marker object.
 */
package examples;

import static kotlin.jvm.JvmClassMappingKt.getKotlinClass;
import static kotlinx.serialization.builtins.BuiltinSerializersKt.serializer;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DoubleCompanionObject;
import kotlin.jvm.internal.IntCompanionObject;
import kotlin.jvm.internal.LongCompanionObject;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import runtime.ContextListener;
import runtime.ContextRegistry;
import runtime.ContextResolver;
import runtime.DefaultContextResolver;

// Looks serializers up in the shared empty registry and in a filled resolver, and lists its entries.
public class RegistryExample {
	/**
	 * A miss prints "null". Every non-null result in this file is one of the KSerializers built
	 * here, so the cast holds.
	 */
	static String name(Object serializer) {
		return serializer == null ? "null" : ((KSerializer<?>) serializer).getDescriptor().getSerialName();
	}

	public static void main(String[] args) {
		KClass text = getKotlinClass(String.class), number = getKotlinClass(Number.class), integer = getKotlinClass(Integer.class);
		KSerializer textSerializer = serializer(StringCompanionObject.INSTANCE), intSerializer = serializer(IntCompanionObject.INSTANCE);
		// Printed raw, not through name().
		System.out.println("shared registry, contextual String: " + ContextRegistry.getInstance().getContextual(text, List.of()));
		// Prints the list it receives and ignores it, always returning the String serializer.
		Function1 contextual = a -> {
			System.out.println("  String provider given " + a);
			return textSerializer;
		}, writer = v -> serializer(LongCompanionObject.INSTANCE), reader = n -> serializer(DoubleCompanionObject.INSTANCE);
		// Argument order: contextual {String: provider}, polymorphic {Number: {Integer: int}},
		// default writers {Number: writer}, by name {Number: {"int": int}}, default readers
		// {Number: reader}.
		ContextResolver resolver = new DefaultContextResolver(Map.of(text, contextual), Map.of(number, Map.of(integer, intSerializer)),
				Map.of(number, writer), Map.of(number, Map.of("int", intSerializer)), Map.of(number, reader));
		System.out.println("getContextual String [a, b]: " + name(resolver.getContextual(text, List.of("a", "b"))));
		System.out.println("getContextual$default String [a, b] mask 2: " + name(ContextResolver.getContextual$default(resolver, text, List.of("a", "b"), 2, null)));
		// Integer has no contextual provider, so this lookup returns null.
		System.out.println("getContextual Integer: " + name(resolver.getContextual(integer, List.of())));
		System.out.println("findByName Number \"int\": " + name(resolver.findByName(number, "int")));
		// "long" is not in Number's named map, so findByName calls reader, which gives the Double
		// serializer.
		System.out.println("findByName Number \"long\" (default reader): " + name(resolver.findByName(number, "long")));
		// 7 boxes to Integer, which is a Number and registered under Number, so this returns the
		// int serializer.
		System.out.println("getByKey Number 7: " + name(resolver.getByKey(number, 7)));
		// 7.5 boxes to Double, which has no subclass entry, so the writer fallback gives the Long
		// serializer.
		System.out.println("getByKey Number 7.5 (default writer): " + name(resolver.getByKey(number, 7.5)));
		// A String is not a Number, so getByKey returns null before it reads any map.
		System.out.println("getByKey Number \"7\": " + name(resolver.getByKey(number, "7")));
		System.out.println("entries reported to a listener:");
		// Expected reports: added String, moved Number -> Integer, then removed Number twice,
		// first for the writer and then for the reader.
		resolver.setListener(new ContextListener() {
			public void notifyMoved(KClass from, KClass to, KSerializer s) { System.out.println("  moved " + from.getSimpleName() + " -> " + to.getSimpleName() + ": " + name(s)); }
			public void notifyAdded(KClass c, Function1 p) { System.out.println("  added " + c.getSimpleName()); }
			// The identity check against writer tells the two removals apart.
			public void notifyRemoved(KClass c, Function1 p) { System.out.println("  removed " + c.getSimpleName() + (p == writer ? " (writer)" : " (reader)")); }
		});
		try {
			// Only UnsupportedOperationException is caught here; any other exception from this
			// call ends main.
			ContextResolver.getContextual$default(resolver, text, List.of(), 0, new Object());
		} catch (UnsupportedOperationException e) {
			System.out.println("getContextual$default with a marker: " + e.getMessage());
		}
	}
}
