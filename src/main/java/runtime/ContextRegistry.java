package runtime;

import collections.MapUtils;

public abstract class ContextRegistry {
    /**
     * Built once when the class loads, from five empty maps. getInstance always returns this same
     * object.
     */
    private static final ContextResolver instance = new DefaultContextResolver(MapUtils.emptyMap(), MapUtils.emptyMap(), MapUtils.emptyMap(), MapUtils.emptyMap(), MapUtils.emptyMap());

    public static final ContextResolver getInstance() {
        return instance;
    }
}
