package unnamed;

/**
 * Pairs a class check with a conversion; convert returns Object, so callers cast the result.
 */
public interface Converter {
	
	/**
	 * 是否可以转换
	 * @param clazz    参数
	 */
	boolean canConvert(Class<?> clazz);

	/**
	 * 转换函数
	 * @param data    数据
	 */
	Object convert(Object data);
	
}
