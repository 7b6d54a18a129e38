/*
 * Static helpers that each perform one HTTP or HTTPS request through HttpURLConnection and return
 * the response body as a single string. Every request follows the same path: open the connection,
 * set the method, read the status code, throw HttpRetryException on failure, then read the body
 * and, in a finally block, close the stream and disconnect. Body lines are joined without
 * separators. The cookie variant returns a two-element array indexed by INDEX_RESPONSE and
 * INDEX_COOKIE.
 */
package com.lordedor.interfree.teldetia.module.network.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class NetworkUtilities {
    public static final String METHOD_POST = "POST";
    public static final String METHOD_GET = "GET";
    /**
     * Positions in the array returned by requestAccountHttpsWithCookie.
     */
    public static final int INDEX_RESPONSE = 0;
    public static final int INDEX_COOKIE = 1;

    /*
        HTTP 방식으로 문서 요청하고 결과를 받아옵니다.
     */
    public static String requestHttp(String url, String method) throws IOException {
        // doInput is always true; doOutput is true for any method other than "GET", e.g. "POST".
        return requestHttp(url, method, true, !METHOD_GET.equals(method));
    }

    public static String requestHttp(String url, String method, boolean doInput, boolean doOutput) throws IOException {
        URL serverURL;                      // URL 클래스 변수 선언
        HttpURLConnection urlConnection = null;       // URL 접속을 위한 연결 변수 선언
        InputStream inputStream = null;     // InputStream 클래스 선언
        int responseCode;

        try {
            serverURL = new URL(url);
            urlConnection = (HttpURLConnection)serverURL.openConnection();
            urlConnection.setRequestMethod(method);
            urlConnection.setDoInput(doInput);
            urlConnection.setDoOutput(doOutput);

            // getResponseCode sends the request and waits for the status line.
            responseCode = urlConnection.getResponseCode();

            // 웹 서버 요청이 실패한 경우
            if (responseCode >= 400) {
                // HttpRetryException is an IOException and carries the status code, available from
                // responseCode().
                throw new HttpRetryException("Response Code", responseCode);
            }

            inputStream = urlConnection.getInputStream();
            return getStringFromInputStream(inputStream);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignore) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /*
        HTTPS 방식으로 문서 요청하고 결과를 받아옵니다.
     */
    public static String requestHttps(String url, String method) throws IOException {
        URL serverURL;                      // URL 클래스 변수 선언
        HttpsURLConnection urlConnection = null;       // URL 접속을 위한 연결 변수 선언
        InputStream inputStream = null;     // InputStream 클래스 선언
        int responseCode;

        try {
            serverURL = new URL(url);
            // The cast requires an https URL; an http URL makes openConnection return a plain
            // HttpURLConnection and the cast throws ClassCastException.
            urlConnection = (HttpsURLConnection)serverURL.openConnection();
            urlConnection.setRequestMethod(method);

            responseCode = urlConnection.getResponseCode();

            // 웹 서버 요청이 실패한 경우
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new HttpRetryException("Response Code", responseCode);
            }
            inputStream = urlConnection.getInputStream();
            return getStringFromInputStream(inputStream);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignore) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /*
    HTTPS 방식으로 문서 요청하고 결과를 받아옵니다.
 */
    public static String[] requestAccountHttpsWithCookie(String url) throws IOException {
        // The (String) cast picks the cookie overload, giving a request without a Cookie header.
        return requestAccountHttpsWithCookie(url, (String) null);
    }

    public static String[] requestAccountHttpsWithCookie(String url, String cookie) throws IOException {

        URL serverURL;                      // URL 클래스 변수 선언
        InputStream inputStream = null;     // InputStream 클래스 선언
        HttpsURLConnection urlConnection = null;       // URL 접속을 위한 연결 변수 선언
        int responseCode;

        try {
            serverURL = new URL(url);
            urlConnection = (HttpsURLConnection)serverURL.openConnection();
            urlConnection.setRequestMethod("GET");

            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(false);
            // Caching is turned off so each call goes to the server.
            urlConnection.setUseCaches(false);
            urlConnection.setDefaultUseCaches(false);

            if (cookie != null) {
                urlConnection.setRequestProperty("Cookie", cookie);
            }

            responseCode = urlConnection.getResponseCode();
            // 웹 서버 요청이 실패한 경우
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new HttpRetryException("Response Code", responseCode);
            }

            // Read before the body; null when the response sets no cookie, and only a single value
            // is returned.
            String cookies = urlConnection.getHeaderField("Set-Cookie");

            inputStream = urlConnection.getInputStream();

            String[] response = new String[2];
            // 결과 배열에 0은 결과 문자열을 담음
            response[INDEX_RESPONSE] = getUTFStringFromInputStream(inputStream);


            // 결과 배열에 1은 쿠키 문자열을 담음
            response[INDEX_COOKIE] = cookies;

            return response;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignore) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }

        }
    }


    /*
    입력 스트림의 내용을 문자열로 읽어옵니다.
 */
    private static String getStringFromInputStream(InputStream inputStream) throws IOException {
        // readLine drops line endings, so a body "a\nb" comes back as "ab".
        BufferedReader reader = null;

        try {
            StringBuilder builder = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line = "";
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            return builder.toString();
        } finally {
            // Closing the reader also closes the caller's stream, so the caller's later close is a
            // repeat whose error is ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
    입력 스트림의 내용을 UTF-8 문자열로 읽어옵니다.
     */
    private static String getUTFStringFromInputStream(InputStream inputStream) throws IOException {
        BufferedReader reader = null;

        try {
            StringBuilder builder = new StringBuilder();
            // 입력 스트림을 UTF-8 방식으로 읽음
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            String line = "";
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            return builder.toString();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
