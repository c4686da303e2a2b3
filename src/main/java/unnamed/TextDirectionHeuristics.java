/*
 * Decides whether a span of text should be treated as right-to-left, where true means
 * right-to-left. Each public heuristic checks the range it is given. It then either asks a
 * direction algorithm to classify the span or, if it has no algorithm, returns its default at
 * once. Algorithms return 0 for right-to-left, 1 for left-to-right and 2 when no deciding
 * character is found, and 2 falls back to the heuristic's default: a fixed flag, or the default
 * locale's layout direction. The first-strong algorithm uses the earliest strong character, while
 * the any-strong one looks for any right-to-left character.
 */
package unnamed;

import java.util.Locale;

/**
 * Heuristics for determining the direction of text from the bidirectional character types.
 */
public final class TextDirectionHeuristics
{
	public static final CharRangeMatcher FIRSTSTRONG_LTR;
	public static final CharRangeMatcher FIRSTSTRONG_RTL;
	public static final CharRangeMatcher LOCALE;
	public static final CharRangeMatcher ANYRTL_LTR;
	public static final CharRangeMatcher LTR;
	public static final CharRangeMatcher RTL;

	// Result codes: 0 = right-to-left, 1 = left-to-right, 2 = undetermined
	private interface TextDirectionAlgorithm
	{
		int classify(CharSequence text, int start, int length);
	}

	private abstract static class BaseHeuristic implements CharRangeMatcher
	{
		private final TextDirectionAlgorithm algorithm;

		BaseHeuristic(TextDirectionAlgorithm algorithm)
		{
			this.algorithm = algorithm;
		}

		@Override
		public boolean matches(CharSequence text, int start, int length)
		{
			// The end check is written as a subtraction rather than start + length; for text of
			// length 5 with start 3 and length 3, 5 - 3 = 2 < 3, so it throws.
			if(text == null || start < 0 || length < 0 || text.length() - length < start) throw new IllegalArgumentException();

			// LTR, RTL and LOCALE have no algorithm, so they ignore the characters but still
			// reject bad ranges.
			if(algorithm == null) return getDefaultRtl(); // heuristic, fixed direction
			
			return resolve(text, start, length);
		}

		private boolean resolve(CharSequence text, int start, int length)
		{
			switch(algorithm.classify(text, start, length))
			{
				case 0: return true;
				case 1: return false;
				default: return getDefaultRtl();
			}
		}

		protected abstract boolean getDefaultRtl();
	}

	private static class FixedHeuristic extends BaseHeuristic
	{
		private final boolean result;

		FixedHeuristic(TextDirectionAlgorithm algorithm, boolean result)
		{
			super(algorithm);
			this.result = result;
		}

		@Override
		protected boolean getDefaultRtl()
		{
			return result;
		}
	}

	private static class FirstStrongAlgorithm implements TextDirectionAlgorithm
	{
		static final FirstStrongAlgorithm INSTANCE = new FirstStrongAlgorithm();

		@Override
		public int classify(CharSequence text, int start, int length)
		{
			int result = 2;
			// The loop stops at the first character that yields 0 or 1; for "12ab" both digits
			// give 2, then 'a' gives 1, so the span reads left-to-right.
			for (int i = start, count = start + length; i < count && result == 2; i++)
			{
				result = TextDirectionHeuristics.toDirectionIndexFull(Character.getDirectionality(text.charAt(i)));
			}
			return result;
		}
	}

	private static class AnyStrongAlgorithm implements TextDirectionAlgorithm
	{
		static final AnyStrongAlgorithm RTL_INSTANCE = new AnyStrongAlgorithm(true);

		private final boolean rtl;

		private AnyStrongAlgorithm(boolean rtl)
		{
			this.rtl = rtl;
		}

		@Override
		public int classify(CharSequence text, int start, int length)
		{
			int result = 2;
			boolean haveUnlookedFor = false;
			for (int i = start, count = start + length; i < count; i++)
			{
				switch (TextDirectionHeuristics.toDirectionIndex(Character.getDirectionality(text.charAt(i))))
				{
					case 0:
						if (rtl) return 0;
						haveUnlookedFor = true;
						break;
					case 1:
						if (!rtl) return 1;
						haveUnlookedFor = true;
						break;
				}
			}

			// Reached only when no character of the sought direction exists: report the other
			// strong direction if one appeared, otherwise stay undetermined so the heuristic's
			// default applies.
			if (haveUnlookedFor) result = rtl ? 1 : 0;

			return result;
		}
	}

	/**
	 * Maps a Character directionality to a result code: left-to-right (0) gives 1, right-to-left
	 * and Arabic (1, 2) give 0, and anything else gives 2.
	 */
	private static int toDirectionIndex(int dir)
	{
		switch (dir)
		{
			case 0: return 1;
			case 1:
			case 2: return 0;

			default: return 2;
		}
	}

	/**
	 * Like toDirectionIndex, but it also counts embedding and override marks as strong: 14 and 15
	 * count as left-to-right, and 16 and 17 as right-to-left.
	 */
	private static int toDirectionIndexFull(int dir)
	{
		switch (dir)
		{
			case 0: return 1;
			case 14:
			case 15: return 1;
			case 1:
			case 2:
			case 16:
			case 17: return 0;

			default: return 2;
		}
	}

	private static class LocaleHeuristic extends BaseHeuristic
	{
		static final LocaleHeuristic INSTANCE = new LocaleHeuristic();

		LocaleHeuristic()
		{
			super(null);
		}

		@Override
		protected boolean getDefaultRtl()
		{
			// Read on every call, so a change to the default locale affects later results; layout
			// direction 1 counts as right-to-left.
			return LayoutDirectionUtils.getLayoutDirection(Locale.getDefault()) == 1;
		}
	}

	static
	{
		FIRSTSTRONG_LTR = new FixedHeuristic(FirstStrongAlgorithm.INSTANCE, false);
		FIRSTSTRONG_RTL = new FixedHeuristic(FirstStrongAlgorithm.INSTANCE, true);

		ANYRTL_LTR = new FixedHeuristic(AnyStrongAlgorithm.RTL_INSTANCE, false);

		LOCALE = LocaleHeuristic.INSTANCE;

		LTR = new FixedHeuristic(null, false);
		RTL = new FixedHeuristic(null, true);
	}
}
