package reflect;

/**
 * A class used as a map key; two references are equal when they name the same class.
 */
public final class ClassReference {
    public final Class<?> type;

    public ClassReference(Class<?> type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClassReference && ((ClassReference) other).type == type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
