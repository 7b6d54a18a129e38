/*
 * Shows an OCR image with its recognized text boxes drawn on top, and lets the user toggle a box
 * by touching it. ImageView draws the bitmap fitted to the view. setDetectionResultList copies
 * each result into a rectangle in view coordinates, using the same fit ratio and centring.
 * Drawing, hit testing, selection and text collection all work on those copies, not on the
 * caller's list. setImageBitmap must be called before setDetectionResultList, and the view must
 * already be laid out, because the conversion reads both the bitmap size and the view width and
 * height.
 */
package com.lordedor.interfree.teldetia.renewal.ui.android.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.lordedor.interfree.teldetia.R;
import com.lordedor.interfree.teldetia.renewal.ocr.base.DetectionResult;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class OCRImageView extends AppCompatImageView {
    private static final String TAG = OCRImageView.class.getSimpleName();

    /**
     * These five fields are the bitmap size, its size after fitting into the view, and the fit
     * ratio. calculateBitmapScaleValues sets them together, and they are read when rectangles are
     * converted and when touch probes are clamped.
     */
    private int bitmapWidth = 0;
    private int bitmapHeight = 0;

    private int scaledBitmapWidth = 0;
    private int scaledBitmapHeight = 0;
    private float bitmapScaleRatio = 0;


    // OCR 결과 비트맵
    private Bitmap ocrBitmap;
    // 인식 결과를 비트맵 좌표 위에 그리기 위한 페인트
    private Paint paint;
    // OCR 결과를 UI 좌표를 기준으로 처리하기 위한 Detection Result List
    private List<DetectionResult> detectionResultList;
    // 변환된 Detection Result List
    private List<DetectionResult> convertedDetectionResultList = new ArrayList<>();

    // 후보 인덱스 색상
    private int candidatedRectangleColor = 0;
    // 선택된 인덱스 색상
    private int selectedRectangleColor = 0;

    // 인식 결과 이벤트 처리 인터페이스
    private Callback callback;


    public OCRImageView(Context context) {
        super(context);
        init();
    }

    public OCRImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OCRImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every ACTION_DOWN is consumed, because isMatched always returns true, so the later
        // events of the same gesture keep arriving here. A box toggles on the press itself, not on
        // release.
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            return isMatched((int)event.getX(), (int)event.getY());
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn beyond the image until converted results exist. Each rectangle is
        // already in view coordinates, so it is drawn with no canvas transform.
        if (convertedDetectionResultList == null || convertedDetectionResultList.size() == 0) {
            return;
        }

        for(DetectionResult result : convertedDetectionResultList){
            paint.setColor(result.isSelected() ? selectedRectangleColor : candidatedRectangleColor);
            canvas.drawRect(result.getRect(), paint);
        }
    }


    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);

        // The bitmap is kept so its size can be read when detection results are converted.
        this.ocrBitmap = bm;
    }


    // 생성 이후 최초 1회 작업
    private void init(){
        int strokeWidth;

        Context context = getContext();
        // This is one density-independent pixel in device pixels, truncated to an int, used as the
        // outline width.
        strokeWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

        // 이미지 Has Padding 설정 Crop 비활성화
        setScaleType(ImageView.ScaleType.FIT_CENTER);

        // 사각형 색상값 읽어옴.
        candidatedRectangleColor = ContextCompat.getColor(context, R.color.color_959595);
        selectedRectangleColor = ContextCompat.getColor(context, R.color.color_fccd06);


        // 사각형 페인트
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAlpha(40);
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    // OCR 인식 결과 설정
    public void setDetectionResultList(List<DetectionResult> detectionResultList) {
        this.detectionResultList = detectionResultList;

        // Results are converted immediately, so the view size and the bitmap at this moment decide
        // where every box lands; a later size change does not move them.
        createConvertedDetectionResultList();

        invalidate();
    }


    // 모두 선택 또는 모두 해제 처리
    public void selectAllOrNone(boolean isSelect){
        // Only the converted copies change; the DetectionResult objects passed in keep their own
        // selected flags.
        for (DetectionResult result : convertedDetectionResultList) {
            result.setSelected(isSelect);
        }

        invalidate();
    }

    // 모두 선택 되었는지 여부 확인
    public boolean isSelectAll(){
        int selectedCount = 0;

        for (DetectionResult result : convertedDetectionResultList) {
            if (result.isSelected()) {
                selectedCount++;
            }
        }

        // This is also true for an empty list, since zero selected equals zero results.
        return (convertedDetectionResultList != null && convertedDetectionResultList.size() == selectedCount);
    }

    // 모두 해제 되었는지 여부 확인
    public boolean isSelectNone(){
        if (convertedDetectionResultList == null) return true;

        for (DetectionResult result : convertedDetectionResultList) {
            if (result.isSelected()) return false;
        }

        return true;
    }

    public String getSelectedTexts(){
        StringBuffer buffer = new StringBuffer();
        // When nothing is selected, every text is joined; otherwise only the selected ones are, in
        // list order, separated by single spaces, with the trailing space removed.
        boolean isSelectNone = isSelectNone();

        for(DetectionResult result : convertedDetectionResultList) {
            if (isSelectNone || result.isSelected()) {
                buffer.append(result.getText()).append(" ");
            }
        }

        int lastIndex = buffer.length() - 1;
        if(lastIndex >= 0){
            buffer.deleteCharAt(lastIndex);
        }

        return buffer.toString();
    }


    // 특정 좌표가 OCR 인식 결과 사각형에 포함되었는지 확인 : 범위를 확대시킨 후 포함된 영역이 넓은 항목 선택
    private boolean isMatched(int x, int y) {
        DetectionResult selectedResult = null;
        int maxHitCount = 0;

        if (convertedDetectionResultList != null) {
            for (DetectionResult result : convertedDetectionResultList) {
                if (result == null) continue;

                Rect rect = result.getRect();

                if (rect == null) continue;

                // A box scores one point for the touch point itself, plus one for each of four
                // diagonal probes at 3, 6, 9, 12 and 15 pixels, for at most 21; probes are clamped
                // to between 0 and the scaled bitmap size. Take a touch 7 pixels left of a box's
                // right edge and far from its top and bottom. The centre and all ten left probes
                // hit, and the right probes hit only at 3 and 6 because Rect.contains excludes the
                // right edge, giving 15.
                int hitCount = 0;

                // 원본 좌표 확인
                boolean isMatched = rect.contains(x, y);
                if (isMatched) hitCount++;

                // 확대시킨 범위 확인
                int distance = 3;

                for (int i = 1; i <= 5; i++) {
                    // 좌측
                    isMatched = rect.contains(Math.max(0, x - (i * distance)), Math.max(0,y - (i * distance)));
                    if (isMatched) hitCount++;

                    isMatched = rect.contains(Math.max(0, x - (i * distance)), Math.min(scaledBitmapHeight, y + (i * distance)));
                    if (isMatched) hitCount++;

                    // 우측
                    isMatched = rect.contains(Math.min(scaledBitmapWidth, x + (i * distance)), Math.max(0,y - (i * distance)));
                    if (isMatched) hitCount++;

                    isMatched = rect.contains(Math.min(scaledBitmapWidth, x + (i * distance)), Math.min(scaledBitmapHeight, y + (i * distance)));
                    if (isMatched) hitCount++;
                }

                // The box with the most hits wins; on a tie the earlier box in the list is kept,
                // because the comparison is strict.
                if (hitCount > 0 && hitCount > maxHitCount) {
                    maxHitCount = hitCount;
                    selectedResult = result;
                }
            }
        }


        // A touch that hits no probe of any box changes nothing and fires no callback.
        if (selectedResult != null) {
            // 선택 상태 반전
            selectedResult.setSelected(!selectedResult.isSelected());

            // 선택된 사각형 영역만 다시 그리기 요청
            invalidate(selectedResult.getRect());

            // 콜백 처리
            if(callback != null){
                // The callback receives the converted copy, whose rectangle is in view
                // coordinates, after its selected flag has already flipped.
                callback.onMatch(selectedResult);
            }
        }

        return true;
    }


    /**
     * Uses the smaller of the width and height ratios so the whole image fits inside the view. For
     * a 1080 by 1920 view and a 2000 by 1000 bitmap, the ratios are 0.54 and 1.92, so the ratio is
     * 0.54 and the scaled size is 1080 by 540.
     */
    private void calculateBitmapScaleValues(){
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        bitmapWidth = ocrBitmap.getWidth();
        bitmapHeight = ocrBitmap.getHeight();

        // 이미지 전체가 View 안에 들어오도록 너비 비율과 높이 비율 중 작은 값을 사용
        bitmapScaleRatio = Math.min((float)viewWidth / bitmapWidth, (float)viewHeight / bitmapHeight);

        // 이미지의 비율을 유지할 때 변경되는 너비 및 높이 값 계산
        scaledBitmapWidth = (int)(bitmapWidth * bitmapScaleRatio);
        scaledBitmapHeight = (int)(bitmapHeight * bitmapScaleRatio);
    }

    private void createConvertedDetectionResultList(){
        calculateBitmapScaleValues();

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // These offsets centre the scaled image. With the numbers above, left is 0 and top is
        // (1920 - 540) / 2 = 690, so a source rectangle 100,200,300,400 maps to 54,798,162,906.
        int left = (viewWidth - scaledBitmapWidth) / 2;
        int top = (viewHeight - scaledBitmapHeight) / 2;

        convertedDetectionResultList.clear();
        for (DetectionResult result : detectionResultList) {
            Rect rect = new Rect(
                    (int)(left + (result.getRect().left * bitmapScaleRatio)),
                    (int)(top + (result.getRect().top * bitmapScaleRatio)),
                    (int)(left + (result.getRect().right * bitmapScaleRatio)),
                    (int)(top + (result.getRect().bottom * bitmapScaleRatio)));

            // The list is rebuilt on each call; the converted copies lose any selected flag the
            // source had.
            convertedDetectionResultList.add(new DetectionResult(result.getText(), rect));
        }
    }

    /**
     * Called once for each box toggled by a touch.
     */
    public interface Callback {
        void onMatch(DetectionResult recognizedText);
    }
}
