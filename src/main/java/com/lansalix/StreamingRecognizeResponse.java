package com.lansalix;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class StreamingRecognizeResponse extends GeneratedMessageLite<StreamingRecognizeResponse, StreamingRecognizeResponse.Builder> implements StreamingRecognizeResponseOrBuilder {
    public static final int ERROR_FIELD_NUMBER = 1;
    private static final StreamingRecognizeResponse DEFAULT_INSTANCE;
    private static volatile Parser<StreamingRecognizeResponse> PARSER = null;
    public static final int RESULT_FIELD_NUMBER = 2;
    private Status error_;
    private StreamingRecognitionResult result_;

    private StreamingRecognizeResponse() {
    }

    public boolean hasError() {
        return this.error_ != null;
    }

    public Status getError() {
        if (this.error_ == null) {
            return Status.getDefaultInstance();
        }
        return this.error_;
    }

    private void setError(Status value) {
        value.getClass();
        this.error_ = value;
    }

    private void mergeError(Status value) {
        value.getClass();
        if (this.error_ == null || this.error_ == Status.getDefaultInstance()) {
            this.error_ = value;
        } else {
            this.error_ = Status.newBuilder(this.error_).mergeFrom(value).buildPartial();
        }
    }

    private void clearError() {
        this.error_ = null;
    }

    public boolean hasResult() {
        return this.result_ != null;
    }

    public StreamingRecognitionResult getResult() {
        if (this.result_ == null) {
            return StreamingRecognitionResult.getDefaultInstance();
        }
        return this.result_;
    }

    private void setResult(StreamingRecognitionResult value) {
        value.getClass();
        this.result_ = value;
    }

    private void mergeResult(StreamingRecognitionResult value) {
        value.getClass();
        if (this.result_ == null || this.result_ == StreamingRecognitionResult.getDefaultInstance()) {
            this.result_ = value;
        } else {
            this.result_ = StreamingRecognitionResult.newBuilder(this.result_).mergeFrom(value).buildPartial();
        }
    }

    private void clearResult() {
        this.result_ = null;
    }

    public static StreamingRecognizeResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (StreamingRecognizeResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static StreamingRecognizeResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (StreamingRecognizeResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static StreamingRecognizeResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (StreamingRecognizeResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static StreamingRecognizeResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (StreamingRecognizeResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static StreamingRecognizeResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (StreamingRecognizeResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static StreamingRecognizeResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (StreamingRecognizeResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static StreamingRecognizeResponse parseFrom(InputStream input) throws IOException {
        return (StreamingRecognizeResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static StreamingRecognizeResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (StreamingRecognizeResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static StreamingRecognizeResponse parseDelimitedFrom(InputStream input) throws IOException {
        return (StreamingRecognizeResponse) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static StreamingRecognizeResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (StreamingRecognizeResponse) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static StreamingRecognizeResponse parseFrom(CodedInputStream input) throws IOException {
        return (StreamingRecognizeResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static StreamingRecognizeResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (StreamingRecognizeResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(StreamingRecognizeResponse prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.createBuilder(prototype));
    }

    public static final class Builder extends GeneratedMessageLite.Builder<StreamingRecognizeResponse, Builder> implements StreamingRecognizeResponseOrBuilder {
        private Builder() {
            super(StreamingRecognizeResponse.DEFAULT_INSTANCE);
        }

        public boolean hasError() {
            return ((StreamingRecognizeResponse) this.instance).hasError();
        }

        public Status getError() {
            return ((StreamingRecognizeResponse) this.instance).getError();
        }

        public Builder setError(Status value) {
            copyOnWrite();
            ((StreamingRecognizeResponse) this.instance).setError(value);
            return this;
        }

        public Builder setError(Status.Builder builderForValue) {
            copyOnWrite();
            ((StreamingRecognizeResponse) this.instance).setError((Status) builderForValue.build());
            return this;
        }

        public Builder mergeError(Status value) {
            copyOnWrite();
            ((StreamingRecognizeResponse) this.instance).mergeError(value);
            return this;
        }

        public Builder clearError() {
            copyOnWrite();
            ((StreamingRecognizeResponse) this.instance).clearError();
            return this;
        }

        public boolean hasResult() {
            return ((StreamingRecognizeResponse) this.instance).hasResult();
        }

        public StreamingRecognitionResult getResult() {
            return ((StreamingRecognizeResponse) this.instance).getResult();
        }

        public Builder setResult(StreamingRecognitionResult value) {
            copyOnWrite();
            ((StreamingRecognizeResponse) this.instance).setResult(value);
            return this;
        }

        public Builder setResult(StreamingRecognitionResult.Builder builderForValue) {
            copyOnWrite();
            ((StreamingRecognizeResponse) this.instance).setResult((StreamingRecognitionResult) builderForValue.build());
            return this;
        }

        public Builder mergeResult(StreamingRecognitionResult value) {
            copyOnWrite();
            ((StreamingRecognizeResponse) this.instance).mergeResult(value);
            return this;
        }

        public Builder clearResult() {
            copyOnWrite();
            ((StreamingRecognizeResponse) this.instance).clearResult();
            return this;
        }
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new StreamingRecognizeResponse();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t", new Object[]{"error_", "result_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<StreamingRecognizeResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (StreamingRecognizeResponse.class) {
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
        StreamingRecognizeResponse defaultInstance = new StreamingRecognizeResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(StreamingRecognizeResponse.class, defaultInstance);
    }

    public static StreamingRecognizeResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<StreamingRecognizeResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
