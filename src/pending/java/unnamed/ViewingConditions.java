/*
 * Precomputes the CAM16 viewing-condition parameters that colour-appearance conversions need. It
 * works from a white point, an adapting luminance, a background L*, a surround value and whether
 * the illuminant is discounted. create does all the math once and stores the results in final
 * fields, which package-private getters read. DEFAULT uses the CamUtils white point, a luminance
 * derived from L* 50, background L* 50 and surround 2.
 */
package unnamed;

import androidx.annotation.NonNull;

final class ViewingConditions {

  static final ViewingConditions DEFAULT =
      ViewingConditions.create(
          CamUtils.WHITE_POINT, (float) (CamUtils.lstarToY(50.0f) * 63.66197723675813 / 100.0), 50.0f, 2.0f, false);
  private final float n;
  private final float achromaticResponse;
  private final float nbb;
  private final float ncb;
  private final float c;
  private final float surroundFactor;
  private final float[] rgbD;
  private final float fl;
  private final float flRoot;
  private final float z;

  private ViewingConditions(
      float n,
      float achromaticResponse,
      float nbb,
      float ncb,
      float c,
      float surroundFactor,
      float[] rgbD,
      float fl,
      float flRoot,
      float z) {
    this.n = n;
    this.achromaticResponse = achromaticResponse;
    this.nbb = nbb;
    this.ncb = ncb;
    this.c = c;
    this.surroundFactor = surroundFactor;
    this.rgbD = rgbD;
    this.fl = fl;
    this.flRoot = flRoot;
    this.z = z;
  }

  @NonNull
  static ViewingConditions create(
      @NonNull float[] whitePoint,
      float adaptingLuminance,
      float backgroundLstar,
      float surround,
      boolean discountingIlluminant) {
    float[][] matrix = CamUtils.XYZ_TO_CAM16RGB;
    // Converts the white point to CAM16 RGB by multiplying it with each row of the matrix.
    float rW = whitePoint[0] * matrix[0][0] + whitePoint[1] * matrix[0][1] + whitePoint[2] * matrix[0][2];
    float gW = whitePoint[0] * matrix[1][0] + whitePoint[1] * matrix[1][1] + whitePoint[2] * matrix[1][2];
    float bW = whitePoint[0] * matrix[2][0] + whitePoint[1] * matrix[2][1] + whitePoint[2] * matrix[2][2];
    // Surround 0 to 2 maps f to 0.8 to 1.0; the default surround 2 gives f = 1.0.
    float f = 0.8f + (surround / 10.0f);
    // The branch picks which pair of c values to blend. With f = 1.0 the upper branch blends 0.59
    // to 0.69 at factor 1, giving 0.69.
    float c = f >= 0.9
        ? CamUtils.lerp(0.59f, 0.69f, ((f - 0.9f) * 10.0f))
        : CamUtils.lerp(0.525f, 0.59f, ((f - 0.8f) * 10.0f));
    // D is the degree of adaptation to the white point. It is forced to 1 when the illuminant is
    // discounted and otherwise falls as adapting luminance drops.
    float d = discountingIlluminant ? 1.0f : f * (1.0f - (((1.0f / 3.6f)*(float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f))));

    // Clamps D to the range 0 to 1 before it weights the channel factors.
    if (d > 1.0) {
      d = 1.0f;
    } else if (d < 0.0) {
      d = 0.0f;
    }

    // D = 1 gives 100 / rW, which scales the white fully to 100; D = 0 gives 1, leaving the
    // channel unadapted.
    float rD = d * (100.0f / rW) + 1.0f - d;
    float gD = d * (100.0f / gW) + 1.0f - d;
    float bD = d * (100.0f / bW) + 1.0f - d;
    float[] rgbD = new float[] {rD, gD, bD};
    // k falls toward 0 as luminance grows, so fl moves from mostly luminance times k^4 toward the
    // cube-root term.
    float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
    float k4 = k * k * k * k;
    float k4F = 1.0f - k4;
    float fl = (k4 * adaptingLuminance) + (0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance));
    // n is the background luminance relative to the white point's Y, and z and nbb both derive
    // from it.
    float n = CamUtils.lstarToY(backgroundLstar) / whitePoint[1];
    float z = 1.48f + (float) Math.sqrt(n);
    float nbb = 0.725f / (float) Math.pow(n, 0.2);
    // ncb always equals nbb here.
    float ncb = nbb;
    // Adapted white responses are compressed with a 0.42 power, then squashed by 400x / (x +
    // 27.13).
    float[] rgbAFactors =
        new float[] {
          (float) Math.pow(rgbD[0] * fl * rW / 100.0, 0.42),
          (float) Math.pow(rgbD[1] * fl * gW/ 100.0, 0.42),
          (float) Math.pow(rgbD[2] * fl * bW / 100.0, 0.42)
        };
    float[] rgbA =
        new float[] {
          (400.0f * rgbAFactors[0]) / (rgbAFactors[0] + 27.13f),
          (400.0f * rgbAFactors[1]) / (rgbAFactors[1] + 27.13f),
          (400.0f * rgbAFactors[2]) / (rgbAFactors[2] + 27.13f)
        };
    // Weights the three white responses 2 : 1 : 0.05 and scales the sum by nbb.
    float achromaticResponse =
        (rgbA[0] * 2.0f + rgbA[1] + rgbA[2] * 0.05f) * nbb;
    // surroundFactor stores f, and flRoot is fl to the power 0.25, computed once so that callers
    // need not repeat it.
    ViewingConditions vc =  new ViewingConditions(n, achromaticResponse, nbb, ncb, c, f, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    return vc;
  }

  @NonNull
  float[] getRgbD() {
    return rgbD;
  }

  float getAchromaticResponse() {
    return achromaticResponse;
  }

  float getC() {
    return c;
  }

  float getFl() {
    return fl;
  }

  float getFlRoot() {
    return flRoot;
  }

  float getNbb() {
    return nbb;
  }

  float getN() {
    return n;
  }

  float getSurroundFactor() {
    return surroundFactor;
  }

  float getNcb() {
    return ncb;
  }

  float getZ() {
    return z;
  }

}
