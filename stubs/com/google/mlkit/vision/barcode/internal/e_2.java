// Stand-in for ML Kit's barcode scanner factory: a() gives a scanner that decodes the image's
// luminance plane (the first width x height bytes of NV21 or YV12) with ZXing.
package com.google.mlkit.vision.barcode.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import c.b.d.b.a.a;
import c.b.d.b.a.b_2;

public class e_2 {

    public b_2 a() {
        // Scans every ZXing format whatever the options ask; ML Kit limits to the options'
        // formats.
        return new Scanner();
    }

    static class Scanner implements b_2 {

        private static final Map<DecodeHintType, Object> HINTS = Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE);

        @Override
        public Task<List<a>> c0(c.b.d.b.b.a image) {
            int width = image.i();
            int height = image.e();
            byte[] luminance = new byte[width * height];
            ByteBuffer buffer = image.c().duplicate();
            buffer.rewind();
            buffer.get(luminance, 0, Math.min(luminance.length, buffer.remaining()));
            // Upright the frame as ML Kit does with the rotation it is given.
            for (int turns = image.h() / 90; turns > 0; turns--) {
                byte[] turned = new byte[luminance.length];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        turned[x * height + (height - 1 - y)] = luminance[y * width + x];
                    }
                }
                luminance = turned;
                int swap = width;
                width = height;
                height = swap;
            }
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)));
            List<a> barcodes = new ArrayList<>();
            try {
                for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, HINTS)) {
                    barcodes.add(new a(new k(result)));
                }
            } catch (NotFoundException e) {
                // No code in this frame: an empty list.
            }
            // Decoding already ran on the caller's thread; ML Kit decodes on a background
            // executor.
            return Tasks.forResult(barcodes);
        }

        @Override
        public void close() {
        }
    }
}
