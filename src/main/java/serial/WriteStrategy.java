package serial;

public interface WriteStrategy {
}
