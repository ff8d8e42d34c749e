// Stand-in for the minified androidx lifecycle-owner type that DnsHelper.setLifecycleOwner stores on a view.
package androidx.lifecycle;

public interface n_2 {
}
