/*
 * Hosts a finger-drawn signature pad and returns the drawing to the activity that started this
 * one. onCreate builds a SignatureView in code and adds it to the layout's container. The pad
 * collects every stroke into one Path, and onDraw repaints that path each time the view is
 * invalidated. On save, an empty path is refused with a toast. Otherwise the pad is rendered into
 * a bitmap, encoded as PNG and sent back in the result intent.
 */
package com.t4s.apl.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.t4s.apl.R;
import com.t4s.apl.utils.CommonUtilities;

import java.io.ByteArrayOutputStream;

/**
 * A screen to sign on with a finger. Save returns result code 1 with the signature as PNG bytes
 * in the "byteArray" extra; Clear wipes the pad. Leaving with Back returns no result.
 */
public class CaptureSignature extends AppCompatActivity implements View.OnClickListener {

    SignatureView signatureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_signature);
        setTitle("Signature");
        signatureView = new SignatureView(this);
        ((FrameLayout) findViewById(R.id.signatureContainer)).addView(signatureView);
        findViewById(R.id.btnSaveSignature).setOnClickListener(this);
        findViewById(R.id.btnClearSignature).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClearSignature:
                signatureView.clear();
                break;
            case R.id.btnSaveSignature:
                // Save is refused until the first touch has added to the path. Clear resets the
                // path, so saving straight after a clear is refused as well.
                if (signatureView.isEmpty()) {
                    CommonUtilities.toastShort(this, "Please sign first");
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra("byteArray", signatureView.getPngBytes());
                // FragmentGeneralInspection checks for result code 1, not RESULT_OK
                setResult(1, intent);
                finish();
                break;
        }
    }

    /**
     * Draws the finger's strokes in black on white.
     */
    static class SignatureView extends View {

        /**
         * One Path holds every stroke since the last clear. Each ACTION_DOWN opens a new sub-path
         * inside the same object rather than creating a new one.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SignatureView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(6f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // DOWN starts a sub-path at the finger, and MOVE and UP extend it with straight
            // segments between the sampled points. Any other action, such as cancel, returns false
            // and is left unhandled.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    path.moveTo(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    path.lineTo(event.getX(), event.getY());
                    break;
                default:
                    return false;
            }
            // Redrawing after every point keeps the line under the finger. Returning true for DOWN
            // is what makes the view receive the MOVE and UP events that follow.
            invalidate();
            return true;
        }

        void clear() {
            path.reset();
            invalidate();
        }

        boolean isEmpty() {
            return path.isEmpty();
        }

        /**
         * Renders the pad at its current size through draw, so the PNG includes the white
         * background painted by onDraw as well as the strokes. The quality value of 100 has no
         * effect on PNG, which is lossless.
         */
        byte[] getPngBytes() {
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        }
    }
}
