package lanvavan.vnopqwk.vnoadwqr.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import lanvavan.vnopqwk.vnoadwqr.App;

/**
 * Bitmap helpers shared by the camera and the photo editors.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** A new PNG file name. */
    public static String generateImageName() {
        return FileNameUtil.generateFileName() + ".png";
    }

    /** Writes bitmap as a PNG under the app's temp folder and returns its path. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        return saveBitmap(context, bitmap, App.getInstance().getCacheTempPath());
    }

    /** Writes bitmap as a PNG with a new name in dir (created if missing) and returns its path. */
    public static String saveBitmap(Context context, Bitmap bitmap, String dir) {
        String path = new File(dir, generateImageName()).getAbsolutePath();
        write(bitmap, Bitmap.CompressFormat.PNG, 100, path);
        return path;
    }

    /** A copy of background with overlay drawn over it, stretched to the same size. */
    public static Bitmap combineBitmap(Bitmap background, Bitmap overlay) {
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(overlay, null, new Rect(0, 0, result.getWidth(), result.getHeight()), null);
        return result;
    }

    /** What view shows, drawn into a bitmap of its size. */
    public static Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Decodes path, scales it to width x height and writes it to output in format. */
    public static void resize(String path, float width, float height, Bitmap.CompressFormat format, String output) {
        Bitmap source = BitmapFactory.decodeFile(path);
        write(Bitmap.createScaledBitmap(source, Math.max(1, (int) width), Math.max(1, (int) height), true), format, 100, output);
    }

    /** Decodes path, scales it by ratio and writes it to output in format at quality. */
    public static void compress(String path, float ratio, Bitmap.CompressFormat format, int quality, String output) {
        Bitmap source = BitmapFactory.decodeFile(path);
        int width = Math.max(1, Math.round(source.getWidth() * ratio));
        int height = Math.max(1, Math.round(source.getHeight() * ratio));
        write(Bitmap.createScaledBitmap(source, width, height, true), format, quality, output);
    }

    /** The largest centred part of bitmap with width / height = ratio; ratio 0 keeps all of it. */
    public static Bitmap cropCenter(Bitmap bitmap, float ratio) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (ratio > 0) {
            if (width > height * ratio) {
                width = Math.max(1, Math.round(height * ratio));
            } else {
                height = Math.max(1, Math.round(width / ratio));
            }
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }

    /** bitmap turned and flipped by matrix (turns of 90 degrees and flips keep every pixel). */
    public static Bitmap transform(Bitmap bitmap, Matrix matrix) {
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** bitmap with its colours passed through matrix. */
    public static Bitmap applyColorMatrix(Bitmap bitmap, ColorMatrix matrix) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /** Brightness is added to each channel (-100..100); contrast and saturation scale (1 keeps them). */
    public static Bitmap adjust(Bitmap bitmap, float brightness, float contrast, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        float offset = 128 * (1 - contrast) + brightness;
        matrix.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0}));
        return applyColorMatrix(bitmap, matrix);
    }

    /** A copy of bitmap with text in color drawn across its middle, sized to its width. */
    public static Bitmap drawText(Bitmap bitmap, String text, int color) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(result.getWidth() / 6f);
        paint.setTextAlign(Paint.Align.CENTER);
        float y = result.getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        new Canvas(result).drawText(text, result.getWidth() / 2f, y, paint);
        return result;
    }

    /** A copy of bitmap with sticker drawn in its middle, a third of its width wide. */
    public static Bitmap drawSticker(Bitmap bitmap, Bitmap sticker) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        float width = result.getWidth() / 3f;
        float height = width * sticker.getHeight() / sticker.getWidth();
        float left = (result.getWidth() - width) / 2;
        float top = (result.getHeight() - height) / 2;
        new Canvas(result).drawBitmap(sticker, null, new RectF(left, top, left + width, top + height), null);
        return result;
    }

    /** bitmap pixelated: each block x block square takes its average colour. */
    public static Bitmap mosaic(Bitmap bitmap, int block) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int top = 0; top < height; top += block) {
            for (int left = 0; left < width; left += block) {
                int bottom = Math.min(top + block, height);
                int right = Math.min(left + block, width);
                long a = 0, r = 0, g = 0, b = 0;
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        int c = pixels[y * width + x];
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                    }
                }
                int count = (bottom - top) * (right - left);
                int average = Color.argb((int) (a / count), (int) (r / count), (int) (g / count), (int) (b / count));
                for (int y = top; y < bottom; y++) {
                    for (int x = left; x < right; x++) {
                        pixels[y * width + x] = average;
                    }
                }
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** bitmap blurred over about radius pixels (two box blurs each way); radius 0 keeps it sharp. */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] turned = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; radius > 0 && pass < 2; pass++) {
            boxBlurRows(pixels, turned, width, height, radius);
            boxBlurRows(turned, pixels, height, width, radius);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Averages each row of in over 2 * radius + 1 pixels (edges repeated) and writes it as a column of out. */
    private static void boxBlurRows(int[] in, int[] out, int width, int height, int radius) {
        int size = radius * 2 + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int c = in[row + Math.min(Math.max(i, 0), width - 1)];
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int x = 0; x < width; x++) {
                out[x * height + y] = (a / size) << 24 | (r / size) << 16 | (g / size) << 8 | b / size;
                int add = in[row + Math.min(x + radius + 1, width - 1)];
                int remove = in[row + Math.max(x - radius, 0)];
                a += (add >>> 24) - (remove >>> 24);
                r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                b += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    /** A copy of bitmap with its edges darkened, the corners by strength (0..1), the middle not at all. */
    public static Bitmap vignette(Bitmap bitmap, float strength) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        float radius = (float) Math.hypot(result.getWidth(), result.getHeight()) / 2;
        Paint paint = new Paint();
        paint.setShader(new RadialGradient(result.getWidth() / 2f, result.getHeight() / 2f, radius,
                new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.argb(Math.round(255 * strength), 0, 0, 0)},
                new float[]{0f, 0.4f, 1f}, Shader.TileMode.CLAMP));
        new Canvas(result).drawRect(0, 0, result.getWidth(), result.getHeight(), paint);
        return result;
    }

    private static void write(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String output) {
        File file = new File(output);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + output, e);
        }
    }

    /** A blurred background made of bitmap, a quarter of the screen wide (the view showing it stretches it further). */
    public static Bitmap toBackgroundBitmap(Context context, Bitmap bitmap) {
        int width = Math.max(1, context.getResources().getDisplayMetrics().widthPixels / 4);
        int height = Math.max(1, width * bitmap.getHeight() / bitmap.getWidth());
        return blur(Bitmap.createScaledBitmap(bitmap, width, height, true), 6);
    }
}
