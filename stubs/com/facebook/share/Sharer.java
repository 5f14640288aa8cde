// Stand-in for com.facebook.share.Sharer (Facebook SDK, not served on Maven Central): a share action and its result.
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
