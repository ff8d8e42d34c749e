// Stand-in for the minified androidx fragment type that AesKeyParser.joinWithFragment prints.
package androidx.fragment.app;

public class k_2 {
}
