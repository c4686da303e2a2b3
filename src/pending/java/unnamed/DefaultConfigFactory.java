package unnamed;

class DefaultConfigFactory implements Supplier2 {

    public static final DefaultConfigFactory INSTANCE = new DefaultConfigFactory();

    @Override
    public Object invoke() {
        return ConfigFactory.create();
    }

    public DefaultConfigFactory() {
    }
}
