package serial;

/**
 * Reads and writes one type.
 */
public interface Serializer extends ReadStrategy, WriteStrategy {
}
