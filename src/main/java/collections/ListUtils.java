package collections;

import java.util.Collections;
import java.util.List;

public final class ListUtils {
    public static List emptyList() {
        return Collections.emptyList();
    }
}
