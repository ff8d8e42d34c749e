/*
 * Object-to-Object function; in DnsHelperTest, appendValue uses one to format a value.
 */
package functions;

public interface Mapper {
    Object invoke(Object value);
}
