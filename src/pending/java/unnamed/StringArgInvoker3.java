/*
 * Function adapter that passes its stored string and the MethodBuilder argument to
 * MessageDispatcher.forMethod; any other argument type fails the cast.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class StringArgInvoker3 implements Function1 {

    private final String argument;

    public StringArgInvoker3(String argument) {
        this.argument = argument;
    }

    @Override
    public Object invoke(Object obj) {
        return MessageDispatcher.forMethod(argument, (ClassBuilder.MethodBuilder)obj);
    }
}
