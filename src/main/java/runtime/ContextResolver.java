package runtime;

import java.util.List;

import collections.ListUtils;
import markers.ConstructorMarker;
import reflect.ClassReference;
import serial.ReadStrategy;
import serial.Serializer;
import serial.WriteStrategy;

public abstract class ContextResolver {
    /**
     * The marker is ignored. It only gives outside callers a constructor while the no-argument one
     * stays private.
     */
    public ContextResolver(ConstructorMarker marker) {
        this();
    }

    private ContextResolver() {}

    public abstract Serializer getContextual(ClassReference key, List values);

    // Usa a lista padrao quando o bit 2 da mascara indica argumento omitido
    public static Serializer getContextual$default(ContextResolver resolver, ClassReference key, List values, int mask, Object marker) {
        // Callers must pass null for the marker. Any other value throws before getContextual runs.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContextual");
        }
        // mask 2 or 3 passes the empty list and drops values. mask 0 or 1 passes values through
        // unchanged.
        return resolver.getContextual(key, (mask & 2) != 0 ? ListUtils.emptyList() : values);
    }

    public abstract ReadStrategy findByName(ClassReference clazz, String serializedName);

    public abstract WriteStrategy getByKey(ClassReference generatedId, Object value);

    public abstract void setListener(ContextListener listener);
}
