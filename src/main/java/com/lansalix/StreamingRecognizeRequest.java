package com.lansalix;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/**
 * One message of the client stream: oneof streaming_request { StreamingRecognitionConfig
 * streaming_config = 1; bytes audio_content = 2; }. The first message carries the config, the
 * following ones carry audio.
 */
public final class StreamingRecognizeRequest extends GeneratedMessageLite<StreamingRecognizeRequest, StreamingRecognizeRequest.Builder> implements StreamingRecognizeRequestOrBuilder {
    public static final int STREAMING_CONFIG_FIELD_NUMBER = 1;
    public static final int AUDIO_CONTENT_FIELD_NUMBER = 2;
    private static final StreamingRecognizeRequest DEFAULT_INSTANCE;
    private static volatile Parser<StreamingRecognizeRequest> PARSER = null;
    private int streamingRequestCase_ = 0;
    private Object streamingRequest_;

    private StreamingRecognizeRequest() {
    }

    public enum StreamingRequestCase {
        STREAMING_CONFIG(1),
        AUDIO_CONTENT(2),
        STREAMINGREQUEST_NOT_SET(0);

        private final int value;

        StreamingRequestCase(int value) {
            this.value = value;
        }

        public static StreamingRequestCase forNumber(int value) {
            switch (value) {
                case 1:
                    return STREAMING_CONFIG;
                case 2:
                    return AUDIO_CONTENT;
                case 0:
                    return STREAMINGREQUEST_NOT_SET;
                default:
                    return null;
            }
        }

        public int getNumber() {
            return this.value;
        }
    }

    public StreamingRequestCase getStreamingRequestCase() {
        return StreamingRequestCase.forNumber(this.streamingRequestCase_);
    }

    public boolean hasStreamingConfig() {
        return this.streamingRequestCase_ == STREAMING_CONFIG_FIELD_NUMBER;
    }

    public StreamingRecognitionConfig getStreamingConfig() {
        if (this.streamingRequestCase_ == STREAMING_CONFIG_FIELD_NUMBER) {
            return (StreamingRecognitionConfig) this.streamingRequest_;
        }
        return StreamingRecognitionConfig.getDefaultInstance();
    }

    private void setStreamingConfig(StreamingRecognitionConfig value) {
        value.getClass();
        this.streamingRequest_ = value;
        this.streamingRequestCase_ = STREAMING_CONFIG_FIELD_NUMBER;
    }

    public ByteString getAudioContent() {
        if (this.streamingRequestCase_ == AUDIO_CONTENT_FIELD_NUMBER) {
            return (ByteString) this.streamingRequest_;
        }
        return ByteString.EMPTY;
    }

    private void setAudioContent(ByteString value) {
        value.getClass();
        this.streamingRequest_ = value;
        this.streamingRequestCase_ = AUDIO_CONTENT_FIELD_NUMBER;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<StreamingRecognizeRequest, Builder> implements StreamingRecognizeRequestOrBuilder {
        private Builder() {
            super(StreamingRecognizeRequest.DEFAULT_INSTANCE);
        }

        public StreamingRequestCase getStreamingRequestCase() {
            return this.instance.getStreamingRequestCase();
        }

        public boolean hasStreamingConfig() {
            return this.instance.hasStreamingConfig();
        }

        public StreamingRecognitionConfig getStreamingConfig() {
            return this.instance.getStreamingConfig();
        }

        public Builder setStreamingConfig(StreamingRecognitionConfig value) {
            copyOnWrite();
            this.instance.setStreamingConfig(value);
            return this;
        }

        public Builder setStreamingConfig(StreamingRecognitionConfig.Builder builderForValue) {
            copyOnWrite();
            this.instance.setStreamingConfig(builderForValue.build());
            return this;
        }

        public ByteString getAudioContent() {
            return this.instance.getAudioContent();
        }

        public Builder setAudioContent(ByteString value) {
            copyOnWrite();
            this.instance.setAudioContent(value);
            return this;
        }
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new StreamingRecognizeRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001<\u0000\u0002=\u0000", new Object[]{"streamingRequest_", "streamingRequestCase_", StreamingRecognitionConfig.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<StreamingRecognizeRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (StreamingRecognizeRequest.class) {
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
        StreamingRecognizeRequest defaultInstance = new StreamingRecognizeRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(StreamingRecognizeRequest.class, defaultInstance);
    }

    public static StreamingRecognizeRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<StreamingRecognizeRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
