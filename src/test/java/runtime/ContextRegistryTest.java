/*
 * Checks that the resolver from ContextRegistry.getInstance is one shared object that finds
 * nothing, and that a DefaultContextResolver built from five maps resolves serializers by class,
 * by name and by value. The tests also check that setListener replays every registered entry in a
 * fixed order. Finally they check that the static getContextual$default bridge follows its mask:
 * bit 2 replaces the type-argument list with an empty one, and a non-null last argument is
 * refused.
 */
package runtime;

import static kotlin.jvm.JvmClassMappingKt.getKotlinClass;
import static kotlinx.serialization.builtins.BuiltinSerializersKt.serializer;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DoubleCompanionObject;
import kotlin.jvm.internal.IntCompanionObject;
import kotlin.jvm.internal.LongCompanionObject;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.reflect.KClass;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;

public class ContextRegistryTest {
	/**
	 * Integer stands in as a subclass registered under Number, so lookups by value and by name can
	 * be told apart from the fallbacks.
	 */
	private final KClass text = getKotlinClass(String.class), number = getKotlinClass(Number.class), integer = getKotlinClass(Integer.class);
	private final KSerializer textSerializer = serializer(StringCompanionObject.INSTANCE), intSerializer = serializer(IntCompanionObject.INSTANCE);
	private final SerializationStrategy fallbackWriter = serializer(LongCompanionObject.INSTANCE);
	private final DeserializationStrategy fallbackReader = serializer(DoubleCompanionObject.INSTANCE);
	/**
	 * Records each argument the text provider is called with. JUnit 4 builds a new test instance
	 * per test method, so each test starts with this list empty.
	 */
	private final List<Object> args = new ArrayList<>();
	private final Function1 textProvider = a -> {
		args.add(a);
		return textSerializer;
	};
	/**
	 * Both fallbacks ignore their argument and always return the same strategy, so assertSame can
	 * tell them apart from intSerializer.
	 */
	private final Function1 writers = v -> fallbackWriter, readers = n -> fallbackReader;
	/**
	 * The maps in order, as the tests bear out: contextual providers by class, subclass
	 * serializers under Number, the fallback writer, serializers by name, and the fallback reader.
	 */
	private final ContextResolver filled = new DefaultContextResolver(Map.of(text, textProvider), Map.of(number, Map.of(integer, intSerializer)),
			Map.of(number, writers), Map.of(number, Map.of("int", intSerializer)), Map.of(number, readers));

	@Test
	public void sharedEmptyResolverFindsNothing() {
		ContextResolver shared = ContextRegistry.getInstance();
		assertSame(shared, ContextRegistry.getInstance());
		assertNull(shared.getContextual(text, List.of()));
		assertNull(shared.findByName(number, "int"));
		assertNull(shared.getByKey(number, 5));
		List<List<Object>> heard = new ArrayList<>();
		shared.setListener(recorder(heard));
		// An empty resolver makes no listener call at all.
		assertEquals(List.of(), heard);
	}

	@Test
	public void filledResolverFindsByKeyByNameAndByValue() {
		List<String> values = List.of("a");
		assertSame(textSerializer, filled.getContextual(text, values));
		assertEquals(List.of(values), args);
		// Integer has only a subclass entry, not a contextual provider, so this lookup gives null.
		assertNull(filled.getContextual(integer, values));
		assertSame(intSerializer, filled.findByName(number, "int"));
		// "long" has no named entry, so the lookup falls through to the Number reader fallback.
		assertSame(fallbackReader, filled.findByName(number, "long"));
		assertNull(filled.findByName(text, "int"));
		assertSame(intSerializer, filled.getByKey(number, 5));
		// 5L is a Long, not the registered Integer, so the default writer answers.
		assertSame(fallbackWriter, filled.getByKey(number, 5L));
		// "5" is not a Number, so the result is null even though a default writer is registered
		// for Number.
		assertNull(filled.getByKey(number, "5"));
		assertNull(filled.getByKey(text, "5"));
	}

	@Test
	public void setListenerReportsEveryEntry() {
		List<List<Object>> heard = new ArrayList<>();
		filled.setListener(recorder(heard));
		// Expected order: contextual providers as "added", then subclass entries as "moved", then
		// the writer and reader fallbacks, both as "removed".
		assertEquals(List.of(List.of("added", text, textProvider), List.of("moved", number, integer, intSerializer),
				List.of("removed", number, writers), List.of("removed", number, readers)), heard);
	}

	@Test
	public void defaultArgumentsDropTheListForMaskBit2AndRefuseAMarker() {
		List<String> values = List.of("a");
		// Mask 1 leaves the list passed through. Masks 2 and 3 both set bit 2, so the provider
		// receives List.of() instead.
		ContextResolver.getContextual$default(filled, text, values, 1, null);
		ContextResolver.getContextual$default(filled, text, values, 2, null);
		ContextResolver.getContextual$default(filled, text, values, 3, null);
		assertEquals(List.of(values, List.of(), List.of()), args);
		// A non-null marker throws before the provider runs, so args stays at 3 entries.
		assertThrows(UnsupportedOperationException.class, () -> ContextResolver.getContextual$default(filled, text, values, 0, new Object()));
		assertEquals(3, args.size());
	}

	private ContextListener recorder(List<List<Object>> heard) {
		return new ContextListener() {
			public void notifyMoved(KClass from, KClass to, KSerializer s) {
				heard.add(List.of("moved", from, to, s));
			}

			public void notifyAdded(KClass c, Function1 p) {
				heard.add(List.of("added", c, p));
			}

			public void notifyRemoved(KClass c, Function1 p) {
				heard.add(List.of("removed", c, p));
			}
		};
	}
}
