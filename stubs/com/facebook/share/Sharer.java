// Stand-in for the Facebook SDK, written for this project, with no network.
package com.facebook.share;

public interface Sharer {

    class Result {

        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
