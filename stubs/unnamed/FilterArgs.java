// Stand-in for the JS-bridge SDK's filter arguments, passed along a filter chain.
package unnamed;

public class FilterArgs {
}
