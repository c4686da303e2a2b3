/*
 * Captures a type constructor, arguments, attributes, nullability and member scope, then on invoke
 * passes them with the given KotlinTypeRefiner to TypeFactory.createRefinedType.
 */
package unnamed;

import java.util.List;

class ReadableCallAdapter implements UnaryFunction {
    private final TypeConstructor typeConstructor;
    private final List arguments;
    private final TypeAttributes attributes;
    private final boolean nullable;
    private final MemberScope memberScope;

    public ReadableCallAdapter(TypeConstructor typeConstructor, List arguments, TypeAttributes attributes, boolean nullable, MemberScope memberScope) {
        this.typeConstructor = typeConstructor;
        this.arguments = arguments;
        this.attributes = attributes;
        this.nullable = nullable;
        this.memberScope = memberScope;
    }

    @Override // unnamed.UnaryFunction
    public Object invoke(Object obj) {
        return TypeFactory.createRefinedType(this.typeConstructor, this.arguments, this.attributes, this.nullable, this.memberScope, (KotlinTypeRefiner) obj);
    }
}
