/*
 * Stand-in for the Facebook Android SDK (ShareLinkContent), called members only: the link, logo,
 * title and description of a share. Nothing reads them here (no Facebook app takes a share), so
 * the builder keeps none.
 */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
    public static final class Builder {
        public Builder setContentUrl(Uri contentUrl) {
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent();
        }
    }
}
