// Stands in for the pronunciation evaluation service (gRPC over TLS with the build's certificate,
// pron-eval.example:50051) that VoiceRecordActivity streams to: lansalix.SpeechEval/StreamingRecognize,
// bidirectional. The client sends a StreamingRecognizeRequest with the streaming_config (language, sample rate,
// reference text) first, then audio_content chunks (16-bit mono PCM), and half-closes. The service answers one final
// StreamingRecognitionResult and closes. Nothing served here scores pronunciation, so the score measures how well the
// speech's length fits the reference: the voiced time of the audio (20 ms frames louder than the room) against the
// time the reference's syllables take at a normal pace. The transcript is the part of the reference that this much
// speech covers. A missing config, an unsupported language or audio without speech get an error Status (code 3,
// INVALID_ARGUMENT) and the stream closes.
package teldetia.stubs;

import com.lansalix.SpeechEvalGrpc;
import com.lansalix.Status;
import com.lansalix.StreamingRecognitionConfig;
import com.lansalix.StreamingRecognitionResult;
import com.lansalix.StreamingRecognizeRequest;
import com.lansalix.StreamingRecognizeResponse;

import io.grpc.Server;
import io.grpc.ServerServiceDefinition;
import io.grpc.netty.shaded.io.grpc.netty.GrpcSslContexts;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.netty.shaded.io.netty.handler.ssl.SslContextBuilder;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PronEval {
    public static final String HOST = "pron-eval.example";
    public static final int PORT = 50051;

    private static final int INVALID_ARGUMENT = 3;
    /** English and Korean, as the app names them (Language.getCodeISO639) or by their two-letter codes. */
    private static final Set<String> LANGUAGES = Set.of("ENG", "KOR", "en", "ko");
    /** Time one syllable takes at a normal pace. */
    private static final int MILLIS_PER_SYLLABLE = 190;
    private static final int FRAME_MILLIS = 20;

    /** Every final result sent, oldest first. */
    public static final List<StreamingRecognitionResult> results = new CopyOnWriteArrayList<>();

    private static Server server;

    private PronEval() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        ServerServiceDefinition service = ServerServiceDefinition.builder(SpeechEvalGrpc.SERVICE_NAME)
                .addMethod(SpeechEvalGrpc.STREAMING_RECOGNIZE_METHOD, ServerCalls.asyncBidiStreamingCall(Call::new))
                .build();
        server = NettyServerBuilder.forAddress(Servers.address(HOST, PORT))
                .sslContext(GrpcSslContexts.configure(SslContextBuilder.forServer(Servers.keyManagers())).build())
                .addService(service).build().start();
    }

    /** One evaluation: the config, then the audio until the client half-closes. */
    private static final class Call implements StreamObserver<StreamingRecognizeRequest> {
        private final StreamObserver<StreamingRecognizeResponse> replies;
        private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
        private StreamingRecognitionConfig config;
        private boolean closed;

        Call(StreamObserver<StreamingRecognizeResponse> replies) {
            this.replies = replies;
        }

        @Override
        public synchronized void onNext(StreamingRecognizeRequest request) {
            if (closed) {
                return;
            }
            if (config == null) {
                if (!request.hasStreamingConfig()) {
                    fail("the first request must hold the streaming config");
                } else if (!LANGUAGES.contains(request.getStreamingConfig().getLanguageCode())) {
                    fail("unsupported language: " + request.getStreamingConfig().getLanguageCode());
                } else if (request.getStreamingConfig().getReferenceText().isBlank()) {
                    fail("no reference text");
                } else {
                    config = request.getStreamingConfig();
                }
            } else if (request.hasStreamingConfig()) {
                fail("the streaming config must come only once");
            } else {
                audio.writeBytes(request.getAudioContent().toByteArray());
            }
        }

        @Override
        public synchronized void onError(Throwable t) {
            closed = true;
        }

        @Override
        public synchronized void onCompleted() {
            if (closed) {
                return;
            }
            if (config == null) {
                fail("no streaming config");
                return;
            }
            ShortBuffer pcm = ByteBuffer.wrap(audio.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            short[] samples = new short[pcm.remaining()];
            pcm.get(samples);
            long voiced = voicedMillis(samples, config.getSampleRateHertz());
            if (voiced == 0) {
                fail("no speech in the audio");
                return;
            }
            String reference = config.getReferenceText();
            long expected = (long) syllables(reference, config.getLanguageCode()) * MILLIS_PER_SYLLABLE;
            double fit = Math.min((double) voiced / expected, (double) expected / voiced);
            String[] words = reference.trim().split("\\s+");
            int heard = (int) Math.min(words.length, Math.round(words.length * (double) voiced / expected));
            StreamingRecognitionResult result = StreamingRecognitionResult.newBuilder()
                    .setTranscript(String.join(" ", Arrays.copyOf(words, heard)))
                    .setIsFinal(true)
                    .setEvalScore((float) (100 * fit))
                    .build();
            results.add(result);
            replies.onNext(StreamingRecognizeResponse.newBuilder().setResult(result).build());
            closed = true;
            replies.onCompleted();
        }

        private void fail(String message) {
            closed = true;
            replies.onNext(StreamingRecognizeResponse.newBuilder()
                    .setError(Status.newBuilder().setCode(INVALID_ARGUMENT).setMessage(message)).build());
            replies.onCompleted();
        }
    }

    /** Time in frames louder than four times the room's quietest tenth (and than a whisper). */
    private static long voicedMillis(short[] samples, int rate) {
        int frame = rate * FRAME_MILLIS / 1000;
        double[] levels = new double[samples.length / frame];
        for (int f = 0; f < levels.length; f++) {
            double energy = 0;
            for (int i = f * frame; i < (f + 1) * frame; i++) {
                energy += (double) samples[i] * samples[i];
            }
            levels[f] = Math.sqrt(energy / frame);
        }
        if (levels.length == 0) {
            return 0;
        }
        double[] sorted = levels.clone();
        Arrays.sort(sorted);
        double threshold = Math.max(4 * sorted[sorted.length / 10], 300);
        return Arrays.stream(levels).filter(level -> level > threshold).count() * FRAME_MILLIS;
    }

    /** Hangul syllables in Korean; vowel groups in English. */
    private static int syllables(String text, String language) {
        if (language.equals("KOR") || language.equals("ko")) {
            return (int) Math.max(1, text.codePoints().filter(c -> c >= 0xAC00 && c <= 0xD7A3).count());
        }
        return Math.max(1, text.toLowerCase().split("[aeiouy]+", -1).length - 1);
    }
}
