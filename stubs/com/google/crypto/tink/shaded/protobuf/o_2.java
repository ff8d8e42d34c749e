// Stand-in for the minified accessor of Tink's shaded protobuf ExtensionRegistryLite.
package com.google.crypto.tink.shaded.protobuf;

public final class o_2 {

    public static ExtensionRegistryLite a() {
        return ExtensionRegistryLite.getEmptyRegistry();
    }
}
