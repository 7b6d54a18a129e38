/*
 * First-in, first-out store of audio byte chunks: addAudioData appends at the back and
 * getAudioData takes from the front, returning null instead of throwing when nothing is queued. A
 * separate counter hands out rising frame numbers.
 */
package com.lordedor.interfree.teldetia.module.audio.data;

import com.lordedor.interfree.teldetia.global.os.android.Log;

import java.util.LinkedList;
import java.util.NoSuchElementException;

public class AudioBufferQueue {

    private volatile LinkedList<byte[]> audioBufferQueue;
    private int frameIndex;

    public AudioBufferQueue() {
        audioBufferQueue = new LinkedList<>();
        frameIndex = 0;
    }

    public void clear() {
        audioBufferQueue.clear();
    }

    public boolean isEmpty() {
        return audioBufferQueue.isEmpty();
    }

    public void addAudioData(byte[] audioData) {
        audioBufferQueue.addLast(audioData);

    }

    /**
     * Removes and returns the oldest chunk; on an empty queue the exception is logged and null
     * comes back, so callers must check for null.
     */
    public byte[] getAudioData() {
        byte[] audioData = null;
        try {
            audioData = audioBufferQueue.removeFirst();
        } catch (NoSuchElementException e) {
            Log.ClassLog(this, "AudioBufferQueue(getAudioData) : NoSuchElementException occurred.");
        } catch (NullPointerException e) {
            audioData = null;
        }
        return audioData;
    }

    /**
     * Peeks without removing; an index outside 0 to size-1 yields null.
     */
    public byte[] getAudioData(int position) {
        byte[] audioData = null;
        try {
            audioData = audioBufferQueue.get(position);
        } catch (IndexOutOfBoundsException e) {

        }
        return audioData;
    }

    public int size() {
        return audioBufferQueue.size();
    }

    /**
     * Returns the current value, then increments: the first call gives 0, the next 1.
     */
    public int getCurrentFrameIndex() {
        return frameIndex++;
    }



}
