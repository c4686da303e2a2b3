/*
 * Converts between ARGB colors and a CAM16 appearance description: hue, chroma C, lightness J,
 * brightness Q, colorfulness M, saturation s, and the uniform-space J*, a* and b*. fillCamFromInt
 * runs the forward model from ARGB through XYZ under given viewing conditions. fromJchWith derives
 * the same fields directly from J, C and hue, and toArgbUnder inverts the model back to ARGB.
 * solveToInt finds a color for a requested hue, chroma and tone: it bisects chroma downward, and
 * for each chroma findCamByTone bisects J until the color's L* matches the tone and its hue
 * survives a round trip. Instances never change after construction.
 */
package unnamed;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.Size;

/**
 * A color appearance model based on CAM16, with hue, chroma and lightness dimensions.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Cam16 {
  final private float hue;
  final private float chroma;
  final private float lightness;
  final private float brightness;
  final private float colorfulness;
  final private float saturation;
  final private float jstar;
  final private float astar;
  final private float bstar;


  /**
   * Arguments j, q, m and s are stored as lightness, brightness, colorfulness and saturation, in
   * that order; every caller must pass them in this order.
   */
  Cam16(
      float hue,
      float chroma,
      float j,
      float q,
      float m,
      float s,
      float jstar,
      float astar,
      float bstar) {
    this.hue = hue;
    this.chroma = chroma;
    this.lightness = j;
    this.brightness = q;
    this.colorfulness = m;
    this.saturation = s;
    this.jstar = jstar;
    this.astar = astar;
    this.bstar = bstar;
  }

  /**
   * @param hue 0 <= hue <= 360.
   * @param chroma 0 <= chroma < ?; Informally, colorfulness.
   * @param tone 0 <= tone <= 100.
   * @return a color whose tone is close to the requested tone and whose hue round-trips, or null
   *     if none was found.
   */
  @Nullable
  private static Cam16 findCamByTone(
      @FloatRange(from = 0.0, to = 360.0) float hue,
      @FloatRange(from = 0.0, to = Double.POSITIVE_INFINITY, toInclusive = false) float chroma,
      @FloatRange(from = 0.0, to = 100.0) float tone) {
    // Use binary search to find the lightness that has equivalent tone to the requested tone.
    // Start with high and low bounds.
    float low = 0;
    // J is searched over 0 to 100, and the loop ends once the interval is 0.01 or less, so it runs
    // at most 14 halvings (100 / 2^14 ≈ 0.006).
    float high = 100.0f;
    float mid = 0.0f;
    // 1000 is larger than any real tone or hue difference; the early exit below is taken only when
    // both differences become exactly zero.
    float bestDeltaTone = 1000.0f;
    float bestDeltaHue = 1000.0f;
    Cam16 bestCam = null;
    while (Math.abs(low - high) > 0.01f) {
      // Bisection method.
      mid = low + (high - low) / 2;
      int argb6code = Cam16.fromJch(mid, chroma, hue).toArgb();
      float containedTone = CamUtils.lstarFromArgb(argb6code);
      float deltaTone = Math.abs(tone - containedTone);
      // A candidate needs L* within 0.2 of the target. Its ARGB is then read back into CAM16,
      // rebuilt at the same J and C with the requested hue, and accepted only if that hue shift is
      // 1 or less (a UCS distance near 0.58).
      if (deltaTone < 0.2f) {
        Cam16 possibleAnswer = Cam16.fromInt(argb6code);
        float roundTripHue =
            possibleAnswer.distanceTo(
                Cam16.fromJch(possibleAnswer.getLightness(), possibleAnswer.getChroma(), hue));
        if (roundTripHue <= 1) {
          // A later accepted candidate replaces an earlier one even when its tone difference is
          // larger; later midpoints lie in a narrower J interval.
          bestCam = possibleAnswer;
          bestDeltaTone = deltaTone;
          bestDeltaHue = roundTripHue;
        }
      }
      if (bestDeltaTone == 0 && bestDeltaHue == 0) {
        break;
      }
      // Relies on L* rising with J at fixed hue and chroma. For example, with tone 50, if J 50
      // yields L* 45, low becomes 50 and the next J tried is 75.
      if (containedTone < tone) {
        // Tone is too low, raise the lower bound.
        low = mid;
      } else {
        high = mid;
      }
    }
    return bestCam;
  }

  /**
   * CAM16 color representing provided color. Components in default viewing conditions.
   */
  @NonNull
  static Cam16 fromInt(@ColorInt int argb6code) {
    // Sizes match the slot layout that fillCamFromInt writes: 7 appearance values, plus hue and
    // chroma in the first two of 3 slots.
    float[] viewedInVc = new float[7];
    float[] hueViewedInVc = new float[3];
    fillCamFromInt(argb6code, ViewingConditions.DEFAULT, viewedInVc, hueViewedInVc);
    float hue = hueViewedInVc[0];
    float chroma = hueViewedInVc[1];
    float j = viewedInVc[0];
    float q = viewedInVc[1];
    float m = viewedInVc[2];
    float s = viewedInVc[3];
    float jstar = viewedInVc[4];
    float astar = viewedInVc[5];
    float bstar = viewedInVc[6];
    return new Cam16(hue, chroma, j, q, m, s, jstar, astar, bstar);
  }

  /**
   * hueViewedInVc is first filled with X, Y, Z and later overwritten with hue and chroma; slot 2
   * keeps Z. viewedInVc may be null when only hue and chroma are needed.
   */
  static void fillCamFromInt(@ColorInt int argb6code, @NonNull ViewingConditions vc, @Nullable @Size(7) float[] viewedInVc, @NonNull @Size(3) float[] hueViewedInVc) {
    // Transform ARGB int to XYZ
    CamUtils.argbToXyz(argb6code, hueViewedInVc);

    // XYZ is copied out here because slots 0 and 1 are overwritten at the end.
    float x = hueViewedInVc[0];
    float y = hueViewedInVc[1];
    float z = hueViewedInVc[2];
    // Transform XYZ to 'cone'/'rgb' responses
    float rT = x * CamUtils.XYZ_TO_CAM16RGB[0][0] + y * CamUtils.XYZ_TO_CAM16RGB[0][1] + z * CamUtils.XYZ_TO_CAM16RGB[0][2];
    float gT = x * CamUtils.XYZ_TO_CAM16RGB[1][0] + y * CamUtils.XYZ_TO_CAM16RGB[1][1] + z * CamUtils.XYZ_TO_CAM16RGB[1][2];
    float bT = x * CamUtils.XYZ_TO_CAM16RGB[2][0] + y * CamUtils.XYZ_TO_CAM16RGB[2][1] + z * CamUtils.XYZ_TO_CAM16RGB[2][2];

    // Discount illuminant
    float rD = vc.getRgbD()[0] * rT;
    float gD = vc.getRgbD()[1] * gT;
    float bD = vc.getRgbD()[2] * bT;

    // chromatic adaptation
    float rAF = (float) Math.pow(vc.getFl() * Math.abs(rD) / 100.0, 0.42);
    float gAF = (float) Math.pow(vc.getFl() * Math.abs(gD) / 100.0, 0.42);
    float bAF = (float) Math.pow(vc.getFl() * Math.abs(bD) / 100.0, 0.42);
    // Compression keeps the sign and maps a magnitude F to 400·F/(F+27.13); F = 27.13 gives 200,
    // and large F approaches 400.
    float rA = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
    float gA = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
    float bA = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);

    // redness-greenness
    float a = (float) (11.0 * rA + -12.0 * gA + bA) / 11.0f;
    // yellowness-blueness
    float b = (float) (rA + gA - 2.0 * bA) / 9.0f;

    // auxiliary components
    float u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
    float p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f;

    // hue
    float atan2 = (float) Math.atan2(b, a);
    float atanDegrees = atan2 * 180.0f / (float) Math.PI;
    // atan2 yields −180 to 180 degrees, so negatives are shifted into 0 to 360; for example, −90
    // becomes 270.
    float hue =
        atanDegrees < 0
            ? atanDegrees + 360.0f
            : atanDegrees >= 360 ? atanDegrees - 360.0f : atanDegrees;
    float hueRadians = hue * (float) Math.PI / 180.0f;

    // achromatic response to color
    float ac = p2 * vc.getNbb();

    // CAM16 lightness and brightness
    float j = 100.0f * (float) Math.pow(ac / vc.getAchromaticResponse(), vc.getC() * vc.getZ());
    float q = (4.0f / vc.getC()) * (float) Math.sqrt(j / 100.0f) * (vc.getAchromaticResponse() + 4.0f) * vc.getFlRoot();

    // CAM16 chroma and colorfulness
    float huePrime = (hue < 20.14) ? hue + 360 : hue;
    // The eccentricity factor eHue is 0.25·(cos + 3.8), so it always stays between 0.7 and 1.2 and
    // scales chroma by hue.
    float eHue = 0.25f * (float) (Math.cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8);
    float p1 = 50000.0f / 13.0f * eHue * vc.getNc() * vc.getNcb();
    float t = p1 * (float) Math.sqrt(a * a + b * b) / (u + 0.305f);
    float alpha = (float) Math.pow(1.64 - Math.pow(0.29, vc.getN()), 0.73) * (float) Math.pow(t, 0.9);
    // CAM16-UCS components
    float c = alpha * (float) Math.sqrt(j / 100.0);
    float m = c * vc.getFlRoot();
    // saturation
    float s = 50.0f * (float) Math.sqrt((alpha * vc.getC()) / (vc.getAchromaticResponse() + 4.0f));

    // J* = 1.7·J / (1 + 0.007·J), so J* equals J at both ends: J = 100 gives 170 / 1.7 = 100.
    float jstar = (1.0f + 100.0f * 0.007f) * j / ((1.0f) + ((0.007f) * j));
    // M* log-compresses colorfulness, so equal steps in a* and b* mean smaller perceived changes
    // at high colorfulness.
    float mstar = (1.0f / 0.0228f) * (float) Math.log(1.0 + (0.0228f * m));
    float astar = mstar * (float) Math.cos(hueRadians);
    float bstar = mstar * (float) Math.sin(hueRadians);

    // Only hue and chroma go to the required array; the other seven values are written only when
    // the caller asked for them.
    hueViewedInVc[0] = hue;
    hueViewedInVc[1] = c;
    if (viewedInVc != null) {
      viewedInVc[0] = j;
      viewedInVc[1] = q;
      viewedInVc[2] = m;
      viewedInVc[3] = s;
      viewedInVc[4] = jstar;
      viewedInVc[5] = astar;
      viewedInVc[6] = bstar;
    }
  }

  /**
   * @param lightness CAM16 lightness J, <code>0 <= lightness <= 100</code>
   * @param chroma CAM16 chroma. Informally, colorfulness / brightness.
   */
  @NonNull
  private static Cam16 fromJchWith(
      @FloatRange(from = 0.0, to = 100.0) float lightness,
      @FloatRange(from = 0.0, to = Double.POSITIVE_INFINITY, toInclusive = false) float chroma,
      @FloatRange(from = 0.0, to = 360.0) float hue,
      ViewingConditions vc) {
    // Computes the same Q, M, s, J*, a* and b* as the forward model, starting from J and C instead
    // of cone responses, so both paths give comparable objects.
    float q = (4.0f / vc.getC()) * (float) Math.sqrt(lightness / 100.0) * (vc.getAchromaticResponse() + 4.0f) * vc.getFlRoot();
    float m = chroma * vc.getFlRoot();
    float alpha = chroma / (float) Math.sqrt(lightness / 100.0);
    float s = 50.0f * (float) Math.sqrt((alpha * vc.getC()) / (vc.getAchromaticResponse() + 4.0f));
    float jstar = (1.0f + 100.0f * 0.007f) * lightness / ((1.0f) + ((0.007f) * lightness));
    float mstar = (1.0f / 0.0228f) * (float) Math.log(1.0 + (0.0228 * m));
    float hueRadians = hue * (float) Math.PI / 180.0f;
    float astar = mstar * (float) Math.cos(hueRadians);
    float bstar = mstar * (float) Math.sin(hueRadians);
    return new Cam16(hue, chroma, lightness, q, m, s, jstar, astar, bstar);
  }

  /**
   * @param lightness CAM16 lightness J, 0 <= J <= 100
   * @return A color with the given lightness, chroma and hue in default viewing conditions.
   */
  @NonNull
  private static Cam16 fromJch(
      @FloatRange(from = 0.0, to = 100.0) float lightness,
      @FloatRange(from = 0.0, to = Double.POSITIVE_INFINITY, toInclusive = false) float chroma,
      @FloatRange(from = 0.0, to = 360.0) float hue) {
    return fromJchWith(lightness, chroma, hue, ViewingConditions.DEFAULT);
  }

  @ColorInt
  static int solveToIntWith(
      @FloatRange(from = 0.0, to = 360.0) float hue,
      @FloatRange(from = 0.0, to = Double.POSITIVE_INFINITY, toInclusive = false) float chroma,
      @FloatRange(from = 0.0, to = 100.0) float lightness,
      @NonNull ViewingConditions vc) {
    // Chroma below 1, or a lightness that rounds to 0 or 100, returns the gray for that L* without
    // any search; for example, lightness 99.6 rounds to 100 and returns gray.
    if (chroma < 1.0 || Math.round(lightness) <= 0.0 || Math.round(lightness) >= 100.0) {
      return CamUtils.argbFromLstar(lightness);
    }
    hue = hue < 0 ? 0 : Math.min(360, hue);

    // Try the requested chroma first, then bisect between 0 and it.
    float low = 0;
    float high = chroma;
    float mid = chroma;
    boolean shouldAttemptBinarySearch = true;
    Cam16 bestCam = null;
    // Stops when the chroma interval falls below 0.4; bestCam then holds the highest chroma that
    // worked.
    while (Math.abs(low - high) >= 0.4f) {
      Cam16 camBinarySearch = findCamByTone(hue, mid, lightness);
      if (shouldAttemptBinarySearch) {
        if (camBinarySearch != null) {
          return camBinarySearch.toArgbUnder(vc);
        } else {
          shouldAttemptBinarySearch = false;
          mid = low + (high - low) / 2;
          continue;
        }
      }
      if (camBinarySearch == null) {
        high = mid;
      } else {
        low = mid;
        bestCam = camBinarySearch;
      }
      mid = low + (high - low) / 2;
    }
    // With no chroma working at this tone, the result falls back to the gray of the requested L*.
    return (bestCam == null) ? CamUtils.argbFromLstar(lightness) : bestCam.toArgbUnder(vc);
  }

  /**
   * @param hue 0 <= hue < 360; invalid values are corrected.
   * @param chroma 0 <= chroma < ?; Asymptote is dependent on hue and tone. Invalid values are
   *     corrected.
   * @param lightness 0 <= tone <= 100; invalid values are corrected.
   * @return ARGB representation of a color in default viewing conditions
   */
  public static int solveToInt(
      @FloatRange(from = 0.0, to = 360.0) float hue,
      @FloatRange(from = 0.0, to = Double.POSITIVE_INFINITY, toInclusive = false) float chroma,
      @FloatRange(from = 0.0, to = 100.0) float lightness) {
    return solveToIntWith(hue, chroma, lightness, ViewingConditions.DEFAULT);
  }


  /** Chroma. */
  @FloatRange(from = 0.0, to = Double.POSITIVE_INFINITY, toInclusive = false)
  float getChroma() {
    return this.chroma;
  }

  /**
   * Returns 1.41·ΔE'^0.63, where ΔE' is the Euclidean distance over J*, a* and b*; ΔE' = 1 gives
   * 1.41.
   */
  float distanceTo(@NonNull Cam16 other) {
    float dJstar = this.getJstar() - other.getJstar();
    float dAstar = this.getAstar() - other.getAstar();
    float dBstar = this.getBstar() - other.getBstar();
    double dEPrime = Math.sqrt(dJstar * dJstar + dAstar * dAstar + dBstar * dBstar);
    return (float) (1.41 * Math.pow(dEPrime, 0.63));
  }

  /** a* in CAM16-UCS, also known as redness-greenness. */
  @FloatRange(from = Double.NEGATIVE_INFINITY, fromInclusive = false, to = Double.POSITIVE_INFINITY, toInclusive = false)
  float getAstar() {
    return this.astar;
  }

  /** b* in CAM16-UCS, also known as yellowness-blueness. */
  @FloatRange(from = Double.NEGATIVE_INFINITY, fromInclusive = false, to = Double.POSITIVE_INFINITY, toInclusive = false)
  float getBstar() {
    return this.bstar;
  }

  /** Hue. */
  @FloatRange(from = 0.0, to = 360.0, toInclusive = false)
  float getHue() {
    return hue;
  }

  /** Lightness. */
  @FloatRange(from = 0.0, to = 100.0)
  float getLightness() {
    return lightness;
  }

  /** Lightness in CAM16-UCS (J*). */
  @FloatRange(from = 0.0, to = 100.0)
  float getJstar() {
    return jstar;
  }


  /**
   * ARGB representation of the color in the given viewing conditions.
   */
  @ColorInt
  int toArgbUnder(@NonNull ViewingConditions vc) {
    // Inverse CAM16: recover the original XYZ coordinates from CAM16 representation
    float alpha =
        (getChroma() == 0.0 || getLightness() == 0.0
            ? 0.0f
            : getChroma() / (float) Math.sqrt(getLightness() / 100.0));

    // Inverts alpha = (1.64 − 0.29^n)^0.73 · t^0.9 to recover t. The alpha above is forced to 0
    // when chroma or J is zero, which avoids dividing by zero.
    float t =
        (float)
            Math.pow(
                alpha / Math.pow(1.64 - Math.pow(0.29, vc.getN()), 0.73), 1.0 / 0.9);
    float hRad = getHue() * (float) Math.PI / 180.0f;

    float eHue = 0.25f * (float) (Math.cos(2.0 + hRad) + 3.8);
    float p1 = eHue * (50000.0f / 13.0f) * vc.getNc() * vc.getNcb();
    // Recovers the achromatic response from J by undoing the forward exponent c·z.
    float p2 =
        vc.getAchromaticResponse()
            * (float) Math.pow(getLightness() / 100.0, 1.0 / vc.getC() / vc.getZ());
    float p3 = p2 / vc.getNbb();
    float hSin = (float) Math.sin(hRad);
    float hCos = (float) Math.cos(hRad);

    // Solves for the a, b opponent pair that reproduces t at this hue; a and b are then split from
    // gamma by hue cosine and sine.
    float gamma = 23.0f * (p3 + 0.305f) * t / (23.0f * p1 + 11.0f * t * hCos + 108.0f * t * hSin);
    float a = gamma * hCos;
    float b = gamma * hSin;
    float rA = (460.0f * p3 + 451.0f * a + 288.0f * b) / 1403.0f;
    float gA = (460.0f * p3 - 891.0f * a - 261.0f * b) / 1403.0f;
    float bA = (460.0f * p3 - 220.0f * a - 6300.0f * b) / 1403.0f;

    // Undoes the 400·F/(F+27.13) compression. The max(0, ...) drops negative intermediates, signum
    // restores the sign, and dividing by rgbD below undoes the illuminant discount.
    float rCScaled = (float) Math.max(0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
    float rC = Math.signum(rA) * (100.0f / vc.getFl()) * (float) Math.pow(rCScaled, 1.0 / 0.42);
    float gCScaled = (float) Math.max(0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
    float gC = Math.signum(gA) * (100.0f / vc.getFl()) * (float) Math.pow(gCScaled, 1.0 / 0.42);
    float bCScaled = (float) Math.max(0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
    float bC = Math.signum(bA) * (100.0f / vc.getFl()) * (float) Math.pow(bCScaled, 1.0 / 0.42);
    float rF = rC / vc.getRgbD()[0];
    float gF = gC / vc.getRgbD()[1];
    float bF = bC / vc.getRgbD()[2];

    float x = rF * CamUtils.CAM16RGB_TO_XYZ[0][0] + gF * CamUtils.CAM16RGB_TO_XYZ[0][1] + bF * CamUtils.CAM16RGB_TO_XYZ[0][2];
    float y = rF * CamUtils.CAM16RGB_TO_XYZ[1][0] + gF * CamUtils.CAM16RGB_TO_XYZ[1][1] + bF * CamUtils.CAM16RGB_TO_XYZ[1][2];
    float z = rF * CamUtils.CAM16RGB_TO_XYZ[2][0] + gF * CamUtils.CAM16RGB_TO_XYZ[2][1] + bF * CamUtils.CAM16RGB_TO_XYZ[2][2];

    return ColorUtils.argbFromXyz(x, y, z);
  }


  /** ARGB representation of color, assuming the color was viewed in default viewing conditions. */
  @ColorInt
  int toArgb() {
    // Used by findCamByTone to turn each trial J into an ARGB color for its tone check.
    return toArgbUnder(ViewingConditions.DEFAULT);
  }
}
