package functions;

public interface Provider {
    Object invoke(Object arg);
}
