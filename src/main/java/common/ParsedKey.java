package common;

/**
 * A key parsed from its serialized form.
 */
public interface ParsedKey {
}
