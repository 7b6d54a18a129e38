package com.lansalix;

import com.google.protobuf.ByteString;
import com.google.protobuf.Duration;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read-only view shared by the message and its Builder, so callers can read either one the same
 * way. Getters never return null: an unset start_time, end_time or eval_intonation reads as the
 * type's default instance, so use the has methods to tell unset from empty. Unset strings read as
 * empty, and the bytes getters give their UTF-8 encoding.
 */
public interface StreamingRecognitionResultOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * 
   * Realtime transcription text.
   * 
   *
   * string transcript = 1;
   * @return The transcript.
   */
  String getTranscript();
  /**
   * 
   * Realtime transcription text.
   * 
   *
   * string transcript = 1;
   * @return The bytes for transcript.
   */
  ByteString
      getTranscriptBytes();

  /**
   * 
   * Speech recognition final mark.
   * 
   *
   * bool is_final = 2;
   * @return The isFinal.
   */
  boolean getIsFinal();

  /**
   * 
   * Start time
   * 
   *
   * .google.protobuf.Duration start_time = 3;
   */
  boolean hasStartTime();
  /**
   * 
   * Start time
   * 
   *
   * .google.protobuf.Duration start_time = 3;
   */
  Duration getStartTime();

  /**
   * 
   * end time
   * 
   *
   * .google.protobuf.Duration end_time = 4;
   */
  boolean hasEndTime();
  /**
   * 
   * end time
   * 
   *
   * .google.protobuf.Duration end_time = 4;
   */
  Duration getEndTime();

  /**
   * 
   * Word level result
   * 
   *
   * repeated WordInfo words = 5;
   */
  List<WordInfo> 
      getWordsList();
  /**
   * 
   * Word level result
   * 
   *
   * repeated WordInfo words = 5;
   */
  WordInfo getWords(int index);
  /**
   * 
   * Word level result
   * 
   *
   * repeated WordInfo words = 5;
   */
  int getWordsCount();

  /**
   * 
   * Pronunciation score
   * 
   *
   * float eval_score = 6;
   * @return The evalScore.
   */
  float getEvalScore();

  /**
   * 
   * Intonation evaluation.
   * 
   *
   * Intonation eval_intonation = 7;
   */
  boolean hasEvalIntonation();
  /**
   * 
   * Intonation evaluation.
   * 
   *
   * Intonation eval_intonation = 7;
   */
  Intonation getEvalIntonation();

  /**
   * 
   * Speech recognition text processed by subsequent numerical logic.
   * 
   *
   * string pp_transcript = 8;
   * @return The ppTranscript.
   */
  String getPpTranscript();
  /**
   * 
   * Speech recognition text processed by subsequent numerical logic.
   * 
   *
   * string pp_transcript = 8;
   * @return The bytes for ppTranscript.
   */
  ByteString
      getPpTranscriptBytes();
}
