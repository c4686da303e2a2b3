/*
 * Adapts ProfileMapper.map to UnaryFunction through a shared instance, casting each argument to
 * Annotated.
 */
package unnamed;

class ProfileConverter implements UnaryFunction {
   public static final ProfileConverter INSTANCE = new ProfileConverter();

   public ProfileConverter() {
   }

   @Override
   public Object invoke(Object value) {
      return ProfileMapper.map((Annotated)value);
   }
}
