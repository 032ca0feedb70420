package collections;

import java.util.Collections;
import java.util.Map;

public final class MapUtils {
    public static Map emptyMap() {
        return Collections.emptyMap();
    }
}
