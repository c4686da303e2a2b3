/*
 * Converts between sp and dp for a given FontScaling, using a plain multiply or divide by
 * fontScale unless non-linear font scaling is active for that scale, in which case a per-scale
 * converter is used when one exists.
 */
package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.FontScaling
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory
import androidx.compose.ui.unit.sp

@Stable
fun spToDp(scaling: FontScaling, value: TextUnit): Dp {
    if (value.type != TextUnitType.Sp) {
        throw IllegalStateException("Only Sp can convert to Px")
    }
    val factory = FontScaleConverterFactory
    if (!factory.isNonLinearFontScalingActive(scaling.fontScale)) {
        // Linear case: 10.sp at fontScale 1.5 gives 15.dp.
        return Dp(value.value * scaling.fontScale)
    }
    val converter = factory.forScale(scaling.fontScale)
    return if (converter == null) Dp(value.value * scaling.fontScale)
    else Dp(converter.convertSpToDp(value.value))
}

@Stable
fun dpToSp(scaling: FontScaling, value: Dp): TextUnit {
    val factory = FontScaleConverterFactory
    if (!factory.isNonLinearFontScalingActive(scaling.fontScale)) {
        return (value.value / scaling.fontScale).sp
    }
    val converter = factory.forScale(scaling.fontScale)
    // Falls back to linear division when no converter exists for this scale.
    return (converter?.convertDpToSp(value.value) ?: (value.value / scaling.fontScale)).sp
}
