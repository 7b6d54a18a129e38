/*
 * Converts between 16-bit or 32-bit integers and little-endian byte arrays, reverses byte order in
 * ints and shorts, and encodes strings as UTF-8. All methods are static and keep no state, so they
 * can be called in any order.
 */
package com.lordedor.interfree.teldetia.global;

import java.io.UnsupportedEncodingException;

public class BitOperator {
	
	public static short[] convertBytesToShorts(byte[] bytes, int byteSize) {
		// byte to short (low byte first)
		int idx = 0;
		// byteSize/2 pairs are read, so an odd size drops the last byte; for example, bytes {0x34,
		// 0x12} give 0x1234.
		short[] shortData = new short[byteSize / 2];
		for(int i=0; i<shortData.length; i++) {
			shortData[i] = (short) ((bytes[idx++] & 0xff) + (bytes[idx++] << 8));    		
		}
		
		return shortData;
	}

	// short to byte[], low byte first
	public static byte[] shortToLittleEndianBytes(short data) {
		byte[] dataByte = new byte[2];
		dataByte[0] = (byte) (data & 0x00ff);
		dataByte[1] = (byte) ((data >> 8) & 0xff);
		return dataByte;
	}
	
	// int to byte[] with little endian
	public static byte[] intToLittleEndianBytes(int data) {
		byte[] littleEndianBytes = new byte[4];
		// Swapping first and then writing the high byte first yields low byte first: 0x11223344
		// swaps to 0x44332211 and gives {0x44, 0x33, 0x22, 0x11}.
		int swappedData = BitOperator.swapInt(data);
		littleEndianBytes[0] = (byte) ((swappedData & 0xff000000)>>24);
		littleEndianBytes[1] = (byte) ((swappedData & 0x00ff0000)>>16);
		littleEndianBytes[2] = (byte) ((swappedData & 0x0000ff00)>>8);
		littleEndianBytes[3] = (byte) (swappedData & 0x000000ff);
		return littleEndianBytes;
	}
	
	public static byte[] stringToBytesUTF8(String str) {
		byte[] result = null;
        try {
			result = str.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
            result = str.getBytes();
        }
		return result;
	}

	public static int swapInt(int src) {
		return (src<<24)|((src<<8)&0x00ff0000)|((src>>8)&0x0000ff00)|(src>>>24);
	}
	
	public static short swapShort(short src) {
		return (short) ((src << 8) | ((src >> 8) & 0xFF));
	}
}
