/*
 * Declares the single bidirectional method of lansalix.SpeechEval and opens calls to it over a
 * caller-supplied Channel. Requests and responses are encoded with protobuf-lite marshallers built
 * from each message type's default instance. The caller drives the stream through the returned
 * observer and must finish it with onCompleted, while results arrive asynchronously on the
 * observer it passed in.
 */
package com.lansalix;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.StreamObserver;

/**
 * Client side of the lansalix.SpeechEval service: the bidirectional StreamingRecognize call.
 */
public final class SpeechEvalGrpc {
    public static final String SERVICE_NAME = "lansalix.SpeechEval";

    /**
     * generateFullMethodName joins service and method with a slash, giving
     * lansalix.SpeechEval/StreamingRecognize.
     */
    public static final MethodDescriptor<StreamingRecognizeRequest, StreamingRecognizeResponse> STREAMING_RECOGNIZE_METHOD =
            MethodDescriptor.<StreamingRecognizeRequest, StreamingRecognizeResponse>newBuilder()
                    .setType(MethodDescriptor.MethodType.BIDI_STREAMING)
                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "StreamingRecognize"))
                    .setRequestMarshaller(ProtoLiteUtils.marshaller(StreamingRecognizeRequest.getDefaultInstance()))
                    .setResponseMarshaller(ProtoLiteUtils.marshaller(StreamingRecognizeResponse.getDefaultInstance()))
                    .build();

    private SpeechEvalGrpc() {
    }

    /**
     * Opens the stream; the returned observer sends requests, and responses go to
     * responseObserver on a gRPC thread.
     */
    public static StreamObserver<StreamingRecognizeRequest> streamingRecognize(
            Channel channel, StreamObserver<StreamingRecognizeResponse> responseObserver) {
        // Each call creates a fresh ClientCall with CallOptions.DEFAULT, so no deadline applies
        // unless the channel adds one.
        return ClientCalls.asyncBidiStreamingCall(
                channel.newCall(STREAMING_RECOGNIZE_METHOD, CallOptions.DEFAULT), responseObserver);
    }
}
