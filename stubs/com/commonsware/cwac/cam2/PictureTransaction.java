// Stand-in for CWAC-Cam2 (com.commonsware.cwac:cam2, not served): plain, a camera is a device.
package com.commonsware.cwac.cam2;

import android.content.Context;
import android.net.Uri;

/** Where a picture taken is written. */
public class PictureTransaction {

    public final Uri output;

    PictureTransaction(Uri output) {
        this.output = output;
    }

    public static class Builder {

        private Uri output;

        public Builder toUri(Context context, Uri output, boolean updateMediaStore, boolean skipOrientationNormalization) {
            this.output = output;
            return this;
        }

        public PictureTransaction build() {
            return new PictureTransaction(output);
        }
    }
}
