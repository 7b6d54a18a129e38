/*
 * Supplies the gRPC transport's callables for the TextToSpeech stub by forwarding each request to
 * the matching static GrpcCallableFactory method with the same arguments, adding no behavior of
 * its own. Each method receives a GrpcCallSettings describing the RPC on the wire, a call-settings
 * object carrying the options for that kind of call, and the ClientContext that the stub shares
 * across all of its callables. The class keeps no fields, so one instance can serve any number of
 * stubs, and its methods can be called in any order.
 */
package com.google.cloud.texttospeech.v1beta1.stub;

import com.google.api.core.BetaApi;
import com.google.api.gax.grpc.GrpcCallSettings;
import com.google.api.gax.grpc.GrpcCallableFactory;
import com.google.api.gax.grpc.GrpcStubCallableFactory;
import com.google.api.gax.rpc.BatchingCallSettings;
import com.google.api.gax.rpc.BidiStreamingCallable;
import com.google.api.gax.rpc.ClientContext;
import com.google.api.gax.rpc.ClientStreamingCallable;
import com.google.api.gax.rpc.OperationCallSettings;
import com.google.api.gax.rpc.OperationCallable;
import com.google.api.gax.rpc.PagedCallSettings;
import com.google.api.gax.rpc.ServerStreamingCallSettings;
import com.google.api.gax.rpc.ServerStreamingCallable;
import com.google.api.gax.rpc.StreamingCallSettings;
import com.google.api.gax.rpc.UnaryCallSettings;
import com.google.api.gax.rpc.UnaryCallable;
import com.google.longrunning.Operation;
import com.google.longrunning.stub.OperationsStub;

/**
 * gRPC callable factory implementation for the TextToSpeech service API.
 *
 * <p>This class is for advanced usage.
 */
@BetaApi("The surface for use by generated code is not stable yet and may change in the future.")
public class GrpcTextToSpeechCallableFactory implements GrpcStubCallableFactory {

  /**
   * Builds a plain request-response callable: the wire method comes from grpcCallSettings, and
   * retry and timeout options come from callSettings.
   */
  @Override
  public <RequestT, ResponseT> UnaryCallable<RequestT, ResponseT> createUnaryCallable(
      GrpcCallSettings<RequestT, ResponseT> grpcCallSettings,
      UnaryCallSettings<RequestT, ResponseT> callSettings,
      ClientContext clientContext) {
    return GrpcCallableFactory.<RequestT, ResponseT>createUnaryCallable(
        grpcCallSettings, callSettings, clientContext);
  }

  /**
   * The underlying RPC still returns ResponseT; callSettings supplies the factory that turns a
   * request and its ResponseT into the PagedListResponseT that callers receive.
   */
  @Override
  public <RequestT, ResponseT, PagedListResponseT>
      UnaryCallable<RequestT, PagedListResponseT> createPagedCallable(
          GrpcCallSettings<RequestT, ResponseT> grpcCallSettings,
          PagedCallSettings<RequestT, ResponseT, PagedListResponseT> callSettings,
          ClientContext clientContext) {
    return GrpcCallableFactory.<RequestT, ResponseT, PagedListResponseT>createPagedCallable(
        grpcCallSettings, callSettings, clientContext);
  }

  /**
   * Returns a unary callable whose requests may be merged into batches under the batching settings
   * in callSettings, with each caller still getting its own ResponseT.
   */
  @Override
  public <RequestT, ResponseT> UnaryCallable<RequestT, ResponseT> createBatchingCallable(
      GrpcCallSettings<RequestT, ResponseT> grpcCallSettings,
      BatchingCallSettings<RequestT, ResponseT> callSettings,
      ClientContext clientContext) {
    return GrpcCallableFactory.<RequestT, ResponseT>createBatchingCallable(
        grpcCallSettings, callSettings, clientContext);
  }

  /**
   * The gRPC call here returns a longrunning Operation rather than ResponseT; the resulting
   * callable uses operationsStub to query that operation, and uses callSettings to turn its result
   * and metadata into ResponseT and MetadataT.
   */
  @BetaApi(
      "The surface for long-running operations is not stable yet and may change in the future.")
  @Override
  public <RequestT, ResponseT, MetadataT>
      OperationCallable<RequestT, ResponseT, MetadataT> createOperationCallable(
          GrpcCallSettings<RequestT, Operation> grpcCallSettings,
          OperationCallSettings<RequestT, ResponseT, MetadataT> callSettings,
          ClientContext clientContext,
          OperationsStub operationsStub) {
    return GrpcCallableFactory.<RequestT, ResponseT, MetadataT>createOperationCallable(
        grpcCallSettings, callSettings, clientContext, operationsStub);
  }

  /**
   * Builds a callable for calls where client and server each send a stream of messages over one
   * gRPC call.
   */
  @Override
  public <RequestT, ResponseT> BidiStreamingCallable<RequestT, ResponseT> createBidiStreamingCallable(
      GrpcCallSettings<RequestT, ResponseT> grpcCallSettings,
      StreamingCallSettings<RequestT, ResponseT> callSettings, ClientContext clientContext) {
    return GrpcCallableFactory.<RequestT, ResponseT>createBidiStreamingCallable(
        grpcCallSettings, callSettings, clientContext);
  }

  /**
   * Builds a callable for a single request answered by a stream of ResponseT messages, using the
   * streaming options in callSettings.
   */
  @Override
  public <RequestT, ResponseT> ServerStreamingCallable<RequestT, ResponseT>
      createServerStreamingCallable(
          GrpcCallSettings<RequestT, ResponseT> grpcCallSettings,
          ServerStreamingCallSettings<RequestT, ResponseT> callSettings,
          ClientContext clientContext) {
    return GrpcCallableFactory.<RequestT, ResponseT>createServerStreamingCallable(
        grpcCallSettings, callSettings, clientContext);
  }

  /**
   * Builds a callable for a stream of requests answered by one ResponseT; it takes the same
   * StreamingCallSettings type as the bidirectional case.
   */
  @Override
  public <RequestT, ResponseT> ClientStreamingCallable<RequestT, ResponseT>
      createClientStreamingCallable(
          GrpcCallSettings<RequestT, ResponseT> grpcCallSettings,
          StreamingCallSettings<RequestT, ResponseT> callSettings,
          ClientContext clientContext) {
    return GrpcCallableFactory.<RequestT, ResponseT>createClientStreamingCallable(
        grpcCallSettings, callSettings, clientContext);
  }
}
