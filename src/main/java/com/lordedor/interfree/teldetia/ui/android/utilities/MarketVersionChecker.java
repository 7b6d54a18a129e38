/*
 * Decides whether a newer release is listed by scraping a version string from the app's Google
 * Play page and comparing it with the installed version name. checkUpdate fetches both, splits
 * them on dots and compares the segments numerically from left to right. When scraping fails or
 * finds no matching text, the store version falls back to the device version, so no update is
 * reported.
 */
package com.lordedor.interfree.teldetia.ui.android.utilities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lordedor.interfree.teldetia.global.os.android.Log;

import java.io.IOException;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class MarketVersionChecker {

    private static final String PLAYSTORE_URL = "https://play.google.com/store/apps/details?id=";

    public static boolean checkUpdate(Context context) {
        String mVer = getMarketVersion(context);
        String dVer = getDeviceVersion(context);
        Log.ClassLog(MarketVersionChecker.class, "mVer: " + mVer + ", dVer: " + dVer);

        if(mVer != null && dVer != null) {
            // Pattern.quote is needed because split takes a regex, and a bare dot would match
            // every character.
            String mDelimiter = Pattern.quote(".");
            String[] mVers = mVer.split(mDelimiter);
            String[] dVers = dVer.split(mDelimiter);
            // Only the shared prefix is compared: '0.3.10' against '0.3.9' returns true at the
            // third segment, while '1.2' against '1.2.1' ends the loop with no difference and
            // returns false. A non-numeric segment makes parseInt throw NumberFormatException,
            // which is not caught here.
            for(int i = 0; i < mVers.length && i < dVers.length; i++) {

                int mInt = Integer.parseInt(mVers[i]);
                int dInt = Integer.parseInt(dVers[i]);
                Log.ClassLog(MarketVersionChecker.class, "checkUpdate " + mInt+ "   " + dInt);
                if(mInt > dInt) {
                    return true;
                }
                if(mInt < dInt) {
                    return false;
                }
            }
        }
        return false;
    }

    public static String getMarketVersion(Context context) {

        Document doc;
        try {
            /**
             * https://play.google.com/store/apps/details?id={패키지} 주소의 html 소스를 받아와 doc에 저장한다.
             */
            doc = Jsoup.connect(PLAYSTORE_URL + context.getPackageName()).get();
            Elements elements = doc.select(".htlgb");
            /*
              1) 위의 doc select 함수에서 가져온 문자열 리스트의 크기는 매 APP의 버전 패턴마다 달라질 수 있으므로 그 크기가 정확하지 않음을 고려한다.
             */
            for(int i = 0; i < 10 && i < elements.size(); i++) {
                String storeVersion = elements.get(i).text();
                if(Pattern.matches("^[0-9]{1}.[0-9]{1}.[0-9]{4,}+$", storeVersion)) {
                    return storeVersion;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return getDeviceVersion(context);
    }

    public static String getDeviceVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Returns null when the package manager cannot find this package, which checkUpdate
            // treats as no update.
            return info.versionName;//버전 이름 반환
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

}
