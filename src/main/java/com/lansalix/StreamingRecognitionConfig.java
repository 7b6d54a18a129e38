package com.lansalix;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/**
 * First message of an evaluation stream: string language_code = 1; int32 sample_rate_hertz = 2;
 * string reference_text = 3 (the sentence the speaker reads).
 */
public final class StreamingRecognitionConfig extends GeneratedMessageLite<StreamingRecognitionConfig, StreamingRecognitionConfig.Builder> {
    public static final int LANGUAGE_CODE_FIELD_NUMBER = 1;
    public static final int SAMPLE_RATE_HERTZ_FIELD_NUMBER = 2;
    public static final int REFERENCE_TEXT_FIELD_NUMBER = 3;
    private static final StreamingRecognitionConfig DEFAULT_INSTANCE;
    private static volatile Parser<StreamingRecognitionConfig> PARSER = null;
    private String languageCode_ = "";
    private int sampleRateHertz_;
    private String referenceText_ = "";

    private StreamingRecognitionConfig() {
    }

    public String getLanguageCode() {
        return this.languageCode_;
    }

    private void setLanguageCode(String value) {
        value.getClass();
        this.languageCode_ = value;
    }

    public int getSampleRateHertz() {
        return this.sampleRateHertz_;
    }

    private void setSampleRateHertz(int value) {
        this.sampleRateHertz_ = value;
    }

    public String getReferenceText() {
        return this.referenceText_;
    }

    private void setReferenceText(String value) {
        value.getClass();
        this.referenceText_ = value;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<StreamingRecognitionConfig, Builder> {
        private Builder() {
            super(StreamingRecognitionConfig.DEFAULT_INSTANCE);
        }

        public Builder setLanguageCode(String value) {
            copyOnWrite();
            this.instance.setLanguageCode(value);
            return this;
        }

        public Builder setSampleRateHertz(int value) {
            copyOnWrite();
            this.instance.setSampleRateHertz(value);
            return this;
        }

        public Builder setReferenceText(String value) {
            copyOnWrite();
            this.instance.setReferenceText(value);
            return this;
        }
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new StreamingRecognitionConfig();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0004\u0003\u0208", new Object[]{"languageCode_", "sampleRateHertz_", "referenceText_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<StreamingRecognitionConfig> parser = PARSER;
                if (parser == null) {
                    synchronized (StreamingRecognitionConfig.class) {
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
        StreamingRecognitionConfig defaultInstance = new StreamingRecognitionConfig();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(StreamingRecognitionConfig.class, defaultInstance);
    }

    public static StreamingRecognitionConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<StreamingRecognitionConfig> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
