// Stand-in for the device camera behind the scan screen: its preview frames come from a picture
// file (what is held in front of the lens), read into the luminance plane a camera's NV21 preview
// frame starts with. With no picture the camera sees nothing and hands no frame.
package com.seltetix.score.zxing.camera;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class CameraManager {

    /** Hands one preview frame: width * height luminance bytes. */
    public interface FrameCallback {
        void onFrame(byte[] frame, int width, int height);
    }

    private static volatile File picture;

    /** What the camera points at (tests set it); null: nothing. */
    public static void pointAt(File file) {
        picture = file;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean open;

    public void open(SurfaceHolder holder) {
        open = true;
    }

    public boolean isOpen() {
        return open;
    }

    public void close() {
        open = false;
        handler.removeCallbacksAndMessages(null);
    }

    /** The next preview frame goes to the callback on the main thread. */
    public void requestFrame(final FrameCallback callback) {
        final File file = picture;
        if (!open || file == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!open) {
                    return;
                }
                BufferedImage image;
                try {
                    image = ImageIO.read(file);
                } catch (IOException e) {
                    return;
                }
                int w = image.getWidth();
                int h = image.getHeight();
                byte[] frame = new byte[w * h];
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        int rgb = image.getRGB(x, y);
                        int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
                        frame[y * w + x] = (byte) ((r * 299 + g * 587 + b * 114) / 1000);
                    }
                }
                callback.onFrame(frame, w, h);
            }
        });
    }
}
