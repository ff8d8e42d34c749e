/*
 * Binary search over the sorted prefix of an int array; it returns a negative result only when the
 * value is absent.
 */
package search;

public final class IntBinarySearch {

    /**
     * Searches array[0..size). Returns the index of value, else the bitwise complement of the
     * index where it would be inserted.
     */
    public static int search(int size, int value, int[] array) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // The unsigned shift halves the sum correctly even if low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // Example: searching for 4 in {3,5,5,5,7} ends with low 1 and returns ~1 (-2); size 0
        // gives ~0 (-1). With duplicates, any matching index may come back.
        return ~low;
    }
}
