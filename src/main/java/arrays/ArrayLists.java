/*
 * Copies an array into a resizable, modifiable ArrayList, unlike the fixed-size view that
 * Arrays.asList gives.
 */
package arrays;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ArrayLists {

    public static <T> List<T> toList(T[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }
}
