/*
 * Adapts ChannelMapper.map to UnaryFunction through a shared instance, casting each argument to
 * CallableKind.
 */
package unnamed;

class ChannelConverter implements UnaryFunction {
   public static final ChannelConverter INSTANCE = new ChannelConverter();

   public ChannelConverter() {
   }

   @Override
   public Object invoke(Object value) {
      return ChannelMapper.map((CallableKind)value);
   }
}
