package codec.text;

/**
 * A matrix made of module rows that can be expanded into a scaled byte
 * matrix.
 */
public final class BlockMatrix {

    /** One module row per block. */
    public final MatrixRow[] blocks;

    /** Row width used when allocating the expanded matrix. */
    public final int blockSpan;

    /** Number of blocks. */
    public final int columns;

    /** Index of the current block (-1 until one is selected). */
    public int currentIndex;

    /**
     * Creates a new matrix with the given number of blocks.
     *
     * @param columnBlocks number of blocks
     * @param spTotal      width factor of each row
     */
    public BlockMatrix(int columnBlocks, int spTotal) {
        blocks = new MatrixRow[columnBlocks];

        for (int index = 0; index < blocks.length; index++) {
            blocks[index] = new MatrixRow((spTotal + 4) * 17 + 1);
        }
        blockSpan = spTotal * 17;
        columns = columnBlocks;
        currentIndex = -1;
    }

    /**
     * Returns the current block's row.
     */
    public MatrixRow current() {
        return blocks[currentIndex];
    }

    /**
     * Expands the blocks to a byte matrix, scaled by the given factors.
     * Rows are written in reverse order.
     *
     * @param colScale scale factor for each column (module)
     * @param rowScale scale factor for each row
     * @return expanded byte matrix
     */
    public byte[][] expand(int colScale, int rowScale) {
        byte[][] matrix = new byte[columns * rowScale][blockSpan * colScale];

        int total = columns * rowScale;
        for (int index = 0; index < total; index++) {
            int invertedIndex = total - index - 1;
            byte[] source = blocks[index / rowScale].bytes;

            // Expand horizontally: each byte in source row is repeated colScale times
            int rowLength = source.length * colScale;
            byte[] expandedRow = new byte[rowLength];
            for (int col = 0; col < rowLength; col++) {
                expandedRow[col] = source[col / colScale];
            }
            matrix[invertedIndex] = expandedRow;
        }

        return matrix;
    }
}
