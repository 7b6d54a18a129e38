package com.lordedor.interfree.teldetia.renewal.ui.android.activity.ocr;

/**
 * 이미지 번역 결과 조회 관련 상수 정의 클래스
 */
public final class OcrConstants {

  // 결과 View 메시지 목록
  public static final int MSG_SHOW_MESSAGE_TEXT = 0;    // 메시지 출력
  /**
   * Message codes for the result screen's handler; each must stay distinct.
   */
  public static final int MSG_SHOW_GUIDE_TEXT = 1;    // 가이드 텍스트 출력
  public static final int MSG_SHOW_DONE_BUTTON = 2;    // 선택/확인 영역 활성화 처리
  public static final int MSG_SHOW_DIMMED_LAYER = 3;    // 차단 레이어 노출
  public static final int MSG_IMAGE_LOAD_COMPLETED = 4;    // 이미지 번역 결과 Load 완료
  public static final int MSG_SHOW_NETWORK_DISCONNECTED_ERROR = 5;    // NETWORK 미연결 에러 노출
  public static final int MSG_UPDATE_BUTTON = 6;    // 버튼 UI 갱신
  public static final int MSG_DISABLE_DONE_BUTTON = 7;    // 선택/확인 영역 비활성화 처리

  /**
   * The private constructor keeps this holder of constants from being instantiated.
   */
  private OcrConstants() {
    // 유틸 클래스에 대한 객체선언을 막기 위해서
  }

}
