/*
 * Message codes for license download events: error 101, start 102, end 103.
 */
package kr.co.evvitia.comm;

public class MessageTypes {
	public static final int MESSAGE_LICENSE_DOWNLOAD_START = 102;
	public static final int MESSAGE_LICENSE_DOWNLOAD_END = 103;
	public static final int MESSAGE_LICENSE_ERROR = 101;
}
