package com.teldetia.offline.sdk;

/**
 * @class TeldeTiaTextListener
 * @brief 서비스 사용을 하기위해 결과 및 에러를 알려주는 interface
 *
 * 서비스 사용을 하기위해 결과 및 에러를 알려주는 interface로
 * 서비스 사용을 하기위해서는 TeldeTiaText의 setListener() 함수를 통해
 * 이 객체를 등록해야 한다.
 *
 * 이 객체를 등록해 놓지 않고 사용하면 결과나 에러를 알 수 없다.
 */
public interface TeldeTiaTextListener {
        /**
         * @fn void onConnected()
         * @brief network 연결 시 호출.
         *
         * 실제 사용되지는 않음.
         */
        void onConnected();

        /**
         * @fn void onDisconnected()
         * @brief network 끊김 시 호출.
         *
         * 실제 사용되지는 않음.
         */
        void onDisconnected();

        /**
         * @fn void onTranslationEnd(String result)
         * @brief 서비스 결과 값을 전달한다.
         *
         * 서비스 결과를 전달할 콜백 객체.
         *
         * @param result 번역된 결과 값.
         */
        void onTranslationEnd(String result);

        /**
         * @fn void onError(ConstantText.OfflineError errorCode)
         * @brief 서비스중 오류가 발생하면 그 결과를 전달한다.
         *
         * @param errorCode 에러 코드 값.
         */
        void onError(ConstantText.OfflineError errorCode);
}
