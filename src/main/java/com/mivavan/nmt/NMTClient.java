/*
 * Runs on-device translation. Four network files and two BPE model files, named by a directory
 * prefix plus fixed suffixes, are mapped into memory and handed to native code, which returns a
 * model handle and a vocabulary handle. loadModel must succeed before translate gives real output.
 * translate tokenizes the text, encodes it to ids, translates the ids and decodes them back to
 * text. close frees both handles and drops the buffers, and unloadModel simply delegates to it.
 * The public methods other than the constructor are synchronized, so loading, translating and
 * closing are serialized per instance.
 */
package com.mivavan.nmt;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class NMTClient implements AutoCloseable {
    /**
     * Per-instance flag, set only after both loadLibrary calls have returned.
     */
    private volatile boolean isLibraryLoaded;

    private static final String TAG = NMTClient.class.getSimpleName();

    /**
     * Handles to the native translation model and BPE vocabulary; 0 when not loaded.
     */
    private long storage;
    private long vocab;

    /**
     * Read-only mappings of the four network files, kept referenced until close clears and nulls
     * them.
     */
    private MappedByteBuffer fw_encoder_model;
    private MappedByteBuffer bw_encoder_model;
    private MappedByteBuffer memory_model;
    private MappedByteBuffer decoder_model;

    /**
     * Mappings of the source and target BPE model files, passed to loadBPEJNI to build the
     * vocabulary handle.
     */
    private MappedByteBuffer src_vocab_model;
    private MappedByteBuffer tgt_vocab_model;

    private static final String JNI_LIB = "nmt_jni";
    private static final String SENTENCEPIECE_LIB = "sentencepiece_jni";

    /**
     * Suffixes appended to the prefix given to loadModel; for example, the prefix "dir/abc" yields
     * "dir/abc_hparams.json" and "dir/abc_decoder.tflite".
     */
    private static String HparamsPath = "_hparams.json";

    private static String FwEncoderModelPath = "_fw_encoder.tflite";
    private static String BwEncoderModelPath = "_bw_encoder.tflite";
    private static String MemoryModelPath = "_memory.tflite";
    private static String DecoderModelPath = "_decoder.tflite";

    private static String BPESrcModelPath = "_bpe_src.model";
    private static String BPETgtModelPath = "_bpe_tgt.model";

    /**
     * Created once in the constructor and used by every translate call.
     */
    private jTokenizer monoTokenizer;
    private NMTHparams hparams;

    public NMTClient() {
        monoTokenizer = new jTokenizer();
    }

    /**
     * Returns false only when mapping a file throws IOException. If the hparams file cannot be
     * read, loadJSONFromAsset returns null, hparams ends up null and is passed on as is.
     */
    @WorkerThread
    public synchronized boolean loadModel(String modelDir) {
        // A missing library throws UnsatisfiedLinkError, which the IOException catch below does
        // not handle.
        if(!isLibraryLoaded) {
            System.loadLibrary(JNI_LIB);
            System.loadLibrary(SENTENCEPIECE_LIB);
            isLibraryLoaded = true;
        }

        long beginTime = System.nanoTime();
        try {
            hparams = new Gson().fromJson(loadJSONFromAsset(modelDir + HparamsPath), NMTHparams.class);

            fw_encoder_model = loadModelFile(modelDir + FwEncoderModelPath);
            bw_encoder_model = loadModelFile(modelDir + BwEncoderModelPath);
            memory_model = loadModelFile(modelDir + MemoryModelPath);
            decoder_model = loadModelFile(modelDir + DecoderModelPath);

            // Native code takes the four mapped buffers and the parsed hparams and returns a
            // handle; translate treats 0 as not loaded.
            storage = loadJNI(fw_encoder_model, bw_encoder_model, memory_model, decoder_model, hparams);

            // The output of this one-id translation is discarded. It runs before the vocabulary
            // exists, so it uses only the model handle.
            int[] bosAndEos = new int[] {0};

            //initial translate entrance
            translateJNI(storage, bosAndEos);

            // The BPE files are mapped only after the model handle is set. If either mapping
            // throws, storage stays assigned, vocab is not assigned, and translate then reports
            // the vocab error.
            src_vocab_model = loadModelFile(modelDir + BPESrcModelPath);
            tgt_vocab_model = loadModelFile(modelDir + BPETgtModelPath);

            vocab = loadBPEJNI(src_vocab_model, tgt_vocab_model);
        } catch (IOException e) {
            Log.v(TAG, "Fail to load translate model");
            return false;
        }

        long endTime = System.nanoTime();
        endTime -= beginTime;

        return true;
    }

    /**
     * Reads the whole file at path from the file system as UTF-8 text. On any exception it prints
     * the stack trace and returns null.
     */
    private String loadJSONFromAsset(String path) {
        String json = null;
        try {

            File jsonFile = new File(path);
            FileInputStream is = new FileInputStream(jsonFile);
            long fileLen = jsonFile.length();
            // The buffer is sized from the file length cast to int, so the file is read into one
            // array.
            byte[] buffer = new byte[(int)fileLen];

            is.read(buffer);
            is.close();

            json = new String(buffer, "UTF-8");


        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return json;

    }

    /**
     * Maps the whole file read-only. A missing file throws FileNotFoundException, an IOException,
     * which loadModel turns into a false return. Closing the stream in finally leaves the mapping
     * usable, since a mapped buffer stays valid after its channel is closed.
     */
    private MappedByteBuffer loadModelFile(String path) throws IOException {
        File file = new File(path);
        FileInputStream inputStream = new FileInputStream(file);
        try {
            FileChannel fileChannel = inputStream.getChannel();
            long declaredLength = fileChannel.size();
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, declaredLength);
        } finally {
            inputStream.close();
        }
    }

    /**
     * Reports a missing handle by returning an "[ERROR] ..." string rather than throwing, so
     * callers receive it as if it were a translation.
     */
    @WorkerThread
    public synchronized String translate(String sentence) {
        if (storage == 0) {
            return "[ERROR] storage is not allocated";
        }

        if (vocab == 0) {
            return "[ERROR] vocab is not allocated";
        }

        long beginTime = System.nanoTime();

        // Tokenizes with the language code "en" whatever model is loaded, then turns the tokens
        // into ids through the vocabulary handle.
        int[] encode = EncodeJNI(vocab, monoTokenizer.monotonicTokenize("en", sentence));

        int[] decode = translateJNI(storage, encode);

        long endTime = System.nanoTime();
        endTime -= beginTime;

        // The model's output ids are turned back into text through the same vocabulary handle used
        // for encoding.
        return DecodeJNI(vocab, decode);
    }

    @WorkerThread
    public synchronized void unloadModel() {
        close();
    }

    /**
     * Can be called more than once. Each handle is freed only when nonzero and is then zeroed, so
     * a second call makes no native frees.
     */
    @Override
    public synchronized void close() {
        if (storage != 0) {
            unloadJNI(storage);
            storage = 0;
        }

        if (vocab != 0) {
            unloadBPEJNI(vocab);
            vocab = 0;
        }

        // clear() only resets position and limit; it neither unmaps nor erases the data, so the
        // mappings go only once the references dropped below are collected.
        if(fw_encoder_model != null) {
            fw_encoder_model.clear();
        }
        if(bw_encoder_model != null) {
            bw_encoder_model.clear();
        }
        if(memory_model != null) {
            memory_model.clear();
        }
        if(decoder_model != null) {
            decoder_model.clear();
        }

        if(src_vocab_model != null) {
            src_vocab_model.clear();
        }
        if(tgt_vocab_model != null) {
            tgt_vocab_model.clear();
        }

        fw_encoder_model = null;
        bw_encoder_model = null;
        memory_model = null;
        decoder_model = null;
        src_vocab_model = null;
        tgt_vocab_model = null;
        // Only a request to the runtime; collection of the dropped buffers is not guaranteed to
        // happen here.
        System.gc();
    }


    @Keep
    private native long loadJNI(MappedByteBuffer fw_encoder,
                                MappedByteBuffer bw_encoder,
                                MappedByteBuffer memory,
                                MappedByteBuffer decoder,
                                Object hparams);
    @Keep
    private native int[] translateJNI(long storage, int[] sentence);
    @Keep
    private native void unloadJNI(long storage);
    @Keep
    private native long loadBPEJNI(MappedByteBuffer src_model, MappedByteBuffer tgt_model);
    @Keep
    private native void unloadBPEJNI(long vocab);

    @Keep
    private native int[] EncodeJNI(long vocab, String sentence);
    @Keep
    private native String DecodeJNI(long vocab, int[] word_ids);
}
