/*
 * First-in, first-out list of audio byte arrays: addAudioData appends, getAudioData() removes the
 * oldest, and getAudioData(index) reads one without removing it. Both getters return null instead
 * of throwing when nothing matches. clear also resets the frame counter.
 */
package com.lordedor.interfree.genietalkcommon.recording;

import java.util.LinkedList;
import java.util.NoSuchElementException;

public class VoiceBufferQueue {
	
	private LinkedList<byte[]> audioBufferQueue;

    private int frameIndex;
	
	public VoiceBufferQueue() {		
		audioBufferQueue = new LinkedList<>();
        frameIndex = 0;
	}
	
	public void clear() {
		audioBufferQueue.clear();
        frameIndex = 0;
	}
	
	public boolean isEmpty() {
		return audioBufferQueue.isEmpty();
	}
	
	public void addAudioData(byte[] audioData) {
		audioBufferQueue.addLast(audioData);
	}
	
	public byte[] getAudioData() {
		try {
			return audioBufferQueue.removeFirst();
		} catch(NoSuchElementException e) {
			e.printStackTrace();
			return null;
		}
	}

    public byte[] getAudioData(int index) {
        try {
            return audioBufferQueue.get(index);
        } catch(IndexOutOfBoundsException e) {
            return null;
        }
    }

	public int size() {
		return audioBufferQueue.size();
	}

    public int getCurrentFrameIndex() {
        // Returns the value before incrementing, so calls after construction or clear give 0, then
        // 1, and so on.
        return frameIndex++;
    }
}
