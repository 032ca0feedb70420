/*
 * Exposes a single ContextResolver, a DefaultContextResolver built once from five empty maps,
 * through getInstance.
 */
package runtime;

import kotlin.collections.MapsKt;

public abstract class ContextRegistry {
    private static final ContextResolver instance = new DefaultContextResolver(MapsKt.emptyMap(), MapsKt.emptyMap(), MapsKt.emptyMap(), MapsKt.emptyMap(), MapsKt.emptyMap());

    public static final ContextResolver getInstance() {
        return instance;
    }
}
