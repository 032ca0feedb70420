package runtime;

import java.util.List;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KClass;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;

/**
 * Looks serializers up in five maps: contextual providers by class, serializers by base class and
 * then by subclass or by serialized name, and per base class the default providers for writing
 * (given the value) and reading (given the name).
 */
public class DefaultContextResolver extends ContextResolver {
    private final Map contextual;
    private final Map polymorphic;
    private final Map defaultWriters;
    private final Map polymorphicByName;
    private final Map defaultReaders;

    public DefaultContextResolver(Map contextual, Map polymorphic, Map defaultWriters, Map polymorphicByName, Map defaultReaders) {
        super((DefaultConstructorMarker) null);
        this.contextual = contextual;
        this.polymorphic = polymorphic;
        this.defaultWriters = defaultWriters;
        this.polymorphicByName = polymorphicByName;
        this.defaultReaders = defaultReaders;
    }

    @Override
    public KSerializer getContextual(KClass key, List values) {
        Function1 provider = (Function1) contextual.get(key);
        return provider == null ? null : (KSerializer) provider.invoke(values);
    }

    @Override
    public DeserializationStrategy findByName(KClass clazz, String serializedName) {
        Map named = (Map) polymorphicByName.get(clazz);
        Object registered = named == null ? null : named.get(serializedName);
        if (registered != null) {
            return (DeserializationStrategy) registered;
        }
        Function1 provider = (Function1) defaultReaders.get(clazz);
        return provider == null ? null : (DeserializationStrategy) provider.invoke(serializedName);
    }

    @Override
    public SerializationStrategy getByKey(KClass baseClass, Object value) {
        if (!baseClass.isInstance(value)) {
            return null;
        }
        Map subclasses = (Map) polymorphic.get(baseClass);
        Object registered = subclasses == null ? null : subclasses.get(JvmClassMappingKt.getKotlinClass(value.getClass()));
        if (registered != null) {
            return (SerializationStrategy) registered;
        }
        Function1 provider = (Function1) defaultWriters.get(baseClass);
        return provider == null ? null : (SerializationStrategy) provider.invoke(value);
    }

    /**
     * Contextual providers are reported as added, each base class's subclass serializers as moves
     * from base to subclass, and the default providers as removed.
     */
    @Override
    public void setListener(ContextListener listener) {
        contextual.forEach((clazz, provider) -> listener.notifyAdded((KClass) clazz, (Function1) provider));
        polymorphic.forEach((base, subclasses) -> ((Map) subclasses).forEach((sub, serializer) ->
                listener.notifyMoved((KClass) base, (KClass) sub, (KSerializer) serializer)));
        defaultWriters.forEach((base, provider) -> listener.notifyRemoved((KClass) base, (Function1) provider));
        defaultReaders.forEach((base, provider) -> listener.notifyRemoved((KClass) base, (Function1) provider));
    }
}
