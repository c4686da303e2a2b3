package unnamed

/**
 * Compares an original text with a generated one, character by character, for the AI page's
 * rewrite colouring: [diffs] covers the generated text in order, EQUAL for runs it shares with
 * the original (their longest common subsequence) and INSERT for the runs it added.
 */
class TextDiffer {
    var diffs: List<DiffRange> = emptyList()
        private set

    fun compute(original: String, generated: String) {
        val n = original.length
        val m = generated.length
        // lcs[i][j]: length of the common subsequence of original[i..] and generated[j..].
        val lcs = Array(n + 1) { IntArray(m + 1) }
        for (i in n - 1 downTo 0) {
            for (j in m - 1 downTo 0) {
                lcs[i][j] = if (original[i] == generated[j]) lcs[i + 1][j + 1] + 1
                else maxOf(lcs[i + 1][j], lcs[i][j + 1])
            }
        }
        // Which generated characters belong to the common subsequence.
        val shared = BooleanArray(m)
        var i = 0
        var j = 0
        while (j < m) {
            when {
                i < n && original[i] == generated[j] -> { shared[j] = true; i++; j++ }
                i < n && lcs[i + 1][j] >= lcs[i][j + 1] -> i++
                else -> j++
            }
        }
        val out = ArrayList<DiffRange>()
        var runStart = 0
        for (k in 1..m) {
            if (k == m || shared[k] != shared[runStart]) {
                out.add(range(shared[runStart], runStart, k, generated))
                runStart = k
            }
        }
        diffs = out
    }

    private fun range(equal: Boolean, start: Int, end: Int, text: String) = DiffRange(
        if (equal) DiffRange.Operation.EQUAL else DiffRange.Operation.INSERT, start, end, text.substring(start, end)
    )

    companion object {
        private val instance = TextDiffer()

        @JvmStatic
        fun getInstance(): TextDiffer = instance
    }
}
