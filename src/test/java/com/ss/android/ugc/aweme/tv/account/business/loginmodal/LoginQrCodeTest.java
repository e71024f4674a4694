/*
 * Draws the QR drawable that QrCodeLoader puts into a SmartImageView onto a white bitmap, decodes
 * it with ZXing and expects the same link back. It then checks the text QrLoginText builds for an
 * eight-character code. Native graphics mode is needed so drawing produces real pixels for the
 * decoder.
 */
package com.ss.android.ugc.aweme.tv.account.business.loginmodal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.bytedance.lighten.loader.SmartImageView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ss.android.ugc.aweme.tv.account.business.login3.QrLoginText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The login screen's QR code reads back as the login link the phone opens, and the code
 * text names the activation address with the code split in two.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginQrCodeTest {

    @Test
    public void qrCodeShowsTheLoginLinkAndTheCodeText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String link = "https://login-host.example/passport/qr?token=abc123";
        SmartImageView view = new SmartImageView(app);
        // 112f is the size in dp; the bitmap below uses the same size converted to pixels.
        QrCodeLoader.INSTANCE.loadQrCode(link, view, app, app.getResources(), 112f);

        Drawable shown = view.getHierarchy().getTopLevelDrawable();
        // Converts 112 dp to whole pixels with rounding; at density 1.0 this is (int) 112.5 = 112,
        // and at 2.0 it would be 224.
        int size = (int) (112 * app.getResources().getDisplayMetrics().density + 0.5f);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white background keeps any transparent parts of the drawable light, so the binarizer
        // reads them as background.
        canvas.drawColor(Color.WHITE);
        // Some drawables draw nothing while marked invisible; false keeps any animation from
        // restarting.
        shown.setVisible(true, false); // as when the view is on screen
        shown.setBounds(0, 0, size, size);
        shown.draw(canvas);
        int[] pixels = new int[size * size];
        // Copies the ARGB pixels row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, size, 0, 0, size, size);
        String read = new QRCodeReader().decode(
            new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels)))).getText();
        assertEquals(link, read);

        String text = QrLoginText.INSTANCE.buildLoginText("ABCD1234", null).toString();
        assertTrue(text, text.contains("tv.tiktok.com/activate") || text.contains("tiktok.com/activate"));
        // "ABCD1234" is split into two halves of four joined by " - ".
        assertTrue(text, text.endsWith("ABCD - 1234"));
    }
}
