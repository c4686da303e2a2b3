/*
 * Builder collects a value, and each build call copies it into a fresh Data holder wrapped by a
 * new Config. The constructor is private, so outside this class Builder is the way to create one.
 */
package unnamed;

public class Config {
    private Data data;

    private Config(Data data) {
        this.data = data;
    }

    public static class Builder {
        private String value;

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Config build() {
            Data data = new Data();
            data.value = value;
            return new Config(data);
        }
    }

    private static class Data {
        public String value;
    }
}
