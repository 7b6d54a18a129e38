/*
 * Fetches a license string from a remote SOAP service by writing a hand-built HTTP POST to a raw
 * socket and parsing the reply by plain string search. getLicense builds the XML body, sizes it
 * for the Content-Length header, and sends both. It reads the reply header to learn the body
 * length, reads the rest of the body, and takes the text between the result tags. Numeric replies
 * become VwCertificateException codes; anything else is unescaped by ReplaceString and returned.
 */
package kr.co.evvitia.cert;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.UnknownHostException;

import kr.co.evvitia.common.VwCertificateException;

public class VwCertificate {
	/**
	 * Returns null without touching the network when either argument is null or empty. ErrCode
	 * starts at -55, the code the catch-all reports when no later step set another.
	 */
	public static String getLicense(String cdKey, String hostId) throws VwCertificateException{
		String result		= null;
		String cdkey		= null;
		String host_id		= null;
		String ErrMessage	= null;
		int ErrCode			= -55;
		StringBuffer cert_input_data 	= null;
		
		if(cdKey == null || cdKey.length() == 0 ||
		   hostId == null || hostId.length() == 0)
		{
			return null;
		} else {
			cdkey = "      <cdkey>" + cdKey + "</cdkey> \r\n";
			host_id = "      <host_id>" + hostId + "</host_id> \r\n";
			
			cert_input_data = new StringBuffer();				
			cert_input_data.append("<?xml version=\"1.0\" encoding=\"utf-8\"?> \r\n");
			cert_input_data.append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ");
			cert_input_data.append("xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" ");
			cert_input_data.append("xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"> \r\n");
			cert_input_data.append("  <soap:Body> \r\n    <get_license xmlns=\"http://license.vendor.example/ws\"> \r\n");
			cert_input_data.append(cdkey);
			cert_input_data.append(host_id);
			cert_input_data.append("   </get_license> \r\n  </soap:Body> \r\n");
			cert_input_data.append("</soap:Envelope> \r\n");
			cert_input_data.append("\r\n");

			// Content-Length is the body's character count, taken before the body is appended to
			// the request.
			int cert_input_data_len = cert_input_data.toString().length();
			
			StringBuffer cert_reqeust_data = new StringBuffer();
			
			cert_reqeust_data.append("POST /ws/Verify.asmx HTTP/1.1\r\n");
			cert_reqeust_data.append("Host: license.vendor.example\r\n");		
			cert_reqeust_data.append("Content-Type: text/xml; charset=utf-8\r\n");			
			cert_reqeust_data.append("Content-Length: " + cert_input_data_len + "\r\n");
			cert_reqeust_data.append("SOAPAction: \"http://license.vendor.example/ws/get_license\" \r\n\r\n");
			
			int pos_xml;
			int pos_len;
			int len;
			int total_read;
			
			Socket socket; OutputStream out;
			OutputStreamWriter rwr;
			InputStream in;
			BufferedInputStream bufferedInputStream;
			
			String cert_read_buf			= null;
			String cert_read_xml_buf		= null;

			try {				
				socket = new Socket("license.vendor.example", 80);
				
				out = socket.getOutputStream();
				rwr = new OutputStreamWriter(out, "UTF-8");
				
				cert_reqeust_data.append(cert_input_data.toString());
				rwr.write(cert_reqeust_data.toString());
				rwr.flush();

				in = socket.getInputStream();
				bufferedInputStream = new BufferedInputStream(in);
				
				/*
				 * input stream 에서 Content-Length 길이 추출 (head 부분만 bytebuffer로 읽음)
				 */
				byte[] buf = new byte[300];
				// One read of at most 300 bytes must hold the whole header and the start of the
				// XML. The full 300-byte array is decoded, not just the len bytes read.
				len = bufferedInputStream.read(buf, 0, 300);
				
				cert_read_buf = new String(buf);
				pos_len		= cert_read_buf.indexOf("Content-Length:");
				pos_xml 	= cert_read_buf.indexOf("<?xml");
				cert_read_xml_buf = cert_read_buf.substring(pos_xml);
				
				len 		= cert_read_xml_buf.length();
				// 15 is the length of "Content-Length:", and the 4 dropped characters are the CRLF
				// CRLF before the body, so Content-Length must be the last header. Example:
				// "Content-Length: 512\r\n\r\n<?xml" gives " 512", which trims to 512. If either
				// marker is absent, indexOf gives -1, substring throws, and the catch-all reports
				// -55.
				cert_read_buf = cert_read_buf.substring(pos_len + 15, pos_xml-4);
				
				cert_read_buf = cert_read_buf.trim();
				total_read = new Integer(cert_read_buf).intValue();				
				
				/*
				 * Content-Length 만큼 XML 문자열 읽음.
				 * XML 문자열 중 License 문자열 추출
				 */
				int remaining = total_read - len;
				// remaining counts only bytes the first read did not cover. Example: with
				// Content-Length 512 and 200 characters from "<?xml" on already read, 312 more
				// bytes are read in chunks of up to 4096. The loop stops early if the stream ends.
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] chunk = new byte[4096];
				while (remaining > 0) {
					int n = bufferedInputStream.read(chunk, 0, Math.min(chunk.length, remaining));
					if (n < 0) {
						break;
					}
					body.write(chunk, 0, n);
					remaining -= n;
				}
				byte[] buf1 = body.toByteArray();
				
				cert_read_buf = new String(buf1);				
				
				// Searches only the bytes read by the loop. 19 is the length of
				// "<get_licenseResult>", so the extracted text is what lies between the tags. A
				// missing tag makes substring throw, which ends in the catch-all.
				pos_xml = cert_read_buf.indexOf("<get_licenseResult>");
				pos_len = cert_read_buf.indexOf("</get_licenseResult>");
				
				/*
				 * License 문자열 추출
				 */
				result = cert_read_buf.substring((pos_xml+19), pos_len);

				// Streams and socket are closed only on this path; any exception thrown earlier
				// skips these calls.
				out.close();
				rwr.close();
				in.close();
				bufferedInputStream.close();
				socket.close();

				if(result == null){
					ErrCode = -56;
					throw new VwCertificateException(ErrCode, "It has no Certificate's contents.");
				}else{
					int index = result.indexOf(":", 1);
					
					// With no colon after index 0, the whole reply must be an integer error code,
					// e.g. "-3" gives -3. A non-numeric reply throws NumberFormatException and
					// ends as -55. ErrCode is set before each throw, so the catch-all, which
					// rebuilds the exception from ErrCode, keeps the same code.
					if(index == -1){
						/*
						 * ':' 문자가 없다는 것은 서버 오류임. 
						 */
						ErrCode = new Integer(result).intValue();
						ErrMessage = VwCertificateException.getErrMessage(ErrCode);
						throw new VwCertificateException(ErrCode, ErrMessage);
					}else{
						// With a colon, the prefix decides. "12:xyz" is error 12, while a
						// non-integer prefix means the whole reply is the license.
						String ErrCodeBuf = result.substring(0, index).trim();
						if(ErrCodeBuf == null){
							ErrCode = -57;
							throw new VwCertificateException(ErrCode, "Invalid format for License.");
						}else{
							try{
								ErrCode = new Integer(ErrCodeBuf).intValue();
								ErrMessage = VwCertificateException.getErrMessage(ErrCode);
								// This throw leaves the inner try, whose catch handles only
								// NumberFormatException.
								throw new VwCertificateException(ErrCode, ErrMessage);
							}catch(NumberFormatException e){
								/*
								 * 숫자 오류 코드가 아니면 License 문자열임
								 */
							}															
						}
					}					
				}
			}catch(UnknownHostException e){				
				ErrCode = -107;
				throw new VwCertificateException(ErrCode, "[INTERNET] Current process has android.permission.INTERNET. or Is not connected to the Internet. ");
			}catch(Exception e){
				/*
				 * 알수 없는 오류
				 */
				ErrMessage = VwCertificateException.getErrMessage(ErrCode);
				throw new VwCertificateException(ErrCode, ErrMessage);
			}
		}

		// Reached only when nothing was thrown; turns escaped angle brackets in the license back
		// into < and >.
		result = ReplaceString(result,"&lt;","<");
        result = ReplaceString(result,"&gt;",">");
		
		return result;
	}
	
	/**
	 * Replaces every non-overlapping match of oldPattern from left to right, and returns "" for a
	 * null or empty source. oldPattern must be non-empty: an empty pattern is found at pos every
	 * time, and pos never advances.
	 */
	public static String ReplaceString(String source, String oldPattern, String newPattern)
    {
		if(source == null || source.equals(""))
            return "";
        StringBuffer strbuf = new StringBuffer();
        int pos = 0;
        int i;
        do
        {
            // i marks the start of text not yet copied. Example: "a&lt;b" with "&lt;" copies "a"
            // and "<", moves pos to 5, finds no more matches, then appends the tail "b".
            i = pos;
            pos = source.indexOf(oldPattern, pos);
            if(pos < 0)
                break;
            strbuf.append(source.substring(i, pos));
            strbuf.append(newPattern);
            pos += oldPattern.length();
        } while(true);
        strbuf.append(source.substring(i));
        return strbuf.toString();
    }	
}
