/*
 * Builds reflection objects from references by pairing each reference's name, signature and bound
 * receiver with its owner container. It renders lambdas through a descriptor renderer when that is
 * possible. ownerClassOf is the shared step: an owner that is not a Container becomes
 * EmptyContainer.INSTANCE, so the impl constructors never receive a null owner. Class and package
 * lookups go to ClassDescriptors.
 */
package unnamed;

public class ReflectionFactoryImpl extends ReflectionFactoryBase {
   private static Container ownerClassOf(CallableConstants reference) {
      DeclarationContainer owner = reference.getOwner();
      Container container = null;
      if (owner instanceof Container) {
         container = (Container)owner;
      }

      // This also covers a null owner, because instanceof is false for null.
      if (container == null) {
         container = EmptyContainer.INSTANCE;
      }

      return container;
   }

   @Override
   public String renderOp(Lambda lambda) {
      // Lambdas use the same rendering path as types.
      return renderType(lambda);
   }

   @Override
   public Accessor createReference(ArityPropertyReferenceBase reference) {
      return new FunctionReferenceImpl(ownerClassOf(reference), reference.getName(), reference.getSignature(), reference.getBoundReceiver());
   }

   @Override
   public MutablePropertyMarker kotlinClassOf(Class jClass) {
      return ClassDescriptors.classOf(jClass);
   }

   @Override
   public DeclarationContainer getPackageOf(Class jClass, String moduleName) {
      // moduleName is not used; only the Java class decides the result.
      return ClassDescriptors.packageOf(jClass);
   }

   @Override
   public MutableProperty createPropertyReference(MutablePropertyRef reference) {
      return new ConfigProvider5<>(ownerClassOf(reference), reference.getName(), reference.getSignature(), reference.getBoundReceiver());
   }

   @Override
   public NoArgProperty createMutableLocalReference(LocalVariableSpec reference) {
      return new LocalVariableReferenceImpl<>(ownerClassOf(reference), reference.getName(), reference.getSignature(), reference.getBoundReceiver());
   }

   @Override
   public KMutableProperty createPropertyRef(ReflectivePropertyReference reference) {
      return new MutablePropertyImpl<>(ownerClassOf(reference), reference.getName(), reference.getSignature(), reference.getBoundReceiver());
   }

   @Override
   public Property3 createMutableFieldReference(PropertyReferenceBase reference) {
      return new FieldReferenceImpl<>(ownerClassOf(reference), reference.getName(), reference.getSignature(), reference.getBoundReceiver());
   }

   @Override
   public String renderType(TypeNode2 type) {
      // Rendering falls back to the superclass whenever the type cannot be turned into a function
      // or the function has no FunctionReferenceImpl. Only when both succeed is the descriptor
      // rendered as a lambda.
      Accessor function = LambdaReflection.toKFunction(type);
      if (function != null) {
         FunctionReferenceImpl functionImpl = ReflectionUtil.asFunctionImpl(function);
         if (functionImpl != null) {
            return ReflectionRenderer.INSTANCE.renderLambda(functionImpl.getDescriptor());
         }
      }
      return super.renderType(type);
   }
}
