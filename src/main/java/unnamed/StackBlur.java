/*
 * Blurs a bitmap with a stack blur in two passes. A horizontal pass over each row writes
 * per-channel averages into the red, green and blue arrays. A vertical pass over each column then
 * reads those arrays and writes the final pixels into newPixels. Each pass keeps a ring buffer of
 * 2r+1 samples plus running weighted sums, so each output pixel costs a fixed number of additions
 * instead of a full kernel. Weights rise linearly to the centre and fall again, and a precomputed
 * division table turns each weighted sum into an average.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

public class StackBlur {
    /**
     * Returns null when radius is below 1, after any copy has already been made. Otherwise it
     * returns the bitmap it wrote into, which is original itself when canReuseInBitmap is true.
     */
    public static Bitmap blur(Bitmap original, int radius, boolean canReuseInBitmap) {
        Bitmap sourceImage;
        if (canReuseInBitmap) {
            sourceImage = original;
        } else {
            sourceImage = original.copy(original.getConfig(), true);
        }
        if (radius < 1) {
            return null;
        } else {
            int imageWidth = sourceImage.getWidth();
            int imageHeight = sourceImage.getHeight();
            int imageWidthMinusOne = imageWidth - 1;
            int imageHeightMinusOne = imageHeight - 1;
            // Despite the name, this is the window size 2r+1, used as the ring length and modulus.
            int radiusPlusOne = radius + radius + 1;
            int[] newPixels = new int[imageWidth * imageHeight];
            int[] red = new int[imageWidth * imageHeight];
            int[] green = new int[imageWidth * imageHeight];
            int[] blue = new int[imageWidth * imageHeight];
            int[] xyMin = new int[Math.max(imageWidth, imageHeight)];
            // Equals r+1, and the weights r+1-|j| sum to (r+1)². For r=2 the weights 1,2,3,2,1
            // total 9, so the table has 256×9 = 2304 entries, enough for a largest sum of 255×9.
            int stackLength = (radiusPlusOne + 1) >> 1;
            int[] lookupTable = new int[256 * (stackLength * stackLength)];

            // lookupTable[sum] is the sum divided by (r+1)², the weighted average, replacing a
            // division per channel per pixel.
            for (int i = 0; i < lookupTable.length; i++) {
                lookupTable[i] = i / (stackLength * stackLength);
            }

            // Ring buffer of window samples, one RGB triple per slot, reused by both passes.
            int[][] stack = (int[][]) Array.newInstance(int.class, radiusPlusOne, 3);
            int stackStart = radius + 1;

            int pixelIndex = 0;
            int rowOffset = 0;
            // Loads all pixels in row-major order; the horizontal pass reads from here and the
            // vertical pass overwrites it in place.
            sourceImage.getPixels(newPixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);

            for (int y = 0; y < imageHeight; y++) {
                int inSumR = 0;
                int inSumG = 0;
                int inSumB = 0;
                int outSumR = 0;
                int outSumG = 0;
                int outSumB = 0;
                int sumR = 0;
                int sumG = 0;
                int sumB = 0;

                // first pass to initialize stack & input & output sums
                for (int j = -radius; j <= radius; j++) {
                    // get the pixel at the current j clamped to the image bounds
                    int p = newPixels[pixelIndex + Math.min(imageWidthMinusOne, Math.max(j, 0))];
                    // get the current pixel from the stack using j (starting at -R)
                    int[] sir = stack[j + radius];
                    // store the colour channels in the stack
                    sir[0] = (p & 16711680) >> 16;
                    sir[1] = (p & '\uff00') >> 8;
                    sir[2] = p & 255;
                    // Weight of this tap: r+1 at the centre, falling by one per step to 1 at each
                    // end.
                    int rbs = stackStart - Math.abs(j);
                    sumR += sir[0] * rbs;
                    sumG += sir[1] * rbs;
                    sumB += sir[2] * rbs;
                    // Samples right of the centre form inSum, the half about to enter; the centre
                    // and the left side form outSum, the half about to leave.
                    if (j > 0) {
                        inSumR += sir[0];
                        inSumG += sir[1];
                        inSumB += sir[2];
                    } else {
                        outSumR += sir[0];
                        outSumG += sir[1];
                        outSumB += sir[2];
                    }
                }

                // stackIndex marks the slot holding the current centre sample.
                int stackIndex = radius;
                for (int x = 0; x < imageWidth; x++) {
                    red[pixelIndex] = lookupTable[sumR];
                    green[pixelIndex] = lookupTable[sumG];
                    blue[pixelIndex] = lookupTable[sumB];
                    // Sliding right drops one weight from every left-side sample, and outSum is
                    // exactly that amount.
                    sumR -= outSumR;
                    sumG -= outSumG;
                    sumB -= outSumB;
                    // Slot of the leftmost sample, which is leaving the window; it is reused for
                    // the new sample entering on the right.
                    int[] stackPointer = stack[(stackIndex - radius + radiusPlusOne) % radiusPlusOne];

                    outSumR -= stackPointer[0];
                    outSumG -= stackPointer[1];
                    outSumB -= stackPointer[2];
                    if (y == 0) {
                        // Filled on the first row only: the column of the sample r+1 to the right,
                        // clamped to the last column, which every row reuses.
                        xyMin[x] = Math.min((x + radius) + 1, imageWidthMinusOne);
                    }

                    int p = newPixels[rowOffset + xyMin[x]];
                    stackPointer[0] = (p & 16711680) >> 16;
                    stackPointer[1] = (p & '\uff00') >> 8;
                    stackPointer[2] = p & 255;
                    inSumR += stackPointer[0];
                    inSumG += stackPointer[1];
                    inSumB += stackPointer[2];
                    // Adding inSum raises each right-side weight by one, completing the shift to
                    // the new centre.
                    sumR += inSumR;
                    sumG += inSumG;
                    sumB += inSumB;
                    // The new centre moves from the incoming half to the outgoing half.
                    stackIndex = (stackIndex + 1) % radiusPlusOne;
                    stackPointer = stack[stackIndex % radiusPlusOne];
                    outSumR += stackPointer[0];
                    outSumG += stackPointer[1];
                    outSumB += stackPointer[2];
                    inSumR -= stackPointer[0];
                    inSumG -= stackPointer[1];
                    inSumB -= stackPointer[2];
                    pixelIndex++;
                }
                rowOffset += imageWidth;
            }

            for (int x = 0; x < imageWidth; x++) {
                int inSumR = 0;
                int inSumG = 0;
                int inSumB = 0;
                int outSumR = 0;
                int outSumG = 0;
                int outSumB = 0;
                int sumR = 0;
                int sumG = 0;
                int sumB = 0;
                // Row offset of the first tap, negative above the top edge; Math.max(0, half)
                // clamps those taps to row 0.
                int half = -radius * imageWidth;

                for (int j = -radius; j <= radius; j++) {
                    int index = Math.max(0, half) + x;
                    int[] pointSir = stack[j + radius];
                    pointSir[0] = red[index];
                    pointSir[1] = green[index];
                    pointSir[2] = blue[index];
                    int stackedValue = stackStart - Math.abs(j);
                    sumR += red[index] * stackedValue;
                    sumG += green[index] * stackedValue;
                    sumB += blue[index] * stackedValue;
                    if (j > 0) {
                        inSumR += pointSir[0];
                        inSumG += pointSir[1];
                        inSumB += pointSir[2];
                    } else {
                        outSumR += pointSir[0];
                        outSumG += pointSir[1];
                        outSumB += pointSir[2];
                    }
                    // Stops advancing at the last row index, so when the radius reaches past the
                    // bottom the remaining taps repeat the last row.
                    if (j < imageHeightMinusOne) {
                        half += imageWidth;
                    }
                }

                int stackIndex = radius;
                pixelIndex = x;

                for (int y = 0; y < imageHeight; y++) {
                    // Rebuilds the pixel from its masked original value and the three averages
                    // shifted back into their channel positions.
                    newPixels[pixelIndex] = newPixels[pixelIndex] & -16777216
                            | lookupTable[sumR] << 16
                            | lookupTable[sumG] << 8
                            | lookupTable[sumB];
                    sumR -= outSumR;
                    sumG -= outSumG;
                    sumB -= outSumB;

                    int[] sir = stack[(stackIndex - radius + radiusPlusOne) % radiusPlusOne];
                    outSumR -= sir[0];
                    outSumG -= sir[1];
                    outSumB -= sir[2];

                    if (x == 0) {
                        // Filled in the first column only: the row offset of the sample r+1 rows
                        // below, clamped to the last row.
                        xyMin[y] = Math.min(y + stackStart, imageHeightMinusOne) * imageWidth;
                    }

                    int p = x + xyMin[y];
                    sir[0] = red[p];
                    sir[1] = green[p];
                    sir[2] = blue[p];
                    inSumR += sir[0];
                    inSumG += sir[1];
                    inSumB += sir[2];
                    sumR += inSumR;
                    sumG += inSumG;
                    sumB += inSumB;
                    stackIndex = (stackIndex + 1) % radiusPlusOne;
                    sir = stack[stackIndex];
                    outSumR += sir[0];
                    outSumG += sir[1];
                    outSumB += sir[2];
                    inSumR -= sir[0];
                    inSumG -= sir[1];
                    inSumB -= sir[2];
                    pixelIndex += imageWidth;
                }
            }

            // Writes the result back into sourceImage, so with canReuseInBitmap true the caller's
            // bitmap is changed.
            sourceImage.setPixels(newPixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
            return sourceImage;
        }
    }
}
