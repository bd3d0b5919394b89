package com.obraren.content.info;

/** Stand-in for the maker's content SDK (not served): which feed channel to load, and for whom. */
public class InfoParams {
    private final String channel;
    private final InfoListener listener;

    private InfoParams(Builder builder) {
        channel = builder.channel;
        listener = builder.listener;
    }

    public static Builder newBuilder(String channel) {
        return new Builder(channel);
    }

    public String getChannel() {
        return channel;
    }

    public InfoListener getListener() {
        return listener;
    }

    public static class Builder {
        private final String channel;
        private InfoListener listener;

        Builder(String channel) {
            this.channel = channel;
        }

        public Builder listener(InfoListener listener) {
            this.listener = listener;
            return this;
        }

        public InfoParams build() {
            return new InfoParams(this);
        }
    }
}
