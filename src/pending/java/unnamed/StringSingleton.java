/*
 * Lazily created String Singleton2 held in a nested holder class.
 */
package unnamed;

public class StringSingleton extends Singleton2<String> {

	/**
	 * Holder is loaded, and the instance created, only on the first getInstance call.
	 */
	public static StringSingleton getInstance(){
		return Holder.instance;
	}

	private static class Holder{
		private static StringSingleton instance = new StringSingleton();
	}

}
