/*
 * A sealed builder whose unwrap returns itself; every subclass must implement the three setters,
 * each returning a ConfigBuilder so calls can chain.
 */
package unnamed

sealed class ConfigBuilder : BaseConfigBuilder() {
    final override fun unwrap(): ConfigBuilder = this

    abstract fun setCacheEnabled(enable: Boolean): ConfigBuilder

    abstract fun setTransformation(transformation: TypeAttributes): ConfigBuilder

    abstract fun setListener(listener: KotlinTypeRefiner): ConfigBuilder
}
