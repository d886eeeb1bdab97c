// Stand-in for ZXing's PDF417 BarcodeRow: one row of module bytes of a BlockMatrix.
package codec.text;

public final class MatrixRow {
    public final byte[] bytes;

    public MatrixRow(int width) {
        bytes = new byte[width];
    }
}
