/*
 * Stand-in for the Facebook Android SDK (ShareLinkContent), called members only: the link, logo,
 * title and description of a share.
 */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
    private final Uri contentUrl;
    private final Uri imageUrl;
    private final String contentTitle;
    private final String contentDescription;

    ShareLinkContent(Builder builder) {
        contentUrl = builder.contentUrl;
        imageUrl = builder.imageUrl;
        contentTitle = builder.contentTitle;
        contentDescription = builder.contentDescription;
    }

    public static final class Builder {
        Uri contentUrl;
        Uri imageUrl;
        String contentTitle;
        String contentDescription;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
