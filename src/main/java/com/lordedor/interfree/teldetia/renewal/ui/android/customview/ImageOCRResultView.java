package com.lordedor.interfree.teldetia.renewal.ui.android.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.ocr.base.DetectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Zoomable, pannable view of an OCR bitmap with tappable detection boxes; a scaleFactor of -1
 * means "not yet fitted", and the next onDraw replaces it with a fill scale and recenters the
 * image.
 */
public class ImageOCRResultView extends View implements ImageOCRResult {
    private static final String TAG = ImageOCRResultView.class.getSimpleName();

    // 이미지 최대 확대 배율값
    private static final float MAX_SCALE_FACTOR = 5.0f;
    // 이미지 최소 축소 배율값
    private static final float MIN_SCALE_FACTOR = 0.5f;


    // 현재 View의 배율값
    private float scaleFactor = -1.0f;
    /**
     * Scale at the start of a pinch; onScaleEnd divides by it to get how much this gesture changed
     * the size, so it must never be zero.
     */
    private float oldScaleFactor = 1.0f;

    // 이미지 뷰가 표시가능한 영역, Padding 고려
    private Rect contentRect = new Rect();

    // OCR 결과 비트맵
    private Bitmap ocrBitmap;
    // OCR 결과 비트맵의 중심 좌표
    private float bitmapCenterX;
    private float bitmapCenterY;
    // 현재 화면에 표시되고 있는 OCR 이미지의 영역
    private RectF ocrImageRect = new RectF();

    // 인식 결과를 비트맵 좌표 위에 그리기 위한 페인트
    private Paint paintBitmap, paintRectangle;
    // OCR 인식 결과 목록
    private List<DetectionResult> detectionResultList;
    // 선택된 Detection Result List
    private List<DetectionResult> selectedDetectionResultList;

    // OCR 결과 비트맵을 이동시키기 위한 변수
    private float startX, startY;

    // 후보 인덱스 색상
    private int nominatedRectangleColor = 0;
    // 선택된 인덱스 색상
    private int selectedRectangleColor = 0;

    // 이미지 이동 제스쳐
    private GestureDetectorCompat gestureDetector;
    // 핀치 줌 제스쳐
    private ScaleGestureDetector scaleDetector;


    // 인식 결과 이벤트 처리 인터페이스
    private ImageOCRResultCallback callback;


    public ImageOCRResultView(Context context) {
        super(context);
        init();
    }

    public ImageOCRResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageOCRResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    // 생성 이후 최초 1회 작업
    private void init(){
        int strokeWidth;

        Context context = getContext();
        // One dip converted to pixels, truncated to int, so the box outline is about 1 pixel at
        // mdpi and 3 at xxhdpi.
        strokeWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());


        // 사각형 색상값 읽어옴.
        nominatedRectangleColor = ContextCompat.getColor(context, R.color.color_959595);
        selectedRectangleColor = ContextCompat.getColor(context, R.color.color_fccd06);


        // 비트맵 페인트
        paintBitmap = new Paint(Paint.ANTI_ALIAS_FLAG);

        // 사각형 페인트
        paintRectangle = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRectangle.setStyle(Paint.Style.STROKE);
        paintRectangle.setStrokeWidth(strokeWidth);
        // Must follow no later setColor: onDraw calls setColor per box, which resets this alpha to
        // the color's own alpha.
        paintRectangle.setAlpha(40);

        // 핀치 줌 제스쳐 리스너 지정
        scaleDetector = new ScaleGestureDetector(context, scaleGestureListener);

        // 이동 및 클릭 제스쳐 리스너 지정
        gestureDetector = new GestureDetectorCompat(context, gestureListener);

        // 배율 초기화
        resetScaleFactor();

        // Null, not empty, means no results yet; isSelectAll then answers false.
        detectionResultList = null;

        selectedDetectionResultList = new ArrayList<>();
    }


    public void setCallback(ImageOCRResultCallback callback) {
        this.callback = callback;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 배율 초기화
        resetScaleFactor();

        // View가 표시 가능한 영역을 Padding을 고려하여 계산
        contentRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 핀치 줌 제스쳐 처리 우선
        boolean scaleDetectResult = scaleDetector.onTouchEvent(event);

        // 이동 및 클릭 제스쳐 처리
        boolean result = gestureDetector.onTouchEvent(event);


        // Either detector consuming the event keeps it from the default View handling.
        if (result || scaleDetectResult) {
            return true;
        }

        // 기본 처리 위임
        return super.onTouchEvent(event);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // 비트맵이 없으면 그리지 않음
        if (ocrBitmap == null) return;

        // 기본 배율값이 설정되지 않았다면 현재 View에 꽉 차도록 계산
        if (scaleFactor == -1.0f) {
            // View에 꽉 차도록 비트맵의 배율값 계산.
            scaleFactor = getDefaultScaleFactor();

            // 비트맵의 중심이 View의 중심에 위치하도록 표시 위치 지정.
            startX = contentRect.width() / 2 - bitmapCenterX;
            // Translates so the bitmap centre lands on the content centre; the later scale around
            // the bitmap centre then keeps that point fixed.
            startY = contentRect.height() / 2 - bitmapCenterY;


            // 이미지가 표시되는 실제 영역 계산
            float drawBitmapWidth = ocrBitmap.getWidth() * scaleFactor;
            float drawBitmapHeight = ocrBitmap.getHeight() * scaleFactor;

            // ocrImageRect tracks where the scaled bitmap sits on screen; hitTest uses its
            // top-left to map taps into bitmap space.
            float x = Math.min(contentRect.width(), (contentRect.width() - drawBitmapWidth) / 2);
            float y = Math.min(contentRect.height(), (contentRect.height() - drawBitmapHeight) / 2);

            // Example: content 1000x500, bitmap 500x500, fill scale 2 gives a 1000x1000 image, so
            // y = -250 and the rect is (0,-250)-(1000,750).
            ocrImageRect.set(x, y, x + drawBitmapWidth, y + drawBitmapHeight);
        }


        // Clip, translate and scale are undone at the end so later drawing starts from the
        // original canvas state.
        int saveCanvas = canvas.save();

        // 이미지 표시 가능 영역만큼 Clip 설정
        canvas.clipRect(contentRect);

        // 비트맵을 표시 가능 영역의 중심에 잘 표시될 수 있도록 Translate 처리
        canvas.translate(startX, startY);

        // 비트맵 배율 설정
        canvas.scale(scaleFactor, scaleFactor, bitmapCenterX, bitmapCenterY);
        
        // 이미지 그리기
        canvas.drawBitmap(ocrBitmap, 0, 0, paintBitmap);

        // OCR 인식 결과 사각형 그리기
        if (detectionResultList != null) {
            for(DetectionResult result : detectionResultList){
                // Boxes are drawn in bitmap coordinates, so they move and scale with the image.
                paintRectangle.setColor(getRectColor(result));
                canvas.drawRect(result.getRect(), paintRectangle);
            }
        }

        // 저장된 Canvas 정보 복원
        canvas.restoreToCount(saveCanvas);
    }


    // OCR 인식 결과 설정
    @Override
    public void setDetectionResultList(List<DetectionResult> detectionResultList) {
        this.detectionResultList = detectionResultList;
        // The new list starts with no selections kept in this view, even if its items already
        // carry a selected flag.
        selectedDetectionResultList.clear();

        invalidate();
    }

    // OCR 이미지 설정
    @Override
    public void setOCRBitmap(Bitmap ocrBitmap) {
        this.ocrBitmap = ocrBitmap;

        // OCR 이미지의 중심 좌표 계산
        bitmapCenterX = (ocrBitmap != null) ? ocrBitmap.getWidth() / 2 : 0;
        bitmapCenterY = (ocrBitmap != null) ? ocrBitmap.getHeight() / 2 : 0;

        // OCR 인식 결과 정보 초기화
        if (detectionResultList != null) {
            // Clears the caller's list in place rather than dropping the reference.
            detectionResultList.clear();
        }
        selectedDetectionResultList.clear();

        // 기본 배율값 재설정. Default Scale Value로 설정되도록 -1.0f 설정
        resetScaleFactor();

        invalidate();
    }

    // 모두 선택 또는 모두 해제 처리
    @Override
    public void selectAllOrNone(boolean isSelect){
        if (detectionResultList != null) {
            selectedDetectionResultList.clear();

            for (DetectionResult result : detectionResultList) {
                result.setSelected(isSelect);

                if (isSelect) {
                    selectedDetectionResultList.add(result);
                }
            }

            invalidate();
        }
    }

    // 모두 선택 되었는지 여부 확인
    @Override
    public boolean isSelectAll(){
        if (detectionResultList == null) return false;

        // Counts only; correct as long as every selected entry also belongs to the current result
        // list.
        return detectionResultList.size() == selectedDetectionResultList.size();
    }

    // 모두 해제 되었는지 여부 확인
    @Override
    public boolean isSelectNone(){
        // selectedDetectionResultList is never null in the shown code, so this reduces to the
        // empty check.
        return selectedDetectionResultList == null || selectedDetectionResultList.size() == 0;
    }

    @Override
    public String getSelectedTexts(){
        StringBuffer buffer = new StringBuffer();
        boolean isSelectNone = isSelectNone();

        if (detectionResultList == null) return buffer.toString();

        for(DetectionResult result : detectionResultList) {
            // In reading order; when nothing is selected, every text is taken.
            if (isSelectNone || result.isSelected()) {
                buffer.append(result.getText()).append(" ");
            }
        }

        // Drops the trailing space from the last appended text.
        int lastIndex = buffer.length() - 1;
        if(lastIndex >= 0){
            buffer.deleteCharAt(lastIndex);
        }

        return buffer.toString();
    }


    private int getRectColor(DetectionResult result){
        return result.isSelected() ? selectedRectangleColor : nominatedRectangleColor;
    }


    // 특정 좌표가 OCR 인식 결과 사각형에 포함되었는지 확인
    private boolean hitTest (float x, float y) {
        // Tap coordinates are in view space, including padding.
        Log.d(TAG, "hitTest() X: " + x + ", Y: " + y);

        if (detectionResultList != null) {
            for (DetectionResult result : detectionResultList) {
                if (result == null) continue;

                Rect rect = result.getRect();

                if (rect == null) continue;

                RectF dstRect = new RectF(rect);

                // 현재 View 배율값을 고려
                dstRect.left = dstRect.left * scaleFactor;
                dstRect.top = dstRect.top * scaleFactor;
                dstRect.right = dstRect.right * scaleFactor;
                dstRect.bottom = dstRect.bottom * scaleFactor;

                // 현재 View에 표시된 영역을 고려.
                dstRect.offsetTo(dstRect.left + (int)ocrImageRect.left, dstRect.top + (int)ocrImageRect.top);

                // 특정 좌표가 사각형 안에 포함된다면
                if (dstRect.contains(x, y)) {
                    if(result.isSelected()) {
                        result.setSelected(false);
                        // Keeps the selection list in step with each result's selected flag.
                        selectedDetectionResultList.remove(result);
                    }
                    else {
                        result.setSelected(true);
                        selectedDetectionResultList.add(result);
                    }

                    // 콜백 처리
                    if(callback != null){
                        callback.onHit(result);
                    }

                    // 선택된 사각형 영역만 다시 그리기 요청
                    invalidate(new Rect((int)dstRect.left, (int)dstRect.top, (int)dstRect.right, (int)dstRect.bottom));

                    Log.d(TAG, "MATCHED! " + result.getText());

                    // Only the first box containing the tap toggles, in list order.
                    return true;
                }
            }
        }

        return false;
    }


    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return hitTest(e.getX(), e.getY());
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 이동 거리만큼 표시될 이미지의 시작 좌표를 이동시킴.
            startX -= distanceX;
            startY -= distanceY;
            // Keeps the hit-test origin moving with the drawn image.
            ocrImageRect.set(ocrImageRect.left - distanceX, ocrImageRect.top - distanceY, ocrImageRect.right - distanceX, ocrImageRect.bottom - distanceY);

            invalidate();

            return true;
        }
    };

    private final ScaleGestureDetector.SimpleOnScaleGestureListener scaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            oldScaleFactor = scaleFactor;

            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // 이미지 배율값 변화
            scaleFactor *= detector.getScaleFactor();
            // Clamps to the range 0.5 to 5.0 times.
            scaleFactor = Math.max(MIN_SCALE_FACTOR, Math.min(scaleFactor, MAX_SCALE_FACTOR));

            invalidate();

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // 배율 변경 후 중심점이 변하지 않도록 좌표 재계산.
            float oldCenterX = ocrImageRect.centerX();
            float oldCenterY = ocrImageRect.centerY();

            RectF newOcrImageRect = new RectF(ocrImageRect);
            // Grows the rect by new/old scale while keeping its top-left, then shifts it back so
            // its centre stays put. Example: width 100 from scale 1 to 2 gives 200, moved left by
            // 50.
            newOcrImageRect.right = newOcrImageRect.left + (scaleFactor / (oldScaleFactor)) * newOcrImageRect.width();
            newOcrImageRect.bottom = newOcrImageRect.top + (scaleFactor / (oldScaleFactor)) * newOcrImageRect.height();

            float newCenterX = newOcrImageRect.centerX();
            float newCenterY = newOcrImageRect.centerY();

            newOcrImageRect.offsetTo(ocrImageRect.left - (newCenterX - oldCenterX), ocrImageRect.top - (newCenterY - oldCenterY));

            ocrImageRect.set(newOcrImageRect);
        }
    };


    // 표시 가능한 영역 꽉 차도록 배율값 계산
    private float getDefaultScaleFactor(){
        // Uses the larger ratio, so the bitmap fills the content area on both axes and may
        // overflow on one. Also writes scaleFactor directly.
        scaleFactor = Math.max(((float)contentRect.width()) / ocrBitmap.getWidth(), ((float)contentRect.height()) / ocrBitmap.getHeight());

        return scaleFactor;
    }

    // 배율 값 초기화
    private void resetScaleFactor(){
        scaleFactor = -1.0f;
        oldScaleFactor = 1.0f;
    }
}
