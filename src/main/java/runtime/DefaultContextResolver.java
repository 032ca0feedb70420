package runtime;

import java.util.List;
import java.util.Map;

import functions.Provider;
import markers.ConstructorMarker;
import reflect.ClassReference;
import serial.ReadStrategy;
import serial.Serializer;
import serial.WriteStrategy;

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
        super((ConstructorMarker) null);
        this.contextual = contextual;
        this.polymorphic = polymorphic;
        this.defaultWriters = defaultWriters;
        this.polymorphicByName = polymorphicByName;
        this.defaultReaders = defaultReaders;
    }

    @Override
    public Serializer getContextual(ClassReference key, List values) {
        Provider provider = (Provider) contextual.get(key);
        return provider == null ? null : (Serializer) provider.invoke(values);
    }

    @Override
    public ReadStrategy findByName(ClassReference clazz, String serializedName) {
        Map named = (Map) polymorphicByName.get(clazz);
        Object registered = named == null ? null : named.get(serializedName);
        if (registered != null) {
            return (ReadStrategy) registered;
        }
        Provider provider = (Provider) defaultReaders.get(clazz);
        return provider == null ? null : (ReadStrategy) provider.invoke(serializedName);
    }

    @Override
    public WriteStrategy getByKey(ClassReference generatedId, Object value) {
        if (!generatedId.type.isInstance(value)) {
            return null;
        }
        Map subclasses = (Map) polymorphic.get(generatedId);
        Object registered = subclasses == null ? null : subclasses.get(new ClassReference(value.getClass()));
        if (registered != null) {
            return (WriteStrategy) registered;
        }
        Provider provider = (Provider) defaultWriters.get(generatedId);
        return provider == null ? null : (WriteStrategy) provider.invoke(value);
    }

    /**
     * Contextual providers are reported as added, each base class's subclass serializers as moves
     * from base to subclass, and the default providers as removed.
     */
    @Override
    public void setListener(ContextListener listener) {
        contextual.forEach((clazz, provider) -> listener.notifyAdded((ClassReference) clazz, (Provider) provider));
        polymorphic.forEach((base, subclasses) -> ((Map) subclasses).forEach((sub, serializer) ->
                listener.notifyMoved((ClassReference) base, (ClassReference) sub, (Serializer) serializer)));
        defaultWriters.forEach((base, provider) -> listener.notifyRemoved((ClassReference) base, (Provider) provider));
        defaultReaders.forEach((base, provider) -> listener.notifyRemoved((ClassReference) base, (Provider) provider));
    }
}
