/*
 * Sends three values as query parameters of an HTTPS GET request and returns the response body as
 * one string. When the request fails, it returns a small JSON status object with a negative code
 * instead.
 */
package com.lordedor.interfree.teldetia.module.network.user;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.SSLHandshakeException;

public class SerialSent {

	/**
	 * Expects at least three arguments. With fewer, indexing throws
	 * ArrayIndexOutOfBoundsException, which none of the catch clauses handle.
	 */
	public String sendSerial(String... strings) {
		StringBuilder sb = new StringBuilder();
		try {
			String wUrl = "https://auth-server.example/GSA/auth2?otg_sn=" + strings[0] + "&otg_mac=" + strings[1]+"&otg_dev=" + strings [2];
			URL url = new URL(wUrl);			
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			 conn.setConnectTimeout(3000);
			 conn.setReadTimeout(3000);
			// Reading the response code opens the connection. Any status other than 200 yields the
			// -995 object.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedInputStream buf = new BufferedInputStream(conn.getInputStream());
				BufferedReader bufreader = new BufferedReader(new InputStreamReader(buf, "UTF-8"));
				String line = null;
				while ((line = bufreader.readLine()) != null) {
					// readLine drops line terminators, so a multi-line body comes back joined with
					// no separators.
					sb.append(line);
				}
				buf.close();
			}else{
				return "{\"status\":-995}";
			}
			return sb.toString();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return "{\"status\":-997}";
		} catch (SSLHandshakeException e) {
			e.printStackTrace();
			return "{\"status\":-998}";
		} catch (IOException e) {
			e.printStackTrace();
			return "{\"status\":-999}";
		}
	}

}
