package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.internal.BooleanArraySerializer
import kotlinx.serialization.internal.ByteArraySerializer
import kotlinx.serialization.internal.CharArraySerializer
import kotlinx.serialization.internal.DoubleArraySerializer
import kotlinx.serialization.internal.FloatArraySerializer
import kotlinx.serialization.internal.IntArraySerializer
import kotlinx.serialization.internal.LongArraySerializer
import kotlinx.serialization.internal.OooOOO
import kotlinx.serialization.internal.OooOOOO
import kotlinx.serialization.internal.OooOo
import kotlinx.serialization.internal.OooOo00
import kotlinx.serialization.internal.ShortArraySerializer

/**
 * Returns the default serializer for [Map]<[K], [V]> type.
 *
 * @param keySerializer serializer of map key type.
 * @param valueSerializer serializer of map value type.
 */
public fun <K, V> mapSerializer(keySerializer: TypedSource<K>, valueSerializer: TypedSource<V>): TypedSource<Map<K, V>> =
    MapTypedSource(keySerializer, valueSerializer)

/**
 * Returns the default serializer for [Boolean] arrays.
 */
public fun booleanArraySerializer(): TypedSource<BooleanArray> = BooleanArraySerializer

/**
 * Returns the default serializer for [Byte] arrays.
 */
public fun byteArraySerializer(): TypedSource<ByteArray> = ByteArraySerializer

/**
 * Returns the default serializer for [Char] arrays.
 */
public fun charArraySerializer(): TypedSource<CharArray> = CharArraySerializer

/**
 * Returns the default serializer for [Double] arrays.
 */
public fun doubleArraySerializer(): TypedSource<DoubleArray> = DoubleArraySerializer

/**
 * Returns the default serializer for [Int] arrays.
 */
public fun intArraySerializer(): TypedSource<IntArray> = IntArraySerializer

/**
 * Returns the default serializer for [Float] arrays.
 */
public fun floatArraySerializer(): TypedSource<FloatArray> = FloatArraySerializer

/**
 * Returns the default serializer for [List] of type [T].
 */
public fun <T> listSerializer(elementSerializer: TypedSource<T>): TypedSource<List<T>> = ListTypedSource(elementSerializer)

/**
 * Returns the default serializer for [Long] arrays.
 */
public fun longArraySerializer(): TypedSource<LongArray> = LongArraySerializer

/**
 * Returns the default serializer for [Nothing] type.
 */
@ExperimentalSerializationApi
public fun nothingSerializer(): TypedSource<Nothing> = NothingTypedSource

/**
 * Returns the default serializer for [Short] arrays.
 */
public fun shortArraySerializer(): TypedSource<ShortArray> = ShortArraySerializer

/**
 * Returns the default serializer for [UnsignedByteArray].
 */
@ExperimentalSerializationApi
@ExperimentalUnsignedTypes
public fun ubyteArraySerializer(): TypedSource<UnsignedByteArray> = OooOOO

/**
 * Returns the default serializer for [UnsignedShortArray].
 */
@ExperimentalSerializationApi
@ExperimentalUnsignedTypes
public fun ushortArraySerializer(): TypedSource<UnsignedShortArray> = OooOo00

/**
 * Returns the default serializer for [UnsignedIntArray].
 */
@ExperimentalSerializationApi
@ExperimentalUnsignedTypes
public fun uintArraySerializer(): TypedSource<UnsignedIntArray> = OooOOOO

/**
 * Returns the default serializer for [UnsignedLongArray].
 */
@ExperimentalSerializationApi
@ExperimentalUnsignedTypes
public fun ulongArraySerializer(): TypedSource<UnsignedLongArray> = OooOo

/**
 * Returns a serializer for the nullable variant of this type.
 *
 * Calling this function on the serializer of type [T] will create an instance of [NullableTypedSource]<[T]> if [T] is not
 * already nullable. Otherwise it simply returns [this].
 */
public fun <T> TypedSource<T>.nullable(): TypedSource<T> = if (source.isNullable) this else NullableTypedSource<T>(this)

/**
 * Returns the default serializer for [Byte] type.
 */
public fun ByteCompanion.byteSerializer(): TypedSource<Byte> = ByteTypedSource

/**
 * Returns the default serializer for [Boolean] type.
 */
public fun BooleanCompanion.booleanSerializer(): TypedSource<Boolean> = BooleanTypedSource

/**
 * Returns the default serializer for [Char] type.
 */
public fun CharCompanion.charSerializer(): TypedSource<Char> = CharTypedSource

/**
 * Returns the default serializer for [Long] type.
 */
public fun LongCompanion.longSerializer(): TypedSource<Long> = LongTypedSource

/**
 * Returns the default serializer for [DurationValue] type.
 */
public fun DurationValue.Companion.durationSerializer(): TypedSource<DurationValue> = DurationTypedSource

/**
 * Returns the default serializer for [Double] type.
 */
public fun DoubleCompanion.doubleSerializer(): TypedSource<Double> = DoubleTypedSource

/**
 * Returns the default serializer for [Float] type.
 */
public fun FloatCompanion.floatSerializer(): TypedSource<Float> = FloatTypedSource

/**
 * Returns the default serializer for [Int] type.
 */
public fun IntCompanion.intSerializer(): TypedSource<Int> = IntTypedSource

/**
 * Returns the default serializer for [String] type.
 */
public fun StringCompanion.stringSerializer(): TypedSource<String> = StringTypedSource

/**
 * Returns the default serializer for [Unit] type.
 */
public fun Unit.unitSerializer(): TypedSource<Unit> = UnitTypedSource

/**
 * Returns the default serializer for [Short] type.
 */
public fun ShortCompanion.shortSerializer(): TypedSource<Short> = ShortTypedSource

/**
 * Returns the default serializer for [UnsignedByte] type.
 */
public fun UnsignedByte.Companion.ubyteSerializer(): TypedSource<UnsignedByte> = UnsignedByteTypedSource

/**
 * Returns the default serializer for [UnsignedShort] type.
 */
public fun UnsignedShort.Companion.ushortSerializer(): TypedSource<UnsignedShort> = UnsignedShortTypedSource

/**
 * Returns the default serializer for [UnsignedInt] type.
 */
public fun UnsignedInt.Companion.uintSerializer(): TypedSource<UnsignedInt> = UnsignedIntTypedSource

/**
 * Returns the default serializer for [UnsignedLong] type.
 */
public fun UnsignedLong.Companion.ulongSerializer(): TypedSource<UnsignedLong> = UnsignedLongTypedSource
