package markers;

public final class ConstructorMarker {
}
