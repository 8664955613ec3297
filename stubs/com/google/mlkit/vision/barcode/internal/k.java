// Stand-in for ML Kit's internal barcode holder, filled from a ZXing result: zza() format, zzb() value type, l() raw value.
package com.google.mlkit.vision.barcode.internal;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;

import java.util.Arrays;
import java.util.List;

public class k {

    // In ML Kit's bit order: CODE_128 = 1, CODE_39 = 2, ... AZTEC = 4096.
    private static final List<BarcodeFormat> FORMATS = Arrays.asList(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
            BarcodeFormat.PDF_417, BarcodeFormat.AZTEC);

    private final Result result;

    public k(Result result) {
        this.result = result;
    }

    public int zza() {
        int index = FORMATS.indexOf(result.getBarcodeFormat());
        // Unlisted formats give 0 (ML Kit's all-formats); its unknown is -1.
        return index < 0 ? 0 : 1 << index;
    }

    // ML Kit's TYPE_PRODUCT (5) for product codes, else TYPE_TEXT (7).
    public int zzb() {
        // URLs, Wi-Fi and such give text here, unlike ML Kit.
        return ResultParser.parseResult(result).getType() == ParsedResultType.PRODUCT ? 5 : 7;
    }

    public String l() {
        return result.getText();
    }
}
