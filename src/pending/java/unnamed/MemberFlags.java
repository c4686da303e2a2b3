/*
 * Packs member modifiers into int bit fields. Each FlagField starts where the field it was created
 * from ends, so the chains of static fields here lay out adjacent bit ranges. BooleanFlagField
 * takes one bit, and EnumFlagField takes as many bits as its highest entry index needs.
 * getAccessorFlags ORs the toFlags of six fields into one int, and get reads a field back out.
 * Chains that start from the same field reuse the same bits, so each chain describes its own
 * separate packed int.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MemberFlags {
    /**
     * firstFlag is bit 0 and secondFlag bit 1; they form a small layout of their own.
     */
    public static final BooleanFlagField firstFlag = FlagField.createRootField();
    public static final BooleanFlagField secondFlag = FlagField.createBooleanFlagField(firstFlag);
    /**
     * tracked is bit 0 of the member layout, and visibility starts at bit 1 with a width set by
     * the number of Visibility entries.
     */
    public static final BooleanFlagField tracked = FlagField.createRootField();
    public static final FlagField<Visibility> visibility = FlagField.createEnumFlagField(tracked, Visibility.values());
    public static final FlagField<Modality> modality = FlagField.createEnumFlagField(visibility, Modality.values());
    public static final FlagField<ProtoClass.Kind> memberKind = FlagField.createEnumFlagField(modality, ProtoClass.Kind.values());
    public static final BooleanFlagField extraFlag1 = FlagField.createBooleanFlagField(memberKind);
    public static final BooleanFlagField extraFlag2 = FlagField.createBooleanFlagField(extraFlag1);
    public static final BooleanFlagField extraFlag3 = FlagField.createBooleanFlagField(extraFlag2);
    public static final BooleanFlagField extraFlag4 = FlagField.createBooleanFlagField(extraFlag3);
    public static final BooleanFlagField extraFlag5 = FlagField.createBooleanFlagField(extraFlag4);
    public static final BooleanFlagField extraFlag6 = FlagField.createBooleanFlagField(extraFlag5);
    public static final BooleanFlagField extraFlag7 = FlagField.createBooleanFlagField(extraFlag6);
    /**
     * extraFlag8 starts right after visibility, so it shares bits with modality and whatever
     * follows it.
     */
    public static final BooleanFlagField extraFlag8 = FlagField.createBooleanFlagField(visibility);
    public static final BooleanFlagField extraFlag9 = FlagField.createBooleanFlagField(extraFlag8);
    /**
     * Built from modality, like memberKind, so functionFlagField and memberKind occupy the same
     * bit range.
     */
    public static final FlagField<MemberKind> functionFlagField = FlagField.createEnumFlagField(modality, MemberKind.values());
    public static final BooleanFlagField extraFlag10 = FlagField.createBooleanFlagField(functionFlagField);
    public static final BooleanFlagField extraFlag11 = FlagField.createBooleanFlagField(extraFlag10);
    public static final BooleanFlagField extraFlag12 = FlagField.createBooleanFlagField(extraFlag11);
    public static final BooleanFlagField extraFlag13 = FlagField.createBooleanFlagField(extraFlag12);
    public static final BooleanFlagField extraFlag14 = FlagField.createBooleanFlagField(extraFlag13);
    public static final BooleanFlagField extraFlag15 = FlagField.createBooleanFlagField(extraFlag14);
    public static final BooleanFlagField extraFlag16 = FlagField.createBooleanFlagField(extraFlag15);
    public static final BooleanFlagField extraFlag17 = FlagField.createBooleanFlagField(extraFlag16);
    public static final BooleanFlagField extraFlag18 = FlagField.createBooleanFlagField(functionFlagField);
    public static final BooleanFlagField extraFlag19 = FlagField.createBooleanFlagField(extraFlag18);
    public static final BooleanFlagField extraFlag20 = FlagField.createBooleanFlagField(extraFlag19);
    public static final BooleanFlagField extraFlag21 = FlagField.createBooleanFlagField(extraFlag20);
    public static final BooleanFlagField extraFlag22 = FlagField.createBooleanFlagField(extraFlag21);
    public static final BooleanFlagField extraFlag23 = FlagField.createBooleanFlagField(extraFlag22);
    public static final BooleanFlagField extraFlag24 = FlagField.createBooleanFlagField(extraFlag23);
    public static final BooleanFlagField extraFlag25 = FlagField.createBooleanFlagField(extraFlag24);
    public static final BooleanFlagField extraFlag26 = FlagField.createBooleanFlagField(extraFlag25);
    /**
     * Starts right after tracked, in the same bits as visibility, so it only makes sense in an int
     * that has no visibility.
     */
    public static final BooleanFlagField extraFlag27 = FlagField.createBooleanFlagField(tracked);
    public static final BooleanFlagField extraFlag28 = FlagField.createBooleanFlagField(extraFlag27);
    public static final BooleanFlagField extraFlag29 = FlagField.createBooleanFlagField(extraFlag28);
    /**
     * These three sit right after modality; getAccessorFlags packs them with tracked, visibility
     * and modality.
     */
    public static final BooleanFlagField extraFlag30 = FlagField.createBooleanFlagField(modality);
    public static final BooleanFlagField extraFlag31 = FlagField.createBooleanFlagField(extraFlag30);
    public static final BooleanFlagField extraFlag32 = FlagField.createBooleanFlagField(extraFlag31);
    /**
     * These root fields start again at bit 0, so they belong to ints separate from the member
     * flags.
     */
    public static final BooleanFlagField k2CompiledToJvmDefault = FlagField.createRootField();
    public static final BooleanFlagField k2CompiledToJvmDefaultNoCompatibility = FlagField.createBooleanFlagField(k2CompiledToJvmDefault);
    public static final BooleanFlagField k2CompiledWithWhenGeneratedEverywhere = FlagField.createRootField();

    /**
     * Builds a message from the parameter name, a class path and the method name chosen by index,
     * then always throws IllegalArgumentException. For example 11 gives 'modality' of
     * getAccessorFlags, and 10 falls to the defaults in the first switch, giving 'visibility'.
     */
    private static void reportNullArgument(int i) {
        Object[] objArr = new Object[3];
        switch (i) {
            case 1:
            case 5:
            case 8:
            case 11:
                objArr[0] = "modality";
                break;
            case 2:
                objArr[0] = "kind";
                break;
            case 6:
            case 9:
                objArr[0] = "memberKind";
                break;
            default:
                objArr[0] = "visibility";
                break;
        }
        objArr[1] = "kotlin/reflect/jvm/internal/impl/metadata/deserialization/Flags";
        switch (i) {
            case 3:
                objArr[2] = "getConstructorFlags";
                break;
            case 4:
            case 5:
            case 6:
                objArr[2] = "getFunctionFlags";
                break;
            case 7:
            case 8:
            case 9:
                objArr[2] = "getPropertyFlags";
                break;
            case 10:
            case 11:
                objArr[2] = "getAccessorFlags";
                break;
            default:
                objArr[2] = "getClassFlags";
                break;
        }
        String format = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", objArr);
        throw new IllegalArgumentException(format);
    }

    /**
     * A null visibility or modality throws before any packing happens.
     */
    public static int getAccessorFlags(boolean trackedValue, @NotNull Visibility accessorVisibility, @NotNull Modality accessorModality, boolean extraValue30, boolean extraValue31, boolean extraValue32) {
        if (accessorVisibility == null) {
            reportNullArgument(10);
        }
        if (accessorModality == null) {
            reportNullArgument(11);
        }
        // With tracked true and all three extra flags false, the result is bit 0 plus the
        // visibility and modality numbers shifted to their offsets.
        return tracked.toFlags(Boolean.valueOf(trackedValue)) | modality.toFlags(accessorModality) | visibility.toFlags(accessorVisibility) | extraFlag30.toFlags(Boolean.valueOf(extraValue30)) | extraFlag31.toFlags(Boolean.valueOf(extraValue31)) | extraFlag32.toFlags(Boolean.valueOf(extraValue32));
    }

    /**
     * A bit range inside a packed int: starts at {@code offset} and spans {@code width} bits.
     */
    public static abstract class FlagField<E> {
        public final int offset;
        public final int width;

        private FlagField(int offset, int width) {
            this.offset = offset;
            this.width = width;
        }

        /**
         * The new field starts at flagField.offset + flagField.width; for example after a field at
         * offset 1 with width 3, it starts at bit 4.
         */
        public static <E extends ProtoInternal.EnumLite> FlagField<E> createEnumFlagField(FlagField<?> flagField, E[] entries) {
            return new EnumFlagField<>(flagField.offset + flagField.width, entries);
        }

        public static BooleanFlagField createBooleanFlagField(FlagField<?> flagField) {
            return new BooleanFlagField(flagField.offset + flagField.width);
        }

        /**
         * A root field starts at bit 0, so a new layout can begin with it.
         */
        public static BooleanFlagField createRootField() {
            return new BooleanFlagField(0);
        }

        public abstract E get(int flags);

        public abstract int toFlags(E value);
    }

    public static class BooleanFlagField extends FlagField<Boolean> {
        public BooleanFlagField(int offset) {
            super(offset, 1);
        }

        @Override
        @NotNull
        public Boolean get(int flags) {
            // Tests the single bit at offset; with offset 4 and flags 0b10000 the result is true.
            return Boolean.valueOf((flags & (1 << this.offset)) != 0);
        }

        @Override
        public int toFlags(Boolean value) {
            // true sets only bit offset, for example 16 at offset 4; false adds nothing.
            return value.booleanValue() ? 1 << this.offset : 0;
        }
    }

    /**
     * Stores the entries so that get can turn a number back into an entry by its getNumber.
     */
    private static class EnumFlagField<E extends ProtoInternal.EnumLite> extends FlagField<E> {
        private final E[] enumEntries;

        public EnumFlagField(int offset, E[] entries) {
            super(offset, computeBitWidth(entries));
            this.enumEntries = entries;
        }

        /**
         * Ignores its argument and always throws IllegalArgumentException for a null entries
         * array.
         */
        private static void reportNullEntries(int i) {
            throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "enumEntries", "kotlin/reflect/jvm/internal/impl/metadata/deserialization/Flags$EnumLiteFlagField", "bitWidth"));
        }

        // Number of bits needed to hold the highest entry index.
        private static <E> int computeBitWidth(@NotNull E[] entries) {
            if (entries == null) {
                reportNullEntries(0);
            }
            // For example 4 entries give 3 (0b11), whose top set bit is 1, so the width is 2; 5
            // entries give 4 (0b100), so the width is 3. A single entry gives 0, which is treated
            // as one bit.
            int length = entries.length - 1;
            if (length == 0) {
                return 1;
            }
            for (int i = 31; i >= 0; i--) {
                if (((1 << i) & length) != 0) {
                    return i + 1;
                }
            }
            throw new IllegalStateException("Empty enum: " + entries.getClass());
        }

        @Override
        public int toFlags(E value) {
            // The entry's number is shifted to offset without masking, so the number has to fit in
            // width bits.
            return value.getNumber() << this.offset;
        }

        @Override
        @Nullable
        public E get(int flags) {
            int shift = this.offset;
            // With offset 3 and width 2, the mask is 0b11000; flags 0b10110 then give 0b10000,
            // which shifts down to 2.
            int number = (flags & (((1 << this.width) - 1) << shift)) >> shift;
            // Linear search by getNumber, so entries don't need to be ordered by their numbers.
            for (E e : this.enumEntries) {
                if (e.getNumber() == number) {
                    return e;
                }
            }
            // A number that matches no entry returns null instead of throwing.
            return null;
        }
    }
}
