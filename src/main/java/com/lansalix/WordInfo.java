package com.lansalix;

import com.google.protobuf.Duration;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/**
 * Word-level result: .google.protobuf.Duration start_time = 1; .google.protobuf.Duration
 * end_time = 2; string word = 3.
 */
public final class WordInfo extends GeneratedMessageLite<WordInfo, WordInfo.Builder> implements WordInfoOrBuilder {
    public static final int START_TIME_FIELD_NUMBER = 1;
    public static final int END_TIME_FIELD_NUMBER = 2;
    public static final int WORD_FIELD_NUMBER = 3;
    private static final WordInfo DEFAULT_INSTANCE;
    private static volatile Parser<WordInfo> PARSER = null;
    private Duration startTime_;
    private Duration endTime_;
    private String word_ = "";

    private WordInfo() {
    }

    public boolean hasStartTime() {
        return this.startTime_ != null;
    }

    public Duration getStartTime() {
        return this.startTime_ == null ? Duration.getDefaultInstance() : this.startTime_;
    }

    private void setStartTime(Duration value) {
        value.getClass();
        this.startTime_ = value;
    }

    public boolean hasEndTime() {
        return this.endTime_ != null;
    }

    public Duration getEndTime() {
        return this.endTime_ == null ? Duration.getDefaultInstance() : this.endTime_;
    }

    private void setEndTime(Duration value) {
        value.getClass();
        this.endTime_ = value;
    }

    public String getWord() {
        return this.word_;
    }

    private void setWord(String value) {
        value.getClass();
        this.word_ = value;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(WordInfo prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<WordInfo, Builder> implements WordInfoOrBuilder {
        private Builder() {
            super(WordInfo.DEFAULT_INSTANCE);
        }

        public boolean hasStartTime() {
            return this.instance.hasStartTime();
        }

        public Duration getStartTime() {
            return this.instance.getStartTime();
        }

        public Builder setStartTime(Duration value) {
            copyOnWrite();
            this.instance.setStartTime(value);
            return this;
        }

        public boolean hasEndTime() {
            return this.instance.hasEndTime();
        }

        public Duration getEndTime() {
            return this.instance.getEndTime();
        }

        public Builder setEndTime(Duration value) {
            copyOnWrite();
            this.instance.setEndTime(value);
            return this;
        }

        public String getWord() {
            return this.instance.getWord();
        }

        public Builder setWord(String value) {
            copyOnWrite();
            this.instance.setWord(value);
            return this;
        }
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new WordInfo();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\t\u0003\u0208", new Object[]{"startTime_", "endTime_", "word_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<WordInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (WordInfo.class) {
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
        WordInfo defaultInstance = new WordInfo();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(WordInfo.class, defaultInstance);
    }

    public static WordInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<WordInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
