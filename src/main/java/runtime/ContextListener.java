package runtime;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;

/**
 * Added and removed entries carry a provider function, while a move carries the serializer itself.
 */
public interface ContextListener {
    void notifyMoved(KClass source, KClass destination, KSerializer serializer);

    void notifyAdded(KClass clazz, Function1 provider);

    void notifyRemoved(KClass clazz, Function1 provider);
}
