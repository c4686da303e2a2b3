/*
 * Lets ClassDescriptors.fromClass be passed as a Kotlin one-argument function, and a non-Class
 * argument fails the cast.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
/**
 * 将传入的 Class 对象交给 ClassDescriptors 处理的函数对象，通过 INSTANCE 获取实例。
 */
class ClassProxyFactory implements Function1 {
  public static final ClassProxyFactory INSTANCE = new ClassProxyFactory();

  @Override
  public Object invoke(Object p1) {
    return ClassDescriptors.fromClass((Class) p1);
  }

  public ClassProxyFactory() {}
}
