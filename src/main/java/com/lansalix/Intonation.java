package com.lansalix;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/**
 * Intonation evaluation of an utterance: float score = 1.
 */
public final class Intonation extends GeneratedMessageLite<Intonation, Intonation.Builder> {
    public static final int SCORE_FIELD_NUMBER = 1;
    private static final Intonation DEFAULT_INSTANCE;
    private static volatile Parser<Intonation> PARSER = null;
    private float score_;

    private Intonation() {
    }

    public float getScore() {
        return this.score_;
    }

    private void setScore(float value) {
        this.score_ = value;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(Intonation prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Intonation, Builder> {
        private Builder() {
            super(Intonation.DEFAULT_INSTANCE);
        }

        public float getScore() {
            return this.instance.getScore();
        }

        public Builder setScore(float value) {
            copyOnWrite();
            this.instance.setScore(value);
            return this;
        }
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Intonation();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0001", new Object[]{"score_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Intonation> parser = PARSER;
                if (parser == null) {
                    synchronized (Intonation.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        Intonation defaultInstance = new Intonation();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(Intonation.class, defaultInstance);
    }

    public static Intonation getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Intonation> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
