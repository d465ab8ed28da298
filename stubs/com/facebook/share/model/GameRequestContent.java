// Stand-in for the Facebook SDK, written for this project, with no network.
package com.facebook.share.model;

/**
 * Plain holder of the builder's values; unlike the Facebook SDK's class, it is not Parcelable and
 * carries no other request fields.
 */
public class GameRequestContent {

    private final String message;
    private final String to;
    private final String title;

    private GameRequestContent(Builder builder) {
        this.message = builder.message;
        this.to = builder.to;
        this.title = builder.title;
    }

    public String getMessage() {
        return message;
    }

    public String getTo() {
        return to;
    }

    public String getTitle() {
        return title;
    }

    public static class Builder {

        private String message;
        private String to;
        private String title;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
