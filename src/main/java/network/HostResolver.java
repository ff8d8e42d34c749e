/*
 * Resolves a host name to a raw List; in DnsHelperTest, DnsHelper.lookup fills it with InetAddress
 * objects.
 */
package network;

import java.util.List;

public interface HostResolver {
    List lookup(String hostname);
}
