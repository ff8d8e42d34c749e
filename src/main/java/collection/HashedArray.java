/*
 * Bare data holder read by DnsHelper.findIndex; size counts the valid leading entries, and nothing
 * checks it against the arrays.
 */
package collection;

/**
 * Items kept with their hashes: hashes is ascending and hashes[i] is the hash of items[i].
 */
public class HashedArray {
    public int size;
    public int[] hashes;
    public Object[] items;
}
