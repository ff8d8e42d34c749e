// Stand-in for the minified InvalidProtocolBufferException of Tink's shaded protobuf.
package com.google.crypto.tink.shaded.protobuf;

public class z_2 extends InvalidProtocolBufferException {

    public z_2(String message) {
        super(message);
    }
}
