package com.lansalix;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.Duration;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class StreamingRecognitionResult extends
    GeneratedMessageLite<
        StreamingRecognitionResult, StreamingRecognitionResult.Builder>
    implements StreamingRecognitionResultOrBuilder {
  private StreamingRecognitionResult() {
    transcript_ = "";
    words_ = emptyProtobufList();
    ppTranscript_ = "";
  }
  public static final int TRANSCRIPT_FIELD_NUMBER = 1;
  private String transcript_;
  /**
   * 
   * Realtime transcription text.
   * 
   *
   * string transcript = 1;
   * @return The transcript.
   */
  @Override
  public String getTranscript() {
    return transcript_;
  }
  /**
   * 
   * Realtime transcription text.
   * 
   *
   * string transcript = 1;
   * @return The bytes for transcript.
   */
  @Override
  public ByteString
      getTranscriptBytes() {
    return ByteString.copyFromUtf8(transcript_);
  }
  /**
   * 
   * Realtime transcription text.
   * 
   *
   * string transcript = 1;
   * @param value The transcript to set.
   */
  private void setTranscript(
      String value) {
    value.getClass();
  
    transcript_ = value;
  }
  /**
   * 
   * Realtime transcription text.
   * 
   *
   * string transcript = 1;
   */
  private void clearTranscript() {
    
    transcript_ = getDefaultInstance().getTranscript();
  }
  /**
   * 
   * Realtime transcription text.
   * 
   *
   * string transcript = 1;
   * @param value The bytes for transcript to set.
   */
  private void setTranscriptBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    
    transcript_ = value.toStringUtf8();
  }

  public static final int IS_FINAL_FIELD_NUMBER = 2;
  private boolean isFinal_;
  /**
   * 
   * Speech recognition final mark.
   * 
   *
   * bool is_final = 2;
   * @return The isFinal.
   */
  @Override
  public boolean getIsFinal() {
    return isFinal_;
  }
  /**
   * 
   * Speech recognition final mark.
   * 
   *
   * bool is_final = 2;
   * @param value The isFinal to set.
   */
  private void setIsFinal(boolean value) {
    
    isFinal_ = value;
  }
  /**
   * 
   * Speech recognition final mark.
   * 
   *
   * bool is_final = 2;
   */
  private void clearIsFinal() {
    
    isFinal_ = false;
  }

  public static final int START_TIME_FIELD_NUMBER = 3;
  private Duration startTime_;
  /**
   * 
   * Start time
   * 
   *
   * .google.protobuf.Duration start_time = 3;
   */
  @Override
  public boolean hasStartTime() {
    return startTime_ != null;
  }
  /**
   * 
   * Start time
   * 
   *
   * .google.protobuf.Duration start_time = 3;
   */
  @Override
  public Duration getStartTime() {
    return startTime_ == null ? Duration.getDefaultInstance() : startTime_;
  }
  /**
   * 
   * Start time
   * 
   *
   * .google.protobuf.Duration start_time = 3;
   */
  private void setStartTime(Duration value) {
    value.getClass();
  startTime_ = value;
    
    }
  /**
   * 
   * Start time
   * 
   *
   * .google.protobuf.Duration start_time = 3;
   */
  private void mergeStartTime(Duration value) {
    value.getClass();
  if (startTime_ != null &&
        startTime_ != Duration.getDefaultInstance()) {
      startTime_ =
        Duration.newBuilder(startTime_).mergeFrom(value).buildPartial();
    } else {
      startTime_ = value;
    }
    
  }
  /**
   * 
   * Start time
   * 
   *
   * .google.protobuf.Duration start_time = 3;
   */
  private void clearStartTime() {  startTime_ = null;
    
  }

  public static final int END_TIME_FIELD_NUMBER = 4;
  private Duration endTime_;
  /**
   * 
   * end time
   * 
   *
   * .google.protobuf.Duration end_time = 4;
   */
  @Override
  public boolean hasEndTime() {
    return endTime_ != null;
  }
  /**
   * 
   * end time
   * 
   *
   * .google.protobuf.Duration end_time = 4;
   */
  @Override
  public Duration getEndTime() {
    return endTime_ == null ? Duration.getDefaultInstance() : endTime_;
  }
  /**
   * 
   * end time
   * 
   *
   * .google.protobuf.Duration end_time = 4;
   */
  private void setEndTime(Duration value) {
    value.getClass();
  endTime_ = value;
    
    }
  /**
   * 
   * end time
   * 
   *
   * .google.protobuf.Duration end_time = 4;
   */
  private void mergeEndTime(Duration value) {
    value.getClass();
  if (endTime_ != null &&
        endTime_ != Duration.getDefaultInstance()) {
      endTime_ =
        Duration.newBuilder(endTime_).mergeFrom(value).buildPartial();
    } else {
      endTime_ = value;
    }
    
  }
  /**
   * 
   * end time
   * 
   *
   * .google.protobuf.Duration end_time = 4;
   */
  private void clearEndTime() {  endTime_ = null;
    
  }

  public static final int WORDS_FIELD_NUMBER = 5;
  private Internal.ProtobufList<WordInfo> words_;
  /**
   * 
   * Word level result
   * 
   *
   * repeated WordInfo words = 5;
   */
  @Override
  public List<WordInfo> getWordsList() {
    return words_;
  }
  /**
   * 
   * Word level result
   * 
   *
   * repeated WordInfo words = 5;
   */
  public List<? extends WordInfoOrBuilder>
      getWordsOrBuilderList() {
    return words_;
  }
  /**
   * 
   * Word level result
   * 
   *
   * repeated WordInfo words = 5;
   */
  @Override
  public int getWordsCount() {
    return words_.size();
  }
  /**
   * 
   * Word level result
   * 
   *
   * repeated WordInfo words = 5;
   */
  @Override
  public WordInfo getWords(int index) {
    return words_.get(index);
  }
  /**
   * 
   * Word level result
   * 
   *
   * repeated WordInfo words = 5;
   */
  public WordInfoOrBuilder getWordsOrBuilder(
      int index) {
    return words_.get(index);
  }
  private void ensureWordsIsMutable() {
    Internal.ProtobufList<WordInfo> tmp = words_;
    if (!tmp.isModifiable()) {
      words_ =
          GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  /**
   * 
   * Word level result
   * 
   *
   * repeated WordInfo words = 5;
   */
  private void setWords(
      int index, WordInfo value) {
    value.getClass();
  ensureWordsIsMutable();
    words_.set(index, value);
  }
  /**
   * 
   * Word level result
   * 
   *
   * repeated WordInfo words = 5;
   */
  private void addWords(WordInfo value) {
    value.getClass();
  ensureWordsIsMutable();
    words_.add(value);
  }
  /**
   * 
   * Word level result
   * 
   *
   * repeated WordInfo words = 5;
   */
  private void addWords(
      int index, WordInfo value) {
    value.getClass();
  ensureWordsIsMutable();
    words_.add(index, value);
  }
  /**
   * 
   * Word level result
   * 
   *
   * repeated WordInfo words = 5;
   */
  private void addAllWords(
      Iterable<? extends WordInfo> values) {
    ensureWordsIsMutable();
    AbstractMessageLite.addAll(
        values, words_);
  }
  /**
   * 
   * Word level result
   * 
   *
   * repeated WordInfo words = 5;
   */
  private void clearWords() {
    words_ = emptyProtobufList();
  }
  /**
   * 
   * Word level result
   * 
   *
   * repeated WordInfo words = 5;
   */
  private void removeWords(
      int index) {
    ensureWordsIsMutable();
    words_.remove(index);
  }

  public static final int EVAL_SCORE_FIELD_NUMBER = 6;
  private float evalScore_;
  /**
   * 
   * Pronunciation score
   * 
   *
   * float eval_score = 6;
   * @return The evalScore.
   */
  @Override
  public float getEvalScore() {
    return evalScore_;
  }
  /**
   * 
   * Pronunciation score
   * 
   *
   * float eval_score = 6;
   * @param value The evalScore to set.
   */
  private void setEvalScore(float value) {
    
    evalScore_ = value;
  }
  /**
   * 
   * Pronunciation score
   * 
   *
   * float eval_score = 6;
   */
  private void clearEvalScore() {
    
    evalScore_ = 0F;
  }

  public static final int EVAL_INTONATION_FIELD_NUMBER = 7;
  private Intonation evalIntonation_;
  /**
   * 
   * Intonation evaluation.
   * 
   *
   * Intonation eval_intonation = 7;
   */
  @Override
  public boolean hasEvalIntonation() {
    return evalIntonation_ != null;
  }
  /**
   * 
   * Intonation evaluation.
   * 
   *
   * Intonation eval_intonation = 7;
   */
  @Override
  public Intonation getEvalIntonation() {
    return evalIntonation_ == null ? Intonation.getDefaultInstance() : evalIntonation_;
  }
  /**
   * 
   * Intonation evaluation.
   * 
   *
   * Intonation eval_intonation = 7;
   */
  private void setEvalIntonation(Intonation value) {
    value.getClass();
  evalIntonation_ = value;
    
    }
  /**
   * 
   * Intonation evaluation.
   * 
   *
   * Intonation eval_intonation = 7;
   */
  private void mergeEvalIntonation(Intonation value) {
    value.getClass();
  if (evalIntonation_ != null &&
        evalIntonation_ != Intonation.getDefaultInstance()) {
      evalIntonation_ =
        Intonation.newBuilder(evalIntonation_).mergeFrom(value).buildPartial();
    } else {
      evalIntonation_ = value;
    }
    
  }
  /**
   * 
   * Intonation evaluation.
   * 
   *
   * Intonation eval_intonation = 7;
   */
  private void clearEvalIntonation() {  evalIntonation_ = null;
    
  }

  public static final int PP_TRANSCRIPT_FIELD_NUMBER = 8;
  private String ppTranscript_;
  /**
   * 
   * Speech recognition text processed by subsequent numerical logic.
   * 
   *
   * string pp_transcript = 8;
   * @return The ppTranscript.
   */
  @Override
  public String getPpTranscript() {
    return ppTranscript_;
  }
  /**
   * 
   * Speech recognition text processed by subsequent numerical logic.
   * 
   *
   * string pp_transcript = 8;
   * @return The bytes for ppTranscript.
   */
  @Override
  public ByteString
      getPpTranscriptBytes() {
    return ByteString.copyFromUtf8(ppTranscript_);
  }
  /**
   * 
   * Speech recognition text processed by subsequent numerical logic.
   * 
   *
   * string pp_transcript = 8;
   * @param value The ppTranscript to set.
   */
  private void setPpTranscript(
      String value) {
    value.getClass();
  
    ppTranscript_ = value;
  }
  /**
   * 
   * Speech recognition text processed by subsequent numerical logic.
   * 
   *
   * string pp_transcript = 8;
   */
  private void clearPpTranscript() {
    
    ppTranscript_ = getDefaultInstance().getPpTranscript();
  }
  /**
   * 
   * Speech recognition text processed by subsequent numerical logic.
   * 
   *
   * string pp_transcript = 8;
   * @param value The bytes for ppTranscript to set.
   */
  private void setPpTranscriptBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    
    ppTranscript_ = value.toStringUtf8();
  }

  public static StreamingRecognitionResult parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static StreamingRecognitionResult parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StreamingRecognitionResult parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static StreamingRecognitionResult parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StreamingRecognitionResult parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static StreamingRecognitionResult parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static StreamingRecognitionResult parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static StreamingRecognitionResult parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static StreamingRecognitionResult parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static StreamingRecognitionResult parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static StreamingRecognitionResult parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static StreamingRecognitionResult parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(StreamingRecognitionResult prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * 
   * Real-time voice recognition
   * 
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        StreamingRecognitionResult, Builder> implements
      StreamingRecognitionResultOrBuilder {
    // Construct using com.lansalix.StreamingRecognitionResult.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * 
     * Realtime transcription text.
     * 
     *
     * string transcript = 1;
     * @return The transcript.
     */
    @Override
    public String getTranscript() {
      return instance.getTranscript();
    }
    /**
     * 
     * Realtime transcription text.
     * 
     *
     * string transcript = 1;
     * @return The bytes for transcript.
     */
    @Override
    public ByteString
        getTranscriptBytes() {
      return instance.getTranscriptBytes();
    }
    /**
     * 
     * Realtime transcription text.
     * 
     *
     * string transcript = 1;
     * @param value The transcript to set.
     * @return This builder for chaining.
     */
    public Builder setTranscript(
        String value) {
      copyOnWrite();
      instance.setTranscript(value);
      return this;
    }
    /**
     * 
     * Realtime transcription text.
     * 
     *
     * string transcript = 1;
     * @return This builder for chaining.
     */
    public Builder clearTranscript() {
      copyOnWrite();
      instance.clearTranscript();
      return this;
    }
    /**
     * 
     * Realtime transcription text.
     * 
     *
     * string transcript = 1;
     * @param value The bytes for transcript to set.
     * @return This builder for chaining.
     */
    public Builder setTranscriptBytes(
        ByteString value) {
      copyOnWrite();
      instance.setTranscriptBytes(value);
      return this;
    }

    /**
     * 
     * Speech recognition final mark.
     * 
     *
     * bool is_final = 2;
     * @return The isFinal.
     */
    @Override
    public boolean getIsFinal() {
      return instance.getIsFinal();
    }
    /**
     * 
     * Speech recognition final mark.
     * 
     *
     * bool is_final = 2;
     * @param value The isFinal to set.
     * @return This builder for chaining.
     */
    public Builder setIsFinal(boolean value) {
      copyOnWrite();
      instance.setIsFinal(value);
      return this;
    }
    /**
     * 
     * Speech recognition final mark.
     * 
     *
     * bool is_final = 2;
     * @return This builder for chaining.
     */
    public Builder clearIsFinal() {
      copyOnWrite();
      instance.clearIsFinal();
      return this;
    }

    /**
     * 
     * Start time
     * 
     *
     * .google.protobuf.Duration start_time = 3;
     */
    @Override
    public boolean hasStartTime() {
      return instance.hasStartTime();
    }
    /**
     * 
     * Start time
     * 
     *
     * .google.protobuf.Duration start_time = 3;
     */
    @Override
    public Duration getStartTime() {
      return instance.getStartTime();
    }
    /**
     * 
     * Start time
     * 
     *
     * .google.protobuf.Duration start_time = 3;
     */
    public Builder setStartTime(Duration value) {
      copyOnWrite();
      instance.setStartTime(value);
      return this;
      }
    /**
     * 
     * Start time
     * 
     *
     * .google.protobuf.Duration start_time = 3;
     */
    public Builder setStartTime(
        Duration.Builder builderForValue) {
      copyOnWrite();
      instance.setStartTime(builderForValue.build());
      return this;
    }
    /**
     * 
     * Start time
     * 
     *
     * .google.protobuf.Duration start_time = 3;
     */
    public Builder mergeStartTime(Duration value) {
      copyOnWrite();
      instance.mergeStartTime(value);
      return this;
    }
    /**
     * 
     * Start time
     * 
     *
     * .google.protobuf.Duration start_time = 3;
     */
    public Builder clearStartTime() {  copyOnWrite();
      instance.clearStartTime();
      return this;
    }

    /**
     * 
     * end time
     * 
     *
     * .google.protobuf.Duration end_time = 4;
     */
    @Override
    public boolean hasEndTime() {
      return instance.hasEndTime();
    }
    /**
     * 
     * end time
     * 
     *
     * .google.protobuf.Duration end_time = 4;
     */
    @Override
    public Duration getEndTime() {
      return instance.getEndTime();
    }
    /**
     * 
     * end time
     * 
     *
     * .google.protobuf.Duration end_time = 4;
     */
    public Builder setEndTime(Duration value) {
      copyOnWrite();
      instance.setEndTime(value);
      return this;
      }
    /**
     * 
     * end time
     * 
     *
     * .google.protobuf.Duration end_time = 4;
     */
    public Builder setEndTime(
        Duration.Builder builderForValue) {
      copyOnWrite();
      instance.setEndTime(builderForValue.build());
      return this;
    }
    /**
     * 
     * end time
     * 
     *
     * .google.protobuf.Duration end_time = 4;
     */
    public Builder mergeEndTime(Duration value) {
      copyOnWrite();
      instance.mergeEndTime(value);
      return this;
    }
    /**
     * 
     * end time
     * 
     *
     * .google.protobuf.Duration end_time = 4;
     */
    public Builder clearEndTime() {  copyOnWrite();
      instance.clearEndTime();
      return this;
    }

    /**
     * 
     * Word level result
     * 
     *
     * repeated WordInfo words = 5;
     */
    @Override
    public List<WordInfo> getWordsList() {
      return Collections.unmodifiableList(
          instance.getWordsList());
    }
    /**
     * 
     * Word level result
     * 
     *
     * repeated WordInfo words = 5;
     */
    @Override
    public int getWordsCount() {
      return instance.getWordsCount();
    }/**
     * 
     * Word level result
     * 
     *
     * repeated WordInfo words = 5;
     */
    @Override
    public WordInfo getWords(int index) {
      return instance.getWords(index);
    }
    /**
     * 
     * Word level result
     * 
     *
     * repeated WordInfo words = 5;
     */
    public Builder setWords(
        int index, WordInfo value) {
      copyOnWrite();
      instance.setWords(index, value);
      return this;
    }
    /**
     * 
     * Word level result
     * 
     *
     * repeated WordInfo words = 5;
     */
    public Builder setWords(
        int index, WordInfo.Builder builderForValue) {
      copyOnWrite();
      instance.setWords(index, builderForValue.build());
      return this;
    }
    /**
     * 
     * Word level result
     * 
     *
     * repeated WordInfo words = 5;
     */
    public Builder addWords(WordInfo value) {
      copyOnWrite();
      instance.addWords(value);
      return this;
    }
    /**
     * 
     * Word level result
     * 
     *
     * repeated WordInfo words = 5;
     */
    public Builder addWords(
        int index, WordInfo value) {
      copyOnWrite();
      instance.addWords(index, value);
      return this;
    }
    /**
     * 
     * Word level result
     * 
     *
     * repeated WordInfo words = 5;
     */
    public Builder addWords(
        WordInfo.Builder builderForValue) {
      copyOnWrite();
      instance.addWords(builderForValue.build());
      return this;
    }
    /**
     * 
     * Word level result
     * 
     *
     * repeated WordInfo words = 5;
     */
    public Builder addWords(
        int index, WordInfo.Builder builderForValue) {
      copyOnWrite();
      instance.addWords(index, builderForValue.build());
      return this;
    }
    /**
     * 
     * Word level result
     * 
     *
     * repeated WordInfo words = 5;
     */
    public Builder addAllWords(
        Iterable<? extends WordInfo> values) {
      copyOnWrite();
      instance.addAllWords(values);
      return this;
    }
    /**
     * 
     * Word level result
     * 
     *
     * repeated WordInfo words = 5;
     */
    public Builder clearWords() {
      copyOnWrite();
      instance.clearWords();
      return this;
    }
    /**
     * 
     * Word level result
     * 
     *
     * repeated WordInfo words = 5;
     */
    public Builder removeWords(int index) {
      copyOnWrite();
      instance.removeWords(index);
      return this;
    }

    /**
     * 
     * Pronunciation score
     * 
     *
     * float eval_score = 6;
     * @return The evalScore.
     */
    @Override
    public float getEvalScore() {
      return instance.getEvalScore();
    }
    /**
     * 
     * Pronunciation score
     * 
     *
     * float eval_score = 6;
     * @param value The evalScore to set.
     * @return This builder for chaining.
     */
    public Builder setEvalScore(float value) {
      copyOnWrite();
      instance.setEvalScore(value);
      return this;
    }
    /**
     * 
     * Pronunciation score
     * 
     *
     * float eval_score = 6;
     * @return This builder for chaining.
     */
    public Builder clearEvalScore() {
      copyOnWrite();
      instance.clearEvalScore();
      return this;
    }

    /**
     * 
     * Intonation evaluation.
     * 
     *
     * Intonation eval_intonation = 7;
     */
    @Override
    public boolean hasEvalIntonation() {
      return instance.hasEvalIntonation();
    }
    /**
     * 
     * Intonation evaluation.
     * 
     *
     * Intonation eval_intonation = 7;
     */
    @Override
    public Intonation getEvalIntonation() {
      return instance.getEvalIntonation();
    }
    /**
     * 
     * Intonation evaluation.
     * 
     *
     * Intonation eval_intonation = 7;
     */
    public Builder setEvalIntonation(Intonation value) {
      copyOnWrite();
      instance.setEvalIntonation(value);
      return this;
      }
    /**
     * 
     * Intonation evaluation.
     * 
     *
     * Intonation eval_intonation = 7;
     */
    public Builder setEvalIntonation(
        Intonation.Builder builderForValue) {
      copyOnWrite();
      instance.setEvalIntonation(builderForValue.build());
      return this;
    }
    /**
     * 
     * Intonation evaluation.
     * 
     *
     * Intonation eval_intonation = 7;
     */
    public Builder mergeEvalIntonation(Intonation value) {
      copyOnWrite();
      instance.mergeEvalIntonation(value);
      return this;
    }
    /**
     * 
     * Intonation evaluation.
     * 
     *
     * Intonation eval_intonation = 7;
     */
    public Builder clearEvalIntonation() {  copyOnWrite();
      instance.clearEvalIntonation();
      return this;
    }

    /**
     * 
     * Speech recognition text processed by subsequent numerical logic.
     * 
     *
     * string pp_transcript = 8;
     * @return The ppTranscript.
     */
    @Override
    public String getPpTranscript() {
      return instance.getPpTranscript();
    }
    /**
     * 
     * Speech recognition text processed by subsequent numerical logic.
     * 
     *
     * string pp_transcript = 8;
     * @return The bytes for ppTranscript.
     */
    @Override
    public ByteString
        getPpTranscriptBytes() {
      return instance.getPpTranscriptBytes();
    }
    /**
     * 
     * Speech recognition text processed by subsequent numerical logic.
     * 
     *
     * string pp_transcript = 8;
     * @param value The ppTranscript to set.
     * @return This builder for chaining.
     */
    public Builder setPpTranscript(
        String value) {
      copyOnWrite();
      instance.setPpTranscript(value);
      return this;
    }
    /**
     * 
     * Speech recognition text processed by subsequent numerical logic.
     * 
     *
     * string pp_transcript = 8;
     * @return This builder for chaining.
     */
    public Builder clearPpTranscript() {
      copyOnWrite();
      instance.clearPpTranscript();
      return this;
    }
    /**
     * 
     * Speech recognition text processed by subsequent numerical logic.
     * 
     *
     * string pp_transcript = 8;
     * @param value The bytes for ppTranscript to set.
     * @return This builder for chaining.
     */
    public Builder setPpTranscriptBytes(
        ByteString value) {
      copyOnWrite();
      instance.setPpTranscriptBytes(value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new StreamingRecognitionResult();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "transcript_",
            "isFinal_",
            "startTime_",
            "endTime_",
            "words_",
            WordInfo.class,
            "evalScore_",
            "evalIntonation_",
            "ppTranscript_",
          };
          String info =
              "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0001\u0000\u0001\u0208\u0002\u0007\u0003\t" +
              "\u0004\t\u0005\u001b\u0006\u0001\u0007\t\b\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<StreamingRecognitionResult> parser = PARSER;
        if (parser == null) {
          synchronized (StreamingRecognitionResult.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<StreamingRecognitionResult>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final StreamingRecognitionResult DEFAULT_INSTANCE;
  static {
    StreamingRecognitionResult defaultInstance = new StreamingRecognitionResult();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      StreamingRecognitionResult.class, defaultInstance);
  }

  public static StreamingRecognitionResult getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<StreamingRecognitionResult> PARSER;

  public static com.google.protobuf.Parser<StreamingRecognitionResult> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
