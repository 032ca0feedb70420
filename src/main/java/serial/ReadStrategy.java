package serial;

public interface ReadStrategy {
}
