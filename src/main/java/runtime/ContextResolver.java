/*
 * Declares how serializers are looked up: a contextual serializer for a class key and a list, a
 * deserialization strategy by class and serialized name, a serialization strategy for a base class
 * and a value, plus a listener hook. The only accessible constructor takes a marker and delegates
 * to the private one.
 */
package runtime;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KClass;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;

public abstract class ContextResolver {
    public ContextResolver(DefaultConstructorMarker marker) {
        this();
    }

    private ContextResolver() {}

    public abstract KSerializer getContextual(KClass key, List values);

    // Usa a lista padrao quando o bit 2 da mascara indica argumento omitido
    public static KSerializer getContextual$default(ContextResolver resolver, KClass key, List values, int mask, Object marker) {
        // Any non-null marker throws, so only a null marker reaches the lookup below.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContextual");
        }
        return resolver.getContextual(key, (mask & 2) != 0 ? CollectionsKt.emptyList() : values);
    }

    public abstract DeserializationStrategy findByName(KClass clazz, String serializedName);

    public abstract SerializationStrategy getByKey(KClass baseClass, Object value);

    public abstract void setListener(ContextListener listener);
}
