/*
 * Read-only accessors shared by the response message and its builder; the getters return default
 * instances for fields that are not set.
 */
package com.lansalix;

import com.google.protobuf.MessageLiteOrBuilder;

public interface StreamingRecognizeResponseOrBuilder extends MessageLiteOrBuilder {
    Status getError();

    StreamingRecognitionResult getResult();

    boolean hasError();

    boolean hasResult();
}
