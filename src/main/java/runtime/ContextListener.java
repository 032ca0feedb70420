package runtime;

import functions.Provider;
import reflect.ClassReference;
import serial.Serializer;

/**
 * Added and removed entries carry a Provider, while a move carries the Serializer itself.
 */
public interface ContextListener {
    void notifyMoved(ClassReference source, ClassReference destination, Serializer obj);

    void notifyAdded(ClassReference clazz, Provider serializer);

    void notifyRemoved(ClassReference clazz, Provider serializer);
}
