package unnamed

object AndroidIdArgsFilter : PredicateFilter<FilterArgs2> {
    override fun accept(args: FilterArgs2): Boolean {
        val os = args.arguments
        // Accepts only when the second argument is exactly "android_id"; null or shorter lists
        // fail.
        return os != null && os.isNotEmpty() && os.size >= 2 && os[1] == "android_id"
    }
}
