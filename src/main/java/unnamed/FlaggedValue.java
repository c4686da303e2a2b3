/*
 * Pairs a boolean flag with an arbitrary value, both fixed at construction and exposed read-only.
 */
package unnamed;

public class FlaggedValue {
	private boolean flag;
	private Object value;

	public FlaggedValue(boolean flag, Object value) {
		this.flag = flag;
		this.value = value;
	}

	public Object getValue() {return value;}
	public boolean isFlag() {return flag;}

}
