/*
 * Applies a stack blur to a bitmap's RGB channels. A horizontal pass turns each row into
 * triangle-weighted averages and stores them in separate red, green and blue arrays. A vertical
 * pass then averages those arrays down each column and writes the result back, keeping each
 * pixel's alpha. Both passes reuse one circular sample stack, a division lookup table and a cache
 * of clamped offsets.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

public class BlurUtils {
   /**
    * Blurs source itself when inPlace is true, otherwise a mutable copy, and returns that bitmap;
    * a radius below 1 gives null. Each channel becomes a weighted mean over 2*radius+1 neighbours,
    * with weights rising to radius+1 at the centre and edge pixels repeated past the border.
    */
   public static Bitmap stackBlur(Bitmap source, int radius, boolean inPlace) {
      Bitmap bitmap;
      if (inPlace) {
         bitmap = source;
      } else {
         bitmap = source.copy(source.getConfig(), true);
      }

      if (radius < 1) {
         return null;
      } else {
         int width = bitmap.getWidth();
         int height = bitmap.getHeight();
         int pixelCount = width * height;
         int[] pixels = new int[pixelCount];
         bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
         int widthMax = width - 1;
         int heightMax = height - 1;
         int diameter = radius + radius;
         int stackSize = diameter + 1;
         int[] reds = new int[pixelCount];
         int[] greens = new int[pixelCount];
         int[] blues = new int[pixelCount];
         int[] offsets = new int[Math.max(width, height)];
         // The weights 1..radius+1..1 sum to (radius+1)^2. For radius 2, halfSum is (4+2)>>1 = 3
         // and divisor is 9, matching 1+2+3+2+1.
         int halfSum = diameter + 2 >> 1;
         int divisor = halfSum * halfSum;
         // The largest weighted sum is 255 * divisor, so this table covers every index: for radius
         // 2, 2304 slots hold sums up to 2295.
         int tableSize = divisor * 256;
         int[] divTable = new int[tableSize];

         for(int index = 0; index < tableSize; ++index) {
            divTable[index] = index / divisor;
         }

         int[] dimensions = new int[]{stackSize, 3};
         int[][] stack = (int[][])Array.newInstance(Integer.TYPE, dimensions);
         int radiusPlusOne = radius + 1;
         int pixelIndex = 0;
         int rowStart = 0;

         // horizontal pass
         for(int y = 0; y < height; ++y) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;

            // Primes the window for column 0, repeating the row's first pixel for negative
            // offsets. Samples at or left of centre go into the out sums, and those to the right
            // go into the in sums.
            for(int offset = -radius; offset <= radius; ++offset) {
               int pixel = pixels[pixelIndex + Math.min(widthMax, Math.max(offset, 0))];
               int[] entry = stack[offset + radius];
               entry[0] = (pixel & 0xff0000) >> 16;
               entry[1] = (pixel & 0xff00) >> 8;
               entry[2] = pixel & 0xff;
               int weight = radiusPlusOne - Math.abs(offset);
               redSum += entry[0] * weight;
               greenSum += entry[1] * weight;
               blueSum += weight * entry[2];
               if (offset > 0) {
                  redInSum += entry[0];
                  greenInSum += entry[1];
                  blueInSum += entry[2];
               } else {
                  redOutSum += entry[0];
                  greenOutSum += entry[1];
                  blueOutSum += entry[2];
               }
            }

            int stackPointer = radius;

            for(int x = 0; x < width; ++x) {
               reds[pixelIndex] = divTable[redSum];
               greens[pixelIndex] = divTable[greenSum];
               blues[pixelIndex] = divTable[blueSum];
               // One step lowers every left-side weight by one, which subtracting the out sum
               // does. The slot radius places behind the centre holds the leaving sample, so it is
               // dropped from the out sum and then overwritten by the entering one.
               redSum -= redOutSum;
               greenSum -= greenOutSum;
               blueSum -= blueOutSum;
               int[] entry = stack[(stackPointer - radius + stackSize) % stackSize];
               redOutSum -= entry[0];
               greenOutSum -= entry[1];
               blueOutSum -= entry[2];
               // The clamped column of the entering pixel is the same for every row, so it is
               // computed on row 0 and reused.
               if (y == 0) {
                  offsets[x] = Math.min(x + radius + 1, widthMax);
               }

               int pixel = pixels[rowStart + offsets[x]];
               entry[0] = (pixel & 0xff0000) >> 16;
               entry[1] = (pixel & 0xff00) >> 8;
               entry[2] = pixel & 0xff;
               redInSum += entry[0];
               greenInSum += entry[1];
               blueInSum += entry[2];
               // Adding the in sum raises every right-side weight by one, with the new sample at
               // weight 1. Advancing the pointer then moves the next centre sample from the in
               // sums to the out sums.
               redSum += redInSum;
               greenSum += greenInSum;
               blueSum += blueInSum;
               ++stackPointer;
               stackPointer %= stackSize;
               entry = stack[stackPointer % stackSize];
               redOutSum += entry[0];
               greenOutSum += entry[1];
               blueOutSum += entry[2];
               redInSum -= entry[0];
               greenInSum -= entry[1];
               blueInSum -= entry[2];
               ++pixelIndex;
            }

            rowStart += width;
         }

         // vertical pass
         for(int x = 0; x < width; ++x) {
            int offset = -radius;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            // Starts radius rows above the top, and Math.max clamps those to row 0. rowOffset
            // stops growing at heightMax, so rows past the bottom repeat the last row.
            int rowOffset = offset * width;
            int redSum = 0;
            int greenSum = 0;

            // Reads the horizontally blurred arrays, so this pass blurs the first pass's result.
            for(; offset <= radius; ++offset) {
               int index = Math.max(0, rowOffset) + x;
               int[] entry = stack[offset + radius];
               entry[0] = reds[index];
               entry[1] = greens[index];
               entry[2] = blues[index];
               int weight = radiusPlusOne - Math.abs(offset);
               redSum += reds[index] * weight;
               greenSum += greens[index] * weight;
               blueSum += blues[index] * weight;
               if (offset > 0) {
                  redInSum += entry[0];
                  greenInSum += entry[1];
                  blueInSum += entry[2];
               } else {
                  redOutSum += entry[0];
                  greenOutSum += entry[1];
                  blueOutSum += entry[2];
               }

               if (offset < heightMax) {
                  rowOffset += width;
               }
            }

            int stackPointer = radius;
            int index = x;

            // pixels still holds the input here, because the horizontal pass wrote only to the
            // channel arrays.
            for(int y = 0; y < height; ++y) {
               // keep the original alpha channel
               pixels[index] = pixels[index] & 0xff000000 | divTable[redSum] << 16 | divTable[greenSum] << 8 | divTable[blueSum];
               redSum -= redOutSum;
               greenSum -= greenOutSum;
               blueSum -= blueOutSum;
               int[] entry = stack[(stackPointer - radius + stackSize) % stackSize];
               redOutSum -= entry[0];
               greenOutSum -= entry[1];
               blueOutSum -= entry[2];
               // Reuses offsets for rows, storing the clamped row start times width.
               if (x == 0) {
                  offsets[y] = Math.min(y + radiusPlusOne, heightMax) * width;
               }

               int source_index = offsets[y] + x;
               entry[0] = reds[source_index];
               entry[1] = greens[source_index];
               entry[2] = blues[source_index];
               redInSum += entry[0];
               greenInSum += entry[1];
               blueInSum += entry[2];
               redSum += redInSum;
               greenSum += greenInSum;
               blueSum += blueInSum;
               ++stackPointer;
               stackPointer %= stackSize;
               entry = stack[stackPointer];
               redOutSum += entry[0];
               greenOutSum += entry[1];
               blueOutSum += entry[2];
               redInSum -= entry[0];
               greenInSum -= entry[1];
               blueInSum -= entry[2];
               index += width;
            }
         }

         bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
         return bitmap;
      }
   }
}
