/*
 * Lets callers read a word result whether it is built or still a builder.
 */
package com.lansalix;

import com.google.protobuf.Duration;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by WordInfo and its Builder; unset times read as the default Duration.
 */
public interface WordInfoOrBuilder extends MessageLiteOrBuilder {
    /**
     * Tells a set zero time from an unset one, since both read alike.
     */
    boolean hasStartTime();

    Duration getStartTime();

    boolean hasEndTime();

    Duration getEndTime();

    String getWord();
}
